/*
 * Shows two tappable images on a drawer screen. One opens a map app at fixed coordinates and the
 * other opens the in-app large map screen. The progress dialog is built here and dismissed on
 * pause.
 */
package com.telsavel.primz.pes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Maps extends BaseActivity_Drawer {
    ImageView go_pc;
    ImageView inside_pc;
    ProgressDialog prog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_maps);
        this.prog = new ProgressDialog(this);
        this.prog.setMessage("progress....");
        this.prog.setCancelable(false);
        this.go_pc = (ImageView) findViewById(R.id.go_pc_view);
        this.inside_pc = (ImageView) findViewById(R.id.inside_pc_view);
        // The intent is pinned to the Google Maps package. Any exception from startActivity is
        // caught, such as when no activity handles that package, and the tap then has no effect.
        this.go_pc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q= 34.016004,71.564169");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } catch (Exception e) {
                }
            }
        });
        this.inside_pc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Maps.this, Activity_map_large_map.class));
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Dismissing on pause keeps a showing dialog from staying attached once the screen leaves the
     * foreground.
     */
    protected void onPause() {
        super.onPause();
        if (this.prog.isShowing()) {
            this.prog.dismiss();
        }
    }
}
