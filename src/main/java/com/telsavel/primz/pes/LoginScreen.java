/*
 * Signs the user in. Submit checks for a connected network, then posts the typed email and
 * password as JSON to the server's login path. A success response yields a token, kept in the
 * static token field and in preferences, and a user object whose fields are copied into
 * Global_Varibales and preferences. The activity then opens the screen named by
 * EventsDetails.screen and finishes, while the sign-up button opens Signup instead. FeedBackForm
 * reads LoginScreen.token for its Authorization header, and MainActivity refills it from the saved
 * PESTOKEN at start.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreen extends AppCompatActivity {

    RequestQueue queue;
    EditText email,password;
    ProgressDialog prog;
    Button submit;
    /**
     * Shared across activities. It stays empty until a login succeeds or MainActivity restores it
     * from preferences.
     */
    public static String token="";
    Button sign_up;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new);

        // Not cancelable, so the user waits until a response handler dismisses it.
        prog=new ProgressDialog(this);
        prog.setMessage("progress....");
        prog.setCancelable(false);
        queue = Volley.newRequestQueue(getApplicationContext());

        email=(EditText)findViewById(R.id.email);
        password=(EditText) findViewById(R.id.pass);

        submit=(Button)findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an active, connected network no request is made and only a toast is
                // shown.
                if (isNetworkAvailable(LoginScreen.this)) {
                    makeJsonObjReq();
                } else {
                    // display error
                    Toast.makeText(LoginScreen.this,"Internet is not connected",Toast.LENGTH_SHORT).show();
                }
            }
        });

        sign_up=(Button)findViewById(R.id.signup);
        sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), Signup.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Uses Volley's default retry policy, unlike FeedBackForm, which sets a 30-second timeout.
     */
    private void makeJsonObjReq() {
        prog.show();

        JSONObject object = new JSONObject();
        try {
            object.put("email",email.getText());
            object.put("password",password.getText());
        } catch (JSONException e) {

        }
        // POST to app_server plus login. The response must hold a token string and a user object.
        JsonObjectRequest objectRequest=new JsonObjectRequest(Request.Method.POST, Global_Varibales.app_server+"login", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the login response is received");
                Log.i("Response token", "the login response is received");
                try {

                    // Set first, so if the user object or one of its keys is missing, the token is
                    // still kept and saved while the profile copy and routing below are skipped.
                    LoginScreen.token=response.getString("token");
                    Prefs.putString("PESTOKEN",LoginScreen.token);
                    // Every key read here is required. A missing one throws JSONException to the
                    // catch, which only prints the trace.
                    JSONObject jo=response.getJSONObject("user");
                    Global_Varibales.first_name=jo.getString("first_name");
                    Global_Varibales.user_id=jo.getString("id");
                    Global_Varibales.last_name=jo.getString("last_name");
                    Global_Varibales.addres=jo.getString("address");
                    Global_Varibales.phone=jo.getString("phone");
                    Global_Varibales.email=jo.getString("email");
                    Global_Varibales.profile_pic=jo.getString("pic");
                    Global_Varibales.is_reviwer=jo.getString("is_reviewer");

                    // Mirrored into preferences under their own keys so they outlive the process,
                    // as the token does under PESTOKEN.
                    Prefs.putString("user_id",Global_Varibales.user_id);
                    Prefs.putString("user_firstname",Global_Varibales.first_name);
                    Prefs.putString("user_lastname",Global_Varibales.last_name);
                    Prefs.putString("user_phone",Global_Varibales.phone);
                    Prefs.putString("user_address",Global_Varibales.addres);
                    Prefs.putString("user_email",Global_Varibales.email);
                    Prefs.putString("user_pic",Global_Varibales.profile_pic);
                    Prefs.putString("user_reviwer",Global_Varibales.is_reviwer);

                    // open the screen that asked for the login
                    {
                        // Each branch passes the token as the TOKEN extra; only the feedback
                        // branch passes the event id instead.
                        if(EventsDetails.screen=="schedule")
                        {
                            Intent intent = new Intent(LoginScreen.this, Schedule.class);
                            intent.putExtra("TOKEN",LoginScreen.token);
                            startActivity(intent);

                        }else
                        if(EventsDetails.screen=="education")
                        {
                            Intent intent = new Intent(LoginScreen.this, Abstracts.class);
                            intent.putExtra("TOKEN",LoginScreen.token);
                            startActivity(intent);
                        }
                        else
                        if(EventsDetails.screen=="attendees")
                        {
                            Intent intent = new Intent(LoginScreen.this, Attendees.class);
                            intent.putExtra("TOKEN",LoginScreen.token);
                            startActivity(intent);
                        }else
                        if(EventsDetails.screen=="speakers")
                        {
                            Intent intent = new Intent(LoginScreen.this, Faculty.class);
                            intent.putExtra("TOKEN",LoginScreen.token);
                            startActivity(intent);
                        }
                        else
                        if(EventsDetails.screen=="activities")
                        {
                            Intent intent = new Intent(LoginScreen.this, Activities.class);
                            intent.putExtra("TOKEN",LoginScreen.token);
                            startActivity(intent);
                        }else
                        if(EventsDetails.screen=="maps")
                        {
                            Intent intent = new Intent(LoginScreen.this, Maps.class);
                            intent.putExtra("TOKEN",LoginScreen.token);
                            startActivity(intent);
                        }
                        else
                        if(EventsDetails.screen=="sponsors")
                        {
                            Intent intent = new Intent(LoginScreen.this, Sponsors.class);
                            intent.putExtra("TOKEN",LoginScreen.token);
                            startActivity(intent);
                        }
                        else
                        if(EventsDetails.screen=="profile")
                        {
                            Intent intent = new Intent(LoginScreen.this, Activity_profile.class);
                            intent.putExtra("TOKEN",LoginScreen.token);
                            startActivity(intent);
                        }
                        else
                        if(EventsDetails.screen=="reviews")
                        {
                            // Only users whose is_reviewer is 1, compared without case, reach the
                            // reviews screen. Other users are sent to EventsDetails.
                            if(Global_Varibales.is_reviwer.equalsIgnoreCase("1")) {
                                Intent intent = new Intent(LoginScreen.this, Reviews_Activity.class);
                                intent.putExtra("TOKEN", LoginScreen.token);
                                startActivity(intent);
                            }else
                            {
                                Intent intent = new Intent(LoginScreen.this, EventsDetails.class);
                                intent.putExtra("TOKEN", LoginScreen.token);
                                startActivity(intent);
                            }
                        }
                        else
                        if(EventsDetails.screen=="feed")
                        {
                            Intent intent = new Intent(LoginScreen.this, FeedBackForm.class);
                            // Forwards the ID extra this screen was started with, 0 if absent,
                            // which FeedBackForm reads as its event id.
                            intent.putExtra("ID",getIntent().getIntExtra("ID",0));
                            startActivity(intent);
                        }
                        // Runs after whichever branch was taken, and also when screen matches none
                        // of them, so a fully parsed response always closes the login screen.
                        finish();
                    }


                    Log.d("TAG", "the response token is stored");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after both the parsed and the failed path of the try, so the dialog
                // always closes.
                prog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure, including network errors and timeouts, is reported to the user as
                // wrong credentials.
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                prog.dismiss();
                Toast.makeText(LoginScreen.this,"Invalid email or password",Toast.LENGTH_SHORT).show();
            }
        }) {
            /**
             * Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Empty, so the login call carries no Authorization header.
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };


        // Matches the tag cancelled in onDestroy.
        objectRequest.setTag("TAG");
        // Adding request to request queue

        queue.add(objectRequest);

    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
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
        queue.cancelAll("TAG");
        queue.stop();
        prog.dismiss();
        super.onDestroy();
    }
}
