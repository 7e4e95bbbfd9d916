/*
 * Displays the map_large_image layout with no setup of its own, so whatever this screen shows and
 * how it behaves comes from that layout alone.
 */
package com.telsavel.primz.pes;

import Global.TouchImageView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class Activity_map_large_map extends Activity {
    TouchImageView image_view_touch;
    ImageView map_imageviw;
    String imageview;
    ProgressDialog prog;
    ProgressBar progres_bar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_large_image);
    }
}
