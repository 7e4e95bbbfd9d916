/*
 * Fetches the sponsor list for the current conference once in onCreate and shows it in a grid
 * through SponsersAdapter. Each entry in the reply's list array becomes an Attendees_GetterSetter
 * row in myarraylistdata, which the grid's click handler reads by position. A tap copies the
 * chosen row's title, getAttendees_lname value and picture into public static fields, then starts
 * Activity_Sponser_Details. Those statics are the hand-off to that screen, so they must be written
 * before it starts.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import adapters.SponsersAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import getter_setter.Attendees_GetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sponsors extends BaseActivity_Drawer {
	private RequestQueue queue;
	GridView listView;
	private ProgressDialog prog;
	private SponsersAdapter sponser_Adapter;
	private ArrayList<Attendees_GetterSetter> myarraylistdata;
	/**
	 * Written by the grid click handler just before Activity_Sponser_Details starts, and they keep
	 * the last tapped sponsor until the next tap.
	 */
	public static String titlename = "";
	public static String descpname = "";
	public static String image_link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_activity_sponsors);
		// Set false every time this screen is created, before any sponsor data loads.
		Global_Varibales.is_attendes = false;
		queue = Volley.newRequestQueue(getApplicationContext());
		listView = (GridView) findViewById(R.id.attendees_list);
		prog = new ProgressDialog(this);
		prog.setMessage("wait...");
		prog.setCancelable(false);

		myarraylistdata = new ArrayList<Attendees_GetterSetter>();


		if (isNetworkAvailable(this)) {
			makeJsonObjReq();

		} else {
			Toast.makeText(this, "internet is not connected", Toast.LENGTH_SHORT).show();
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes myarraylistdata, the same list the adapter was built on, so
				// the tapped cell and the row read agree.
				titlename = myarraylistdata.get(i).getAttendees_title();
				descpname = myarraylistdata.get(i).getAttendees_lname();
				image_link = myarraylistdata.get(i).getAttendees_pic();
				Intent intent = new Intent(Sponsors.this, Activity_Sponser_Details.class);
				startActivity(intent);
			}
		});
	}

	private void makeJsonObjReq() {
		prog.show();
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
				Global_Varibales.app_server + "conference/sponsors/" + MainActivity.conference_id, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", "the response education" + response.toString());
						Log.i("USTAD JI", "the response education" + response.toString());
						try {
							// Each entry needs description, name and pic. A missing key throws,
							// leaving earlier rows added but no adapter bound to the grid.
							JSONArray jsonArray = response.getJSONArray("list");
							for (int j = 0; j < jsonArray.length(); j++) {
								JSONObject jsonObject = jsonArray.getJSONObject(j);
								String description = jsonObject.getString("description");
								String name = jsonObject.getString("name");
								String pic = jsonObject.getString("pic");
								// Empty strings fill the constructor slots that the reply does not
								// supply.
								myarraylistdata.add(new Attendees_GetterSetter("", description, name, pic, "", "", ""));
							}
							sponser_Adapter = new SponsersAdapter(Sponsors.this, myarraylistdata);
							sponser_Adapter.notifyDataSetChanged();
							listView.setAdapter(sponser_Adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Placed after the try so the dialog closes even when parsing fails.
						prog.dismiss();
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				prog.dismiss();
				VolleyLog.d("TAG", "the response is Error: " + error.getMessage());
				VolleyLog.d("TAG volly", "the response is Error: " + error.getMessage());
				Toast.makeText(Sponsors.this, "Internet Porblem", Toast.LENGTH_SHORT).show();

			}
		}) {

			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Authorization", "Bearer " + Global_Varibales.admin_tokn);
				return headers;
			}
		};

		// Adding request to request queue
		jsonObjReq.setTag("TAG error check");
		queue.add(jsonObjReq);
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return conman.getActiveNetworkInfo() != null && conman.getActiveNetworkInfo().isConnected();
	}

	@Override
	protected void onDestroy() {
		// Requests still under way are dropped with the screen, and the queue's threads stop.
		queue.cancelAll("TAG error check");
		queue.stop();
		prog.dismiss();
		super.onDestroy();
	}
}
