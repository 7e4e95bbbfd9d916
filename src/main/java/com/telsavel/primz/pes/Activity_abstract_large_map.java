/*
 * Shows one image full screen in a PhotoView, which lets the user zoom and pan. The image path
 * comes from the "IMAGE" extra of the starting intent and is appended to img_server. A progress
 * bar is shown while Glide loads the image and is hidden when the load ends, whether it succeeds
 * or fails.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;
import Global.TouchImageView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

public class Activity_abstract_large_map extends Activity {
    TouchImageView image_view_touch;
    ImageView map_imageviw;
    String imageview;
    ProgressDialog prog;
    ProgressBar progres_bar;
    PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abstract_large_image);
        photoView = (PhotoView)findViewById(R.id.photo_view);
        progres_bar = (ProgressBar) findViewById(R.id.progress);


        Bundle getbundle = getIntent().getExtras();
        // The starting intent must carry extras, because getExtras is used directly.
        String image = getbundle.getString("IMAGE");
        Log.d("image view", image);
        // With an empty or missing path no load starts, and the progress bar keeps its state from
        // the layout.
        if (!TextUtils.isEmpty(image)) {
            progres_bar.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(Global_Varibales.img_server + image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progres_bar.setVisibility(View.GONE);

                            // Both callbacks return false, which leaves Glide's own handling in
                            // place, so Glide still sets the image or the failure state on the
                            // view. The listener only hides the bar.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progres_bar.setVisibility(View.GONE);

                            return false;
                        }
                    })
                    .into(photoView);

        }

    }
}
