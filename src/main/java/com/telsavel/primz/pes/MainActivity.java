/*
 * Lists the available conferences in a drawer screen. On start it fetches the server's conference
 * list by GET and shows one row per entry through EventAdapter. Tapping a row stores its id in the
 * static conference_id and opens EventsDetails with the row's name, description, banner and date.
 * It also sets up the Prefs library and copies the saved PESTOKEN into Global_Varibales.token and
 * LoginScreen.token, so a login from an earlier run is reused.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import adapters.EventAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jaredrummler.android.util.HtmlBuilder;
import com.pixplicity.easyprefs.library.Prefs;

import getter_setter.Event_GetterSetter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity_Drawer {
    ListView listView;
    static public HtmlBuilder html;
    private View rootView;
    GradientDrawable backgroundGradient;
    protected DrawerLayout drawer;
    RequestQueue queue;
    /**
     * Shared with other screens, and replaced by the tapped conference's id before EventsDetails
     * opens.
     */
    public static String conference_id="5";
    ProgressDialog prog;
    /**
     * Backs the adapter; the click handler indexes it by list position.
     */
    ArrayList<Event_GetterSetter> myarraylistdata;
    int width_px;
    ImageView imageView;
    EventAdapter eventAdapter;
    String desc,date,name,banner_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_main);
        rootView=findViewById(R.id.activity1_container);
        html= new HtmlBuilder();
        // Marks the second drawer item as checked.
        mNavigationView.getMenu().getItem(1).setChecked(true);
        myarraylistdata=new ArrayList<>();
        listView=(ListView)findViewById(R.id.listViewevents);

        prog=new ProgressDialog(this);
        prog.setMessage("wait...");
        prog.setCancelable(false);
        queue = Volley.newRequestQueue(getApplicationContext());

        Prefs.Builder prefsBuilder = new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true);

        // Prefs must be built before the getString below, which reads through it.
        prefsBuilder.build();

        // Empty string when no token has been saved yet.
        Global_Varibales.token   =Prefs.getString("PESTOKEN","");
        LoginScreen.token=Global_Varibales.token;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes myarraylistdata, the same list the adapter shows.
                name=myarraylistdata.get(position).getEvent_name();
                date=myarraylistdata.get(position).getDate();
                desc=myarraylistdata.get(position).getEvent_desc();
                conference_id=myarraylistdata.get(position).getId();
                banner_img=myarraylistdata.get(position).getBanner();

                Intent intent = new Intent(MainActivity.this, EventsDetails.class);
                intent.putExtra("NAME",name);
                intent.putExtra("DESC",desc);
                intent.putExtra("BANNER",banner_img);
                intent.putExtra("DATE",date);
                startActivity(intent);
            }
        });
        // Without a connection only a toast appears and the list stays empty; nothing retries
        // later.
        if(isNetworkAvailable(this)) {
            makeJsonObjReq();
        }else
        {
            Toast.makeText(this,"Internet is not connected",Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a press with the drawer closed leaves the screen.
        DrawerLayout dl=(DrawerLayout)findViewById(R.id.drawer_layout);
        if(dl.isDrawerOpen(Gravity.START)){
            dl.closeDrawer(Gravity.START);
        }else {
            super.onBackPressed();
        }
    }
    private void makeJsonObjReq() {
        prog.show();
        JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.GET,
                Global_Varibales.app_server+"conference"
                , null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", "the response is" + response.toString());
                        try {
                            // Each entry needs title, duration, description, id and banner. A
                            // missing key throws, and the entries read so far stay in
                            // myarraylistdata, but the adapter is never set, so the list shows
                            // nothing.
                            JSONArray jsonArray=response.getJSONArray("list");
                            String event_name,date,description,id,banner_img;
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                event_name =jsonObject.getString("title");
                                date =jsonObject.getString("duration");
                                description =jsonObject.getString("description");
                                id =jsonObject.getString("id");
                                banner_img =jsonObject.getString("banner");

                                myarraylistdata.add(new Event_GetterSetter(date, event_name, description, id, banner_img));
                            }
                            // The adapter is created only after the whole array has been read.
                            eventAdapter = new EventAdapter(getApplicationContext(), myarraylistdata);
                            listView.setAdapter(eventAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        prog.dismiss();
                    }


                }, new Response.ErrorListener() {

            // An error only closes the dialog and logs the message; the user sees nothing.
            @Override
            public void onErrorResponse(VolleyError error) {
                prog.dismiss();
                // hide the progress dialog
                VolleyLog.d("TAG", "the response is" + "Error: " + error.getMessage());
            }
        }) {
        };



        // The tag matches the one cancelled in onDestroy.
        jsonobj.setTag("TAG error check");
        // Adding request to request queue
        queue.add(jsonobj);
    }
    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable(Context mcontext) {
        ConnectivityManager cm =
                (ConnectivityManager)mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();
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
