/*
 * Shows one person's details from the extras of the starting intent: biodata text, first and last
 * name, and a picture. The picture is loaded with Glide from img_server plus the PICTURE path,
 * only when AC_NAME is "2". Faculty sends "2" from every row.
 */
package com.telsavel.primz.pes;

import Global.Global_Varibales;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;

public class FacultyBiodata extends BaseActivity_Drawer {
    TextView desc,name,title;
    CircularImageView circularImageView;
    String activity_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_faculty_biodata);
        desc=(TextView)findViewById(R.id.biodata);
        name=(TextView)findViewById(R.id.dr_name);
        circularImageView=(CircularImageView) findViewById(R.id.dr_image);

        String description_text = getIntent().getExtras().getString("DESC");
        String desc_ =description_text;
        // The literal text "null", which is what getString yields for a JSON null, is replaced by
        // a placeholder message.
        if(description_text.equalsIgnoreCase("null")){
            desc_="\n\n\n No Further Information Found";
        }
        desc.setText(desc_);
        String name_text_1 = getIntent().getExtras().getString("FIRSTNAME");
        String name_text_2 = getIntent().getExtras().getString("LASTNAME");
        activity_name=getIntent().getExtras().getString("AC_NAME");
        // The first and last name are joined with one space.
        name.setText(name_text_1+" "+name_text_2);
        String name_image = getIntent().getExtras().getString("PICTURE");
        // Any value other than "2" hides the image view instead of loading a picture.
        if (activity_name.equalsIgnoreCase("2"))
        {
            // The avatar drawable is shown until the picture from the server finishes loading.
            Glide.with(getApplicationContext())
                    .load(Global_Varibales.img_server+ name_image)
                    .placeholder(R.drawable.personavatr)
                    .dontAnimate()
                    .into(circularImageView);
        }else{
            circularImageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
