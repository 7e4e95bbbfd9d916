/*
 * Shows the comments of one post and lets the user add one. The post is the one whose id
 * Activities stored in its static post_id before starting this screen. Both requests build their
 * URL from that id and send LoginScreen's token as a bearer header. onCreate binds an adapter to
 * one list and makes a GET that appends the loaded comments; the post button sends a POST, and on
 * success the new comment is appended locally. Back returns to a new Activities screen.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import adapters.Comments_Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pixplicity.easyprefs.library.Prefs;

import getter_setter.Comments_GetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Comment extends AppCompatActivity {

    ListView list_view;
    EditText cs_editext;
    Button post_btn;
    /**
     * Text from the latest press of the post button. The success callback reads this field, so the
     * added row shows whatever was typed at the last press.
     */
    String commentStr;
    private Comments_Adapters comment_adapter;
    private RequestQueue queue;
    ArrayList<Comments_GetterSetter> mydatalist;
    private ProgressDialog prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentsection);
        list_view = (ListView) findViewById(R.id.lsit_view_comment);
        cs_editext = (EditText) findViewById(R.id.editText_Cs);
        post_btn = (Button) findViewById(R.id.post_btton_cs);
        queue = Volley.newRequestQueue(getApplicationContext());
        prog = new ProgressDialog(this);
        prog.setMessage("wait...");
        prog.setCancelable(false);
        // Created once; loaded and posted comments are appended to it. The adapter is set here
        // too, so a comment posted after a failed or skipped load still has a list to go in.
        mydatalist = new ArrayList<Comments_GetterSetter>();
        comment_adapter = new Comments_Adapters(this, mydatalist);
        list_view.setAdapter(comment_adapter);

        if (isNetworkAvailable(this)) {
            // Only the initial load depends on the connectivity check; the post button sends its
            // request without it.
            makeJsonObjReq();
        }
        post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentStr = cs_editext.getText().toString();

                // TextUtils.isEmpty checks only for null or zero length, so an empty box sends
                // nothing, while a box holding only spaces is still posted.
                if(!TextUtils.isEmpty(commentStr)){
                    POstJsonObjReq();
                }


            }
        });
    }


    /**
     * GETs the post detail and appends each entry of its "comments" array as one row, in the
     * server's order. The row's name is the first and last name joined by a space, so "A" and "B"
     * give "A B". A JSONException stops parsing, but the dialog is still dismissed.
     */
    private void makeJsonObjReq() {
        prog.show();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.GET, Global_Varibales.app_server + "postdetail/" + Activities.post_id, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", "the response education" + response.toString());
                        Log.i("MYRESPONSE", "" + response.toString());
                        try {
                            JSONArray jsonArray = response.getJSONArray("comments");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                String firstname_comment = jsonobject.getString("first_name");
                                String lastname_comments = jsonobject.getString("last_name");
                                String comments = jsonobject.getString("comment");
                                String temp_combine_name = firstname_comment + " " + lastname_comments;
                                mydatalist.add(new Comments_GetterSetter(temp_combine_name, comments));

                            }

                            // The adapter set in onCreate already holds this list.
                            comment_adapter.notifyDataSetChanged();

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
                Toast.makeText(Activity_Comment.this, "Internet Problem", Toast.LENGTH_SHORT).show();
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Authorization", "Bearer " + LoginScreen.token);
                return params;
            }

        };

        // 30 seconds a try, so a stalled server cannot keep the dialog up for ever. One retry
        // with multiplier 1.0 keeps the timeout unchanged.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        jsonObjReq.setTag("TAG error check");
        queue.add(jsonObjReq);
    }


    private void POstJsonObjReq() {

        prog.show();

        // The request body is a JSON object with a single "comment" field holding the typed text.
        JSONObject Obj = new JSONObject();
        try {

            Obj.put("comment", commentStr);

        } catch (JSONException e) {

        }
        Log.d("ERROR", "Sam Kent Rowe");

        // Uses the same bearer header and 30-second retry policy as the load. The "TAG" tag lets
        // onDestroy cancel it.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                Global_Varibales.app_server + "post/comment/" + Activities.post_id,
                Obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", response.toString());
                        Log.i("myrespnonseQ", "" + response.toString());
                        // The new comment is added locally instead of reloading. It is labelled
                        // with the logged-in user's names as LoginScreen stored them.
                        String nmae_str = Prefs.getString("user_firstname", "") + " " + Prefs.getString("user_lastname", "");
                        mydatalist.add(new Comments_GetterSetter(nmae_str, commentStr));
                        comment_adapter.notifyDataSetChanged();
                        // The box is cleared only on success, so after a failure the typed text
                        // stays for another try.
                        cs_editext.setText("");
                        prog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                Log.d("ERROR", "BABA Sam LEE ");
                // On failure nothing is added and no message is shown; only the dialog is closed.
                prog.dismiss();
            }
        }) {

            /** Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + LoginScreen.token);
                return headers;
            }
        };

        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        jsonObjReq.setTag("TAG");
        queue.add(jsonObjReq);
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
    @Override
    protected void onDestroy() {
        // Requests still under way are dropped with the screen, and the queue's threads stop.
        queue.cancelAll("TAG error check");
        queue.cancelAll("TAG");
        queue.stop();
        prog.dismiss();
        super.onDestroy();
    }
    /**
     * super.onBackPressed finishes this screen. A new Activities is started because Activities
     * closed itself when it opened this one, and the new one loads its posts again.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        startActivity(new Intent(getBaseContext(), Activities.class));
        finish();
    }
}
