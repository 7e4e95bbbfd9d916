/*
 * Binds Attendees_GetterSetter entries to rows of the row_faculty_list layout, showing the full
 * name, title and a circular picture. Glide loads the picture from Global_Varibales.img_server
 * joined with the entry's picture value, caches it on disk and draws it without transforms or
 * animation. A ProgressBar in the row is shown while a real picture loads and is hidden by a Glide
 * RequestListener on success or failure. Each row's child views are looked up once and kept in a
 * ProductHolder set as the row's tag.
 */
package adapters;

import Global.Global_Varibales;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.telsavel.primz.pes.R;

import getter_setter.Attendees_GetterSetter;

import java.util.ArrayList;

public class SpeakerAdapter extends BaseAdapter {

    ArrayList<Attendees_GetterSetter> mydatalist;
    Context context;


    public SpeakerAdapter(Context context, ArrayList<Attendees_GetterSetter> mydatalist) {
        this.mydatalist = mydatalist;
        this.context = context;

    }

    @Override
    public int getCount() {
        return mydatalist.size();
    }

    @Override
    public Object getItem(int i) {
        return mydatalist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {
        final ProductHolder productHolder;
        // Only a freshly inflated row looks up its children; recycled rows reuse the holder from
        // the tag.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.row_faculty_list, parent, false);
            productHolder = new ProductHolder();
            productHolder.attendees_fname = (TextView) view.findViewById(R.id.schedule_name);
            productHolder.attendees_lname = (TextView) view.findViewById(R.id.schedule_lname);
            productHolder.circularImageView = (CircularImageView) view.findViewById(R.id.attend_image);
            productHolder.attendees_title = (TextView) view.findViewById(R.id.schedule_desc);
            productHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress);

            view.setTag(productHolder);
        } else {
            productHolder = (ProductHolder) view.getTag();
        }


        // First and last name are joined with a space into the first-name view; the last-name view
        // is not written here.
        productHolder.attendees_fname.setText(mydatalist.get(position).getAttendees_fname() + " " + mydatalist.get(position).getAttendees_lname());

        productHolder.attendees_title.setText(mydatalist.get(position).getAttendees_title());
        // A picture value equal to "null" (any case) shows the avatar placeholder with no progress
        // bar. The URL is still built from it. Any other value shows the progress bar until the
        // image loads or fails.
        if (mydatalist.get(position).getAttendees_pic().equalsIgnoreCase("null")) {
            productHolder.progressBar.setVisibility(View.GONE);
            Glide.with(context).load(Global_Varibales.img_server + mydatalist.get(position).getAttendees_pic()).placeholder(R.drawable.personavatr).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().dontAnimate().into(productHolder.circularImageView);
        } else {
            // Shown before the request starts; one of the two callbacks below hides it again.
            productHolder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load(Global_Varibales.img_server + mydatalist.get(position).getAttendees_pic()).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            productHolder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            productHolder.progressBar.setVisibility(View.GONE);
                            // An empty picture value also places the avatar drawable behind the
                            // image as the view's background.
                            if (TextUtils.isEmpty(mydatalist.get(position).getAttendees_pic())) {
                                productHolder.circularImageView.setBackgroundResource(R.drawable.personavatr);
                            }

                            return false;

                        }
                    }).into(productHolder.circularImageView);
        }

        return view;
    }

    /**
     * Holds a row's child views; the listener closures capture it, so their callbacks update the
     * row this holder belongs to.
     */
    static class ProductHolder {
        CircularImageView circularImageView;
        TextView attendees_fname, attendees_lname, attendees_title;
        ProgressBar progressBar;

    }

}
