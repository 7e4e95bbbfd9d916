/*
 * Shows two lists of knowledge-base entries for the current conference, oral and posters, and a
 * radio group switches between them. onCreate fetches the oral list at once. The posters list is
 * fetched the first time its radio button is chosen while its list is still empty. Both fetches go
 * through makeJsonObjReq, which appends parsed rows to the list it is given and binds a new
 * EducationAdapter to the matching ListView. Each ArrayList field therefore serves as the cache,
 * the adapter's data and the source the click handlers read by position. Tapping a row opens
 * AbstractsDetails with that row's fields as extras.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import adapters.EducationAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import getter_setter.Education_GetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reviews_Activity extends BaseActivity_Drawer {
	private RequestQueue queue;
	private ProgressDialog prog;
	/**
	 * Rows for the oral list, appended by makeJsonObjReq and read by position in the oral click
	 * handler, so their order is the order the adapter displays.
	 */
	private ArrayList<Education_GetterSetter> myarraylistdata_oral;
	private ArrayList<Education_GetterSetter> myarraylistdata_posters;
	private EducationAdapter educationAdapter;
	private RadioGroup radioGroup1;
	ListView listView_oral, listView_poster;
	String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_activity_publications);
		queue = Volley.newRequestQueue(getApplicationContext());
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		listView_oral = (ListView) findViewById(R.id.list_oral);
		listView_poster = (ListView) findViewById(R.id.list_posters);
		myarraylistdata_oral = new ArrayList<Education_GetterSetter>();
		myarraylistdata_posters = new ArrayList<Education_GetterSetter>();
		// Position i indexes myarraylistdata_oral directly, which matches what is shown because
		// the adapter on this list is built on that same ArrayList.
		listView_oral.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String title_name = myarraylistdata_oral.get(i).getEducation_name();
				String desc_name = myarraylistdata_oral.get(i).getEducation_description();
				String ID = myarraylistdata_oral.get(i).getId();
				String Is_Review = myarraylistdata_oral.get(i).getIs_reviewed();
				String image = myarraylistdata_oral.get(i).getImage();
				Intent details_intent = new Intent(getBaseContext(), AbstractsDetails.class);
				details_intent.putExtra("ID", ID);
				details_intent.putExtra("TITLE", title_name);
				details_intent.putExtra("DESC", desc_name);
				// REVIEW is always "show" from this screen, while IS_REVIEW carries the row's own
				// is_reviewed value from the server.
				details_intent.putExtra("REVIEW", "show");
				details_intent.putExtra("IMAGE", image);
				details_intent.putExtra("IS_REVIEW", Is_Review);
				startActivity(details_intent);
			}
		});
		// Same hand-off as the oral list, but reading myarraylistdata_posters, the list bound to
		// the posters view.
		listView_poster.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String title_name = myarraylistdata_posters.get(i).getEducation_name();
				String desc_name = myarraylistdata_posters.get(i).getEducation_description();
				String ID = myarraylistdata_posters.get(i).getId();
				String image = myarraylistdata_posters.get(i).getImage();
				String Is_Review = myarraylistdata_posters.get(i).getIs_reviewed();
				Intent details_intent = new Intent(getBaseContext(), AbstractsDetails.class);
				details_intent.putExtra("ID", ID);
				details_intent.putExtra("TITLE", title_name);
				details_intent.putExtra("DESC", desc_name);
				details_intent.putExtra("IMAGE", image);
				details_intent.putExtra("REVIEW", "show");
				details_intent.putExtra("IS_REVIEW", Is_Review);
				startActivity(details_intent);
			}
		});
		// The dialog must exist before the first makeJsonObjReq call below, because that call
		// shows it immediately.
		prog = new ProgressDialog(this);
		prog.setMessage("wait...");
		prog.setCancelable(false);
		// Only the oral list loads at start; posters wait until their radio button is checked.
		if (isNetworkAvailable(this)) {
			makeJsonObjReq(Global_Varibales.app_server + "knowledgebase/oral/", listView_oral, true, myarraylistdata_oral);

		} else {
			Toast.makeText(Reviews_Activity.this, "internet is not connected", Toast.LENGTH_SHORT).show();
		}
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
				switch (i) {
					case R.id.radioOral:
						listView_oral.setVisibility(View.VISIBLE);
						listView_poster.setVisibility(View.GONE);
						// A non-empty list means data already arrived, so it is rebound without a
						// request. An empty one, left by a failed request or an empty reply,
						// triggers a fresh fetch.
						if (myarraylistdata_oral.size() > 0) {
							educationAdapter = new EducationAdapter(Reviews_Activity.this, myarraylistdata_oral);
							educationAdapter.notifyDataSetChanged();
							listView_oral.setAdapter(educationAdapter);
						}else {
							if (isNetworkAvailable(Reviews_Activity.this)) {
								makeJsonObjReq(Global_Varibales.app_server + "knowledgebase/oral/", listView_oral, true, myarraylistdata_oral);

							} else {
								Toast.makeText(Reviews_Activity.this, "internet is not connected", Toast.LENGTH_SHORT).show();
							}
						}

						break;
					case R.id.radioPosters:
						listView_oral.setVisibility(View.GONE);
						listView_poster.setVisibility(View.VISIBLE);
						// Same cache-or-fetch choice as the oral case, using the posters list,
						// view and URL.
						if (myarraylistdata_posters.size() > 0) {
							educationAdapter = new EducationAdapter(Reviews_Activity.this, myarraylistdata_posters);
							educationAdapter.notifyDataSetChanged();
							listView_poster.setAdapter(educationAdapter);
						}else {
							if (isNetworkAvailable(Reviews_Activity.this)) {
								makeJsonObjReq(Global_Varibales.app_server + "knowledgebase/posters/", listView_poster, false, myarraylistdata_posters);

							} else {
								Toast.makeText(Reviews_Activity.this, "internet is not connected", Toast.LENGTH_SHORT).show();
							}
						}

						break;
				}
			}
		});


	}

	/**
	 * Appends to myarrylist rather than replacing it, so the callers above invoke it only while
	 * that list is empty. Otherwise rows would be duplicated.
	 */
	private void makeJsonObjReq(String URL, final ListView listView, boolean isoral, final ArrayList<Education_GetterSetter> myarrylist) {
		prog.show();
		// The conference id is joined straight after the trailing slash: knowledgebase/oral/ with
		// id 7 becomes knowledgebase/oral/7.
		URL = URL + MainActivity.conference_id;
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
				URL, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", "the response education" + response.toString());
						try {
							// Every element needs title, description, id, is_reviewed and image. A
							// missing key throws and ends the loop, leaving earlier rows in the
							// list but no adapter bound.
							JSONArray jsonArray = response.getJSONArray("knowledgebase");
							for (int j = 0; j < jsonArray.length(); j++) {
								JSONObject jsonObject = jsonArray.getJSONObject(j);

								String title = jsonObject.getString("title");
								String description = jsonObject.getString("description");
								String ID = jsonObject.getString("id");
								String Is_Review = jsonObject.getString("is_reviewed");
								String image = jsonObject.getString("image");
								myarrylist.add(new Education_GetterSetter(ID, title, description, Is_Review, "", image));

							}
							educationAdapter = new EducationAdapter(Reviews_Activity.this, myarrylist);
							educationAdapter.notifyDataSetChanged();
							listView.setAdapter(educationAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Placed after the try so the dialog closes whether parsing succeeded or
						// threw.
						prog.dismiss();
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				prog.dismiss();
				VolleyLog.d("TAG", "the response is Error: " + error.getMessage());
				Toast.makeText(Reviews_Activity.this, "Internet Problem", Toast.LENGTH_SHORT).show();
			}
		}) {
			/**
			 * Passing some request headers
			 */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				// Reads LoginScreen.token when Volley asks for headers, so the current login token
				// is sent.
				headers.put("Authorization", "Bearer "+ LoginScreen.token);
				return headers;
			}
		};

		// Adding request to request queue
		jsonObjReq.setTag("TAG error check");
		queue.add(jsonObjReq);
	}

	public boolean isNetworkAvailable(Context context) {
		// Counts as online only if an active network exists and reports itself connected; this is
		// checked before sending, not during the request.
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return conman.getActiveNetworkInfo() != null && conman.getActiveNetworkInfo().isConnected();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the normal back handling, EventsDetails starts in a fresh task with the old task
		// cleared, so the user lands there instead of on the previous screen.
		Intent intent = new Intent(this, EventsDetails.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Requests still under way are dropped with the screen, and the queue's threads stop.
		queue.cancelAll("TAG error check");
		queue.stop();
		// Dismissing here keeps a dialog that is still showing from outliving the activity window.
		prog.dismiss();
		super.onDestroy();
	}
}
