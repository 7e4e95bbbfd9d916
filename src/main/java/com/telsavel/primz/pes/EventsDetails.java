/*
 * Hub screen for one conference that shows a fixed title and description and opens a section
 * screen for each of eight tiles. onCreate sets the conference id used by the section screens and
 * calls initlize, which sets up Prefs and copies the stored token into shared statics. It then
 * fills in the header and registers this activity as the click listener for every tile. onClick
 * matches the tapped view, records its name in screen and starts the matching activity. Activities
 * and reviews first require a non-empty LoginScreen.token, and reviews also require the stored
 * reviewer flag.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;
import Global.OrdinalSuperscriptFormatter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pixplicity.easyprefs.library.Prefs;

public class EventsDetails extends BaseActivity_Drawer implements View.OnClickListener {

    /**
     * Static, so it keeps the name of the last tile tapped, such as "maps", across instances;
     * every branch sets it before starting the next activity.
     */
    public static String screen;

    LinearLayout schedule, activities, attendees, speakers, sponsors, education, maps,reviews;
    String banner, event_name, event_desc, date;
    TextView eventName, eventDesc,reviw_text;
    ImageView banner_img,reviw_img;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_eventdetails);

        // The id is fixed here, on every create, before any tile can open a screen; Attendees
        // builds its request URL from it.
        MainActivity.conference_id = "10";
        eventName = (TextView) findViewById(R.id.event_name);
        eventDesc = (TextView) findViewById(R.id.event_desc);
        banner_img = (ImageView) findViewById(R.id.banner_image);

        reviw_img=(ImageView) findViewById(R.id.reviw_img);
        reviw_text = (TextView) findViewById(R.id.reviw_text);

        // Prefs must be built before anything reads it, and is_reviwer later depends on this
        // having run.
        initlize();
        event_name = "15th Annual PES - SAFES Summit";
        event_desc="Pakistan Endocrine Society - South Asian Federation of Endocrine Societies " +
                "(PES - SAFES) Summit, Pearl Continental Hotel, Lahore, Pakistan";
        date = "Nov 23-26, 2017";
        eventName.setText(event_name + ", " + date);
        eventDesc.setText(event_desc);
        // Applied after setText, so the formatter works on the final title, which includes the
        // date.
        OrdinalSuperscriptFormatter nthformatter = new OrdinalSuperscriptFormatter(new SpannableStringBuilder());
        nthformatter.format(eventName);

        schedule = (LinearLayout) findViewById(R.id.schedule);
        schedule.setOnClickListener(this);

        activities = (LinearLayout) findViewById(R.id.activities);
        activities.setOnClickListener(this);

        attendees = (LinearLayout) findViewById(R.id.attendees);
        attendees.setOnClickListener(this);

        speakers = (LinearLayout) findViewById(R.id.speakers);
        speakers.setOnClickListener(this);

        sponsors = (LinearLayout) findViewById(R.id.sponsors);
        sponsors.setOnClickListener(this);

        education = (LinearLayout) findViewById(R.id.education);
        education.setOnClickListener(this);

        maps = (LinearLayout) findViewById(R.id.maps);
        maps.setOnClickListener(this);
        reviews=(LinearLayout)findViewById(R.id.reviews_);
        reviews.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Tiles are matched by reference against the fields assigned in onCreate.
        if (view == schedule) {
            screen = "schedule";

                Intent intent = new Intent(EventsDetails.this,Schedule.class);
                // Schedule opens without a token check and gets the extra TOKEN set to "OTHER".
                intent.putExtra("TOKEN","OTHER");
                startActivity(intent);

        } else if (view == activities) {
            screen = "activities";
            // When the token loaded in initlize is empty, the login screen opens instead of the
            // section.
            if (LoginScreen.token.isEmpty()){
                startActivity(new Intent(EventsDetails.this, LoginScreen.class));
            }else {
                startActivity(new Intent(EventsDetails.this, Activities.class));
            }

        } else if (view == attendees) {
            screen = "attendees";
            startActivity(new Intent(EventsDetails.this, Attendees.class));

        } else if (view == speakers) {
            screen = "speakers";
            startActivity(new Intent(EventsDetails.this, Faculty.class));

        } else if (view == sponsors) {
            screen = "sponsors";
            startActivity(new Intent(EventsDetails.this, Sponsors.class));

        } else if (view == education) {
            screen = "education";
            startActivity(new Intent(EventsDetails.this, Abstracts.class));

        }
        else if (view == maps) {
            screen = "maps";
            startActivity(new Intent(EventsDetails.this, Maps.class));

        }
        else if (view == reviews){
            screen="reviews";
                // This branch has three outcomes. An empty token opens the login screen, a
                // reviewer flag of "1" opens Reviews_Activity, and anything else shows a refusal
                // toast.
                if (LoginScreen.token.isEmpty()) {
                    startActivity(new Intent(EventsDetails.this, LoginScreen.class));
                }else {
                    if (is_reviwer()){
                        startActivity(new Intent(EventsDetails.this, Reviews_Activity.class));
                    }else {
                        Toast.makeText(EventsDetails.this,"Sorry, you are not authorized",
                                Toast.LENGTH_LONG).show();
                    }

                }


        }
    }



    /**
     * Returns true only when an active network exists and reports connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    /**
     * Reads "user_reviwer" and stores it in the shared global. It returns true only for "1",
     * ignoring case, so a missing key, which gives "", counts as not a reviewer.
     */
    public boolean is_reviwer(){
        Global_Varibales.is_reviwer = Prefs.getString("user_reviwer", "");
        if (Global_Varibales.is_reviwer.equalsIgnoreCase("1")){
            return true;
        }else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds Prefs under the package name using the default shared preferences, then reads
     * "PESTOKEN", defaulting to "". It copies that value into Global_Varibales.token and
     * LoginScreen.token so both hold the same value after each create.
     */
    public void initlize(){
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        Global_Varibales.token=Prefs.getString("PESTOKEN","");
        LoginScreen.token=Global_Varibales.token;
    }

}
