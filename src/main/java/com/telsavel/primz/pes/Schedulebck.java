/*
 * Shows a conference schedule in three tabs: one day's events fetched from the server, the user's
 * own saved events kept through SharedPreference, and pending invites that can be accepted or
 * rejected. On the first window focus the screen measures the day-button strip and requests day
 * "1"; each response rebuilds the event list, and the first response that parses fully also
 * creates one "DAY n" button per conference day, whose clicks request that day instead. Tapping
 * the heart on an event stores it in the saved list and, with calendar permission, inserts it into
 * the device calendar; tapping the heart on a saved entry removes it and deletes the calendar
 * event with the same title. The click handlers pass the chosen event to the calendar code through
 * shared fields (name, date parts, the del flag), and addNewEvent reads email only after
 * updateCalendarIdSpinner has set it, so these must be filled before the calendar call runs.
 */
package com.telsavel.primz.pes;

import Add_to_celender.CalendarHelper;

import Global.Global_Varibales;
import Global.SharedPreference;

import adapters.InvityAdapter;
import adapters.ScheduleAdapter;
import adapters.ScheduleAdapter_Add;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import getter_setter.Schedule_chairpersons_GetterSetter;
import getter_setter.Schedule_speaker_GetterSetter;
import getter_setter.Schedule_sponsors_GetterSetter;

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
 * Implements View.OnClickListener so that the dynamically created day buttons can all use this
 * activity as their click handler.
 */
public class Schedulebck extends BaseActivity_Drawer implements View.OnClickListener {
    SharedPreference sharedPreference;
    /**
     * Copies of the tapped event's date, time, name and description, set by the event-list click
     * handler and read by add_myschdule and addNewEvent; a_name is also set before a deletion so
     * the calendar event can be found by title.
     */
    private String set_date, a_date, a_time, a_name, a_desc;
    private ListView listView, listView2, listInvite;
    private Button my_schedule, events, invites, newEventButton;
    private RadioGroup radioGroup1;
    private ScheduleAdapter scheduleAdapter;
    private ScheduleAdapter_Add scheduleAdapter_add;
    private ArrayList<Schedule_GetterSetter> myarraylistdata;
    private ArrayList<Invites_GetterSetter> myarraylistdataInvite;
    List<Schedule_GetterSetter_Add> products;
    List<Schedule_GetterSetter_Add> favorites;
    private InvityAdapter invityAdapter;
    public static StringBuffer chairperson_appended_data;
    /**
     * Reloaded from SharedPreference by view_my_schedule; positions reported by clicks on
     * listView2 are indexes into this list, so it is reloaded before being indexed.
     */
    private static ArrayList<Schedule_GetterSetter_Add> my_schedule_data;
    private static ArrayList<Schedule_GetterSetter_Add> myarraylistdata_add;
    /**
     * False until the first event response has been read, so the day count is taken from the
     * server only once.
     */
    boolean is_day;
    /**
     * Built once from the day count; index i is the button for day i + 1 and is also used as that
     * button's view id.
     */
    Button[] dynamicButtons;
    LinearLayout dyn_buttons;
    /**
     * ArrayvalueString is the current day number as text; it is both the key looked up under
     * "events" in the server response and the value compared in onClick to ignore repeat taps on
     * the selected day.
     */
    String hold = "0", ArrayvalueString = "1", select = "ebf5ed", unselect = "00b050";

    /**
     * no_btn is the number of day buttons, 0 until the first response has been parsed, so onClick
     * matches nothing before then.
     */
    int no_btn, sizelist;

    public static StringBuffer sponsers_appended_data;
    public static StringBuffer speakers_appended_data;
    public ArrayList<Schedule_chairpersons_GetterSetter> chairpersons_data;
    public ArrayList<Schedule_speaker_GetterSetter> speaker_data;
    public ArrayList<Schedule_sponsors_GetterSetter> sponser_data;
    private RequestQueue queue;
    private ProgressDialog prog;
    /**
     * del chooses what addNewEvent does: true deletes the calendar event titled a_name, false
     * inserts a new one.
     */
    Boolean add, del;
    /**
     * email holds the calendar key chosen by updateCalendarIdSpinner, which addNewEvent uses to
     * look up the calendar id.
     */
    String date, time, days, email;
    /**
     * Parts of the tapped event's start: year, month counted from 1, day, hour, minute, second.
     */
    int dd, mm, yyyy, hh, min, ss;
    /**
     * Maps each calendar key returned by CalendarHelper.listCalendarId to its calendar id as a
     * string.
     */
    private Hashtable<String, String> calendarIdTable;
    private String token;
    String emailPattern;
    /**
     * True until one event response has been fully parsed; while true, the next response creates
     * the day buttons.
     */
    boolean chk;
    /**
     * True until the first window focus, so the initial day-1 request is made only once.
     */
    boolean stop;
    /**
     * Height of the dyn_buttons strip, measured on first focus and split evenly among the day
     * buttons.
     */
    int screen_height;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_schedule);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        listView = (ListView) findViewById(R.id.schedule_list);
        listView2 = (ListView) findViewById(R.id.schedule_list2);
        listInvite = (ListView) findViewById(R.id.invities);
        dyn_buttons = (LinearLayout) findViewById(R.id.dyn_buttons);
        // Marks the third drawer menu entry as the current screen.
        mNavigationView.getMenu().getItem(2).setChecked(true);
        sharedPreference = new SharedPreference();
        // Set true while this screen is created or resumed, and cleared in onPause.
        Global_Varibales.is_open_schedule = true;
        // The first request asks for day 1, matching the first day button, which is drawn as the
        // selected one.
        ArrayvalueString = "1";
        queue = Volley.newRequestQueue(this.getApplicationContext());
        add = false;
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        chk = true;
        stop = true;
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            String tokenExtra = extras.getString("TOKEN");
            // Opened with TOKEN "DRAWER", the screen is fixed to the saved-schedule tab: the other
            // lists are hidden and every radio button is disabled, so the tab cannot be changed.
            if (tokenExtra.equalsIgnoreCase("DRAWER")) {
                radioGroup1.check(R.id.radioimyschedule);
                listView.setVisibility(View.GONE);
                listView2.setVisibility(View.VISIBLE);
                listInvite.setVisibility(View.GONE);
                dyn_buttons.setVisibility(View.GONE);
                radioGroup1.setClickable(false);
                for (int i = 0; i < radioGroup1.getChildCount(); i++) {
                    radioGroup1.getChildAt(i).setEnabled(false);
                }
                view_my_schedule();
            }
        }


        // Each tab shows exactly one of the three lists; the day-button strip is visible only with
        // the events tab.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radioEvents:
                        listView.setVisibility(View.VISIBLE);
                        listView2.setVisibility(View.GONE);
                        listInvite.setVisibility(View.GONE);
                        dyn_buttons.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radioimyschedule:
                        listView.setVisibility(View.GONE);
                        listView2.setVisibility(View.VISIBLE);
                        listInvite.setVisibility(View.GONE);
                        dyn_buttons.setVisibility(View.GONE);


                        // The saved list is reloaded on every visit to this tab so that entries
                        // added from the events tab appear.
                        view_my_schedule();
                        if (add) {

                            add = false;
                        }
                        break;
                    case R.id.radioInvites:
                        listView.setVisibility(View.GONE);
                        listView2.setVisibility(View.GONE);
                        listInvite.setVisibility(View.VISIBLE);
                        dyn_buttons.setVisibility(View.GONE);

                        // Invites are fetched only while the list is empty, so later visits reuse
                        // what was already loaded; the list is created further down in onCreate,
                        // before any tab change can be delivered.
                        if (myarraylistdataInvite.size() <= 0) {
                            if (isNetworkAvailable(Schedulebck.this)) {
                                makeJsonObjReqForInvites();

                            } else {
                                Toast.makeText(Schedulebck.this, "internet is not connected", Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;


                }
            }
        });
        // Asks for calendar access at start; the outcome arrives in onRequestPermissionsResult.
        if (!CalendarHelper.haveCalendarReadWritePermissions(this)) {
            CalendarHelper.requestCalendarReadWritePermission(this);
        }

        listInvite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {
                // The action is chosen by the id of the view passed in as clickedView, so only
                // clicks reported with the accept or reject view send a request.
                long Button_id = clickedView.getId();
                String invite_id = myarraylistdataInvite.get(position).getInvite_id();
                if (Button_id == R.id.accept_invite) {

                    if (isNetworkAvailable(Schedulebck.this)) {
                        makeJsonObjReqForAR("https://api.example/api/invites/accept/" + invite_id);

                    } else {
                        Toast.makeText(Schedulebck.this, "internet is not connected", Toast.LENGTH_SHORT).show();
                    }
                    // The row is removed from the list at once, without waiting for the server's
                    // reply.
                    myarraylistdataInvite.remove(position);
                    invityAdapter.notifyDataSetChanged();

                    Toast.makeText(Schedulebck.this, "accept" + invite_id, Toast.LENGTH_SHORT).show();


                } else if (Button_id == R.id.reject_invite) {

                    if (isNetworkAvailable(Schedulebck.this)) {
                        makeJsonObjReqForAR("https://api.example/api/invites/reject/" + invite_id);

                    } else {
                        Toast.makeText(Schedulebck.this, "internet is not connected", Toast.LENGTH_SHORT).show();
                    }
                    myarraylistdataInvite.remove(position);
                    invityAdapter.notifyDataSetChanged();
                    Toast.makeText(Schedulebck.this, "reject" + invite_id, Toast.LENGTH_SHORT).show();
                }
            }

        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {

                int clickedId = clickedView.getId();

                if (clickedId == R.id.imgHeart) {

                    del = false;
                    set_date = (myarraylistdata.get(position).getSchedule_date());
                    a_time = (myarraylistdata.get(position).getSchedule_time());
                    // Date and time are joined with a space and split again, giving the date in
                    // tokens[0] and the time in tokens[1].
                    a_date = set_date + " " + a_time;
                    a_desc = (myarraylistdata.get(position).getSchedule_desc());
                    a_name = (myarraylistdata.get(position).getSchedule_name());
                    String delims = " ";
                    String[] tokens = a_date.split(delims);
                    tokens[0] = tokens[0].trim();
                    tokens[1] = tokens[1].trim();
                    date = tokens[0];
                    time = tokens[1];
                    // date is yyyy-mm-dd
                    StringTokenizer st = new StringTokenizer(date, "-");
                    // count is the position of the token: the first is the year, the second the
                    // month (from 1), the third the day.
                    int count = 0;
                    while (st.hasMoreTokens()) {
                        if (count == 0) {
                            yyyy = Integer.parseInt(st.nextToken());
                        } else if (count == 1) {
                            mm = Integer.parseInt(st.nextToken());
                        } else if (count == 2) {
                            dd = Integer.parseInt(st.nextToken());
                        }
                        count++;
                    }
                    // time is hh:mm:ss
                    StringTokenizer st1 = new StringTokenizer(time, ":");
                    // Same for the time: "14:30:00" gives hh 14, min 30, ss 0.
                    count = 0;
                    while (st1.hasMoreTokens()) {
                        if (count == 0) {
                            hh = Integer.parseInt(st1.nextToken());
                        } else if (count == 1) {
                            min = Integer.parseInt(st1.nextToken());
                        } else if (count == 2) {
                            ss = Integer.parseInt(st1.nextToken());
                        }
                        count++;
                    }
                    System.out.println("the sepreated date is" + hh + "month=" + min + "date=" + ss);

                    // The calendar entry is made only with read/write permission; without it the
                    // permission is requested and this tap adds nothing to the calendar.
                    if (CalendarHelper.haveCalendarReadWritePermissions(Schedulebck.this)) {
                        addNewEvent();
                    } else {
                        CalendarHelper.requestCalendarReadWritePermission(Schedulebck.this);
                    }

                    // The event is stored in the saved list whether or not a calendar entry was
                    // made.
                    add_myschdule();
                }


            }


        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {

                int clickedId = clickedView.getId();
                if (clickedId == R.id.imgHeart2) {
                    // Reloads the saved list first so position refers to the entries currently
                    // stored.
                    view_my_schedule();
                    // The name is read before removal, because removal reloads the list and the
                    // index would then point elsewhere.
                    a_name = (my_schedule_data.get(position).getSchedule_name());
                    remove_saved_schudle(position);
                    alert("Event has been deleted.");
                    // del must be true before addNewEvent runs so it deletes the calendar event
                    // titled a_name instead of inserting one.
                    del = true;
                    if (CalendarHelper.haveCalendarReadWritePermissions(Schedulebck.this)) {
                        addNewEvent();
                    }


                }
            }


        });
        prog = new ProgressDialog(this);
        prog.setMessage("wait...");
        prog.setCancelable(false);
        // These lists are created after the listeners above are registered; the listeners only
        // touch them when a click or tab change arrives, which comes after onCreate returns.
        myarraylistdataInvite = new ArrayList<Invites_GetterSetter>();
        myarraylistdata_add = new ArrayList<Schedule_GetterSetter_Add>();
        speaker_data = new ArrayList<Schedule_speaker_GetterSetter>();
        sponser_data = new ArrayList<Schedule_sponsors_GetterSetter>();
        chairpersons_data = new ArrayList<Schedule_chairpersons_GetterSetter>();

        // With permission already granted, the calendar keys are loaded now and email is chosen
        // from them.
        if (CalendarHelper.haveCalendarReadWritePermissions(this)) {
            calendarIdTable = CalendarHelper.listCalendarId(this);
            updateCalendarIdSpinner();
        }

    }

    /**
     * Builds an entry from the fields set by the event-list click handler, so it must run after
     * that handler has filled them.
     */
    public void add_myschdule() {
        Schedule_GetterSetter_Add add_schdule = new Schedule_GetterSetter_Add(set_date, a_name, a_desc, a_time);
        // Reloads the stored list so the duplicate check sees what is saved now.
        view_my_schedule();
        boolean isExist = false;
        for (int i = 0; i < my_schedule_data.size(); i++) {
            // An entry counts as already saved when both name and date match, ignoring case; time
            // and description are not compared.
            if (my_schedule_data.get(i).getSchedule_name().equalsIgnoreCase(add_schdule.getSchedule_name()) && my_schedule_data.get(i).getSchedule_date().equalsIgnoreCase(add_schdule.getSchedule_date())) {
                isExist = true;
                Log.d("remove remove", "pata nai after index " + i + "mil gya bawa");
                alert("Event has already been added.");
                break;
            }
        }
        if (!isExist) {
            sharedPreference.addFavorite(this, add_schdule);
            alert("Event has been added.");

            // Reload after saving so listView2 shows the new entry.
            view_my_schedule();
        }
    }

    /**
     * i is a position in listView2; the list is reloaded first so the index refers to the stored
     * entries, and again afterwards to refresh the view.
     */
    public void remove_saved_schudle(int i) {

        view_my_schedule();

        sharedPreference.removeFavorite(Schedulebck.this, my_schedule_data.get(i));


        view_my_schedule();


    }

    /**
     * Replaces my_schedule_data with the list held in SharedPreference and binds a new adapter to
     * listView2.
     */
    public void view_my_schedule() {

        my_schedule_data = new ArrayList<Schedule_GetterSetter_Add>();
        my_schedule_data = sharedPreference.getFavorites(Schedulebck.this);

        // With nothing stored, an empty list is used and listView2 keeps whatever adapter it
        // already had.
        if (my_schedule_data == null) {

            my_schedule_data = new ArrayList<Schedule_GetterSetter_Add>();

        } else {
            // An empty stored list and a non-empty one are bound in the same way.
            if (my_schedule_data.size() == 0) {
                scheduleAdapter_add = new ScheduleAdapter_Add(getApplicationContext(), my_schedule_data);
                scheduleAdapter_add.notifyDataSetChanged();

                listView2.setAdapter(scheduleAdapter_add);


            } else {
                scheduleAdapter_add = new ScheduleAdapter_Add(getApplicationContext(), my_schedule_data);
                scheduleAdapter_add.notifyDataSetChanged();
                listView2.setAdapter(scheduleAdapter_add);


            }
        }


    }

    /**
     * array_val is the day number as text; the whole conference's events are fetched and only the
     * array stored under that key in "events" is shown, so "2" lists day 2.
     */
    private void makeJsonObjReq(final String array_val) {

        prog.show();
        // A new list is started for each request, so rows of the previous day are not kept.
        myarraylistdata = new ArrayList<Schedule_GetterSetter>();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://api.example/api/conference/events/" + MainActivity.conference_id, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response is" + response.toString());
                try {
                    // The day count is read only from the first response; later responses skip it.
                    if (!is_day) {
                        days = response.getString("count");
                        is_day = true;
                        Integer.parseInt(days);
                        Toast.makeText(Schedulebck.this, "days: ", Toast.LENGTH_SHORT).show();
                    }


                    JSONObject eventsObject = response.getJSONObject("events");
                    JSONArray array = eventsObject.getJSONArray(array_val);
                    String start_time;
                    JSONArray speakers;
                    JSONArray chairpersons;
                    JSONArray sponsors;
                    String first_name;
                    String sponser_name;
                    Log.d("TAG", "the out put is1st days=" + days + "Array value =" + array);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject event = array.getJSONObject(i);


                        String title = event.getString("title");

                        start_time = event.getString("start_time");
                        // start_time holds the date and the time separated by a space; the two
                        // parts become the row's date and time.
                        String[] tokens = start_time.split(" ");
                        tokens[0] = tokens[0].trim();
                        tokens[1] = tokens[1].trim();
                        String duration = event.getString("duration");
                        String description = event.getString("description");
                        speakers = event.getJSONArray("speakers");
                        // Names are joined with ", " and no separator after the last: speakers "A
                        // B" and "C D" give "A B, C D"; an empty array gives an empty string.
                        StringBuffer speakerNames = new StringBuffer();
                        for (int j = 0; j < speakers.length(); j++) {
                            JSONObject speakerJson = speakers.getJSONObject(j);


                            first_name = speakerJson.getString("first_name");
                            String last_name = speakerJson.getString("last_name");
                            Log.i("TAG", "the speakers:" + first_name + " " + last_name);
                            speakerNames.append(first_name + " " + last_name);
                            if (j < speakers.length() - 1) {

                                speakerNames.append(", ");
                            }
                        }
                        chairpersons = event.getJSONArray("chairpersons");
                        StringBuffer chairpersonNames = new StringBuffer();
                        for (int k = 0; k < chairpersons.length(); k++) {

                            JSONObject chairpersonJson = chairpersons.getJSONObject(k);
                            String c_first_name = chairpersonJson.getString("first_name");
                            String c_last_name = chairpersonJson.getString("last_name");

                            chairpersonNames.append(c_first_name + " " + c_last_name);
                            if (k < chairpersons.length() - 1) {

                                chairpersonNames.append(", ");
                            }

                        }
                        // The JSON key is read exactly as spelled here.
                        sponsors = event.getJSONArray("sponsers");
                        StringBuffer sponserNames = new StringBuffer();
                        for (int l = 0; l < sponsors.length(); l++) {
                            JSONObject sponsorJson = sponsors.getJSONObject(l);
                            sponser_name = sponsorJson.getString("name");
                            sponserNames.append(sponser_name);
                            if (l < sponsors.length() - 1) {

                                sponserNames.append(", ");
                            }

                        }
                        // Row fields in order: date, title, description, time, speakers,
                        // chairpersons, sponsors, duration, then three fixed values.
                        myarraylistdata.add(new Schedule_GetterSetter(tokens[0], title, description, tokens[1], speakerNames.toString(), chairpersonNames.toString(), sponserNames.toString(), duration, "", "0", 0));

                    }


                    // A new adapter is bound on each response, built with the current day string.
                    scheduleAdapter = new ScheduleAdapter(Schedulebck.this, myarraylistdata, ArrayvalueString, true);
                    scheduleAdapter.notifyDataSetChanged();
                    listView.setAdapter(scheduleAdapter);


                    // one "DAY n" button per conference day, created only once
                    if (chk) {
                        // Negative counts become 0, which skips button creation below.
                        no_btn = Math.max(0, Integer.parseInt(days));
                    }
                    if (chk && no_btn > 0) {
                        dynamicButtons = new Button[no_btn];
                        // Every button gets an equal share of the strip's measured height: with
                        // 600 px and 3 days each button is 200 px high.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, screen_height / no_btn);
                        for (int i = 0; i < no_btn; i++) {
                            dynamicButtons[i] = new Button(Schedulebck.this);
                            dynamicButtons[i].setText("DAY " + (i + 1));
                            // The button's id equals its array index; onClick matches buttons by
                            // object identity, not by this id.
                            dynamicButtons[i].setId(i);
                            dynamicButtons[i].setBackgroundColor(Color.parseColor("#00b050"));
                            // Button 0 is given the reversed pair of colors so day 1 appears
                            // selected, which matches the initial ArrayvalueString "1".
                            dynamicButtons[0].setBackgroundColor(Color.parseColor("#ebf5ed"));
                            dynamicButtons[i].setTextColor(Color.parseColor("#ebf5ed"));
                            dynamicButtons[0].setTextColor(Color.parseColor("#00b050"));
                            dynamicButtons[i].setTextSize(15);
                            dynamicButtons[i].setOnClickListener(Schedulebck.this);
                            dynamicButtons[i].setLayoutParams(params);
                            dyn_buttons.addView(dynamicButtons[i]);

                        }
                    }
                    // Reached only when the whole response parsed, so the buttons are added once;
                    // if parsing failed, the next successful response creates them.
                    chk = false;


                } catch (JSONException e) {

                    // A parse error leaves the rows added before the failure in myarraylistdata;
                    // the dialog is still dismissed below.
                    e.printStackTrace();

                }

                prog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog is closed and the list stays as it was.
                prog.dismiss();
                VolleyLog.d("TAG", "the response is Error: " + error.getMessage());

            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The bearer token is read from LoginScreen.token each time Volley asks for the
                // headers.
                headers.put("Authorization", "Bearer " + LoginScreen.token);
                return headers;
            }


        };
        // Adding request to request queue
        request.setTag("TAG error check");
        queue.add(request);
    }


    /**
     * Loads the user's pending invites and appends them to myarraylistdataInvite; it is called
     * only while that list is empty.
     */
    private void makeJsonObjReqForInvites() {

        prog.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://api.example/api/user/invites", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response is" + response.toString());
                try {


                    JSONArray array = response.getJSONArray("list");
                    String duration;
                    String invited_by;
                    String conference;
                    String invite_id;

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject invite = array.getJSONObject(i);
                        invited_by = invite.getString("invited_by");
                        duration = invite.getString("duration");
                        conference = invite.getString("conference");
                        invite_id = invite.getString("invite_id");
                        // Each invite keeps its invite_id, which the accept and reject clicks put
                        // at the end of their request URL.
                        myarraylistdataInvite.add(new Invites_GetterSetter(invited_by, conference, duration, invite_id));

                    }

                    // The adapter is bound only after a successful parse.
                    invityAdapter = new InvityAdapter(Schedulebck.this, myarraylistdataInvite);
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
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + LoginScreen.token);
                return headers;
            }


        };
        // Adding request to request queue
        request.setTag("TAG error check");
        queue.add(request);
    }


    /**
     * Handles taps on the day buttons; a tap on the day already shown does nothing.
     */
    @Override
    public void onClick(View view) {

        // Buttons are matched by reference; before the first response no_btn is 0 and nothing
        // matches.
        for (int i = 0; i < no_btn; i++) {
            if (view == dynamicButtons[i]) {
                String day = "" + (i + 1);
                if (!ArrayvalueString.equalsIgnoreCase(day)) {

                    // Resets the colors of the strip's buttons before the tapped one is marked as
                    // selected below.
                    for (int v = 0; v < dyn_buttons.getChildCount(); v++) {
                        if (dyn_buttons.getChildAt(v) == dynamicButtons[v]) {
                            ((Button) dyn_buttons.getChildAt(v)).setBackgroundColor(Color.parseColor("#00b050"));
                        }

                        ((Button) dyn_buttons.getChildAt(v)).setTextColor(Color.parseColor("#ebf5ed"));
                    }

                    // Empties the current rows and refreshes the adapter so the old day disappears
                    // while the new one loads.
                    myarraylistdata.clear();
                    speaker_data.clear();
                    sponser_data.clear();
                    chairpersons_data.clear();
                    scheduleAdapter.notifyDataSetChanged();
                    // Stored before the request because makeJsonObjReq uses this value as the key
                    // for the day's array.
                    ArrayvalueString = day;
                    ((Button) dyn_buttons.getChildAt(i)).setBackgroundColor(Color.parseColor("#ebf5ed"));
                    ((Button) dyn_buttons.getChildAt(i)).setTextColor(Color.parseColor("#00b050"));
                    if (isNetworkAvailable(this)) {
                        makeJsonObjReq(ArrayvalueString);

                    } else {
                        Toast.makeText(this, "internet is not connected", Toast.LENGTH_SHORT).show();
                    }


                }
                // Stops after the matching button; no other button can also match.
                break;
            }
        }

    }

    /**
     * Shows a modal message that cannot be dismissed with back or outside taps; only OK closes it.
     */
    private void alert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);

        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Collects the keys of calendarIdTable (Hashtable keys come in no set order) and picks the
     * first that matches emailPattern as the calendar used by addNewEvent.
     */
    private void updateCalendarIdSpinner() {
        List<String> calendarIdList = new ArrayList<String>();
        Enumeration<String> e = calendarIdTable.keys();
        while (e.hasMoreElements()) {
            calendarIdList.add(e.nextElement());
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, calendarIdList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter is used only as an ordered list of keys here; it is not attached to any
        // view.
        sizelist = adapter.getCount();
        // Define a pattern string.
        emailPattern =
                "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
        // The search starts at index 0 and stops at the first key that looks like an e-mail
        // address. If none matches, email keeps the last key checked; with no key, the loop does
        // not run and email keeps its earlier value.
        for (int i = 0; i < sizelist; i++) {
            email = adapter.getItem(i);
            if (email.matches(emailPattern)) {
                break;
            }
        }

        adapter.getItem(sizelist - 1);
    }


    /**
     * Shows a notice when calendar access has just been granted; the calendar table is loaded
     * later, when addNewEvent runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the calendar request code is handled here; others go straight to the superclass.
        if (requestCode == CalendarHelper.CALENDAR_PERMISSION_REQUEST_CODE) {
            if (CalendarHelper.haveCalendarReadWritePermissions(this)) {
                Toast.makeText(this, "Have Calendar Read/Write Permission.",
                        Toast.LENGTH_LONG).show();

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Reloads the calendar list and reselects email on every call, so a permission granted after
     * onCreate is used.
     */
    private void addNewEvent() {
        calendarIdTable = CalendarHelper.listCalendarId(this);
        updateCalendarIdSpinner();
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, so month 3 from the server becomes index 2.
        cal.set(yyyy, mm - 1, dd, hh, min, ss);
        // The entry lasts 120000 ms, which is two minutes after this start.
        long startTime = cal.getTimeInMillis();
        String selectedKey = email;
        // The calendar id is stored as text in the table and parsed here.
        int calendarID = Integer.parseInt(calendarIdTable.get(selectedKey));
        if (del) {
            // Deletion finds the event by exact title and removes the one with that id.
            int eventId = findEventIdByTitle(a_name);
            DeleteCalendarEntry(eventId);
        } else {
            // Inserts the event with its name, start and two-minute end; the description and
            // location strings are fixed.
            CalendarHelper.MakeNewCalendarEntry(this,
                    a_name,
                    "Add event",
                    "Somewhere",
                    startTime,
                    startTime + 120000,
                    false,
                    true,
                    calendarID, 1);
        }
    }

    /**
     * Scans every event row and returns the id of the last one whose title equals target exactly
     * (case-sensitive); returns 0 when none does.
     */
    private int findEventIdByTitle(String target) {
        Uri uri;
        // ECLAIR_MR1 and lower use the older calendar authority. getCalendarUriBase below applies the
        // same rule.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            uri = Uri.parse("content://calendar/events");
        } else {
            uri = Uri.parse("content://com.android.calendar/events");
        }


        // The projection array only names the columns to look up; the query itself passes null and
        // so gets every column.
        String[] projection = new String[2];
        projection[0] = "_id";
        projection[1] = "title";

        Cursor cursor = getContentResolver().query(uri, null,
                null, null, null
        );


        // 0 is returned when no title equals the target.
        int eventId = 0;

        // id of the last event whose title equals the target
        if (cursor.moveToFirst()) {
            final int titleColumn = cursor.getColumnIndex(projection[1]);
            final int idColumn = cursor.getColumnIndex(projection[0]);


            do {


                String title = cursor.getString(titleColumn);
                String idText = cursor.getString(idColumn);

                if (title != null) {

                    if (title.equals(target)) {
                        eventId = Integer.parseInt(idText);
                    }
                }

            } while (cursor.moveToNext());

        }
        cursor.close();


        return eventId;


    }

    /**
     * Deletes the event at the events URI with entryID appended and returns how many rows were
     * removed; addNewEvent does not use that count.
     */
    private int DeleteCalendarEntry(int entryID) {
        Uri eventUri = ContentUris.withAppendedId(getCalendarUriBase(), entryID);

        return getContentResolver().
                delete(eventUri, null, null);
    }

    /**
     * API level ECLAIR_MR1 and lower use the older "calendar" authority, later levels
     * "com.android.calendar".
     */
    private Uri getCalendarUriBase() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            return Uri.parse("content://calendar/events");
        }
        return Uri.parse("content://com.android.calendar/events");
    }


    /**
     * Sends the accept or reject call for one invite; the reply is only logged and the dialog
     * closed, success or not.
     */
    private void makeJsonObjReqForAR(String url) {

        prog.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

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
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + LoginScreen.token);
                return headers;
            }


        };
        // Adding request to request queue
        request.setTag("TAG error check");
        queue.add(request);
    }


    /**
     * Sizes the plus icon to 30 dp and shows it at the end of the add_schedule text: at density
     * 2.0 the icon is 60 px square.
     */
    private void iconnResize() {
        final TextView textView = (TextView) findViewById(R.id.add_schedule);
        float pixelDensity = getResources().getDisplayMetrics().density;
        Drawable icon = getResources().getDrawable(R.drawable.plus_icon);
        int iconSize = Math.round(30 * pixelDensity);
        icon.setBounds(0, 0, iconSize, iconSize);
        textView.setCompoundDrawables(null, null, icon, null);


    }

    /**
     * The strip's height is read on the first focus, when layout has been measured; onCreate would
     * still see 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (stop) {
            screen_height = dyn_buttons.getHeight();
            if (isNetworkAvailable(this)) {
                // Makes the first day request; stop is cleared even when offline, so later focus
                // changes send nothing.
                makeJsonObjReq(ArrayvalueString);

            } else {
                Toast.makeText(this, "internet is not connected", Toast.LENGTH_SHORT).show();
            }

            stop = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared when the screen leaves the foreground and set again in onResume.
        Global_Varibales.is_open_schedule = false;

    }

    @Override
    protected void onDestroy() {
        // Requests still under way are dropped with the screen, and the queue's threads stop.
        queue.cancelAll("TAG error check");
        queue.stop();
        prog.dismiss();
        super.onDestroy();
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Global_Varibales.is_open_schedule = true;
        // The saved list is emptied here and filled again the next time view_my_schedule runs.
        my_schedule_data = new ArrayList<Schedule_GetterSetter_Add>();
    }
}
