/*
 * Shows the posts of the current conference in a list, lets the user like a post, and opens the
 * comment screen for a post. onCreate loads the posts once, and only when a network is connected,
 * through a GET that fills myarraylistdata and binds a PostAdapter to it. A tap on a row's like
 * area updates that row at once, then sends the like to the server and restores the old row if the
 * request fails. The temp fields carry the row between the tap and the reply. A tap on the comment
 * area hands the post's id and author names over in static fields and replaces this screen with
 * Activity_Comment.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import adapters.PostAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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

import getter_setter.Post_GetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activities extends BaseActivity_Drawer {

    /**
     * Set just before Activity_Comment is started. That screen reads post_id statically for its
     * request URLs.
     */
    public static String post_id;
    /**
     * Filled together with post_id from the tapped post's author first and last names.
     */
    public static String first_name;
    public static String last_name;
    TextView text_view;
    ListView listView;
    private RequestQueue queue;
    public ArrayList<Post_GetterSetter> myarraylistdata;
    private PostAdapter postAdapter;
    ImageView likeimg;
    private ProgressDialog prog;
    /**
     * Set to the tapped position once the server accepts a like; it stays -1 until a like
     * succeeds.
     */
    int last_like_pos = -1;
    /**
     * new_pos and list_view_position both get the tapped row's position, and the like callbacks
     * read them, so they are set before the request is sent.
     */
    int new_pos;
    int list_view_position;
    /**
     * Snapshot of the liked row, so the error callback can rebuild it unliked: temp_like is the
     * like count after the increment, and the other temp fields hold the row's remaining values.
     * Each like tap overwrites them, so they describe only the latest tap.
     */
    int temp_like;
    String temp_id;
    String temp_title;
    String temp_des;
    String temp_creat;
    String temp_img;
    String temp_first_nm;
    String temp_last_nm;
    String temp_comnet;
    String temp_prfl_pc;
    String temp_post_userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_activities);
        queue = Volley.newRequestQueue(getApplicationContext());
        text_view = (TextView) findViewById(R.id.empty_list_item_);
        listView = (ListView) findViewById(R.id.activities);
        prog = new ProgressDialog(this);
        prog.setMessage("wait...");
        prog.setCancelable(false);

        if (isNetworkAvailable(this)) {
            makeJsonObjReq();
        }
        // Clicks are told apart by the id of the clicked view; any id other than the two cases
        // does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (view.getId()) {
                    case R.id.like_layt:

                        // Nothing happens before posts have loaded. A row already marked liked
                        // (is_like not 0) is left alone, so this list never sends a like twice for
                        // the same row.
                        if (myarraylistdata.size() > 0) {
                            new_pos = position;
                            list_view_position = position;
                            if (Integer.parseInt(myarraylistdata.get(position).getIs_like()) == 0) {
                                // temp_comnet first holds the like count only so it can be parsed;
                                // it is reassigned to the comment count below. Example: a like
                                // count of "4" gives temp_like 5, and the row is rebuilt with "5"
                                // and is_like "1".
                                temp_comnet = myarraylistdata.get(position).getLike_count().toString();
                                temp_like = Integer.parseInt(temp_comnet);
                                ++temp_like;
                                temp_id = myarraylistdata.get(position).getPost_id();
                                temp_title = myarraylistdata.get(position).getPost_title();
                                temp_des = myarraylistdata.get(position).getPost_desc();
                                temp_creat = myarraylistdata.get(position).getPost_created();
                                temp_img = myarraylistdata.get(position).getPost_img();
                                temp_first_nm = myarraylistdata.get(position).getPost_fname();
                                temp_last_nm = myarraylistdata.get(position).getPost_lname();
                                temp_comnet = myarraylistdata.get(position).getComment_count();
                                temp_prfl_pc = myarraylistdata.get(position).getProfl_pic();
                                temp_post_userId  = myarraylistdata.get(position).getPost_user_id();
                                // Kept so the callbacks can switch the heart drawable of this row
                                // after the reply.
                                likeimg = (ImageView) view.findViewById(R.id.like_img_id);

                                // The row is replaced before the request goes out, so the list
                                // shows the like at once. The constructor arguments must follow
                                // the same order the loader uses.
                                myarraylistdata.set(position, new Post_GetterSetter(temp_post_userId, temp_id, temp_title, temp_des, temp_creat,
                                        temp_img, temp_first_nm, temp_last_nm, temp_comnet, temp_like + "", temp_prfl_pc, "1"));
                                postAdapter.notifyDataSetChanged();
                                LIKEJsonObjReq(temp_id);
                            }
                        }

                        break;
                    case R.id.comment_layt:
                        // These must be set before the start, because Activity_Comment builds its
                        // request URLs from Activities.post_id.
                        post_id = myarraylistdata.get(position).getPost_id();
                        first_name = myarraylistdata.get(position).getPost_fname();
                        last_name = myarraylistdata.get(position).getPost_lname();
                        Intent i = new Intent(Activities.this, Activity_Comment.class);
                        startActivity(i);
                        // This screen is closed; Activity_Comment's back handling starts a new
                        // one, which reloads the posts.
                        finish();
                        break;
                }
            }
        });
    }


    /**
     * Loads the posts into a new list that replaces any earlier one, and binds the adapter only
     * when there is at least one post. The progress dialog stays up until the reply or an error
     * arrives.
     */
    private void makeJsonObjReq() {
        prog.show();
        myarraylistdata = new ArrayList<Post_GetterSetter>();
        // The URL ends with the conference id kept by MainActivity, and getHeaders below adds
        // LoginScreen's token as a bearer Authorization header.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.GET, Global_Varibales.app_server + "posts/" + MainActivity.conference_id,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response education" + response.toString());
                Log.i("bawa ji", "the response education" + response.toString());
                try {
                    JSONArray jsonArray = response.getJSONArray("post");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        String description = jsonobject.getString("description");
                        String created = jsonobject.getString("created_at");
                        // created_at is split on spaces and only the second piece is kept as the
                        // shown time, so the value must contain a space. For "D T" the list shows
                        // "T".
                        String[] words = created.split(" ");
                        words[1] = words[1].trim();
                        String TimeStr = words[1];
                        String image_p = jsonobject.getString("post");
                        String first_name = jsonobject.getString("first_name");
                        String last_name = jsonobject.getString("last_name");
                        String title = jsonobject.getString("title");
                        String comments_count = jsonobject.getString("comments_count");
                        String likes_count = jsonobject.getString("likes_count");
                        String profle_Pic = jsonobject.getString("profile_pic");
                        String is_liked = jsonobject.getString("is_liked");
                        String post_user_id = jsonobject.getString("post_by_user");
                        // A missing description or image comes from the server as the text "null";
                        // both become empty strings so that "null" is not displayed. Other fields
                        // keep such text unchanged.
                        if (description.equalsIgnoreCase("null")) {
                            description = "";
                        }
                        if (image_p.equalsIgnoreCase("null")) {
                            image_p = "";
                        }
                        myarraylistdata.add(new Post_GetterSetter(post_user_id,id, title, description, TimeStr, image_p, first_name, last_name, comments_count, likes_count, profle_Pic, is_liked));

                    }
                    // With no posts the empty-list text is shown and no adapter is created, so
                    // postAdapter stays unset; the like branch runs only when the list has items.
                    if (myarraylistdata.size() == 0) {
                        listView.setEmptyView(text_view);

                    } else {
                        text_view.setVisibility(View.GONE);
                        postAdapter = new PostAdapter(Activities.this, myarraylistdata);
                        postAdapter.notifyDataSetChanged();
                        listView.setAdapter(postAdapter);

                    }
                } catch (JSONException e) {
                    // A malformed reply leaves the rows parsed before the error unbound, because
                    // the adapter is set only after the loop. The dialog is still dismissed below.
                    e.printStackTrace();
                }
                prog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prog.dismiss();
                VolleyLog.d("TAG", "the response is Error: " + error.getMessage());
                Log.d("Error response is", error.getMessage() + "");
                Toast.makeText(Activities.this, "Internet Problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + LoginScreen.token);
                return params;
            }

        };

        // Adding request to request queue
        jsonObjReq.setTag("TAG error check");
        queue.add(jsonObjReq);
    }

    /**
     * Sends the like for one post as a POST with no body. On success only the heart drawable is
     * set, because the row was already updated at tap time. On failure the count is lowered again
     * and the row at list_view_position is rebuilt from the temp fields with is_like "0".
     */
    private void LIKEJsonObjReq(String postId) {
        prog.show();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                Global_Varibales.app_server + "post/like/" + postId, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", response.toString());
                        Log.i("LIKE RESPONSE", "" + response.toString());
                        last_like_pos = new_pos;
                        likeimg.setBackgroundResource(R.drawable.like);
                        prog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                Log.d("ERROR", "BABA Sam LEE ");
                likeimg.setBackgroundResource(R.drawable.unlikeheart);
                --temp_like;
                myarraylistdata.set(list_view_position, new Post_GetterSetter(temp_post_userId, temp_id, temp_title, temp_des, temp_creat,
                        temp_img, temp_first_nm, temp_last_nm, temp_comnet, temp_like + "", temp_prfl_pc, "0"));
                postAdapter.notifyDataSetChanged();
                prog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + LoginScreen.token);
                return headers;
            }
        };
        // The "TAG" tag lets onDestroy cancel a pending like along with a pending load.
        jsonObjReq.setTag("TAG");
        queue.add(jsonObjReq);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // The add button opens create_post_new and closes this screen.
            case R.id.mybutton:
                startActivity(new Intent(getBaseContext(), create_post_new.class));
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * True only when an active network exists and reports itself connected. onCreate checks this
     * once, so with no connection no request is made and the list stays without an adapter.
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
}
