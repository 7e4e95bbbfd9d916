/*
 * Loads the map entries for the current conference from the server with the login bearer token and
 * lists them through MapsAdapter. onCreate checks connectivity and calls makeJsonObjReq, which
 * shows a blocking progress dialog and queues one tagged GET. Either listener dismisses the
 * dialog. The success path parses each "list" entry into a Maps_GetterSetter and binds the
 * adapter. onDestroy cancels the tag and stops the queue.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import adapters.MapsAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import getter_setter.Maps_GetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Maps_backup extends BaseActivity_Drawer {
    public static String img_1 = "http://media.example/uploads/";
    /**
     * Overwritten for every entry parsed, so after a full parse this and longitude hold the last
     * entry's values.
     */
    String latitude;
    ListView listView;
    String longitude;
    MapsAdapter mapsAdapter;
    ArrayList<Maps_GetterSetter> myarraylistdata;
    ProgressDialog prog;
    RequestQueue queue;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_maps);
        // Created before the request so the response listener has a list to append to.
        this.myarraylistdata = new ArrayList<>();
        this.listView = (ListView) findViewById(R.id.maps_list);
        this.prog = new ProgressDialog(this);
        this.prog.setMessage("wait...");
        this.prog.setCancelable(false);
        this.queue = Volley.newRequestQueue(getApplicationContext());
        // Without a connection no request is made, the list stays empty and only a toast is shown.
        if (isNetworkAvailable(this)) {
            makeJsonObjReq();
        } else {
            Toast.makeText(this, "Internet is not connected", Toast.LENGTH_SHORT).show();
        }
    }

    private void makeJsonObjReq() {
        // The dialog cannot be cancelled, so the screen stays blocked until one of the two
        // listeners dismisses it.
        this.prog.show();
        // The URL takes MainActivity.conference_id as it stands when the request is built.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, Global_Varibales.app_server + "conference/map/" + MainActivity.conference_id, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response is" + response.toString());
                try {
                    // Each entry must carry string keys "title", "description", "map", "longitude"
                    // and "latitude". A missing key throws JSONException, which jumps past the
                    // adapter binding. Entries added before it stay in myarraylistdata, but
                    // nothing is shown.
                    JSONArray list = response.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject each = list.getJSONObject(i);
                        String title = each.getString("title");
                        String description = each.getString("description");
                        String map = each.getString("map");
                        longitude = each.getString("longitude");
                        latitude = each.getString("latitude");
                        myarraylistdata.add(new Maps_GetterSetter(title, description, map, latitude, longitude));
                    }
                    mapsAdapter = new MapsAdapter(getApplicationContext(), myarraylistdata);
                    listView.setAdapter(mapsAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both the parsed and the failed-parse paths, so the dialog always
                // closes once a response arrives.
                prog.dismiss();
            }
        }, new Response.ErrorListener() {
            // A network or HTTP failure only closes the dialog and logs; the user sees no message
            // and the list stays empty.
            public void onErrorResponse(VolleyError error) {
                prog.dismiss();
                VolleyLog.d("TAG", "the response is Error: " + error.getMessage());
            }
        }) {
            // The token is read from LoginScreen.token each time Volley builds the headers, so it
            // must be set before the request is sent.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + LoginScreen.token);
                return headers;
            }
        };
        // This tag is the one onDestroy cancels.
        jsonObjReq.setTag("TAG error check");
        this.queue.add(jsonObjReq);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Requests still under way are dropped with the screen, and the queue's threads stop.
        this.queue.cancelAll("TAG error check");
        this.queue.stop();
        // Dismissing here keeps a still-showing dialog from outliving the activity window.
        prog.dismiss();
        super.onDestroy();
    }
}
