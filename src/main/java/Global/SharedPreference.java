package Global;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import getter_setter.Schedule_GetterSetter_Add;

/**
 * Stores the "My schedule" list in SharedPreferences as a JSON array, one object per entry in the
 * order it was added.
 */
public class SharedPreference {

    private static final String PREFS_NAME = "PES_MY_SCHEDULE";
    private static final String FAVORITES = "my_schedule";

    /**
     * Appends item to the end of the saved list. No duplicate check is made; callers do their own.
     */
    public void addFavorite(Context context, Schedule_GetterSetter_Add item) {
        ArrayList<Schedule_GetterSetter_Add> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<Schedule_GetterSetter_Add>();
        }
        favorites.add(item);
        saveFavorites(context, favorites);
    }

    /**
     * Removes the first saved entry whose date, name, description and time all equal item's, so
     * item need not be the instance that was added.
     */
    public void removeFavorite(Context context, Schedule_GetterSetter_Add item) {
        ArrayList<Schedule_GetterSetter_Add> favorites = getFavorites(context);
        for (int i = 0; i < favorites.size(); i++) {
            Schedule_GetterSetter_Add saved = favorites.get(i);
            if (TextUtils.equals(saved.getSchedule_date(), item.getSchedule_date())
                    && TextUtils.equals(saved.getSchedule_name(), item.getSchedule_name())
                    && TextUtils.equals(saved.getSchedule_desc(), item.getSchedule_desc())
                    && TextUtils.equals(saved.getSchedule_time(), item.getSchedule_time())) {
                favorites.remove(i);
                break;
            }
        }
        saveFavorites(context, favorites);
    }

    /**
     * Returns a new list in saved order, or null when nothing was ever saved (or the stored text
     * is not valid JSON). Removing every entry leaves an empty list, not null.
     */
    public ArrayList<Schedule_GetterSetter_Add> getFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!settings.contains(FAVORITES)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(settings.getString(FAVORITES, "[]"));
            ArrayList<Schedule_GetterSetter_Add> favorites = new ArrayList<Schedule_GetterSetter_Add>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject each = array.getJSONObject(i);
                // A null field was left out when saved, so optString gives null back for it.
                favorites.add(new Schedule_GetterSetter_Add(each.optString("date", null),
                        each.optString("name", null), each.optString("desc", null),
                        each.optString("time", null)));
            }
            return favorites;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void saveFavorites(Context context, ArrayList<Schedule_GetterSetter_Add> favorites) {
        JSONArray array = new JSONArray();
        try {
            for (Schedule_GetterSetter_Add item : favorites) {
                JSONObject each = new JSONObject();
                each.put("date", item.getSchedule_date());
                each.put("name", item.getSchedule_name());
                each.put("desc", item.getSchedule_desc());
                each.put("time", item.getSchedule_time());
                array.put(each);
            }
        } catch (JSONException e) {
            // put only throws for a non-finite number, which a String never is.
            throw new RuntimeException(e);
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(FAVORITES, array.toString()).apply();
    }
}
