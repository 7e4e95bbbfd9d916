/*
 * Fetches the questionnaire named by the "ID" extra and builds one block per question, with a bold
 * title and a vertical radio group. Each button's view id is the option id from the server. The
 * Done button reads the checked id from each group in display order and posts them as question1 to
 * question5 with knowledgebase_id. On success, the task is cleared and the reviews screen opens.
 * createRadioButton fills list_group and the Done handler reads it; the handler fills
 * selected_options and post_json_req reads it.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import getter_setter.q_options;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Review_Activity_questions extends BaseActivity_Drawer {
    Button done_btn;
    String id;
    /**
     * One option list per question, indexed like questions_names and list_group.
     */
    ArrayList<q_options>[] lists;
    private ProgressDialog prog;
    private RequestQueue queue;
    /**
     * rb and rg hold only the most recently built question; each createRadioButton call replaces
     * them.
     */
    RadioButton[] rb;
    RadioGroup rg;
    LinearLayout root_layout;
    int selectedId;
    /**
     * Groups in the order they were added to the screen, which is the order of "question_name" in
     * the response.
     */
    List<RadioGroup> list_group = new ArrayList<>();
    List<RadioButton> list = new ArrayList<>();
    /**
     * Rebuilt on every Done tap from the checked ids, in group order.
     */
    ArrayList<Integer> selected_options;
    List<String> questions_names = new ArrayList<>();
    /**
     * Counts built question blocks; its parity picks each block's background colour.
     */
    int count;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_review_questions);
        this.root_layout = (LinearLayout) findViewById(R.id.parent_layt);
        this.done_btn = (Button) findViewById(R.id.done_btn);
        this.count = 0;
        this.queue = Volley.newRequestQueue(getApplicationContext());
        // The launching intent must carry extras with an "ID" string. It selects the questionnaire
        // fetched and is sent back as knowledgebase_id.
        this.id = getIntent().getExtras().getString("ID");
        this.prog = new ProgressDialog(this);
        this.prog.setMessage("wait...");
        this.prog.setCancelable(false);
        // Without a connection nothing is fetched and no message appears. list_group stays empty,
        // so the Done loop does not run and nothing is posted.
        if (isNetworkAvailable(getApplicationContext())) {
            makeJsonObjReq();
        }
        this.done_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A fresh list per tap keeps ids from an earlier tap, one that stopped at an
                // unanswered group, from carrying over.
                selected_options = new ArrayList<>();
                int i = 0;
                while (i < list_group.size()) {
                    selectedId = list_group.get(i).getCheckedRadioButtonId();
                    // getCheckedRadioButtonId returns -1 for a group with no selection. The first
                    // such group stops the whole tap with a toast, so nothing is posted.
                    if (selectedId == -1) {
                        Toast.makeText(Review_Activity_questions.this, "Please fill all questions", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("LLLL", "" + selectedId);
                    selected_options.add(selectedId);
                    // Submit only after the last group is answered and all five answers are collected
                    if (i == list_group.size() - 1 && selected_options.size() == 5) {
                        // With five groups all answered, the pass at i = 4 holds five ids and
                        // posts. With four groups the last pass holds four ids, so no request is
                        // sent and no message appears.
                        if (isNetworkAvailable(getApplicationContext())) {
                            post_json_req();
                        } else {
                            Toast.makeText(Review_Activity_questions.this, "No active internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                    i++;
                }
            }
        });
    }

    public void getSelected(int id) {
        RadioButton getIn = (RadioButton) findViewById(id);
    }

    /**
     * Appends one question block to root_layout and registers its group in list_group. i indexes
     * lists for the options, and options sizes the button array.
     */
    private void createRadioButton(String questions, int i, int options) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout question_layout = new LinearLayout(this);
        LinearLayout.LayoutParams parentlayt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        question_layout.setOrientation(LinearLayout.VERTICAL);
        // One params object with these pixel margins is used for both the title and the group.
        parentlayt.setMargins(20, 20, 20, 30);
        TextView tv = new TextView(this);
        tv.setTextSize(17.0f);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setText(questions);
        // Sized from the options argument, while the loop below runs to lists[i].size(); the only
        // caller passes that same size.
        this.rb = new RadioButton[options];
        this.rg = new RadioGroup(this);
        this.rg.setOrientation(LinearLayout.VERTICAL);
        int c = 0;
        while (c < this.lists[i].size()) {
            this.rb[c] = new RadioButton(this);
            this.rb[c].setText(this.lists[i].get(c).getOptn());
            // The option id from the server doubles as the radio button id
            int id = Integer.parseInt(this.lists[i].get(c).getId());
            // getCheckedRadioButtonId later returns this value, so the Done handler collects
            // server option ids directly. A non-numeric id throws NumberFormatException, which the
            // caller's JSONException handler does not catch.
            this.rb[c].setId(id);
            this.rg.addView(this.rb[c]);
            c++;
        }
        question_layout.addView(tv, parentlayt);
        question_layout.addView(this.rg, parentlayt);
        linearLayout.addView(question_layout);
        this.root_layout.addView(linearLayout);
        this.list_group.add(this.rg);
        // Blocks alternate in colour: count 0 is grey, 1 is white, 2 is grey again.
        if (this.count % 2 == 0) {
            linearLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
        } else {
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        this.count++;
    }

    private void makeJsonObjReq() {
        this.prog.show();
        // Reset before each fetch so the names line up with the freshly built lists array.
        this.questions_names = new ArrayList<>();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, Global_Varibales.app_server + "questionaire/" + this.id, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response education" + response.toString());
                try {
                    // The value is discarded, but a missing "count" key throws and skips building
                    // any question.
                    response.getString("count");
                    // Gives both the question order and the keys into the "questions" object.
                    JSONArray questionnare = response.getJSONArray("question_name");
                    for (int i = 0; i < questionnare.length(); i++) {
                        questions_names.add(questionnare.getString(i));
                    }
                    JSONObject questions = response.getJSONObject("questions");
                    // One empty list per name, so every index exists before options are added.
                    lists = new ArrayList[questions_names.size()];
                    for (int i2 = 0; i2 < questions_names.size(); i2++) {
                        lists[i2] = new ArrayList<>();
                    }
                    for (int x = 0; x < questions_names.size(); x++) {
                        // Each name must key an array of objects with string "id" and "options".
                        // For example, names ["A","B"] and "A":
                        // [{"id":"11","options":"Yes"},{"id":"12","options":"No"}] give lists[0]
                        // two options with ids 11 and 12. A parse failure here happens before any
                        // block is built, so the screen stays empty.
                        JSONArray options = questions.getJSONArray(questions_names.get(x));
                        for (int y = 0; y < options.length(); y++) {
                            JSONObject each = options.getJSONObject(y);
                            lists[x].add(new q_options(each.getString("id"), each.getString("options")));
                        }
                    }
                    if (questions_names.size() > 0) {
                        for (int y2 = 0; y2 < questions_names.size(); y2++) {
                            createRadioButton(questions_names.get(y2), y2, lists[y2].size());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes the dialog whether parsing succeeded or threw.
                prog.dismiss();
            }
        }, new Response.ErrorListener() {
            // On failure the dialog closes and a toast appears; no groups are built.
            public void onErrorResponse(VolleyError error) {
                prog.dismiss();
                VolleyLog.d("TAG", "the response is Error: " + error.getMessage());
                Toast.makeText(Review_Activity_questions.this, "Internet Problem!", Toast.LENGTH_SHORT).show();
            }
        }) {
            // The bearer token is read from LoginScreen.token when Volley sends the request.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + LoginScreen.token);
                return headers;
            }
        };
        // Matches the first cancelAll in onDestroy.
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

    /**
     * Expects at least five entries in selected_options, since indices 0 to 4 are read. The body
     * sends each option id as a string, e.g. {"knowledgebase_id": id, "question1": "11", ...}.
     */
    private void post_json_req() {
        this.prog.show();
        JSONObject post_value = new JSONObject();
        try {
            post_value.put("knowledgebase_id", this.id);
            post_value.put("question1", "" + this.selected_options.get(0));
            post_value.put("question2", "" + this.selected_options.get(1));
            post_value.put("question3", "" + this.selected_options.get(2));
            post_value.put("question4", "" + this.selected_options.get(3));
            post_value.put("question5", "" + this.selected_options.get(4));
            Log.d("kn", "");
        } catch (JSONException e) {
        }
        // post_value is the JSON body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Global_Varibales.app_server + "questionaire", post_value, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                Log.d("TAG", "the response post iss" + response.toString());
                // The dialog is closed before leaving the screen, so it is not left attached to
                // this activity.
                prog.dismiss();
                Toast.makeText(Review_Activity_questions.this, "Review has been submitted successfully", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Review_Activity_questions.this, Reviews_Activity.class);
                // The task is cleared and the reviews screen becomes its only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            // On failure the user stays on the screen with the selections intact and can tap Done
            // again.
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                Log.d("the value eerror", "" + error.getMessage());
                prog.dismiss();
                Toast.makeText(Review_Activity_questions.this, "internet problem", Toast.LENGTH_SHORT).show();
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + LoginScreen.token);
                return headers;
            }
        };
        // Differs from the GET's tag, which is why onDestroy cancels both tags.
        jsonObjectRequest.setTag("TAG");
        this.queue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        // Requests still under way are dropped with the screen, and the queue's threads stop.
        this.queue.cancelAll("TAG error check");
        this.queue.cancelAll("TAG");
        this.queue.stop();
        // Dismissing here keeps a still-showing dialog from outliving the activity window.
        prog.dismiss();
        super.onDestroy();
    }
}
