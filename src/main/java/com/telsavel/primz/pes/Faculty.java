/*
 * Shows a conference's speakers, chairpersons and facilitators, each in its own ListView, with a
 * radio group choosing which one is visible. Each group is filled by a GET to the server path for
 * that group plus MainActivity.conference_id, sent with a bearer token. Each request's parsed
 * entries go into that group's ArrayList, which also serves as a cache. The call_* methods rebuild
 * the adapter from a non-empty list and go to the network only when it is empty. Only speakers are
 * requested in onCreate. Tapping a row opens FacultyBiodata with that person's biodata, names and
 * picture.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import adapters.SpeakerAdapter;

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

import getter_setter.Attendees_GetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Faculty extends BaseActivity_Drawer {
    /**
     * One queue carries all three requests, so cancelling by tag and stopping it in onDestroy
     * covers every pending load.
     */
    private RequestQueue queue;
    private ProgressDialog prog;
    /**
     * A single adapter field is reused for all three lists; each fill replaces it, so it refers
     * only to the adapter built last.
     */
    private SpeakerAdapter speakerAdapter;
    /**
     * Responses append to these lists and the click handlers read them by row position, so each
     * list must exist before its request is sent.
     */
    private ArrayList<Attendees_GetterSetter> myarraylistdata_speakers, myarraylistdata_chairp, myarraylistdata_facilator;
    private RadioGroup radioGroup1;
    ListView listView;
    ListView listview_chairp;
    ListView listview_facilat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_faculty);
        queue = Volley.newRequestQueue(getApplicationContext());
        listView = (ListView) findViewById(R.id.speaker_list);
        // The row position indexes myarraylistdata_speakers directly, because this ListView's
        // adapter is always built from that same ArrayList.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                String description = myarraylistdata_speakers.get(position).getBiodata();
                String name = myarraylistdata_speakers.get(position).getAttendees_fname();
                String lastname = myarraylistdata_speakers.get(position).getAttendees_lname();
                String image = myarraylistdata_speakers.get(position).getAttendees_pic();
                Intent i = new Intent(getBaseContext(), FacultyBiodata.class);
                i.putExtra("DESC", description);
                i.putExtra("FIRSTNAME", name);
                i.putExtra("LASTNAME", lastname);
                // "2" tells FacultyBiodata to load the picture; any other value would hide the
                // image view there.
                i.putExtra("AC_NAME", "2");
                i.putExtra("PICTURE", image);
                startActivity(i);
            }
        });
        listview_chairp = (ListView) findViewById(R.id.chari_persons_list);
        // Same as the speaker handler, but indexed into the chairperson list that backs this
        // ListView.
        listview_chairp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                String description = myarraylistdata_chairp.get(position).getBiodata();
                String name = myarraylistdata_chairp.get(position).getAttendees_fname();
                String lastname = myarraylistdata_chairp.get(position).getAttendees_lname();
                String image = myarraylistdata_chairp.get(position).getAttendees_pic();
                Intent i = new Intent(getBaseContext(), FacultyBiodata.class);
                i.putExtra("DESC", description);
                i.putExtra("FIRSTNAME", name);
                i.putExtra("LASTNAME", lastname);
                i.putExtra("AC_NAME", "2");
                i.putExtra("PICTURE", image);
                startActivity(i);
            }
        });

        listview_facilat = (ListView) findViewById(R.id.facilators_list);
        // Same as the speaker handler, but indexed into the facilitator list that backs this
        // ListView.
        listview_facilat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                String description = myarraylistdata_facilator.get(position).getBiodata();
                String name = myarraylistdata_facilator.get(position).getAttendees_fname();
                String lastname = myarraylistdata_facilator.get(position).getAttendees_lname();
                String image = myarraylistdata_facilator.get(position).getAttendees_pic();
                Intent i = new Intent(getBaseContext(), FacultyBiodata.class);
                i.putExtra("DESC", description);
                i.putExtra("FIRSTNAME", name);
                i.putExtra("LASTNAME", lastname);
                i.putExtra("AC_NAME", "2");
                i.putExtra("PICTURE", image);
                startActivity(i);
            }
        });

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        // The dialog cannot be cancelled, so it blocks input until a response or an error
        // dismisses it.
        prog = new ProgressDialog(this);
        prog.setMessage("wait...");
        prog.setCancelable(false);

        // Created before the first request below, since its response appends to the speaker list.
        myarraylistdata_speakers = new ArrayList<Attendees_GetterSetter>();
        myarraylistdata_chairp = new ArrayList<Attendees_GetterSetter>();
        myarraylistdata_facilator = new ArrayList<Attendees_GetterSetter>();
        //volleycall---
        if (isNetworkAvailable(this)) {
            makeJsonObjReq_Speakers();
        } else {
            Toast.makeText(this, "internet is not connected", Toast.LENGTH_SHORT).show();
        }

        // Each case shows one list, hides the other two, then fills the shown one: radioEvents is
        // speakers, radioInvites is facilitators, radioimyschedule is chairpersons.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radioInvites:
                        listView.setVisibility(View.GONE);
                        listview_chairp.setVisibility(View.GONE);
                        listview_facilat.setVisibility(View.VISIBLE);
                        call_facilitator();

                        break;
                    case R.id.radioEvents:
                        listView.setVisibility(View.VISIBLE);
                        listview_chairp.setVisibility(View.GONE);
                        listview_facilat.setVisibility(View.GONE);
                        call_speakes();

                        break;
                    case R.id.radioimyschedule:
                        listView.setVisibility(View.GONE);
                        listview_chairp.setVisibility(View.VISIBLE);
                        listview_facilat.setVisibility(View.GONE);
                        call_chairpersons();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fetches the speakers, appends them to myarraylistdata_speakers and attaches a fresh adapter
     * to listView.
     */
    private void makeJsonObjReq_Speakers() {
        prog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, Global_Varibales.app_server + "conference/speakers/" + MainActivity.conference_id
                , null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response speakers" + response.toString());
                String first_name, last_name, biodata, pic;
                try {
                    // Speakers come under the "speakers" key, while the chairperson and
                    // facilitator replies use "list".
                    JSONArray jArray = response.getJSONArray("speakers");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject demo = jArray.getJSONObject(i);
                        // getString throws if a key is missing, which ends the loop: rows added so
                        // far stay in the list, but no adapter is attached on this pass.
                        first_name = demo.getString("first_name");
                        last_name = demo.getString("last_name");
                        biodata = demo.getString("biodata");
                        pic = demo.getString("pic");
                        // The last name is stored with a leading space, so "Lee" goes in as "
                        // Lee".
                        myarraylistdata_speakers
                                .add(new Attendees_GetterSetter(first_name, " " + last_name, "", pic, "", "", biodata));
                    }
                    speakerAdapter = new SpeakerAdapter(Faculty.this, myarraylistdata_speakers);
                    speakerAdapter.notifyDataSetChanged();
                    listView.setAdapter(speakerAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both a full parse and a caught JSONException, so the dialog closes
                // either way.
                prog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list stays empty, so the next selection of this group sends the
                // request again.
                prog.dismiss();
                VolleyLog.d("TAG", "the response is Error: " + error.getMessage());
                Toast.makeText(Faculty.this, "Internet Porblem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Global_Varibales.admin_tokn);
                return headers;
            }
        };

        // All three requests share this tag, so onDestroy can cancel them with one call.
        jsonObjReq.setTag("TAG error check");
        queue.add(jsonObjReq);
    }

    /**
     * Same flow as the speaker request, but with the chairpersons path and the "list" key, and the
     * results go into myarraylistdata_chairp and listview_chairp.
     */
    private void makeJsonObjReq_ChairPersons() {
        prog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, Global_Varibales.app_server + "conference/chairpersons/" + MainActivity.conference_id
                , null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response speakers" + response.toString());
                String first_name, last_name, biodata,pic;
                try {
                    JSONArray jArray = response.getJSONArray("list");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject demo = jArray.getJSONObject(i);
                        first_name = demo.getString("first_name");
                        last_name = demo.getString("last_name");
                        biodata = demo.getString("biodata");
                        pic = demo.getString("pic");
                        myarraylistdata_chairp
                                .add(new Attendees_GetterSetter(first_name, " " + last_name, "", pic, "", "", biodata));
                    }
                    speakerAdapter = new SpeakerAdapter(Faculty.this, myarraylistdata_chairp);
                    speakerAdapter.notifyDataSetChanged();
                    listview_chairp.setAdapter(speakerAdapter);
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
                Toast.makeText(Faculty.this, "Internet Porblem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Global_Varibales.admin_tokn);
                return headers;
            }
        };

        jsonObjReq.setTag("TAG error check");
        queue.add(jsonObjReq);
    }

    /**
     * Same flow as the speaker request, but with the facilitators path and the "list" key, and the
     * results go into myarraylistdata_facilator and listview_facilat.
     */
    private void makeJsonObjReq_Facilatator() {
        prog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, Global_Varibales.app_server + "conference/facilitators/" + MainActivity.conference_id
                , null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response speakers" + response.toString());
                String first_name, last_name, biodata, pic;
                try {
                    JSONArray jArray = response.getJSONArray("list");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject demo = jArray.getJSONObject(i);
                        first_name = demo.getString("first_name");
                        last_name = demo.getString("last_name");
                        biodata = demo.getString("biodata");
                        pic = demo.getString("pic");
                        myarraylistdata_facilator
                                .add(new Attendees_GetterSetter(first_name, " " + last_name, "", pic, "", "", biodata));
                    }
                    speakerAdapter = new SpeakerAdapter(Faculty.this, myarraylistdata_facilator);
                    speakerAdapter.notifyDataSetChanged();
                    listview_facilat.setAdapter(speakerAdapter);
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
                Toast.makeText(Faculty.this, "Internet Porblem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Global_Varibales.admin_tokn);
                return headers;
            }
        };

        jsonObjReq.setTag("TAG error check");
        queue.add(jsonObjReq);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network and it reports itself connected; with no
        // active network the first check short-circuits to false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * A non-empty list is shown again without a request. An empty one means the list was never
     * loaded, the load failed, or the server returned zero speakers; each of these triggers a
     * fresh request on every selection.
     */
    public void call_speakes() {
        if (myarraylistdata_speakers.size() > 0) {
            speakerAdapter = new SpeakerAdapter(Faculty.this, myarraylistdata_speakers);
            speakerAdapter.notifyDataSetChanged();
            listView.setAdapter(speakerAdapter);
        } else {
            if (isNetworkAvailable(this)) {
                makeJsonObjReq_Speakers();
            } else {
                Toast.makeText(this, "internet is not connected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same caching rule as call_speakes, applied to the chairperson list.
     */
    public void call_chairpersons() {
        if (myarraylistdata_chairp.size() > 0) {
            speakerAdapter = new SpeakerAdapter(Faculty.this, myarraylistdata_chairp);
            speakerAdapter.notifyDataSetChanged();
            listview_chairp.setAdapter(speakerAdapter);
        } else {
            if (isNetworkAvailable(this)) {
                makeJsonObjReq_ChairPersons();
            } else {
                Toast.makeText(this, "internet is not connected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same caching rule as call_speakes, applied to the facilitator list.
     */
    public void call_facilitator() {
        if (myarraylistdata_facilator.size() > 0) {
            speakerAdapter = new SpeakerAdapter(Faculty.this, myarraylistdata_facilator);
            speakerAdapter.notifyDataSetChanged();
            listview_facilat.setAdapter(speakerAdapter);
        } else {
            if (isNetworkAvailable(this)) {
                makeJsonObjReq_Facilatator();
            } else {
                Toast.makeText(this, "internet is not connected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Requests still under way are dropped with the screen, and the queue's threads stop.
        queue.cancelAll("TAG error check");
        queue.stop();
        // Closes the dialog in case a request was still pending when the screen was destroyed.
        prog.dismiss();
        super.onDestroy();
    }
}
