/*
 * Feeds a ListView with one row per Attendees_GetterSetter item, inflating row_sponser_list and
 * keeping the row's child views in a ProductHolder stored as the row's tag. A recycled row reuses
 * that holder instead of looking its views up again. Each row shows the item's title and loads its
 * picture with Glide from Global_Varibales.img_server followed by the item's picture path. The
 * row's progress bar is hidden once the image is ready. Count, item and id all come from the list
 * passed to the constructor, and the id is simply the position.
 */
package adapters;

import Global.Global_Varibales;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telsavel.primz.pes.R;

import getter_setter.Attendees_GetterSetter;

import java.util.ArrayList;

public class SponsersAdapter extends BaseAdapter {
	Context context;
	//custom arraylist with POJO model
	ArrayList<Attendees_GetterSetter> mydatalist;

	ProgressBar progres_bar;

	/**
	 * Caches a row's child views; getView attaches one to each new row with setTag and reads it
	 * back with getTag on reuse.
	 */
	static class ProductHolder{
		TextView attendees_fname;
		TextView attendees_lname;
		TextView attendees_title;
		ImageView attendes_pic;
		ProgressBar progressBar;
	}
	//constructor
	public SponsersAdapter(Context c, ArrayList<Attendees_GetterSetter> products) {

		this.mydatalist = products;
		context = c;
		progres_bar=new ProgressBar(context);
	}

	@Override
	public int getCount() {
		return mydatalist.size();
	}

	@Override
	public Object getItem(int position) {
		return mydatalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, @Nullable View convertview, @NonNull ViewGroup parent) {
		final ProductHolder productHolder;
		// A null convertview means no recycled row is available. The row is inflated with
		// attachToRoot false because the ListView adds the returned view itself.
		if(convertview==null){
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertview = layoutInflater.inflate(R.layout.row_sponser_list,  parent,false);

			productHolder = new ProductHolder();
			productHolder.attendes_pic=(ImageView)convertview.findViewById(R.id.attend_image);
			productHolder.attendees_title=(TextView)convertview.findViewById(R.id.schedule_desc);
			productHolder.progressBar=(ProgressBar)convertview.findViewById(R.id.progress);

			convertview.setTag(productHolder);
		}else{
			// A recycled row already carries its holder, so no view lookup is needed here.
			productHolder = (ProductHolder) convertview.getTag();
		}

		//set data to views
		productHolder.attendees_title.setText(mydatalist.get(postion).getAttendees_title());
		// DiskCacheStrategy.ALL keeps both the fetched and the decoded image on disk.
		// dontTransform and dontAnimate make Glide put the image in as loaded, with no scaling
		// transform and no fade-in.
		Glide
				.with(context)
				.load(Global_Varibales.img_server+mydatalist.get(postion).getAttendees_pic())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.dontTransform()
				.dontAnimate()

				.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						//return false so that Glide handles where to put the thumbnail
						return false;
					}

					// Runs only on success. On failure the progress bar stays visible.
					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						//hide progress bar
						productHolder.progressBar.setVisibility(View.GONE);
						// Returning false leaves Glide to set the drawable into attendes_pic
						// itself.
						return false;
					}
				})
				.into(productHolder.attendes_pic);


		return convertview;
	}

}
