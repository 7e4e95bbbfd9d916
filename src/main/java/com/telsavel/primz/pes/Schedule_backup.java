/*
 * Shows a conference's events by day in three tabs: the events fetched from the server, the user's
 * saved schedule kept through SharedPreference, and the user's invites. The first window focus
 * measures the day-button strip and fetches the selected day. That response fills the per-day row
 * cache `lists` and the tag names in `tags`, and builds the day buttons once. Day buttons then
 * show a cached day or fetch it, and the filter screen's result fetches either the whole day or
 * one tag's events. Adding an event parses its start into the date fields, saves it and writes a
 * device calendar entry. Removing a saved event deletes the calendar entry whose title matches,
 * with `del` choosing between the two calendar actions.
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
import android.content.Intent;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class Schedule_backup extends BaseActivity_Drawer implements
		View.OnClickListener {
	/**
	 * Request code for the filter screen, checked again in onActivityResult.
	 */
	private static final int REQUEST_FILTER = 1;
	private ScheduleAdapter scheduleAdapter;
	private InvityAdapter invityAdapter;
	private ScheduleAdapter_Add scheduleAdapter_add;
	private ListView listView, listInvite, listView2;
	private RadioGroup radioGroup1;
	private Button my_schedule, events, invites, newEventButton;
	/**
	 * Rows currently shown in the events list. It is replaced by each fetch and each day switch,
	 * and list click positions index into it.
	 */
	private ArrayList<Schedule_GetterSetter> myarraylistdata;

	/**
	 * Saved schedule as last loaded by view_my_schedule. Positions in the saved list index into
	 * my_schedule_data, so it is reloaded before any lookup by position.
	 */
	static private ArrayList<Schedule_GetterSetter_Add> my_schedule_data,
			myarraylistdata_add;

	private ProgressDialog prog;
	private RequestQueue queue;
	/**
	 * The selected day as a 1-based string. It is also the key read from the response's "events"
	 * object, so "2" selects the second day's array.
	 */
	String ArrayvalueString = "1";
	/**
	 * Number of day buttons, taken from the server's day count when the buttons are built.
	 */
	int no_btn;
	/**
	 * Button at index i is labelled "DAY i+1" and has view id i.
	 */
	Button dynamicButtons[];
	private ArrayList<Schedule_GetterSetter> filterarray;
	/**
	 * Zero-based index into lists and tags for the day being fetched, set to the requested day
	 * minus one.
	 */
	int list_counter = 0;
	/**
	 * Zero-based index of the day last chosen with a day button.
	 */
	public static int num_day;
	Boolean add;
	/**
	 * Set false before adding and true before removing, so addNewEvent creates or deletes a
	 * calendar entry.
	 */
	Boolean del;
	private String set_date;
	private ArrayList<Invites_GetterSetter> myarraylistdataInvite;
	/**
	 * Hex colour codes as used for a selected and an unselected day button.
	 */
	String select = "ebf5ed";
	String unselect = "00b050";
	private String token;
	SharedPreference sharedPreference;
	Menu Mymenu;
	/**
	 * Becomes 2 when the screen is opened from the drawer. onCreateOptionsMenu then skips the
	 * filter menu.
	 */
	int tab_no = 1;
	/**
	 * True until the day buttons have been built, so they are added to the strip only once.
	 */
	boolean chk;
	LinearLayout dyn_buttons;
	/**
	 * Calendar names mapped to calendar id strings. addNewEvent parses the value for the chosen
	 * name as the calendar id.
	 */
	private Hashtable<String, String> calendarIdTable;
	int sizelist;
	/**
	 * email ends up holding the calendar name chosen by updateCalendarIdSpinner, and addNewEvent
	 * uses it as the key into calendarIdTable.
	 */
	String email, emailPattern;
    // schedule variable
    private String a_date,a_name,a_desc,a_time;

	public ArrayList<Schedule_speaker_GetterSetter> speaker_data;
	public ArrayList<Schedule_sponsors_GetterSetter> sponser_data;
	public ArrayList<Schedule_chairpersons_GetterSetter> chairpersons_data;

	public static StringBuffer speakers_appended_data,chairperson_appended_data,sponsers_appended_data;


	/**
	 * Binds the views, applies the drawer-only mode, wires the tab and list listeners, and loads
	 * calendar ids when permission is already held. The first events fetch is left to
	 * onWindowFocusChanged, because button heights need the laid-out strip.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.drawer_activity_schedule);

		// get the views
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		listView = (ListView) findViewById(R.id.schedule_list);
		listView2 = (ListView) findViewById(R.id.schedule_list2);
		listInvite = (ListView) findViewById(R.id.invities);
		dyn_buttons = (LinearLayout) findViewById(R.id.dyn_buttons);
		// Marks the third drawer menu item as the current screen.
		mNavigationView.getMenu().getItem(2).setChecked(true);
		sharedPreference = new SharedPreference();
		// True while this screen is in front. onPause clears it and onResume sets it again.
		Global_Varibales.is_open_schedule = true;
		ArrayvalueString = "1";
		// One queue carries every request of this screen, and onDestroy cancels and stops it.
		queue = Volley.newRequestQueue(getApplicationContext());
		add = false;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		chk = true;
		// Lets the first onWindowFocusChanged start the initial fetch.
		stop = true;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Extract the data…
			String result = bundle.getString("TOKEN");
			// With TOKEN "DRAWER", only the saved schedule is shown. Every radio button is
			// disabled so the tabs cannot be switched.
			if (result.equalsIgnoreCase("DRAWER")) {
				radioGroup1.check(R.id.radioimyschedule);
				listView.setVisibility(View.GONE);
				listView2.setVisibility(View.VISIBLE);
				listInvite.setVisibility(View.GONE);
				dyn_buttons.setVisibility(View.GONE);
				radioGroup1.setClickable(false);
				for (int i = 0; i < radioGroup1.getChildCount(); i++) {
					radioGroup1.getChildAt(i).setEnabled(false);
				}
				tab_no = 2;
				view_my_schedule();

			} else if (result.equalsIgnoreCase("DRAWER")) {

			}

		}

		// Each tab shows exactly one list. Only the events tab also shows the day buttons and the
		// filter menu item.
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
					@IdRes int checkedId) {

				switch (checkedId) {
				case R.id.radioEvents:
					show_menueItem();
					listView.setVisibility(View.VISIBLE);
					listView2.setVisibility(View.GONE);
					listInvite.setVisibility(View.GONE);
					dyn_buttons.setVisibility(View.VISIBLE);
					break;
				case R.id.radioInvites:
					hide_menueItem();
					listView.setVisibility(View.GONE);
					listView2.setVisibility(View.GONE);
					listInvite.setVisibility(View.VISIBLE);
					dyn_buttons.setVisibility(View.GONE);
					// Invites are fetched only while the list is empty. Coming back to the tab
					// reuses the loaded invites, and a list emptied by accepting or rejecting is
					// fetched again.
					if (myarraylistdataInvite.size() <= 0) {
						if (isNetworkAvailable(Schedule_backup.this)) {
							makeJsonObjReqForInvites();
						} else {
							Toast.makeText(Schedule_backup.this,
									"internet is not connected",
									Toast.LENGTH_SHORT).show();
						}
					}

					break;
				case R.id.radioimyschedule:
					hide_menueItem();
					listView.setVisibility(View.GONE);
					listView2.setVisibility(View.VISIBLE);
					listInvite.setVisibility(View.GONE);
					dyn_buttons.setVisibility(View.GONE);
					view_my_schedule();
					if (add) {
						add = false;
					}
					break;
				}
			}
		});
		if (!CalendarHelper.haveCalendarReadWritePermissions(this)) {
			CalendarHelper.requestCalendarReadWritePermission(this);
		}

		// The action depends on the id of the view passed in as clicked: accept, reject, or
		// nothing for any other view.
		listInvite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				long viewId = view.getId();

				String invi_id = myarraylistdataInvite.get(position)
						.getInvite_id();

				if (viewId == R.id.accept) {

					// The request carries the invite id in its path. The row is removed from the
					// list at once, without waiting for the server's answer.
					String url = "https://events.example/api/invites/accept/" + invi_id;
					if (isNetworkAvailable(Schedule_backup.this)) {
						makeJsonObjReqForAR(url);
					} else {
						Toast.makeText(Schedule_backup.this,
								"internet is not connected", Toast.LENGTH_SHORT)
								.show();
					}

					// action for first
					myarraylistdataInvite.remove(position);
					invityAdapter.notifyDataSetChanged();
					Toast.makeText(Schedule_backup.this,
							"accept" + invi_id, Toast.LENGTH_SHORT).show();

				} else if (viewId == R.id.reject) {
					// action for second
					String url = "https://events.example/api/invites/reject/" + invi_id;

					if (isNetworkAvailable(Schedule_backup.this)) {
						makeJsonObjReqForAR(url);
					} else {
						Toast.makeText(Schedule_backup.this,
								"internet is not connected", Toast.LENGTH_SHORT)
								.show();
					}

					// Removing by position right after the request keeps the list in step with the
					// adapter, which notifyDataSetChanged redraws.
					myarraylistdataInvite.remove(position);
					invityAdapter.notifyDataSetChanged();
					Toast.makeText(Schedule_backup.this, "reject" + invi_id,
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Only a click reported on the add view acts. It copies the row's fields and splits the
		// start into numbers for the calendar. Then it saves the event to the local schedule.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				long viewId = v.getId();
				if (viewId == R.id.schedule_add) {
					del=false;
					set_date = myarraylistdata.get(position)
							.getSchedule_date();
					a_time = myarraylistdata.get(position)
							.getSchedule_time();
					// Date and time are joined with one space and split again below, so only the
					// first two space-separated parts are used. Neither part may itself contain a
					// space.
					a_date = set_date + " " + a_time;
					a_desc = myarraylistdata.get(position)
							.getSchedule_desc();
					a_name = myarraylistdata.get(
							position).getSchedule_name();

					String str[];
					str = a_date.split(" ");

					str[0] = str[0].trim();
					str[1] = str[1].trim();
					date = str[0];
					time = str[1];

					// The date splits on '-' into yyyy, mm and dd in that order. The time splits
					// on ':' into hh, min and seconds. For example, time 09:30:00 gives hh 9, min
					// 30 and seconds 0.
					StringTokenizer stringVal, stringVal2;
					stringVal = new StringTokenizer(date, "-");
					int i = 0;
					while (stringVal.hasMoreTokens()) {
						if (i == 0) {
							yyyy = Integer.parseInt(stringVal.nextToken());
						} else if (i == 1) {
							mm = Integer.parseInt(stringVal.nextToken());
						} else if (i == 2) {
							dd = Integer.parseInt(stringVal.nextToken());
						}

						i++;

					}
					stringVal2 = new StringTokenizer(time, ":");
					int j = 0;
					while (stringVal2.hasMoreTokens()) {
						if (j == 0) {
							hh = Integer.parseInt(stringVal2.nextToken());
						} else if (j == 1) {
							min = Integer.parseInt(stringVal2.nextToken());

						} else if (j == 2) {
							seconds = Integer.parseInt(stringVal2.nextToken());
						}

						j++;

					}
					System.out.println("the sepreated date is" + hh + "month="
							+ min + "date=" + seconds);
					// Without calendar permission, only the permission request is made and no
					// calendar entry is written now. The event is still saved to the local
					// schedule below.
					if (CalendarHelper
							.haveCalendarReadWritePermissions(Schedule_backup.this)) {
						addNewEvent();

					} else {
						CalendarHelper
								.requestCalendarReadWritePermission(Schedule_backup.this);
					}

					add_myschdule();

				}
			}
		});

		// A click on the remove view deletes that saved entry. It then deletes the device calendar
		// entry whose title equals the event name.
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				long viewId = v.getId();
				if (viewId == R.id.remove_favorite_schedule) {
					view_my_schedule();
					// The name is read before removal, because the position will point elsewhere
					// afterwards.
					a_name = my_schedule_data.get(position)
							.getSchedule_name();
					
					remove_saved_schudle(position);
							
					alert("Event has been deleted.");
					
					// Set before addNewEvent so that it deletes the calendar entry instead of
					// creating one.
					del=true;
					if (CalendarHelper
							.haveCalendarReadWritePermissions(Schedule_backup.this)) {
						addNewEvent();
					}
				}
				
			}
		});

		// One shared dialog is shown by every request and dismissed on its response or its error.
		prog = new ProgressDialog(this);
		prog.setMessage("wait...");
		prog.setCancelable(false);
		// These lists are created after the listeners are registered. The listeners only read them
		// when the user acts later.
		myarraylistdataInvite = new ArrayList<Invites_GetterSetter>();
		myarraylistdata_add = new ArrayList<Schedule_GetterSetter_Add>();
		speaker_data=new ArrayList<Schedule_speaker_GetterSetter>();
		sponser_data=new ArrayList<Schedule_sponsors_GetterSetter>();
		chairpersons_data=new ArrayList<Schedule_chairpersons_GetterSetter>();

		// The calendar list is loaded here only when permission is already held. addNewEvent loads
		// it again before each use.
		if (CalendarHelper
				.haveCalendarReadWritePermissions(Schedule_backup.this)) {
			calendarIdTable = CalendarHelper.listCalendarId(Schedule_backup.this);

			updateCalendarIdSpinner();
		}
	}

	/**
	 * Builds an entry from the a_* fields and set_date, then checks the stored schedule for a
	 * duplicate. A duplicate has the same name, description and date, ignoring case; time is not
	 * compared. So the same event at another time counts as already added. Only a new entry is
	 * stored and the saved list refreshed.
	 */
	public void add_myschdule() {
		Schedule_GetterSetter_Add schdule_GetterSetter = new Schedule_GetterSetter_Add(
				set_date, a_name, a_desc, a_time);
		int i = 0;
		boolean f = false;
		view_my_schedule();
		for (i = 0; i < my_schedule_data.size(); i++) {
			if (my_schedule_data
					.get(i)
					.getSchedule_name()
					.equalsIgnoreCase(schdule_GetterSetter.getSchedule_name())
					&& my_schedule_data
							.get(i)
							.getSchedule_desc()
							.equalsIgnoreCase(
									schdule_GetterSetter.getSchedule_desc())
					&& my_schedule_data
							.get(i)
							.getSchedule_date()
							.equalsIgnoreCase(
									schdule_GetterSetter.getSchedule_date())) {

				// Show the alert
				Log.d("remove remove", "pata nai after index " + i
						+ "mil gya bawa");
				alert("Event has already been added.");
				f = true;
				break;
			}
		}
		if (f == false) {
			sharedPreference.addFavorite(Schedule_backup.this,
					schdule_GetterSetter);
			alert("Event has been added.");
			view_my_schedule();
		}

	}

	/**
	 * Reloads first so that position indexes the current stored list. It then removes that entry
	 * and reloads again so the saved list shows the change.
	 */
	public void remove_saved_schudle(int position) {
		
		view_my_schedule();
		sharedPreference.removeFavorite(Schedule_backup.this,
				my_schedule_data.get(position));
		view_my_schedule();

	}

	/**
	 * Replaces my_schedule_data with the stored favourites. A null result becomes an empty list
	 * and leaves the saved list's current adapter in place. An empty or non-empty result gets a
	 * new adapter.
	 */
	public void view_my_schedule() {
		my_schedule_data = new ArrayList<Schedule_GetterSetter_Add>();
		my_schedule_data = sharedPreference.getFavorites(Schedule_backup.this);
		if (my_schedule_data == null) {
			my_schedule_data = new ArrayList<Schedule_GetterSetter_Add>();

		} else if (my_schedule_data.size() == 0) {
			scheduleAdapter_add = new ScheduleAdapter_Add(getApplicationContext(),
					my_schedule_data);
			scheduleAdapter_add.notifyDataSetChanged();
			listView2.setAdapter(scheduleAdapter_add);
		} else {
			scheduleAdapter_add = new ScheduleAdapter_Add(getApplicationContext(),
					my_schedule_data);
			scheduleAdapter_add.notifyDataSetChanged();
			listView2.setAdapter(scheduleAdapter_add);
		}

	}

	/**
	 * Layout shared by every day button: wrap-content width, with the strip height split evenly
	 * across the days.
	 */
	LinearLayout.LayoutParams params;

	/**
	 * Fetches all days of the conference but parses only the array stored under array_val. For
	 * example, "3" reads events["3"] into lists[2]. The first successful response reads "count"
	 * and sizes lists and tags with it. Every later call depends on those arrays.
	 */
	private void makeJsonObjReq(final String array_val) {

	    prog.show();

		myarraylistdata = new ArrayList<Schedule_GetterSetter>();
        list_counter = Integer.parseInt(array_val) - 1;
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET,
				"https://events.example/api/conference/events/" + MainActivity.conference_id,
				null, new Response.Listener<JSONObject>() {
					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", "the response is" + response.toString());

						try {
							// Runs once: each day's tag list starts with "All", so the filter
							// screen always has that choice.
							if (!is_day) {
								days = response.getString("count");
								is_day = true;

								int a = Integer.parseInt(days);
								tags = new ArrayList[a];
								lists = new ArrayList[a];
								for (int i = 0; i < a; i++)
								{
									lists[i] = new ArrayList<Schedule_GetterSetter>();
									tags[i] = new ArrayList<String>();
									tags[i].add("All");
								}

							}
							// Array in each day
							JSONObject events_json = response
									.getJSONObject("events");

							JSONArray day_events = events_json
									.getJSONArray(array_val);
							Log.d("TAG", "the out put is" + "1st days=" + days
									+ "Array value =" + day_events);

							// A fetch of the day replaces its cached rows, as "All" fetches it again.
							lists[list_counter].clear();
							// the last entry holds the per-tag arrays, so it is skipped here
							for (int i = 0; i < day_events.length() - 1; i++) {
								JSONObject event = day_events.getJSONObject(i);
								String title = event.getString("title");
								String str[];
								// start_time is split on a space into a date part and a time part,
								// which the row stores separately.
								str = event.getString("start_time").split(" ");
								str[0] = str[0].trim();
								str[1] = str[1].trim();
								String duration = event.getString("duration");
								String description = event.getString("description");
								String tag = event.getString("tag");
                                // Tags are stored upper-cased and only once per day, and the
                                // literal text "null" is skipped. For example, "workshop" and
                                // "Workshop" both become one "WORKSHOP" entry.
                                if (tags[list_counter].size() > 0) {
                                    if(!tag.equalsIgnoreCase("null")){
                                        if (!tags[list_counter].contains(tag.toUpperCase())) {
                                            tags[list_counter].add(tag.toUpperCase());
                                        }
                                    }

                                } else {
                                    tags[list_counter].add(tag.toUpperCase());
                                }
								String speakers = "";
								JSONArray speakers_arry = event.getJSONArray("speakers");
                                // Names are joined as "first last" with ", " between people, and
                                // nothing follows the last one. Two speakers become "A B, C D".
                                for (int j = 0; j < speakers_arry.length(); j++) {
                                    JSONObject speaker_json = speakers_arry.getJSONObject(j);
                                    String first_name = speaker_json.getString("first_name");
                                    String last_name = speaker_json.getString("last_name");
                                    Log.i("TAG", "the speakers:" + first_name + " " + last_name);
                                    speakers = speakers + first_name + " " + last_name;
                                    if (j < speakers_arry.length() - 1) {
                                        speakers = speakers + ", ";
                                    }
                                }

                                String chairpersons = "";
                                JSONArray chairpersons_arry = event.getJSONArray("chairpersons");
                                for (int j = 0; j < chairpersons_arry.length(); j++) {
                                    JSONObject chairperson_json = chairpersons_arry.getJSONObject(j);
                                    String first_name = chairperson_json.getString("first_name");
                                    String last_name = chairperson_json.getString("last_name");
                                    chairpersons = chairpersons + first_name + " " + last_name;
                                    if (j < chairpersons_arry.length() - 1) {
                                        chairpersons = chairpersons + ", ";
                                    }
                                }
                                // Sponsor names are joined with ", " in the same way as the
                                // speakers.
                                String sponser = "";
                                JSONArray sponsers_arry = event.getJSONArray("sponsers");
                                for (int j = 0; j < sponsers_arry.length(); j++) {
                                    JSONObject sponsor_json = sponsers_arry.getJSONObject(j);
                                    String name = sponsor_json.getString("name");
                                    sponser = sponser + name;
                                    if(j < sponsers_arry.length() - 1){
                                        sponser = sponser + ", ";
                                    }
                                }
								lists[list_counter].add(new Schedule_GetterSetter(str[0], title, description, str[1], speakers, chairpersons, sponser, duration, tag, "0", 0));
								// Copies the whole day cache after each row, so the copy made
								// after the last row is what gets shown. The cache and the shown
								// list are separate objects.
								myarraylistdata = new ArrayList<Schedule_GetterSetter>(
										lists[list_counter]);
							}
							scheduleAdapter = new ScheduleAdapter(Schedule_backup.this, myarraylistdata, ArrayvalueString, true);
							scheduleAdapter.notifyDataSetChanged();
							listView.setAdapter(scheduleAdapter);

							// create one button per day, the first one selected
							if (chk) {
								no_btn = Integer.parseInt(days);
								dynamicButtons = new Button[no_btn];
                                // screen_height is the strip height measured on first focus. For
                                // example, 600 px over 4 days gives 150 px per button.
                                int total_height = screen_height;
								params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										total_height / no_btn);
								for (int ir = 0; ir < no_btn; ir++) {
									dynamicButtons[ir] = new Button(
											Schedule_backup.this);

									dynamicButtons[ir].setText("DAY "
											+ (ir + 1));
									dynamicButtons[ir].setId(ir);

									dynamicButtons[ir]
											.setBackgroundColor(Color
													.parseColor("#00b050"));
									// Button 0 is set to the selected colours on every pass. After
									// the loop, day 1 alone looks selected, matching
									// ArrayvalueString "1".
									dynamicButtons[0].setBackgroundColor(Color
											.parseColor("#ebf5ed"));
									dynamicButtons[ir].setTextColor(Color
											.parseColor("#ebf5ed"));
									dynamicButtons[0].setTextColor(Color
											.parseColor("#00b050"));

									dynamicButtons[ir].setTextSize(15);

									dynamicButtons[ir]
											.setOnClickListener(Schedule_backup.this);
									dynamicButtons[ir].setLayoutParams(params);

									dyn_buttons.addView(dynamicButtons[ir]);

								}
								chk = false;
							} 
							
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Dismissed after parsing whether or not a JSONException was thrown.
						prog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						prog.dismiss();
						VolleyLog.d("TAG",
								"the response is Error: " + error.getMessage());
					}
				}) {
			// The bearer token is read from LoginScreen.token each time Volley asks for the
			// headers.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", "Bearer " + LoginScreen.token);
				return params;
			}
		};

		// onDestroy cancels requests by this tag.
		request.setTag("TAG error check");
		// Adding request to request queue
		queue.add(request);
	}

	/**
	 * Fetches the same endpoint and reads one tag's events for day array_val. They come from the
	 * last element of that day's array, an object keyed by lower-cased tag names. Filter
	 * "WORKSHOP" reads key "workshop". The rows are shown but not stored in lists, so switching
	 * days shows the cached unfiltered rows.
	 */
	private void makeJsonObjReq_filter(final String array_val, final String tag) {
		prog.show();
		myarraylistdata = new ArrayList<Schedule_GetterSetter>();
        list_counter=Integer.parseInt(array_val)-1;
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET,
				"https://events.example/api/conference/events/" + MainActivity.conference_id,
				null, new Response.Listener<JSONObject>() {
					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", "the response is" + response.toString());

						try {

							// Array in each day
							JSONObject events_json = response
									.getJSONObject("events");

							// days here is the count kept from the first makeJsonObjReq response.
							// This method does not read "count" itself.
							JSONArray day_events = events_json.getJSONArray(array_val);
							Log.d("TAG", "the out put is" + "1st days=" + days + "Array value =" + day_events);
							JSONObject tag_lists = day_events
									.getJSONObject(day_events.length() - 1);
							// Array in each day of sepreate tags
							JSONArray tag_events = tag_lists.optJSONArray(tag.toLowerCase());
							for (int i = 0; i < tag_events.length(); i++) {
								JSONObject event = tag_events.getJSONObject(i);
								String title = event.getString("title");
								String str[];
								str = event.getString("start_time").split(" ");
								str[0] = str[0].trim();
								str[1] = str[1].trim();
								String duration = event.getString("duration");
								String description = event.getString("description");
                                String speakers = "";
                                JSONArray speakers_arry = event.getJSONArray("speakers");
                                for (int j = 0; j < speakers_arry.length(); j++) {
                                    JSONObject speaker_json = speakers_arry.getJSONObject(j);
                                    String first_name = speaker_json.getString("first_name");
                                    String last_name = speaker_json.getString("last_name");
                                    Log.i("TAG", "the speakers:" + first_name + " " + last_name);
                                    speakers = speakers + first_name + " " + last_name;
                                    if (j < speakers_arry.length() - 1) {
                                        speakers = speakers + ", ";
                                    }
                                }

                                String chairpersons = "";
                                JSONArray chairpersons_arry = event.getJSONArray("chairpersons");
                                for (int j = 0; j < chairpersons_arry.length(); j++) {
                                    JSONObject chairperson_json = chairpersons_arry.getJSONObject(j);
                                    String first_name = chairperson_json.getString("first_name");
                                    String last_name = chairperson_json.getString("last_name");
                                    chairpersons = chairpersons + first_name + " " + last_name;
                                    if (j < chairpersons_arry.length() - 1) {
                                        chairpersons = chairpersons + ", ";
                                    }
                                }
                                String sponser = "";
                                JSONArray sponsers_arry = event.getJSONArray("sponsers");
                                for (int j = 0; j < sponsers_arry.length(); j++) {
                                    JSONObject sponsor_json = sponsers_arry.getJSONObject(j);
                                    String name = sponsor_json.getString("name");
                                    sponser = sponser + name;
                                    if(j < sponsers_arry.length() - 1){
                                        sponser = sponser + ", ";
                                    }
                                }
                                // Each row stores the filter name as its tag.
                                myarraylistdata.add(new Schedule_GetterSetter(str[0], title, description, str[1], speakers, chairpersons, sponser, duration, tag, "0", 0));

							}
							scheduleAdapter = new ScheduleAdapter(Schedule_backup.this, myarraylistdata, ArrayvalueString, false);
							scheduleAdapter.notifyDataSetChanged();
							listView.setAdapter(scheduleAdapter);

							// create one button per day, the first one selected
							if (chk) {
								no_btn = Integer.parseInt(days);
								dynamicButtons = new Button[no_btn];
								int total_height = screen_height;
								params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										total_height / no_btn);
								for (int ir = 0; ir < no_btn; ir++) {
									dynamicButtons[ir] = new Button(
											Schedule_backup.this);

									dynamicButtons[ir].setText("DAY "
											+ (ir + 1));
									dynamicButtons[ir].setId(ir);

									dynamicButtons[ir]
											.setBackgroundColor(Color
													.parseColor("#00b050"));
									dynamicButtons[0].setBackgroundColor(Color
											.parseColor("#ebf5ed"));
									dynamicButtons[ir].setTextColor(Color
											.parseColor("#ebf5ed"));
									dynamicButtons[0].setTextColor(Color
											.parseColor("#00b050"));

                                    dynamicButtons[ir].setTextSize(15);

                                    dynamicButtons[ir].setOnClickListener(Schedule_backup.this);
                                    dynamicButtons[ir].setLayoutParams(params);

									dyn_buttons.addView(dynamicButtons[ir]);

								}
								chk = false;
							}
							

						} catch (JSONException e) {
							e.printStackTrace();
						}

						prog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						prog.dismiss();
						VolleyLog.d("TAG",
								"the response is Error: " + error.getMessage());
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", "Bearer " + LoginScreen.token);
				return params;
			}
		};

		request.setTag("TAG error check");
		// Adding request to request queue
		queue.add(request);
	}

	/**
	 * Appends every invite in the response's "list" array to myarraylistdataInvite and shows them.
	 * The list is never cleared here, which works because this is called only while it is empty.
	 */
	private void makeJsonObjReqForInvites() {
		prog.show();
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET,
                "https://events.example/api/user/invites",
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", "the response is" + response.toString());

						try {

							JSONArray invite_list = response.getJSONArray("list");

							for (int i = 0; i < invite_list.length(); i++) {
								JSONObject invite = invite_list.getJSONObject(i);
								String invited_by = invite.getString("invited_by");
								String duration = invite.getString("duration");

								String conferance = invite
										.getString("conference");
								String invite_id = invite
										.getString("invite_id");
								myarraylistdataInvite.add(new Invites_GetterSetter(invited_by,
										conferance, duration, invite_id));
							}

							invityAdapter = new InvityAdapter(Schedule_backup.this,
									myarraylistdataInvite);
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
						VolleyLog.d("TAG","the response is Error: " + error.getMessage());
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", "Bearer " + LoginScreen.token);
				return params;
			}
		};

		request.setTag("TAG error check");
		// Adding request to request queue
		queue.add(request);
	}

	/**
	 * Background reset applies only where child j is dynamicButtons[j], that is, where the strip
	 * order matches the array. Text colour is reset for every child. A cached day is shown
	 * straight from lists, and an uncached one is fetched.
	 */
	@Override
	public void onClick(View v) {
		// day is the 1-based day of the tapped button. Tapping the already selected day does
		// nothing.
		for (int i = 0; i < no_btn; i++) {
			if (v == dynamicButtons[i]) {
				String day = "" + (i + 1);

				if (!ArrayvalueString.equalsIgnoreCase(day)) {

					for (int j = 0; j < dyn_buttons.getChildCount(); j++) {
						if (dyn_buttons.getChildAt(j) == dynamicButtons[j]) {
							((Button) dyn_buttons.getChildAt(j))
									.setBackgroundColor(Color
											.parseColor("#00b050"));
						}
						((Button) dyn_buttons.getChildAt(j))
								.setTextColor(Color.parseColor("#ebf5ed"));
					}

					// Stored before any fetch, so a filter chosen afterwards applies to this day.
					ArrayvalueString = day;

					((Button) dyn_buttons.getChildAt(i))
							.setBackgroundColor(Color.parseColor("#ebf5ed"));
					((Button) dyn_buttons.getChildAt(i))
							.setTextColor(Color.parseColor("#00b050"));
					// For example, tapping "DAY 3" gives day "3" and num_day 2, which reads
					// lists[2].
					num_day = Integer.parseInt(ArrayvalueString);
					num_day--;
					if (lists[num_day].size() > 0) {
						myarraylistdata = new ArrayList<Schedule_GetterSetter>();
						myarraylistdata = new ArrayList<Schedule_GetterSetter>(
								lists[num_day]);
						scheduleAdapter = new ScheduleAdapter(Schedule_backup.this, myarraylistdata, ArrayvalueString, true);
						scheduleAdapter.notifyDataSetChanged();
						listView.setAdapter(scheduleAdapter);

					} else {

                        if (isNetworkAvailable(Schedule_backup.this)) {
                            makeJsonObjReq(ArrayvalueString);
                        } else {
                            Toast.makeText(Schedule_backup.this,
                                    "internet is not connected", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
				}
			}
		}
	}

	/**
	 * In drawer mode (tab 2), no menu is inflated and Mymenu stays unset.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (tab_no != 2) {
			inflater.inflate(R.menu.schedl_menu, menu);
			Mymenu = menu;
		}

		return true;
	}

	MenuItem myMenuitem;

	/**
	 * Only the filter item is handled here, and it returns true. Any other item returns false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		myMenuitem = item;
		switch (item.getItemId()) {
		case R.id.schedl_manue:
			open_menue();
			return true;

		}

		return false;
	}

	/**
	 * Depends on Mymenu having been set by onCreateOptionsMenu.
	 */
	public void hide_menueItem() {
		MenuItem item = Mymenu.findItem(R.id.schedl_manue);
		item.setVisible(false);

	}

	public void show_menueItem() {
		MenuItem item = Mymenu.findItem(R.id.schedl_manue);
		item.setVisible(true);
	}

	/**
	 * The filter screen returns its choice under schedule_menu.EXTRA_FILTER_NAME, which
	 * onActivityResult reads.
	 */
	public void open_menue() {
		Intent i = new Intent(Schedule_backup.this, schedule_menu.class);
		startActivityForResult(i, REQUEST_FILTER);
	}

	/**
	 * Only an OK result from the filter screen acts. "All", matched with case, fetches the whole
	 * current day. Any other name fetches that tag for the current day.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			String filter = extras.getString(schedule_menu.EXTRA_FILTER_NAME);
			if (filter.equals("All")) {
                makeJsonObjReq(ArrayvalueString);
			} else {
                makeJsonObjReq_filter(ArrayvalueString, filter);
			}

		}
	}

	/**
	 * Shows a dialog that Back cannot dismiss. Only the OK button closes it.
	 */
	private void alert(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Schedule_backup.this);

		// set dialog message
		alertDialogBuilder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert
		alertDialog.show();
	}

	private void updateCalendarIdSpinner() {
		final List<String> calIdSpinnerArray = new ArrayList<String>();

		Enumeration<String> e = calendarIdTable.keys();
		while (e.hasMoreElements()) {
			calIdSpinnerArray.add(e.nextElement());
		}

		ArrayAdapter<String> calIdSpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, calIdSpinnerArray);
		calIdSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sizelist = calIdSpinnerAdapter.getCount();
		emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
		// pick the first calendar whose name looks like an e-mail address
		for (int i = 0; i < sizelist; i++) {
			// Hashtable key order is unspecified, so "first" follows enumeration order. With no
			// match email ends as the last key. With no key it keeps its previous value.
			email = calIdSpinnerAdapter.getItem(i);

			if (email.matches(emailPattern)) {
				break;
			}
		}
		calIdSpinnerAdapter.getItem(sizelist - 1);

	}

	@Override
	public void onRequestPermissionsResult(int permsRequestCode,
			String[] permissions, int[] grantResults) {
		// Only the calendar request code gets the toast. Every code is still passed to the superclass.
		if (permsRequestCode == CalendarHelper.CALENDAR_PERMISSION_REQUEST_CODE
				&& CalendarHelper.haveCalendarReadWritePermissions(this)) {
			Toast.makeText(this, "Have Calendar Read/Write Permission.",
					Toast.LENGTH_LONG).show();

		}
		super.onRequestPermissionsResult(permsRequestCode, permissions,
				grantResults);
	}

	/**
	 * Reloads the calendars and uses the one named by email. It builds the start from the parsed
	 * fields, where the month is reduced by one for Calendar's zero-based months. It then deletes
	 * or creates an entry according to del.
	 */
	private void addNewEvent() {

		calendarIdTable = CalendarHelper.listCalendarId(this);
		updateCalendarIdSpinner();
		Calendar cal = Calendar.getInstance();
		cal.set(yyyy, mm - 1, dd, hh, min, seconds); // Year, Month (starts
														// from 0), Day, Hour,
														// Minute, Second

		long startDT = cal.getTimeInMillis();
		String selectedAccount = email; // Account Name or Id as
										// String

		// Get the id for this calendar
		int calId = Integer.parseInt(calendarIdTable.get(selectedAccount));
		
		if(del){
			DeleteCalendarEntry(findEventIdByTitle(a_name));
			
		}else{
			// The new entry is titled with the event name and ends 120000 ms, or 2 minutes, after
			// its start.
			CalendarHelper.MakeNewCalendarEntry(this, a_name, "Add event",
					"Somewhere", startDT, startDT + 120000L, false, true, calId, 1);
		}

	}

	/**
	 * Scans every event in the calendar provider and reads the _id and title columns by name. A
	 * title that is null is skipped.
	 */
	private int findEventIdByTitle(String eventTitle) {
		int evenID = 0;
		Cursor cursor = null;
		// ECLAIR_MR1 and below use the older calendar authority. Later versions use
		// com.android.calendar.
		Uri uri = Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1 ? Uri
				.parse("content://calendar/events") : Uri
				.parse("content://com.android.calendar/events");
		String[] projection = new String[] { "_id", "title" };

		// The projection array is used only for column names. The query passes null, so every
		// column is returned.
		cursor = getContentResolver().query(uri, null, null, null, null);

		if (cursor.moveToFirst()) {

			int title_column = cursor.getColumnIndex(projection[1]);
			int id_column = cursor.getColumnIndex(projection[0]);

			do {
				String title = cursor.getString(title_column);
				String id_text = cursor.getString(id_column);
				if (title != null) {
					// The title must equal eventTitle exactly, and the last matching event wins.
					// The result is 0 when nothing matches.
					if (title.equals(eventTitle)) {
						evenID = Integer.parseInt(id_text);
					}
				}

			} while (cursor.moveToNext());

		}
		cursor.close();
		return evenID;
	}

	/**
	 * Appends the id to the events Uri and returns the row count that ContentResolver.delete
	 * reports.
	 */
	private int DeleteCalendarEntry(int entryID) {
		Uri eventsUri = getCalendarUriBase();
		Uri uri = ContentUris.withAppendedId(eventsUri, entryID);
		return getContentResolver().delete(uri, null, null);
	}

	/**
	 * Uses the same version split as findEventIdByTitle.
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
	 * Sends the accept or reject GET request. The response is only logged, and the dialog is
	 * dismissed on success or error.
	 */
	private void makeJsonObjReqForAR(String url) {
		prog.show();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url,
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
						VolleyLog.d("TAG",
								"the response is Error: " + error.getMessage());
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("Authorization", "Bearer " + LoginScreen.token);
				return params;
			}
		};

		request.setTag("TAG error check");
		queue.add(request);

	}

	/**
	 * Sizes the plus icon to 30 dp and places it on the right of the add_schedule text. For
	 * example, density 2.0 gives a 60 by 60 px icon.
	 */
	private void iconnResize() {
		TextView txt = (TextView) findViewById(R.id.add_schedule);
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		Drawable d = getResources().getDrawable(R.drawable.plus_icon);
		float d1 = 30 * scale;
		d.setBounds(0, 0, Math.round(d1), Math.round(d1));

		txt.setCompoundDrawables(null, null, d, null);
	}

	/**
	 * True until the first window focus has started the initial fetch.
	 */
	boolean stop = true;

	/**
	 * The first focus comes after layout, so dyn_buttons has a real height to split among day
	 * buttons. stop is cleared even when offline, so this automatic load is tried only once.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (stop) {
            screen_height=dyn_buttons.getHeight();
            if (isNetworkAvailable(Schedule_backup.this)) {
                makeJsonObjReq(ArrayvalueString);
            } else {
                Toast.makeText(Schedule_backup.this,
                        "internet is not connected", Toast.LENGTH_SHORT)
                        .show();
            }
            stop=false;
        }
	}

	/**
	 * Tag names per day, indexed by day minus one. Index 0 holds "All" followed by upper-cased
	 * tags.
	 */
	public static ArrayList<String>[] tags;

	/**
	 * Cached rows per day, indexed by day minus one. A non-empty entry lets a day button skip the
	 * network.
	 */
	ArrayList<Schedule_GetterSetter>[] lists;

	@Override
	protected void onPause() {
		super.onPause();
        // Cleared while paused. onResume sets it again.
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
	 * Date and time fields parsed from the event being added. addNewEvent reads them for the
	 * entry's start.
	 */
	int min, seconds, hh, yyyy, mm, dd;
	/**
	 * Day count text from the first events response, used to size lists, tags and the day buttons.
	 */
	String days;
	String date, time;
	/**
	 * Set once "count" has been read, so the per-day arrays are allocated only once.
	 */
	boolean is_day;
	int screen_height;

    /**
     * Checks the active network at call time and returns true only when it exists and reports
     * connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }
	/**
	 * my_schedule_data is reset to empty here. Code that needs it calls view_my_schedule first,
	 * which reloads it from storage.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Global_Varibales.is_open_schedule = true;
		my_schedule_data = new ArrayList<Schedule_GetterSetter_Add>();
	}

}
