/*
 * Shows one sponsor's title, description and image, all read from static fields of Sponsors that
 * must be set before this screen starts. Glide loads the image from img_server plus the stored
 * link and shows the app logo until it arrives. With an empty link no load is made, and the image
 * view keeps whatever the layout gives it.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Activity_Sponser_Details extends BaseActivity_Drawer {


    TextView title;
    TextView details;
    ImageView sponsr_image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_activity_sponsors_details);
        title = (TextView) findViewById(R.id.title_spsoner);
        details = (TextView) findViewById(R.id.detail_spsoner);
        sponsr_image = (ImageView) findViewById(R.id.sponer_imagev);
        title.setText(Sponsors.titlename);
        details.setText(Sponsors.descpname);
        if(!TextUtils.isEmpty(Sponsors.image_link)) {
            Glide.with(getApplicationContext())
                    .load(Global_Varibales.img_server + Sponsors.image_link)
                    .placeholder(R.drawable.pes_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .dontAnimate()
                    .into(sponsr_image);

        }


    }

}
