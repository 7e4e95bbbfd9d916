/*
 * Sends a post's title and description as a JSON body in a Volley POST to the posts endpoint of
 * MainActivity.conference_id, authorised with the logged-in user's bearer token. A progress dialog
 * the user cannot cancel covers the screen from sending until either reply. On success this form
 * is replaced by Activities. On failure a toast appears and the form stays open with its text, so
 * it can be sent again.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened from the feed's add-post menu item: posts a title and description to the conference in
 * MainActivity.conference_id, then opens a new Activities, which reloads the feed.
 */
public class create_post_new extends AppCompatActivity {

    EditText title, description;
    /**
     * Created once in onCreate and reused for each submit. Because it is not cancelable, Back
     * cannot dismiss it while a request is pending.
     */
    private ProgressDialog prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        title = (EditText) findViewById(R.id.post_title);
        description = (EditText) findViewById(R.id.post_description);
        prog = new ProgressDialog(this);
        prog.setMessage("wait...");
        prog.setCancelable(false);
        findViewById(R.id.post_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is never sent.
                if (!TextUtils.isEmpty(title.getText()) && !TextUtils.isEmpty(description.getText())) {
                    postJsonObjReq();
                }
            }
        });
    }

    private void postJsonObjReq() {
        prog.show();
        JSONObject obj = new JSONObject();
        // put throws only for a null key or a non-finite number, and neither occurs with these two
        // String values, so the catch is never entered.
        try {
            obj.put("title", title.getText().toString());
            obj.put("description", description.getText().toString());
        } catch (JSONException e) {
        }
        // The conference id is appended to the path. For example, with conference_id 7 the body is
        // posted to app_server + "posts/7".
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                Global_Varibales.app_server + "posts/" + MainActivity.conference_id, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        prog.dismiss();
                        // Activities is started afresh rather than returned to, and finish drops
                        // this form, so Back from the feed does not come back here.
                        startActivity(new Intent(create_post_new.this, Activities.class));
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on failure as well, otherwise it would block the screen
                // for good.
                prog.dismiss();
                Toast.makeText(create_post_new.this, "Internet Problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // This is LoginScreen.token, not admin_tokn. It is read when Volley builds the
                // headers, and an empty token sends just "Bearer ".
                headers.put("Authorization", "Bearer " + LoginScreen.token);
                return headers;
            }
        };
        // A new request queue is created on each submit.
        Volley.newRequestQueue(getApplicationContext()).add(jsonObjReq);
    }
}
