/*
 * Shows conference abstracts in two lists, oral and posters, and a radio group switches which
 * ListView is visible. The oral list is fetched when the screen is created. Either list is fetched
 * again on selection while it is still empty, and is reused without a request once it has items.
 * makeJsonObjReq sends an authorized GET, appends the parsed items to the given list, and moves
 * items marked position 1, 2 and 3 to the top. It then sets a new AbstractAdapterNew on the given
 * ListView. Tapping a row opens AbstractsDetails with that row's data.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import adapters.AbstractAdapterNew;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Abstracts extends BaseActivity_Drawer {
 
	ListView listView_oral;
	ListView listView_poster;
	/**
	 * Click handlers index these lists by row position. The adapter is built over the same list
	 * after reordering, so row N is always element N.
	 */
	private ArrayList<Education_GetterSetter> myarraylistdata_oral;
	private ArrayList<Education_GetterSetter> myarraylistdata_posters;
	String token;

	AbstractAdapterNew educationAdapter;
	private ProgressDialog prog;
	private RequestQueue queue;
	private RadioGroup radioGroup1;
	
	//for ordering
	int first_pos=-1; int secon_pos=-1; int third_pos=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.drawer_activity_publications);
		
		// One queue for the screen's lifetime; onDestroy cancels its tagged requests and stops it.
		queue = Volley.newRequestQueue(getApplicationContext());

		radioGroup1=(RadioGroup)findViewById(R.id.radioGroup1);

		listView_oral = (ListView) findViewById(R.id.list_oral);
		listView_poster = (ListView) findViewById(R.id.list_posters);
		myarraylistdata_oral=new ArrayList<Education_GetterSetter>();
		myarraylistdata_posters=new ArrayList<Education_GetterSetter>();
		
		//oral list view
		listView_oral.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
									long rowId) {
				//get value from listview click
				String title=myarraylistdata_oral.get(position).getEducation_name();
				String desc=myarraylistdata_oral.get(position).getEducation_description();
				String Id=myarraylistdata_oral.get(position).getId();
				String image=myarraylistdata_oral.get(position).getImage();

				//start details activity with passing value
				Intent intent=new Intent(getBaseContext(),AbstractsDetails.class);
				intent.putExtra("TITLE", title);
				intent.putExtra("DESC", desc);
				intent.putExtra("ID", Id);
				intent.putExtra("IMAGE", image);
				// Any REVIEW value other than "show" makes AbstractsDetails hide its review
				// button. Because of that, IS_REVIEW is never read and need not be sent.
				intent.putExtra("REVIEW", "NOWAY");
				startActivity(intent);
			}
		});
		//poster list view
		listView_poster.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
									long rowId) {
				//get value from listview click
				String title=myarraylistdata_posters.get(position).getEducation_name();
				String desc=myarraylistdata_posters.get(position).getEducation_description();
				String Id=myarraylistdata_posters.get(position).getId();
				String image=myarraylistdata_posters.get(position).getImage();

				//start details activity with passing value
				Intent intent=new Intent(getBaseContext(),AbstractsDetails.class);
				intent.putExtra("TITLE", title);
				intent.putExtra("DESC", desc);
				intent.putExtra("ID", Id);
				intent.putExtra("IMAGE", image);
				intent.putExtra("REVIEW", "NOWAY");
				startActivity(intent);
			}
		});
		
		// Not cancelable, so the user waits for a response. It is shown at the start of each
		// request and dismissed by both the success and the error listener.
		prog=new ProgressDialog(this);
		prog.setMessage("wait...");
		prog.setCancelable(false);
		
		//lines for internet
		if (isNetworkAvailable(Abstracts.this)) {
			makeJsonObjReq(Global_Varibales.app_server+"knowledgebase/oral/",listView_oral,true,myarraylistdata_oral);
		}else{
			Toast.makeText(Abstracts.this, "internet is not connected", Toast.LENGTH_SHORT).show();
		}
		
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
				case R.id.radioOral:
					listView_oral.setVisibility(View.VISIBLE);
					listView_poster.setVisibility(View.GONE);
					// A non-empty list means an earlier fetch succeeded, so a fresh adapter is
					// built over it instead of calling the server again.
					if (myarraylistdata_oral.size()>0) {
						educationAdapter=new AbstractAdapterNew(Abstracts.this, myarraylistdata_oral);
						educationAdapter.notifyDataSetChanged();
						listView_oral.setAdapter(educationAdapter);
					}else {
						//lines for internet
						if (isNetworkAvailable(Abstracts.this)) {
							makeJsonObjReq(Global_Varibales.app_server+"knowledgebase/oral/",listView_oral,true,myarraylistdata_oral);
						}else{
							Toast.makeText(Abstracts.this, "internet is not connected", Toast.LENGTH_SHORT).show();
						}
					}
					break;
					
				case R.id.radioPosters:
					listView_oral.setVisibility(View.GONE);
					listView_poster.setVisibility(View.VISIBLE);
					// The first time Posters is chosen this list is empty, so the branch below
					// fetches it.
					if (myarraylistdata_posters.size()>0) {
						educationAdapter=new AbstractAdapterNew(Abstracts.this, myarraylistdata_posters);
						educationAdapter.notifyDataSetChanged();
						listView_poster.setAdapter(educationAdapter);
					}else {
						//lines for internet
						if (isNetworkAvailable(Abstracts.this)) {
							makeJsonObjReq(Global_Varibales.app_server+"knowledgebase/posters/",listView_poster,false,myarraylistdata_posters);
						}else{
							Toast.makeText(Abstracts.this, "internet is not connected", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			}
		});
		
	}
	/**
	 * Appends MainActivity.conference_id to url, for example app_server + "knowledgebase/posters/"
	 * + conference_id. Volley delivers both listeners on the main thread, so they can change the
	 * list and set the adapter directly. Each item is appended, so the list must be empty on entry
	 * for the reordering indexes to match.
	 */
	private void makeJsonObjReq(String url, final ListView listview, final boolean is_oral, final ArrayList<Education_GetterSetter> myarraylist) {
		prog.show();
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
				url+MainActivity.conference_id,null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("TAG", "the response education" + response.toString());
				//positions belong to this list only
				first_pos=-1; secon_pos=-1; third_pos=-1;
				try {
					JSONArray array = response.getJSONArray("knowledgebase");
					// A missing key throws JSONException, which skips the reordering and
					// setAdapter. The catch empties the list, so the next selection fetches again.
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						String title= object.getString("title");
						String desc= object.getString("description");
						String id= object.getString("id");
                        // items with position 1, 2 or 3 are moved to the top of the list
                        String position = object.getString("position");
                        String image=object.getString("image");

                        // If several items share one marker, the last one wins, because each match
                        // overwrites the stored index.
                        if(position.equalsIgnoreCase("1")) {
							first_pos=i;
                        }
                        if(position.equalsIgnoreCase("2")) {
							secon_pos=i;
                        }
                        if(position.equalsIgnoreCase("3")) {
							third_pos=i;
                        }
						myarraylist.add(new Education_GetterSetter(id,title,desc, "", position,image));

					}

					// i counts from the start of this response, so it matches list indexes only
					// because callers fetch into an empty list. Positions 1, 2 and 3 take the
					// next free top slot in turn, and each item is found again by indexOf since an
					// earlier swap may have moved it.
					Education_GetterSetter second = secon_pos!=-1 ? myarraylist.get(secon_pos) : null;
					Education_GetterSetter third = third_pos!=-1 ? myarraylist.get(third_pos) : null;
					// Example: [S, A, F, B, T], where F is position 1, S is 2 and T is 3.
					// swap(0,2) gives [F, A, S, B, T]. indexOf(S) is 2, so swap(1,2) gives [F, S,
					// A, B, T]. indexOf(T) is 4, so swap(2,4) gives [F, S, T, B, A]. The unmarked
					// items may change order.
					int top=0;
					if(first_pos!=-1){
						Collections.swap(myarraylist,top++,first_pos);
					}
					// top advances only for markers that are present, so with no position 1 the
					// position-2 item goes to index 0.
					if(second!=null){
						Collections.swap(myarraylist,top++,myarraylist.indexOf(second));
					}
					if(third!=null){
						Collections.swap(myarraylist,top++,myarraylist.indexOf(third));
					}
                    // A new adapter is set on every successful response, on whichever ListView the
                    // caller passed.
                    educationAdapter = new AbstractAdapterNew(Abstracts.this,myarraylist);

                    //notifyDataSetChanged is to check new update of arraylist
                    educationAdapter.notifyDataSetChanged();
                    listview.setAdapter(educationAdapter);
                    } 
				catch (JSONException e) {
					e.printStackTrace();
					myarraylist.clear();
				}prog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				 // On a network or HTTP error the list is left untouched, empty on a first fetch,
				 // so the next selection of that list requests it again.
				 prog.dismiss();
				VolleyLog.d("TAG", "the response is Error: " + error.getMessage());
				Toast.makeText(Abstracts.this, "Internet Porblem", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();

				String auth = "Bearer "+Global_Varibales.admin_tokn;

				headers.put("Authorization", auth);
				return headers;
			}
		};
		// onDestroy cancels requests by this tag.
		jsonObjReq.setTag("TAG error check");
		queue.add(jsonObjReq);
	}
	
	/**
	 * Returns true only when there is an active network that reports itself connected. An
	 * unreachable server still ends in the error listener.
	 */
	public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
	}

	@Override
	protected void onDestroy() {
		// Requests still under way are dropped with the screen, and the queue's threads stop.
		queue.cancelAll("TAG error check");
		queue.stop();
		// Dismisses the dialog before the activity's window is destroyed, in case a request was
		// still showing it.
		prog.dismiss();
		super.onDestroy();
	}
}
