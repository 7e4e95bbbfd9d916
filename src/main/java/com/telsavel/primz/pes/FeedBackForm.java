/*
 * Collects event feedback. Eight rows of five star buttons and two rows of three length choices
 * are built at runtime inside layouts from the activity's XML, and each tap is recorded in ans or
 * text_answers. Submit then posts the answers one question at a time, and each POST carries
 * event_id, question_id, rating and answer. Only a success response sends the next question, so
 * questions 1 to 10 go out in order and any failure stops the run. Requests are authorised with
 * the static token held by LoginScreen, and the event id arrives as the intent extra ID.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackForm extends AppCompatActivity implements View.OnClickListener{
    RequestQueue queue;
    LinearLayout lay[],lay2[];
    LinearLayout q1lay,q2lay,q3lay,q4lay;
    Button btnText[],btnText2[];
    Button submit;
    ProgressDialog prog;
    int start_id,end_id,event_id;
    /**
     * Star rating per question, indexed directly by question id 1 to 8. results never writes index
     * 0, a value of 0 means not rated, and a tapped row holds 1 to 5.
     */
    ArrayList<Integer> ans;
    /**
     * Question id of the request in flight. Submit resets it to 1 and each success response raises
     * it, up to 10.
     */
    int next=1;
    /**
     * Scratch output of textresponse, read right after each call.
     */
    String text="";
    /** The chosen labels of the two text questions, 9 and 10; empty until one is tapped. */
    String text_answers[]={"",""};
    /**
     * One array per star row, filled by qs. onClick finds the question by which array holds the
     * clicked button.
     */
    Button[] dynamicButtons,dynamicButtons2,dynamicButtons3,dynamicButtons4,dynamicButtons5,dynamicButtons6,dynamicButtons7,dynamicButtons8;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_form);
        // Defaults to 0 when the launching intent carries no ID extra.
        event_id=getIntent().getIntExtra("ID",0);
        start_id=0;end_id=5;
        // register has to run before the rows are built, because it fills lay and lay2, which qs
        // and qsText add buttons into.
        register();
        dynamicButtons = new Button[5];
        dynamicButtons2 = new Button[5];
        dynamicButtons3 = new Button[5];
        dynamicButtons5 = new Button[5];
        dynamicButtons6 = new Button[5];
        dynamicButtons4 = new Button[5];
        dynamicButtons7 = new Button[5];
        dynamicButtons8= new Button[5];
        btnText = new Button[3];
        btnText2 = new Button[3];
        // Nine slots, so ans can be indexed directly by question id 1 to 8. All start at 0, which
        // is sent as the rating of any row left untapped.
        ans = new ArrayList<>();
        for (int i = 0; i <= 8; i++) {
            ans.add(0);
        }
        // Row i goes into lay[i] and its buttons into the i-th array, so question i+1 is tied to
        // that array in onClick.
        for(int i=0;i<8;i++)
        {
            switch (i)
            {
                case 0: qs( lay[i],dynamicButtons);break;
                case 1: qs( lay[i],dynamicButtons2);break;
                case 2: qs( lay[i],dynamicButtons3);break;
                case 3: qs( lay[i],dynamicButtons4);break;
                case 4: qs( lay[i],dynamicButtons5);break;
                case 5: qs( lay[i],dynamicButtons6);break;
                case 6: qs( lay[i],dynamicButtons7);break;
                case 7: qs( lay[i],dynamicButtons8);break;
            }
        }
        // Questions 9 and 10: btnText goes into the first text layout and btnText2 into the
        // second.
        for(int i=0;i<2;i++)
        {
            switch (i)
            {
                case 0: qsText( lay2[i],btnText);break;
                case 1: qsText(lay2[i],btnText2);break;

            }
        }
    }

    private void register() {
            // Not cancelable, so it stays up until a response handler dismisses it.
            prog=new ProgressDialog(this);
            prog.setMessage("progress....");
            prog.setCancelable(false);
            queue = Volley.newRequestQueue(getApplicationContext());

        // the question layouts have consecutive ids
        lay=new LinearLayout[8];
        for(int i=0;i<8;i++)
            lay[i]=(LinearLayout)findViewById(R.id.q1lay +i);
        lay2=new LinearLayout[2];
        for(int i=0;i<2;i++)
            lay2[i]=(LinearLayout)findViewById(R.id.q9lay +i);

        submit=(Button)findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }
    /**
     * Adds five 150 by 150 pixel star buttons, all off, to the row, sharing one LayoutParams
     * object. Ids 0 to 4 repeat in every row, so onClick tells clicks apart by object identity,
     * not by id.
     */
    private void qs(LinearLayout linearLayout,Button buttons[]) {
        LinearLayout.LayoutParams params;
        params= new LinearLayout.LayoutParams(150, 150);
        for(int i=0;i<5;i++) {
            buttons[i] = new Button(this);
            params.setMargins(0,0,20,0);
            buttons[i].setId(i);
            buttons[i].setBackgroundResource(R.drawable.staroff);
            buttons[i].setOnClickListener(this);
            buttons[i].setLayoutParams(params);
            linearLayout.addView(buttons[i]);
        }
    }
    /**
     * Adds three buttons labelled by textresponse(0), (1) and (2), as wide as their text and 150
     * pixels high.
     */
    private void qsText(LinearLayout linearLayout,Button buttons[]) {
        LinearLayout.LayoutParams params;
        params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 150);
        for(int i=0;i<3;i++) {
            buttons[i] = new Button(this);
            params.setMargins(0,0,20,0);
            buttons[i].setId(i);
            // textresponse writes the shared text field, here only to label the button.
            textresponse(i);
            buttons[i].setText(text);
            buttons[i].setOnClickListener(this);
            buttons[i].setLayoutParams(params);
            linearLayout.addView(buttons[i]);
        }
    }
    /**
     * Maps 0, 1 and 2 to the three length labels; any other value leaves text unchanged.
     */
    private  void textresponse(int val)
    {
        if(val==0)
        {
            text="Too short";
        }
        else
            if(val==1)
            {
                text="Right length";
            }else
                if(val==2)
                {
                    text="Too long";
                }
    }
    /**
     * Lights stars 0 to id and turns the rest off. Example: id 2 leaves buttons 0, 1 and 2 on and
     * 3 and 4 off, which shows a 3-star rating.
     */
    private void reset(Button b[],int id)
    {
        for(int i=0;i<5;i++)
        {
            b[i].setBackgroundResource(R.drawable.staroff);
            for(int j=id;j>=0;j--)
            {
                b[j].setBackgroundResource(R.drawable.staron);
            }
        }
    }
    /**
     * Whitens all three choices so the caller can mark only the tapped one yellow.
     */
    private void resetText(Button b[])
    {
        for(int i=0;i<3;i++)
        {
            b[i].setTextColor(Color.WHITE);
        }
    }
    @Override
    public void onClick(View view) {

        // Each i checks the same position in all eight rows. The clicked view sits in at most one
        // row, so at most one branch runs. Example: tapping the fourth star of the second row
        // matches at i 3, lights stars 0 to 3 and stores 4 in ans[2].
        for(int i=0;i<5;i++)
        {
            if(view==dynamicButtons[i])
            {
                reset(dynamicButtons,i);
                results(1,i);
            }else
            if(view==dynamicButtons2[i])
            {
                reset(dynamicButtons2,i);
                results(2,i);
            }else
            if(view==dynamicButtons3[i])
            {
                reset(dynamicButtons3,i);
                results(3,i);
            }else
            if(view==dynamicButtons4[i])
            {
                reset(dynamicButtons4,i);
                results(4,i);
            }else
            if(view==dynamicButtons5[i])
            {
                reset(dynamicButtons5,i);
                results(5,i);
            }else
            if(view==dynamicButtons6[i])
            {
                reset(dynamicButtons6,i);
                results(6,i);
            }else
            if(view==dynamicButtons7[i])
            {
                reset(dynamicButtons7,i);
                results(7,i);
            }else
            if(view==dynamicButtons8[i])
            {
                reset(dynamicButtons8,i);
                results(8,i);

            }
        }


        // A text choice recolours its group and keeps its label as that question's answer; it
        // writes nothing to ans.
        for(int i=0;i<3;i++)
        {
            if(view==btnText[i])
            {
                resetText(btnText);
                textresponse(i);
                text_answers[0]=text;
                btnText[i].setTextColor(Color.YELLOW);
            }else
            if(view==btnText2[i])
            {
                textresponse(i);
                text_answers[1]=text;
                resetText(btnText2);
                btnText2[i].setTextColor(Color.YELLOW);
            }
        }

        // Every press restarts from question 1, so after a failure the whole set is sent again.
        if(view==submit)
        {
            next=1;
            makeJsonObjReq(next);
        }
    }
  /**
   * Stores the 1-based rating i+1 for question pos.
   */
  private void results(int pos,int i)
  {
      ans.set(pos,i+1);
  }

    /**
     * Builds and queues the POST for question nextt. Submit makes the first call, and each later
     * call comes from this method's own success handler.
     */
    private void makeJsonObjReq(int nextt) {
        // Shown on every call; only the final success or an error dismisses it.
        prog.show();

        JSONObject object = new JSONObject();
        try {
            // Question ids above 8 send their own text answer, empty if none was chosen, with
            // rating 0. Otherwise the star rating at ans index nextt is sent with an empty answer.
            if(nextt>8) {
                object.put("event_id",event_id);
                object.put("rating",0);
                object.put("question_id",nextt);
                object.put("answer",text_answers[nextt-9]);

            }else
            {
                object.put("event_id",event_id);
                object.put("rating",ans.get(nextt));
                object.put("question_id",nextt);
                object.put("answer","");
            }
        } catch (JSONException e) {
        }
        // Posted as JSON to the URL held in Global_Varibales.feedback.
        JsonObjectRequest objectRequest=new JsonObjectRequest(Request.Method.POST, Global_Varibales.feedback, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("TAG", "the response token iss"+ response.toString());

                // Each success advances next and sends that question, until question 10 is in;
                // then the dialog closes and the screen finishes.
                if(next<10)
                {
                    next++;
                    makeJsonObjReq(next);
                }
                else
                {
                    prog.dismiss();
                    Toast.makeText(FeedBackForm.this,"Your Feedback has been taken",Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the dialog and shows the error text. next stays at the failed
                // question, and no further question is sent.
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                prog.dismiss();
                Toast.makeText(FeedBackForm.this,""+error,Toast.LENGTH_SHORT).show();
            }
        }) {
            /**
             * Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> headers = new HashMap<String, String>();
                // Uses the token in LoginScreen's static field, set at login or restored from
                // preferences by MainActivity.
                headers.put("Authorization","Bearer "+LoginScreen.token);
                return headers;
            }
        };

        // Timeout 30 seconds, so a stalled server cannot keep the dialog up for ever; one retry,
        // backoff multiplier 1.0.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The same tag is cancelled in onDestroy.
        objectRequest.setTag("TAG");

        queue.add(objectRequest);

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
