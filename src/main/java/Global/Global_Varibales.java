package Global;

/**
 * App-wide values: the server addresses, the token sent with the public lists, and the logged-in
 * user's details. The String fields start as "" so callers can call equalsIgnoreCase on them
 * before login fills them in.
 */
public class Global_Varibales {

    public static String app_server = "https://pesapp.example/api/";
    public static String img_server = "http://media.example/uploads/";
    /**
     * Built from app_server when the class loads, so a later change to app_server does not reach
     * it.
     */
    public static String feedback = app_server + "feedback";
    /**
     * Sent as "Bearer " + admin_tokn by the screens that load public lists, in place of the
     * logged-in user's token.
     */
    public static String admin_tokn = "public";

    public static String token = "";
    public static String user_id = "";
    public static String first_name = "";
    public static String last_name = "";
    public static String addres = "";
    public static String phone = "";
    public static String email = "";
    public static String profile_pic = "";
    public static String is_reviwer = "";

    public static boolean is_attendes;
    public static boolean is_open_schedule;
}
