/*
 * Binds a list of Maps_GetterSetter records to rows inflated from R.layout.maps_list, filling each
 * row's title and description. Tapping a row's image snapshots it as PNG bytes and opens
 * Activity_map_large_map with them under the "byteArray" extra. Tapping its button sends that
 * record's latitude and longitude as a geo query to the maps app package. Rows are recycled
 * through a ProductHolder kept in each row's tag.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavel.primz.pes.Activity_map_large_map;
import com.telsavel.primz.pes.R;

import getter_setter.Maps_GetterSetter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class MapsAdapter extends BaseAdapter {

    /**
     * Backing list held by reference, not copied; count, item lookup and row binding all read it
     * at call time.
     */
    ArrayList<Maps_GetterSetter> mydatalist;
    Context context;

    public MapsAdapter(Context context, ArrayList<Maps_GetterSetter> albums) {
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
     * Caches a row's child views so recycled rows skip findViewById; one instance lives in the tag
     * of each inflated row.
     */
    static class ProductHolder {
        TextView title, desc;
        Button map_button;
        ImageView img;
 }

    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View vi=convertView;
        final ProductHolder holder;
        // Only a fresh row is inflated and wired here. A recycled convertView reuses the holder
        // from its tag, so the image listener attached below stays with that row for its whole
        // life.
        if(convertView==null){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi=inflater.inflate(R.layout.maps_list, parent, false);
            holder=new ProductHolder();
            holder.title=(TextView)vi.findViewById(R.id.title);
            holder.desc=(TextView)vi.findViewById(R.id.description);
            holder.img=(ImageView)vi.findViewById(R.id.sponsor_img);
            holder.map_button=(Button)vi.findViewById(R.id.map_button);


            // The listener reaches the image through the holder rather than a position, so it
            // needs no rebinding when the row is recycled.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Get the image from the ImageView.
                    holder.img.setDrawingCacheEnabled(true);
                    Bitmap bitmap = holder.img.getDrawingCache();

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The drawing cache yields the image as currently drawn. PNG is lossless, so
                    // the quality value 50 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);



                    // Start Activity
                    Intent large_map_intent = new Intent(context,
                            Activity_map_large_map.class);
                // Lets the launch succeed even when the context used is not an activity.
                large_map_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    large_map_intent.putExtra("byteArray", stream.toByteArray());

                    v.getContext().startActivity(large_map_intent);
                }
            });
            vi.setTag(holder);
        }
        else{
            holder=(ProductHolder)vi.getTag();
        }
        // Set on every bind, not only on inflation, so a recycled row's button targets its current
        // position rather than the one it was first built for.
        holder.map_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Builds a geo URI carrying a search query. For example, latitude 12.5 and
                    // longitude 77.1 give geo:0,0?q=12.5,77.1.
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q="+mydatalist.get(position).getLatitude()+","+mydatalist.get(position).getLongitude());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Pinning the package means the launch throws if that app is absent; the
                    // surrounding catch swallows it and the tap does nothing.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    v.getContext().startActivity(mapIntent);}catch (Exception e){
                }

            }
        });
        holder.title.setText(mydatalist.get(position).getTitle());
        holder.desc.setText(mydatalist.get(position).getDesc());

        return vi;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }
}
