/*
 * Fetches the conference's attendee list from the server and shows it in a list, with an
 * empty-list message when nothing comes back. onCreate builds the request queue, a progress dialog
 * and an empty list, then checks connectivity. When online it calls makeJsonObjReq; when offline
 * it shows the try_again dialog, which loops until the device is connected or the user leaves. The
 * response listener turns each JSON entry into an Attendees_GetterSetter, appends it to
 * myarraylistdata and attaches an AttendeesAdapter. onDestroy cancels requests by the tag set when
 * the request is queued.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import adapters.AttendeesAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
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
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

import getter_setter.Attendees_GetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attendees extends BaseActivity_Drawer {
    TextView text_view;
    ListView listView;
    private ArrayList<Attendees_GetterSetter> myarraylistdata;
    private AttendeesAdapter attendeesAdapter;

    private RequestQueue queue;
    private ProgressDialog prog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_attendes);
        Global_Varibales.is_attendes=true;
        // The queue is built on the application context rather than the activity, and onDestroy
        // stops it.
        queue= Volley.newRequestQueue(getApplicationContext());
        listView=(ListView)findViewById(R.id.attendees_list);
        text_view=(TextView)findViewById(R.id.empty_list_item);
        // The dialog cannot be cancelled by the user, so it closes only through the response
        // listener, the error listener or onDestroy.
        prog=new ProgressDialog(this);
        prog.setMessage("wait...");
        prog.setCancelable(false);
        // Responses append to this list and never clear it.
        myarraylistdata=new ArrayList<>();
        // When offline no request is made; the retry dialog asks whether to try again.
        if(isNetworkAvailable(Attendees.this))
        {makeJsonObjReq();}
        else
        {try_again();}

    }


    private void makeJsonObjReq() {
        prog.show();

        // With app_server as the base and conference_id "10", set by EventsDetails, the request
        // goes to the base followed by conference/attendees/10.
        String url=Global_Varibales.app_server+"conference/attendees/"+MainActivity.conference_id;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", "the response education" + response.toString());
                        Log.i("TAG", "the response education" + response.toString());
                        try {
                            // A missing "attendees" array or a missing field in any entry throws
                            // JSONException. The catch below then skips the display step, so
                            // entries read before the failure stay in the list but no adapter is
                            // attached.
                            JSONArray attendees = response.getJSONArray("attendees");
                            for (int index = 0; index < attendees.length(); index++) {
                                JSONObject attendee = attendees.getJSONObject(index);
                                String first_name = attendee.getString("first_name");
                                String last_name = attendee.getString("last_name");
                                String title= attendee.getString("title");
                                String pic = attendee.getString("pic");

                                String email = attendee.getString("email");

                                String phone = attendee.getString("phone");
                               // Every attendee built here gets an empty type.
                               String type="";
                                myarraylistdata.add(new Attendees_GetterSetter(first_name, last_name,title,
                                        pic,email,phone,type));
                            }
                            // With no entries, setEmptyView makes the list show text_view.
                            // Otherwise text_view is hidden and the adapter is created, so
                            // attendeesAdapter is assigned only when at least one attendee
                            // arrived.
                            if(myarraylistdata.size()==0){
                            listView.setEmptyView(text_view);}
                            else{
                                text_view.setVisibility(View.GONE);

                                attendeesAdapter=new AttendeesAdapter(Attendees.this,myarraylistdata,Attendees.this);
                                attendeesAdapter.notifyDataSetChanged();
                                listView.setAdapter(attendeesAdapter);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                        // This sits outside the try, so the dialog closes whether or not parsing
                        // succeeded.
                        prog.dismiss();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only a toast is shown; the retry dialog is not
                // offered from here.
                prog.dismiss();
                VolleyLog.d("TAG", "the response is Error: " + error.getMessage());
                Toast.makeText(Attendees.this, "Internet Problem", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer "+Global_Varibales.admin_tokn);
                return headers;
            }
        };

        // Adding request to request queue
        jsonObjReq.setTag("TAG error check");
        // The tag set just above is the one onDestroy passes to cancelAll.
        queue.add(jsonObjReq);
    }

    /**
     * Hands the contact permission result on to the adapter, which saves the row that asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        attendeesAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows a dialog that cannot be dismissed. Yes checks connectivity again and either sends the
     * request or reopens this same dialog with a toast. No finishes the activity, so the user
     * leaves only by connecting or by choosing No.
     */
    public void try_again(){

        new AwesomeInfoDialog(Attendees.this)
                .setTitle("Something went wrong")
                .setMessage("Do you want to try it again?")
                .setColoredCircle(R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setCancelable(false)
                .setPositiveButtonText("Yes")
                .setPositiveButtonbackgroundColor(R.color.dialogInfoBackgroundColor)
                .setPositiveButtonTextColor(R.color.white)
                .setNegativeButtonText(getString(R.string.dialog_no_button))
                .setNegativeButtonbackgroundColor(R.color.dialogInfoBackgroundColor)
                .setNegativeButtonTextColor(R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        if(isNetworkAvailable(Attendees.this)) {
                            makeJsonObjReq();
                        }else{
                            try_again();
                            Toast.makeText(Attendees.this,"Please connect wth internet",Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        finish();
                    }
                })
                .show();
    }
    /**
     * Returns true only when there is an active network and it reports connected; a null active
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onDestroy() {
        // Requests still under way are dropped with the screen, and the queue's threads stop.
        queue.cancelAll("TAG error check");
        queue.stop();
        // Dismissing here keeps the progress dialog from outliving the activity if a request is
        // still running.
        prog.dismiss();
        super.onDestroy();
    }
}
