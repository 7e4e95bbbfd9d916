/*
 * Binds Post_GetterSetter records to rows from R.layout.post_list, showing author names, date,
 * counts, description, a like heart and two Glide images loaded from Global_Varibales.img_server
 * plus each record's relative path. A post with no image shows its text in a centered view;
 * otherwise the text sits over the image in white with a dark shadow. Taps on the like, comment
 * and author areas are forwarded to the parent ListView as item clicks. The share icon saves the
 * shown picture through getImageUri and offers it in a share chooser.
 */
package adapters;

import Global.Global_Varibales;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.telsavel.primz.pes.R;

import getter_setter.Post_GetterSetter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class PostAdapter extends BaseAdapter {
    ArrayList<Post_GetterSetter> mydatalist;
    Context context;

    public PostAdapter(Context context, ArrayList<Post_GetterSetter> albums) {
        this.mydatalist = albums;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mydatalist.size();
    }

    @Override
    public Object getItem(int position) {
        return mydatalist.get(position);
    }

    /**
     * Holds one row's child views so a recycled row is rebound without repeated lookups; stored in
     * the row's tag.
     */
    static class ProductHolder {
        TextView fname, lname,date,comments,likes,post_desc,post_des_only;
        ImageView post_img,like_heart_img,share;
        LinearLayout user_infohere_layt,like_layout,comment_layout,share_layout;
        CircularImageView profile_pic;
ProgressBar progressBar;
    }

    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View vi=convertView;
        final ProductHolder holder;
        // Inflation and view lookup happen only for new rows. All listeners below except none are
        // reattached on every bind, because each captures the current position.
        if(convertView==null){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi=inflater.inflate(R.layout.post_list, parent, false);
            holder=new ProductHolder();
            holder.fname=(TextView)vi.findViewById(R.id.fname);
            holder.lname=(TextView)vi.findViewById(R.id.lnmae);
            holder.date=(TextView)vi.findViewById(R.id.date);
            holder.comments=(TextView)vi.findViewById(R.id.comments);
            holder.likes=(TextView)vi.findViewById(R.id.likes);
            holder.post_desc=(TextView)vi.findViewById(R.id.post_desc_text);
            holder.post_des_only=(TextView)vi.findViewById(R.id.post_desc_center);
            holder.post_img=(ImageView) vi.findViewById(R.id.image);
            holder.user_infohere_layt=(LinearLayout)vi.findViewById(R.id.user_infohere);
            holder.like_layout=(LinearLayout)vi.findViewById(R.id.like_layt);
            holder.comment_layout=(LinearLayout)vi.findViewById(R.id.comment_layt);
            holder.share_layout=(LinearLayout)vi.findViewById(R.id.share_layt);
            holder.profile_pic=(CircularImageView) vi.findViewById(R.id.profile_pic);
            holder.like_heart_img=(ImageView)vi.findViewById(R.id.like_img_id);
            holder.share=(ImageView)vi.findViewById(R.id.share);
            holder.progressBar=(ProgressBar) vi.findViewById(R.id.progress);


            vi.setTag(holder);
        }

        else{
            holder=(ProductHolder)vi.getTag();
        }
        // Reattached on each bind so sharing follows the row's current post and its image view.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post without an image path shares nothing, and the tap is ignored.
                if (!TextUtils.isEmpty(mydatalist.get(position).getPost_img())){
                    // Get the image from the ImageView.
                    holder.post_img.setDrawingCacheEnabled(true);
                    Bitmap bitmap = holder.post_img.getDrawingCache();

                    // A null result means the gallery insert failed, so the user gets a toast and
                    // no chooser opens.
                    Uri bmpUri = getImageUri(v.getContext(),bitmap);
                    if (bmpUri == null) {
                        Toast.makeText(v.getContext(), "The picture could not be saved for sharing", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    v.getContext().startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            }
        });
        holder.fname.setText(mydatalist.get(position).getPost_fname());
        holder.lname.setText(mydatalist.get(position).getPost_lname());
        holder.date.setText(mydatalist.get(position).getPost_created());
        holder.comments.setText(mydatalist.get(position).getComment_count());
        holder.likes.setText(mydatalist.get(position).getLike_count());
        holder.post_desc.setText(mydatalist.get(position).getPost_desc());
        // getPost_img must be non-null here, since isEmpty throws on null, unlike the TextUtils
        // checks used elsewhere in this method.
        if (mydatalist.get(position).getPost_img().isEmpty()){
            holder.post_des_only.setText(mydatalist.get(position).getPost_desc());
            // Both branches set both text views and their colours, because a recycled row
            // otherwise keeps whatever the previous post left in them.
            holder.post_desc.setText("");
            holder.post_desc.setTextColor(Color.BLACK);
            holder.post_desc.setShadowLayer(5, 10, 10, 0xFFECF0F1);
            holder.post_des_only.setTextColor(Color.BLACK);
            holder.post_des_only.setShadowLayer(5, 10, 10, 0xFFECF0F1);
        }else if (!mydatalist.get(position).getPost_img().isEmpty()){
            holder.post_desc.setText(mydatalist.get(position).getPost_desc());
            holder.post_des_only.setText("");
            holder.post_desc.setTextColor(Color.WHITE);
            holder.post_desc.setShadowLayer(5, 5, 5, Color.BLACK);
            holder.post_des_only.setTextColor(Color.BLACK);
            holder.post_des_only.setShadowLayer(5, 10, 10, 0xFFECF0F1);
        }
        // is_like must be a decimal integer string. A value of 1 shows the filled heart and any
        // other number the empty one, while a non-numeric or null value throws
        // NumberFormatException during binding.
        if (Integer.parseInt(mydatalist.get(position).getIs_like())==1){
            holder.like_heart_img.setBackgroundResource(R.drawable.like);
        }else {
            holder.like_heart_img.setBackgroundResource(R.drawable.unlikeheart);
        }
// With an empty path the progress bar is hidden and the load runs without a listener. Otherwise
// the bar stays visible until Glide reports success or failure.
if (TextUtils.isEmpty(mydatalist.get(position).getPost_img())){
    holder.progressBar.setVisibility(View.GONE);
    Glide.with(context)
            .load(Global_Varibales.img_server +mydatalist.get(position).getPost_img() )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .dontAnimate()
            .into(holder.post_img);
}else {
    holder.progressBar.setVisibility(View.VISIBLE);
    Glide.with(context)
            .load(Global_Varibales.img_server +mydatalist.get(position).getPost_img() )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .dontAnimate()
            .listener(new RequestListener<String, GlideDrawable>() {
                // Returning false from both callbacks lets Glide carry on with its normal handling
                // of the target after the bar is hidden.
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);

                    return false;
                }
            })
            .into(holder.post_img);
}
// The placeholder shows until the avatar loads, which also hides a recycled row's previous avatar
// straight away.
Glide.with(context)
        .load(Global_Varibales.img_server+mydatalist.get(position).getProfl_pic() )
        .placeholder(R.drawable.personavatr)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontTransform()
        .dontAnimate()
        .into(holder.profile_pic);

// Hands the tap to the ListView's item click handling with the tapped layout as the view and 0 as
// the id, so the handler can tell which area was pressed from that view. The cast requires the
// parent to be a ListView.
holder.like_layout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        ((ListView) parent).performItemClick(v, position, 0);

    }
});
        // Same forwarding as the like area; only the view passed along differs.
        holder.comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);

            }
        });
        // Same forwarding for the author block, so all three areas reach one shared item click
        // handler.
        holder.user_infohere_layt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);

            }
        });
        return vi;
    }
    /**
     * Each call inserts a new image titled "Title" into the shared gallery and returns its content
     * Uri, or null when the gallery refuses it.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // insertImage returns the new entry's content URI as a string, or null on failure.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when posts are added or removed.
        return position;
    }
}
