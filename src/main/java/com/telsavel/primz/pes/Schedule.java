/*
 * Shows a conference schedule in three tabs picked by a radio group: the events of one day, the
 * user's invites, and a personal schedule stored through SharedPreference. The event feed is first
 * fetched when the window gains focus and is kept in Global_response_json. json_parser re-reads it
 * for each day button or tag, builds the rows and, on its first run, the day buttons and per-day
 * tag lists. Adding an event parses its date and time into the yyyy to ss fields, writes a device
 * calendar entry through addNewEvent and saves it with add_myschdule. Deleting a saved event sets
 * del, so addNewEvent removes the calendar entry with that title instead of adding one.
 */
package com.telsavel.primz.pes;

import Add_to_celender.CalendarHelper;

import Global.Global_Varibales;
import Global.SharedPreference;

import adapters.InvityAdapter;
import adapters.ScheduleAdapter;
import adapters.ScheduleAdapter_Add;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import getter_setter.Invites_GetterSetter;
import getter_setter.Schedule_GetterSetter;
import getter_setter.Schedule_GetterSetter_Add;
import getter_setter.Schedule_speaker_GetterSetter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the day buttons it builds at run time; onClick finds
 * the tapped one by comparing the view with each entry of dynamicButtons.
 */
public class Schedule extends BaseActivity_Drawer implements View.OnClickListener {

    Menu Mymenu;
    /**
     * onActivityResult acts only on this request code together with RESULT_OK.
     */
    private static final int REQUEST_FILTER = 1;
    private ListView listView, listView2;
    private RequestQueue queue;

    private ScheduleAdapter scheduleAdapter;
    private ScheduleAdapter_Add scheduleAdapter_add;

    /**
     * Holds the whole last feed from the server, so switching days or opening a tag re-parses it
     * without another request. It stays null until the first response arrives, and it is public
     * static, so it outlives this instance.
     */
    public static JSONObject Global_response_json;
    TextView top_label ;

    private ListView listInvite ;

    private InvityAdapter invityAdapter;

    Button[] dynamicButtons;
    LinearLayout dyn_buttons;

    /**
     * Static, so onCreate sets it back to "1" each time the screen is created.
     */
    public static String day_val_ = "1";

    private RadioGroup radioGroup1;

    String hold = "0" ;
    String days ;

    /**
     * The selected day as 1-based text, for example "2" after the second day button is tapped. It
     * is the key into the feed's events object and is compared with the tapped button's number.
     */
    String ArrayvalueString = "1";

    private ArrayList<Schedule_GetterSetter>  filterarray ;

    private ArrayList<Schedule_GetterSetter> myarraylistdata;

    String select = "ebf5ed" ;
    String unselect = "00b050" ;


    private ArrayList<Invites_GetterSetter> myarraylistdataInvite;

    private Button events, invites,my_schedule;

    private Button newEventButton;

    private String token;
    private ProgressDialog prog;

    private static ArrayList<Schedule_GetterSetter_Add> myarraylistdata_add;

    MenuItem myMenuitem;
    String date ;

    SpannableString spanableStr ;
    SpannableString button_date_spanble;
    private String set_date ,a_name,a_desc,a_time,a_date ;
    public static Context conxt;

    /**
     * onCreateOptionsMenu inflates the menu only while this is not 2.
     */
    int tab_no = 1 ;

    /**
     * json_parser only ever appends to these lists, across every day and tag it parses.
     */
    public static ArrayList<Schedule_speaker_GetterSetter> speaker_data , sponser_data ,chairpersons_data;


    public static StringBuffer speakers_appended_data ,sponsers_appended_data,chairperson_appended_data ;


    /**
     * Height of the day-button bar, read once on the first window focus; json_parser divides it by
     * the number of days to size each button.
     */
    public static int screen_height;

    /**
     * Zero-based index of the day being parsed, so day "3" gives 2; it picks that day's list in
     * tags.
     */
    int list_counter = 0 ;


    /**
     * One list per day, created empty on the first parse.
     */
    ArrayList<Schedule_GetterSetter>[] lists ;


    /**
     * One list of tag names per day. Each list starts with "All" and gains the upper-cased tags
     * met while a tag's sub-events are parsed.
     */
    public static ArrayList<String>[] tags ;


    SharedPreference sharedPreference ;

    int button_click = 0 ;

    List<Schedule_GetterSetter_Add> favorites;
    List<Schedule_GetterSetter_Add> products;


    /**
     * The saved personal schedule as view_my_schedule last loaded it. Positions in listView2 index
     * into this list, so it is reloaded just before being read by position.
     */
    private static ArrayList<Schedule_GetterSetter_Add> my_schedule_data;


    /**
     * Set to 1 while a tag's sub-events are shown; onClick then ignores the day buttons until the
     * menu item sets it back to 0.
     */
    int disableBtns = 0;

    /**
     * Filled by CalendarHelper.listCalendarId; its keys are matched against an e-mail pattern and
     * its values are parsed to int as calendar ids in addNewEvent.
     */
    private Hashtable<String, String> calendarIdTable;
    String email,emailPattern ;
    int sizelist ;
    /**
     * Colour of the selected day, set next to that button's background in onClick.
     */
    public static String color_code = "#3ACE0D";

    Boolean add ;

    /**
     * Binds the views, wires the tab, list and permission handlers, and creates the lists, dialog
     * and queue. The event feed is not fetched here but in onWindowFocusChanged, once the day bar
     * has a height.
     */
    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_schedule);


        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        listView = (ListView) findViewById(R.id.schedule_list);
        listView2 = (ListView) findViewById(R.id.schedule_list2);
        listInvite = (ListView) findViewById(R.id.invities);
        dyn_buttons = (LinearLayout) findViewById(R.id.dyn_buttons);
        top_label = (TextView) findViewById(R.id.label_schedle);

        
        // The title label shows only while a tag's sub-events are listed.
        top_label.setVisibility(View.GONE);

        
        day_val_ = "1" ;
        

        conxt = getApplicationContext();

        sharedPreference = new SharedPreference();


        // Set while this screen is open; onBackPressed clears it.
        Global_Varibales.is_open_schedule = true;

        ArrayvalueString = "1" ;

        // All requests made here go through this queue; onDestroy cancels them by tag and stops
        // it.
        queue = Volley.newRequestQueue(getApplicationContext());

         add = false ;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        // chk lets json_parser build the day buttons once; stop lets onWindowFocusChanged start
        // the first fetch once.
        chk = true;
        stop=true ;

        // Exactly one of listView, listView2 and listInvite is made visible for each tab, and the
        // day bar shows only with the events tab.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radioEvents:
                        listView.setVisibility(View.VISIBLE);
                        listView2.setVisibility(View.GONE);
                        listInvite.setVisibility(View.GONE);
                        dyn_buttons.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radioInvites:
                        listView.setVisibility(View.GONE);
                        listView2.setVisibility(View.GONE);
                        listInvite.setVisibility(View.VISIBLE);
                        dyn_buttons.setVisibility(View.GONE);
                        // Invites are fetched only while the list is empty, so coming back to the
                        // tab reuses those already loaded. makeJsonObjReqForInvites appends to
                        // this list rather than replacing it.
                        if (myarraylistdataInvite.size() <= 0) {

                            if (isNetworkAvailable(Schedule.this)) {
                                makeJsonObjReqForInvites();
                            }
                            else
                            {
                                Toast.makeText(Schedule.this, "internet is not connected", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case R.id.radioimyschedule:

                        // Hides the back-to-day menu item and the sub-event title before showing
                        // the saved list.
                        hide_menueItem();
                        listView.setVisibility(View.GONE);
                        listView2.setVisibility(View.VISIBLE);
                        listInvite.setVisibility(View.GONE);
                        dyn_buttons.setVisibility(View.GONE);

                        // Reloads the saved schedule from storage each time this tab is picked.
                        view_my_schedule();


                        if(add)
                        {

                            add = false ;


                        }


                        break;
                }
            }
        });


        // Asks for calendar access at start; the answer arrives in onRequestPermissionsResult.
        if(!CalendarHelper.haveCalendarReadWritePermissions(this)) {
            CalendarHelper.requestCalendarReadWritePermission(this);

        }

        // The id of the view passed in chooses the action: accept, reject or nothing.
        listInvite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long viewId = view.getId();

                String invite_id  = myarraylistdataInvite.get(position).getInvite_id() ;

                if (viewId == R.id.accept) {

                    if(isNetworkAvailable(Schedule.this))
                    {
                         // The invite id is appended to the path, so invite 42 calls the server's
                         // invites/accept/42.
                         makeJsonObjReqForAR (Global_Varibales.app_server+"invites/accept/"+invite_id);

                    }else
                    {
                        Toast.makeText(Schedule.this, "internet is not connected", Toast.LENGTH_SHORT).show();
                    }

                    // The row is removed at once, whether or not the request was sent, and the
                    // server's reply never changes the list.
                    myarraylistdataInvite.remove(position);
                    invityAdapter.notifyDataSetChanged();

                    Toast.makeText(Schedule.this, "accept"+invite_id, Toast.LENGTH_SHORT).show();


                } else if (viewId == R.id.reject) {

                    if(isNetworkAvailable(Schedule.this))
                    {
                        makeJsonObjReqForAR(Global_Varibales.app_server+"invites/reject/"+invite_id);

                    }
                    else
                    {
                        Toast.makeText(Schedule.this, "internet is not connected", Toast.LENGTH_SHORT).show();
                    }

                    myarraylistdataInvite.remove(position);
                    invityAdapter.notifyDataSetChanged();


                    Toast.makeText(Schedule.this, "reject"+invite_id, Toast.LENGTH_SHORT).show();


                }

            }
        });


        // Two actions, chosen by the id of the view passed in: view details lists the event's
        // sub-events by its tag, and add schedule copies the event to the device calendar and to
        // the saved list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long viewId = view.getId();


                if (viewId == R.id.btn_view_details) {


                    String tag = myarraylistdata.get(position).getTag();

                    // A JSON null read through getString comes back as the text "null", which here
                    // means the event has no sub-events, so the tap does nothing.
                    if(!tag.equalsIgnoreCase("null"))
                    {

                        show_menueItem();


                        button_click = 1 ;

                        top_label.setVisibility(View.VISIBLE);

                        top_label.setText(myarraylistdata.get(position).getSchedule_name());

                        // Kept so reload_lisview can scroll back to this event when the day list
                        // returns.
                        global_position = position ;


                        // Re-parses the stored feed for the current day, this time taking the
                        // array under this tag in subevents.
                        json_parser(Global_response_json,ArrayvalueString , tag);

                        // The day buttons and all tabs stay disabled until the menu item turns
                        // them back on.
                        disableBtns = 1;
                        for (int i = 0; i < radioGroup1.getChildCount(); i++) {
                            radioGroup1.getChildAt(i).setEnabled(false);
                        }


                    }
                  }else

                if (viewId == R.id.add_schedule) {


                    // Makes the next addNewEvent insert an entry rather than delete one.
                    del = false ;

                    set_date = myarraylistdata.get(position).getSchedule_date();
                    a_time = myarraylistdata.get(position).getSchedule_time();
                    // Joins date and time with one space so they can be split apart again below.
                    a_date = set_date +" "+ a_time ;


                    a_desc = myarraylistdata.get(position).getSchedule_desc();
                    a_name = myarraylistdata.get(position).getSchedule_name();


                    String[] strArray = a_date.split(" ");

                    strArray[0] = strArray[0].trim() ;
                    strArray[1] = strArray[1].trim() ;


                    date = strArray[0];
                    time = strArray[1];


                    int i = 0 ;

                    // Tokens are taken as year, month and day, in that order, into fields that
                    // addNewEvent reads later.
                    StringTokenizer stringTokenizer = new StringTokenizer(date, "-");
                    while (stringTokenizer.hasMoreTokens()) {
                        if(i==0)
                        {
                            yyyy =Integer.parseInt( stringTokenizer.nextToken());
                        }
                        else  if(i==1)
                        {
                            mm =Integer.parseInt( stringTokenizer.nextToken());
                        }

                        else if(i==2)
                        {
                            dd =Integer.parseInt( stringTokenizer.nextToken());
                        }

                        i++;
                    }




                    // The time is read as hours, minutes and seconds, so "10:30:00" sets hh 10,
                    // min 30 and ss 0.
                    StringTokenizer time_set = new StringTokenizer(time, ":");
                    i = 0 ;
                    while (time_set.hasMoreTokens()) {
                        if(i==0)
                        {
                            hh =Integer.parseInt( time_set.nextToken());
                        }
                        else  if(i==1)
                        {
                            min =Integer.parseInt( time_set.nextToken());
                        }

                        else if(i==2)
                        {
                            ss =Integer.parseInt( time_set.nextToken());
                        }

                        i++;
                    }


                    System.out.println("the sepreated date is"+hh +"month="+min+"date="+ss);



                    // The calendar entry is written only when permission is already held.
                    // Otherwise permission is requested and this tap adds no calendar entry,
                    // though add_myschdule below still saves the event.
                    if(CalendarHelper.haveCalendarReadWritePermissions(Schedule.this)) {

                        addNewEvent();

                    } else {
                        CalendarHelper.requestCalendarReadWritePermission(Schedule.this);
                    }


                   // The saved list is updated whatever happened with the calendar.
                   add_myschdule();


                }

            }
        });


        // Tapping a saved row's image deletes it from storage and then, by its title, from the
        // device calendar.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long viewId = view.getId();


                if (viewId == R.id.list_image) {


                    // Reloads my_schedule_data so that position matches the stored list before it
                    // is read.
                    view_my_schedule();

                    a_name = Schedule.my_schedule_data.get(position).getSchedule_name();

                    remove_saved_schudle(position);
                    alert("Event has been deleted.");

                    // del = true turns the next addNewEvent into a calendar delete by the event's
                    // title, set just above. Without calendar permission the calendar is left as it is.
                    del= true;
                    if(CalendarHelper.haveCalendarReadWritePermissions(Schedule.this)) {
                        addNewEvent();
                    }

                }


            }
        });
        
        
        // Cannot be cancelled by the user; each request callback dismisses it.
        prog = new ProgressDialog(this);
        prog.setMessage("wait...");
        prog.setCancelable(false);
        // The tab and list handlers above read these lists, so they are created here, before any
        // user input can reach those handlers.
        myarraylistdataInvite = new ArrayList<Invites_GetterSetter>();
        myarraylistdata_add = new ArrayList<Schedule_GetterSetter_Add>();
        speaker_data = new ArrayList<Schedule_speaker_GetterSetter>();
        sponser_data  = new ArrayList<Schedule_speaker_GetterSetter>();
        chairpersons_data = new ArrayList<Schedule_speaker_GetterSetter>();

        // The calendar table is loaded at start only when permission is already held; addNewEvent
        // loads it again each time it runs.
        if(CalendarHelper.haveCalendarReadWritePermissions(this)) {

            // Populate Spinner with available Calendar ID
            calendarIdTable = CalendarHelper.listCalendarId(this);
            updateCalendarIdSpinner();

        }


    }


    /**
     * Attaches a span over characters 1 up to 5 of spanableStr; clicking it shows a toast.
     */
    public void check_clicked_span(){

        int start = "Some text [clickable]".indexOf("[");
        int end = "Some text [clickable]".indexOf("]");


         ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                Toast.makeText(Schedule.this, "clicked ", Toast.LENGTH_SHORT).show();
            }
        };
        spanableStr.setSpan(clickableSpan,1,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


    }



    /**
     * Saves the event held in set_date, a_name, a_desc and a_time unless a saved one has the same
     * name, description and date, ignoring case. The time is not compared, so the same event at
     * two times on one day counts as already added.
     */
    public void add_myschdule()
    {

        Schedule_GetterSetter_Add single = new Schedule_GetterSetter_Add(set_date,a_name,a_desc,a_time);


        // Reloads first so the duplicate check sees what storage holds now.
        view_my_schedule();

        boolean found = false ;
        for (int j = 0; j < my_schedule_data.size(); j++) {
            if(my_schedule_data.get(j).getSchedule_name().equalsIgnoreCase(single.getSchedule_name())
                    && my_schedule_data.get(j).getSchedule_desc().equalsIgnoreCase(single.getSchedule_desc())
                    && my_schedule_data.get(j).getSchedule_date().equalsIgnoreCase(single.getSchedule_date())
                    )
            {
                Log.d("remove remove" , "pata nai after index "+j+"mil gya bawa" );

                alert("Event has already been added.");

                found = true ;
                break ;
            }
        }



        if(found == false)
        {
            // Stores the event through SharedPreference, then reloads so listView2 shows it.
            sharedPreference.addFavorite(this, single);
            alert("Event has been added.");


            view_my_schedule();
        }

    }



    /**
     * position must index my_schedule_data as loaded just before, which holds as long as listView2
     * was built from the same stored list.
     */
    public  void remove_saved_schudle(int position)
    {

        view_my_schedule();

        sharedPreference.removeFavorite(this,my_schedule_data.get(position));

        view_my_schedule();

    }




    /**
     * Row of the event whose sub-events were last opened.
     */
    int global_position ;



    /**
     * Replaces my_schedule_data with the stored favourites and gives listView2 a new adapter over
     * them, empty or not. A null from storage becomes an empty list and leaves the old adapter in
     * place.
     */
    public void view_my_schedule()
    {

        my_schedule_data = new ArrayList<Schedule_GetterSetter_Add>();

        my_schedule_data =  sharedPreference.getFavorites(this);

        if (my_schedule_data == null)
        {
            my_schedule_data = new ArrayList<>();
        }
        else
        {
            if(my_schedule_data.size() == 0)
            {
                scheduleAdapter_add = new ScheduleAdapter_Add(getApplicationContext(), my_schedule_data);

                scheduleAdapter_add.notifyDataSetChanged();
                listView2.setAdapter(scheduleAdapter_add);


            }else
            {
                scheduleAdapter_add = new ScheduleAdapter_Add(getApplicationContext(), my_schedule_data);

                scheduleAdapter_add.notifyDataSetChanged();
                listView2.setAdapter(scheduleAdapter_add);

            }

        }
    }



    /**
     * Fetches every event of the conference named by MainActivity.conference_id, keeps the whole
     * response and parses the given day from it. The dialog blocks input until either callback
     * dismisses it.
     */
    private void makeJsonObjReq(final String array_val) {

        prog.show();


        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, Global_Varibales.app_server+"conference/events/"+MainActivity.conference_id,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response is" + response.toString());

                // Stored before parsing so that later day changes can re-parse without another
                // request.
                Global_response_json = response;

                json_parser(Global_response_json,array_val,"");

                prog.dismiss();


            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                prog.dismiss();
                VolleyLog.d("TAG", "the response is Error: " + error.getMessage());
                Toast.makeText(Schedule.this, "Internet problem", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Sent with the admin token from Global_Varibales; invite replies use
                // LoginScreen.token instead.
                headers.put("Authorization", "Bearer " + Global_Varibales.admin_tokn);
                return headers;
            }
        };

        // onDestroy cancels requests by this same tag.
        jsonReq.setTag("TAG error check");
        queue.add(jsonReq);

    }


    /**
     * GETs the user's invites and adds one row for each entry of "list". A JSONException skips the
     * rest of the loop and the adapter step, and the dialog is still dismissed.
     */
    private void makeJsonObjReqForInvites() {

        prog.show();

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, Global_Varibales.app_server +"user/invites",
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response is" + response.toString());
                try {

                    String invited_by, duration, conference, invite_id;


                    // The invites sit in the array under "list"; each entry needs invited_by,
                    // duration, conference and invite_id.
                    JSONArray jsonArray = response.getJSONArray("list");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);



                        invited_by = jsonObject.getString("invited_by");
                        duration = jsonObject.getString("duration");
                        conference = jsonObject.getString("conference");
                        invite_id = jsonObject.getString("invite_id");


                        myarraylistdataInvite.add(new Invites_GetterSetter(invited_by, conference, duration,invite_id));

                    }

                    // A new adapter is set over the whole list after the loop has finished.
                    invityAdapter = new InvityAdapter(Schedule.this, myarraylistdataInvite);
                    invityAdapter.notifyDataSetChanged();
                    listInvite.setAdapter(invityAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                prog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prog.dismiss();
                VolleyLog.d("TAG", "the response is Error: " + error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Global_Varibales.admin_tokn);
                return headers;
            }
        };

        jsonReq.setTag("TAG error check");
        queue.add(jsonReq);


    }



    /**
     * Number of days, set when the buttons are built; onClick checks this many buttons.
     */
    int no_btn;
    boolean chk, stop;


    /**
     * False until the first parse reads the day count and creates tags and lists; later parses
     * reuse them, so the count is taken from the first feed only.
     */
    boolean is_day = false ;

    /**
     * Rebuilds myarraylistdata for one day, where array_value is the 1-based day as text. It takes
     * the day's "parents" when any_tag is empty, otherwise that tag's array under "subevents".
     * Each row gets the date and time split out of start_time and comma-joined names of its
     * speakers, chairpersons and sponsors. Then it sets a new adapter and, on its first call,
     * builds the day buttons.
     */
    public void json_parser(JSONObject myobj, String array_value , String any_tag) {


        // A fresh list on each call; the click handlers read rows from it by position.
        myarraylistdata = new ArrayList<Schedule_GetterSetter>();

        int day = Integer.parseInt(array_value);

          list_counter = (day-1) ;

        try {


            if(!is_day)
            {
                // The day count arrives as text under "count".
                days = myobj.getString("count");

                is_day = true ;

                // A count of 4 gives four tag lists, each starting as ["All"], and four empty
                // lists.
                tags = new ArrayList[Integer.parseInt(days)];
                lists = new ArrayList[Integer.parseInt(days)];


                for (int i = 0; i < Integer.parseInt(days); i++) {
                    lists[i] = new ArrayList<>();
                    tags[i] = new ArrayList<>();
                    tags[i].add("All");
                }

            }


            JSONObject events_json = myobj.getJSONObject("events");

            // Days are keyed by their number as text, for example "1".
            JSONObject day_json = events_json.getJSONObject(array_value);


            JSONArray day_events;


            // No tag means the day's top-level events; a tag picks that tag's sub-events.
            if (TextUtils.isEmpty(any_tag)) {
                day_events = day_json.getJSONArray("parents");
            } else {
                JSONObject subevents_json = day_json.getJSONObject("subevents");
                Log.d("subevents: ", "" + subevents_json);
                day_events = subevents_json.getJSONArray(any_tag);

            }



            String title, time, speakers = "", chairperson, sponser, mydateSTR, description, duration, tag, has_feedback;


            JSONObject jsonObject;


            for (int i = 0; i < day_events.length(); i++) {
                jsonObject = day_events.getJSONObject(i);


                title = jsonObject.getString("title");

                time = jsonObject.getString("start_time");
                // start_time holds a date and a time separated by a space; the part after the
                // space becomes the row's time.
                String[] strArray = time.split(" ");

                strArray[0] = strArray[0].trim();
                strArray[1] = strArray[1].trim();


                mydateSTR = strArray[0];
                time = strArray[1];

                duration = jsonObject.getString("duration");

                description = jsonObject.getString("description");

                tag = jsonObject.getString("tag");

                // The integer is kept as text, so 1 becomes "1".
                has_feedback = "" + jsonObject.getInt("has_feedback");

                // The event's id, passed to the row as its last argument.
                int feedback=jsonObject.getInt("id");
                Log.d("TAG", "feedback"+feedback);

               // Tags are gathered only while a tag's sub-events are parsed. A "null" tag is
               // skipped and any other tag is stored once in upper case, so "workshop" and
               // "Workshop" both end up as "WORKSHOP".
               if(!TextUtils.isEmpty(any_tag))
               {
                   if(tags[list_counter].size()>0)
                   {
                       if(tag.equalsIgnoreCase("null"))
                       {

                       }
                       else {
                           if (!tags[list_counter].contains(tag.toUpperCase())) {

                               tags[list_counter].add(tag.toUpperCase());


                           }
                       }
                   }else

                   {
                       tags[list_counter].add(tag.toUpperCase());

                   }
               }


                JSONArray jsonavrrayspeaker = jsonObject.getJSONArray("speakers");

                JSONObject jsonObjectSPEAKER;
                for (int j = 0; j < jsonavrrayspeaker.length(); j++) {
                    jsonObjectSPEAKER = jsonavrrayspeaker.getJSONObject(j);


                    String f_name,l_name,id,bio,pic;

                    f_name = jsonObjectSPEAKER.getString("first_name");
                    l_name = jsonObjectSPEAKER.getString("last_name");
                    id = jsonObjectSPEAKER.getString("id");
                    bio = jsonObjectSPEAKER.getString("biodata");
                    pic = jsonObjectSPEAKER.getString("pic");




                    // Both branches append the same entry, so every speaker of every parsed event
                    // is added, with no check for repeats across days or re-parses.
                    if(speaker_data.size()>0)
                    {

                        speaker_data.add(new Schedule_speaker_GetterSetter(id, f_name+" "+l_name,bio,pic));


                    }else
                    {


                        speaker_data.add(new Schedule_speaker_GetterSetter(id, f_name+" "+l_name,bio,pic));


                    }

                    // Two speakers, A B and C D, give " A B, C D": each name has a leading space,
                    // and a comma follows every name but the last.
                    speakers = speakers + " " + f_name + " " + l_name;
                    if (j < jsonavrrayspeaker.length() - 1) {
                        speakers = speakers + ",";

                    }

                }




                JSONArray jsonavrrayChairpersons = jsonObject.getJSONArray("chairpersons");
                JSONObject chairpersonObj;
                // Reset at the start of each event, while speakers is cleared only after the row
                // is added.
                chairperson = "";
                for (int l = 0; l < jsonavrrayChairpersons.length(); l++) {
                    chairpersonObj = jsonavrrayChairpersons.getJSONObject(l);
                    String f_name,l_name,id,bio,pic;

                    f_name = chairpersonObj.getString("first_name");
                    l_name = chairpersonObj.getString("last_name");
                    id = chairpersonObj.getString("id");
                    bio = chairpersonObj.getString("biodata");
                    pic = chairpersonObj.getString("pic");
                    Log.i("TAG", "the chariperson:"+f_name+" "+l_name);


                    if(chairpersons_data.size()>0)
                    {

                        chairpersons_data.add(new Schedule_speaker_GetterSetter(id, f_name+" "+l_name,bio,pic));


                    }else
                    {


                        chairpersons_data.add(new Schedule_speaker_GetterSetter(id, f_name+" "+l_name,bio,pic));


                    }


                    chairperson = chairperson+" "+f_name+" "+l_name;
                    if (l < jsonavrrayChairpersons.length() - 1) {
                        chairperson = chairperson + ",";

                    }

                }


                JSONArray jsonavrraysponsers = jsonObject.getJSONArray("sponsers");
                JSONObject sponsersObj;
                sponser = "";
                for (int l = 0; l < jsonavrraysponsers.length(); l++) {
                    sponsersObj = jsonavrraysponsers.getJSONObject(l);
                    String f_name,id,pic;

                    f_name = sponsersObj.getString("name");
                    id = sponsersObj.getString("id");
                    pic = sponsersObj.getString("pic");

                    Log.i("TAG", "the Sponors:"+f_name);


                    if(sponser_data.size()>0)
                    {

                        // Sponsors have no biodata, so an empty string takes its place.
                        sponser_data.add(new Schedule_speaker_GetterSetter(id, f_name,"",pic));


                    }else
                    {


                        sponser_data.add(new Schedule_speaker_GetterSetter(id, f_name,"",pic));


                    }


                    sponser = sponser+" "+f_name;
                    if (l < jsonavrraysponsers.length() - 1) {
                        sponser = sponser + ",";

                    }


                }


                // One row per event, in feed order, so positions in listView match positions in
                // this list.
                myarraylistdata.add(new Schedule_GetterSetter(mydateSTR, title, description, time, speakers, chairperson,sponser, duration,tag,has_feedback,feedback));


                // speakers starts as "" only once, before the loop, so it must be cleared here or
                // the next event would inherit these names.
                speakers = "";

            }




            // The last argument is false for a tag's sub-events and true for a day's top-level
            // events.
            if(!TextUtils.isEmpty(any_tag)) {

                scheduleAdapter = new ScheduleAdapter(this, myarraylistdata,ArrayvalueString,false);

            }
            else
            {

                scheduleAdapter = new ScheduleAdapter(this, myarraylistdata,ArrayvalueString,true);
            }


            scheduleAdapter.notifyDataSetChanged();
            listView.setAdapter(scheduleAdapter);


            // The day buttons are created only once, sharing the bar height equally
            if (chk) {
                // The count comes from the first feed. A 400 px bar and 4 days give buttons 100 px
                // tall, using integer division.
                no_btn = Integer.parseInt(days);



                dynamicButtons = new Button[no_btn];

                LinearLayout.LayoutParams day_button_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, screen_height / no_btn);


                day_button_params.setMargins(0, 5, 0, 0);

                RelativeLayout rellayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams rrlayout2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);


                // x starts at 9 and rises by one per button, so button i shows 9 + i in its
                // label's last line.
                int x = 9 ;


                for (int i = 0; i < no_btn; i++) {


                    String holder = "DAY" + (i + 1) + "\n\nNOV " + x++;


                    dynamicButtons[i] = new Button(this);
                    dynamicButtons[i].setAllCaps(false);
                    dynamicButtons[i].setText(holder);
                    dynamicButtons[i].setTextColor(Color
                            .parseColor("#ffffff"));


                   dynamicButtons[i].setPadding(0,0,25,0);

                    // Buttons get ids 0 up to the day count minus one.
                    dynamicButtons[i].setId(i);



                    // Runs on every pass, so button 0 always gets its selected look. Only indices
                    // 1 to 3 get their own normal looks, and any button past the fourth keeps the
                    // default.
                    dynamicButtons[0].setBackgroundResource(R.drawable.day_one_selected);

                    if (i == 1){
                        dynamicButtons[i].setBackgroundResource(R.drawable.day_two_normal);

                    }
                    if (i == 2){

                        dynamicButtons[i].setBackgroundResource(R.drawable.day_three_normal);

                    }


                    if (i == 3){

                        dynamicButtons[3].setBackgroundResource(R.drawable.day_four_normal);

                    }




                    dynamicButtons[i].setOnClickListener(this);
                    dynamicButtons[i].setLayoutParams(day_button_params);




                    dyn_buttons.addView(dynamicButtons[i]);



                }
                // Later parses only refresh the list; the buttons stay as built.
                chk = false;
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // myarraylistdata is already replaced, so the last day's rows must not stay on show:
            // a tap on one would index the new list.
            listView.setAdapter(null);
        }

    }


    /**
     * Acts on day buttons only while disableBtns is 0. Tapping the day already shown re-parses it
     * and scrolls back to global_position. Tapping another day puts the first four buttons back to
     * normal, marks the new one selected, sets color_code and parses that day.
     */
    @Override
    public void onClick(View v) {

        if(disableBtns==0)
        {



            for (int i = 0; i < no_btn; i++) {

                if (v == dynamicButtons[i]) {


                    // Inside this block the local text dd hides the int field dd; for the third
                    // button it is "3".
                    String dd = ((i + 1) + "");


                    if (ArrayvalueString.equalsIgnoreCase(dd)) {
                        hide_menueItem();

                        json_parser(Global_response_json, ArrayvalueString,"");



                        reload_lisview();


                    } else {


                        for (int j = 0; j < dyn_buttons.getChildCount(); j++) {
                            // Each child is compared with the button of the same index, so a child
                            // is reset only where it sits in the same order as dynamicButtons.
                            if (dyn_buttons.getChildAt(j) == dynamicButtons[j]) {


                                if (j == 0) {

                                    color_code = "#3ACE0D";

                                    ((Button) dyn_buttons.getChildAt(j)).setBackgroundResource(R.drawable.day_one_normal);
                                }

                                if (j == 1) {
                                    color_code = "#0B9CE7";


                                    ((Button) dyn_buttons.getChildAt(j)).setBackgroundResource(R.drawable.day_two_normal);
                                }

                                if (j == 2) {

                                    color_code = "#E8BA04";



                                    ((Button) dyn_buttons.getChildAt(j)).setBackgroundResource(R.drawable.day_three_normal);
                                }


                                if (j == 3) {

                                    color_code = "#F43B3B";


                                    ((Button) dyn_buttons.getChildAt(j)).setBackgroundResource(R.drawable.day_four_normal);

                                }

                            }
                        }


                        // The new day is stored before parsing, since json_parser builds its
                        // adapter from ArrayvalueString.
                        ArrayvalueString = dd;



                        // Only the first four days have a colour and a selected look; for a later
                        // day color_code keeps whatever the reset loop above set last.
                        if (i == 0) {

                            color_code = "#3ACE0D";

                            ((Button) dyn_buttons.getChildAt(i)).setBackgroundResource(R.drawable.day_one_selected);


                        }

                        if (i == 1) {
                            color_code = "#0B9CE7";


                            ((Button) dyn_buttons.getChildAt(i)).setBackgroundResource(R.drawable.day_two_selected);

                        }


                        if (i == 2) {

                            color_code = "#E8BA04";

                            ((Button) dyn_buttons.getChildAt(i)).setBackgroundResource(R.drawable.day_three_selected);

                        }


                        if (i == 3) {

                            color_code = "#F43B3B";


                            ((Button) dyn_buttons.getChildAt(i)).setBackgroundResource(R.drawable.day_four_selected);

                        }


                        // Zero-based copy of the day, so "3" gives 2.
                        num_day = Integer.parseInt(ArrayvalueString);

                        num_day = num_day - 1;





                        json_parser(Global_response_json, ArrayvalueString,"");


                    }
                }
            }
        }

    }


    public static int num_day ;




    /**
     * Scrolls listView to the event whose sub-events were last opened.
     */
    public void reload_lisview()
    {
        listView.setSelection(global_position);

    }



    /**
     * hide_menueItem and show_menueItem read Mymenu, which is set only here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if(tab_no != 2){
            inflater.inflate(R.menu.schedl_menu, menu);
            Mymenu = menu;
            hide_menueItem();
        }



        return true;

    }

    /**
     * The schedl_manue item leaves a tag's sub-events: it re-enables the day buttons, re-parses
     * the current day's top-level events, scrolls back, hides itself and re-enables the tabs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        myMenuitem = item;


        switch (item.getItemId()) {


            case R.id.schedl_manue:


                disableBtns = 0;

                json_parser(Global_response_json, ArrayvalueString,"");
                reload_lisview();
                hide_menueItem();


                for(int j=0;j<radioGroup1.getChildCount();j++){
                    radioGroup1.getChildAt(j).setEnabled(true);
                }


                return true;


            default:
                break;
        }
        return false;
    }


    /**
     * Hides the menu item and the sub-event title together, since both belong to the sub-event
     * view.
     */
    public void hide_menueItem() {
        Mymenu.findItem(R.id.schedl_manue).setVisible(false);

        top_label.setVisibility(View.GONE);

    }

    public void show_menueItem() {
        Mymenu.findItem(R.id.schedl_manue).setVisible(true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The filter name is read from data's extras under schedule_menu.EXTRA_FILTER_NAME; any
        // name other than "All" causes no action.
        if (requestCode == REQUEST_FILTER) {

            if (resultCode == Activity.RESULT_OK) {


                // reload the events when the "All" filter was picked

                if (data.getExtras().getString(schedule_menu.EXTRA_FILTER_NAME).equals("All")) {
                    makeJsonObjReq(ArrayvalueString);
                }


            }
        }
    }




    /**
     * A modal message with a single OK button; setCancelable(false) means neither back nor a tap
     * outside closes it.
     */
    private void alert(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.cancel();
                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Populate Spinner with available Calendar ID.
     */


    private void updateCalendarIdSpinner() {

        // Add each available calendarID into an Array
        List<String> calendarCollection = new ArrayList<String>();
        // Keys are copied in the Hashtable's enumeration order, which is not sorted, so when
        // several keys match, which one wins depends on that order.
        Enumeration<String> calIDs = calendarIdTable.keys();

        while (calIDs.hasMoreElements()) {

            calendarCollection.add(calIDs.nextElement());

        }



        // Built over the key list; here it is used only to count the keys and read them back.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this

                ,   android.R.layout.simple_spinner_item, calendarCollection);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


// pick the calendar whose name looks like an e-mail address


       sizelist =adapter.getCount();


      // The part before @ may hold letters, digits, dots, underscores and hyphens. After it come
      // lower-case letters, one or more dots and more lower-case letters, so a domain with two
      // separate dots, or with a capital or a digit, does not match.
      emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";


        // email ends as the first key matching the pattern, or the last key if none match. With no
        // key, email keeps its earlier value.
        for (int i = 0; i < sizelist; i++) {
            email = adapter.getItem(i);
            if (email.matches(emailPattern)) {

                break ;


            }



        }


        adapter.getItem(sizelist -1);


        }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Shows the toast only for the calendar request code when permission is now held.
        if (requestCode == CalendarHelper.CALENDAR_PERMISSION_REQUEST_CODE && CalendarHelper.haveCalendarReadWritePermissions(this)) {
            Toast.makeText(this, "Have Calendar Read/Write Permission.", Toast.LENGTH_LONG).show();

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    /**
     * Null until a list tap sets it, and addNewEvent unboxes it, so it must be set before that
     * call.
     */
    Boolean del ;

    /**
     * Parts of the tapped event's start, with mm 1-based as written in the data.
     */
    int yyyy,mm,dd,hh,min,ss ;
    String time ;
    /**
     * Reloads the calendar table and the chosen key, then either deletes the event titled a_name
     * or inserts one starting at the time in yyyy to ss.
     */
    private void addNewEvent() {

      calendarIdTable =  CalendarHelper.listCalendarId(this);

        updateCalendarIdSpinner();

        Calendar calIstDate = Calendar.getInstance();

        // Calendar months count from 0, hence mm-1, so month 11 becomes 10. Milliseconds keep the
        // value from getInstance, because set does not clear them.
        calIstDate.set(yyyy, mm-1 ,dd,hh,min,ss);

        long start = calIstDate.getTimeInMillis();


        // email holds the key picked in updateCalendarIdSpinner; its value in the table is the
        // calendar id as text.
        String calendarID = email;

        int calIdToUse = Integer.parseInt(calendarIdTable.get(calendarID));



        // On a delete the start time and calendar id above are computed but not used.
        if (del) {


            // A title with no match gives 0, and the delete is then aimed at event id 0.
            int EventId = findEventIdByTitle(a_name);

            int yourId = DeleteCalendarEntry(EventId);

        }else {

            // The entry ends 120 * 1000 ms, which is two minutes, after it starts.
            CalendarHelper.MakeNewCalendarEntry(this, a_name, "Add event", "Somewhere",
                    start, start + (120 * 1000),
                    false, true,
                    calIdToUse,
                    1);

        }


    }


    /**
     * Scans every calendar event and returns the id of the last one whose title is name. It
     * returns 0 when none match or the cursor is empty.
     */
    private int findEventIdByTitle(String name) {

        int EventId = 0;
        Uri calendars;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {

            calendars = Uri.parse("content://calendar/events");

        } else {
            calendars = Uri.parse("content://com.android.calendar/events");

        }



        String[] projection = new String[2];
        projection[0] = "_id";
        projection[1] = "title";
        // No projection or filter is passed, so every column of every event is read; the
        // projection array is used only for the two column names.
        Cursor result = getContentResolver().query(calendars, null, null, null, null);
        if (result.moveToFirst()) {


             do {

                int columnTitleIndex = result.getColumnIndex(projection[1]); //title


                int columnIdIndex = result.getColumnIndex(projection[0]); //id
                String Title = result.getString(columnTitleIndex);
                String ID = result.getString(columnIdIndex);

                if (Title != null) {


                if(Title.equals(name)) {
                    EventId = Integer.parseInt(ID);
                }}
            }
            while (result.moveToNext());
        }
        result.close();

        return EventId;
    }



    /**
     * Deletes the event with this id and returns the number of rows removed, normally 1 or 0.
     */
    private int DeleteCalendarEntry(int entryID) {

        Uri eventsUri = getCalendarUriBase();
        Uri eventUri = ContentUris.withAppendedId(eventsUri, entryID);
        int rows = getContentResolver().delete(eventUri, null, null);


        return rows;}

    /**
     * Same version rule as in findEventIdByTitle.
     */
    private Uri getCalendarUriBase() {

        Uri calendarURI = null;



        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            calendarURI = Uri.parse("content://calendar/events");
        } else {
            calendarURI = Uri.parse("content://com.android.calendar/events");
        }


        return calendarURI;



        }



    /**
     * Sends a GET to the given invite URL; the reply is only logged and the dialog dismissed
     * either way.
     */
    private void makeJsonObjReqForAR(String url_val) {

        prog.show();
        String urll = url_val;

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, urll,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response is" + response.toString());

                prog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prog.dismiss();
                VolleyLog.d("TAG", "the response is Error: " + error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Invite replies carry the signed-in user's token rather than the admin token.
                headers.put("Authorization", "Bearer " + LoginScreen.token);
                return headers;
            }
        };

        jsonReq.setTag("TAG error check");
        queue.add(jsonReq);
    }



    /**
     * Gives the add_schedule view a square plus_icon on its right, 30 dp on a side.
     */
    private void iconnResize() {

        TextView button = (TextView) findViewById(R.id.add_schedule);
        float scale = getResources().getDisplayMetrics().density;
        Drawable dr = getResources().getDrawable(R.drawable.plus_icon);
        // dp to pixels: density 2.0 gives 60 px.
        float size = scale * 30.0F;
        dr.setBounds(0, 0, Math.round(size), Math.round(size));
        button.setCompoundDrawables(null, null, dr, null);



    }


    /**
     * Its body runs once, because views have a measured height only after layout; so this is where
     * the bar is measured and the first fetch starts.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

       if(stop) {

           // Must be read before the first parse, which divides it among the day buttons.
           screen_height = dyn_buttons.getHeight();


           if (isNetworkAvailable(this)) {
               makeJsonObjReq(ArrayvalueString);
           } else {
               Toast.makeText(this, "internet is not connected", Toast.LENGTH_SHORT).show();

           }
           // Cleared even when offline, so no automatic retry follows; a later fetch comes only
           // from onActivityResult.
           stop = false;
       }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable(Context conxt) {
        ConnectivityManager cm = (ConnectivityManager) conxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }





    public void open_menue(){

    }

    /**
     * Empties the saved list on each resume; view_my_schedule loads it again before any use by
     * position.
     */
    @Override
    protected void onResume() {
        super.onResume();
          my_schedule_data = new ArrayList<Schedule_GetterSetter_Add>();

    }



    /**
     * is_open_schedule is cleared even when the press only closes the drawer and the screen stays
     * open.
     */
    @Override
    public void onBackPressed() {


        // Cleared before the drawer check, so it happens on every back press.
        Global_Varibales.is_open_schedule = false;



        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();

        }

    }

    @Override
    protected void onDestroy() {
        // Requests still under way are dropped with the screen, and the queue's threads stop.
        queue.cancelAll("TAG error check");
        queue.stop();
        // Dismissed so the dialog is not left attached to a window that is going away.
        prog.dismiss();
        super.onDestroy();
    }
}
