/*
 * Shows one abstract's title and description, taken from the intent extras set by the launching
 * screen. It also offers an image button and a review button. The image button opens
 * Activity_abstract_large_map with the IMAGE extra, and is hidden when that extra is the text
 * "null". The review button appears only when REVIEW equals "show", ignoring case. If IS_REVIEW is
 * also "1", the button is disabled and reads "You have Reviewed"; otherwise it opens
 * Review_Activity_questions with the abstract's ID.
 */
package com.telsavel.primz.pes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class AbstractsDetails extends BaseActivity_Drawer {

	TextView title,desc;
	String id,is_review,image;
	Button review_btn,imageviewbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.drawer_activity_publication_details);
		
		title=(TextView)findViewById(R.id.title);
		desc=(TextView)findViewById(R.id.description);
		review_btn=(Button)findViewById(R.id.review_btnn);
		imageviewbtn=(Button)findViewById(R.id.imagev_btnn);

		//getting passed values
		String titleVal=getIntent().getExtras().getString("TITLE");
		String descVal=getIntent().getExtras().getString("DESC");
		id=getIntent().getExtras().getString("ID");
		String review=getIntent().getExtras().getString("REVIEW");
		is_review=getIntent().getExtras().getString("IS_REVIEW");
		image=getIntent().getExtras().getString("IMAGE");

		//setting values into textviews
		title.setText(titleVal);
		desc.setText(descVal);
		//checking is image empty or not
		if(image.equalsIgnoreCase("null")){
			imageviewbtn.setVisibility(View.GONE);
		}
		if(review.equalsIgnoreCase("show")){
			review_btn.setVisibility(View.VISIBLE);
			// A reviewed abstract keeps its button visible but disabled, so the review screen
			// cannot be opened again.
			if(is_review.equalsIgnoreCase("1")){
				review_btn.setText("You have Reviewed");
				review_btn.setPadding(10, 10, 10, 10);
				review_btn.setEnabled(false);
			}
			
		}
		else{
			review_btn.setVisibility(View.GONE);
		}
		
		imageviewbtn.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//checks abstract image is not empty
				if (!image.equalsIgnoreCase("null")) {
					// Passes the image path on unchanged; the large-image screen loads it.
					Intent intent=new Intent(getBaseContext(),Activity_abstract_large_map.class);
					intent.putExtra("IMAGE", image);
					startActivity(intent);
				}
				else
				{
					Toast.makeText(AbstractsDetails.this, "No image found", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		review_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the abstract's ID is passed to the review screen.
				Intent intent=new Intent(getBaseContext(),Review_Activity_questions.class);
				intent.putExtra("ID", id);
				startActivity(intent);
			}
		});
	}
}
