/*
 * Fills the profile layout once, in onCreate, from the user_* keys in Prefs, so a missing key
 * shows as empty text and missing names leave a single space. The picture is loaded by Glide into
 * a circular view.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Shows the profile of the logged-in user, as LoginScreen stored it in Prefs.
 */
public class Activity_profile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come first, because every findViewById below looks in this layout.
        setContentView(R.layout.activity_profile);
        ((TextView) findViewById(R.id.profile_name)).setText(
                Prefs.getString("user_firstname", "") + " " + Prefs.getString("user_lastname", ""));
        ((TextView) findViewById(R.id.profile_email)).setText(Prefs.getString("user_email", ""));
        ((TextView) findViewById(R.id.profile_phone)).setText(Prefs.getString("user_phone", ""));
        ((TextView) findViewById(R.id.profile_address)).setText(Prefs.getString("user_address", ""));
        // The URL is img_server followed by the stored user_pic value, so with none stored it is
        // img_server alone. personavatr shows while the load runs.
        Glide.with(this).load(Global_Varibales.img_server + Prefs.getString("user_pic", ""))
                .placeholder(R.drawable.personavatr)
                .into((CircularImageView) findViewById(R.id.profile_pic));
    }
}
