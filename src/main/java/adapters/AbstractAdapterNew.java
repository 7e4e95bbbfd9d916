/*
 * Binds a list of education entries to the rows of a ListView and reuses recycled row views
 * through a holder kept in each view's tag. Each row shows the entry's name. Entries whose
 * position text is "1", "2" or "3" also get a rank badge. The row background alternates between
 * two colors by row index.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsavel.primz.pes.R;

import getter_setter.Education_GetterSetter;

import java.util.ArrayList;

public class AbstractAdapterNew extends BaseAdapter{
    /**
     * The caller's list is held by reference, so changes the caller makes show up once the adapter
     * is told its data changed.
     */
    ArrayList<Education_GetterSetter> mydatalist;
    Context context;

    public AbstractAdapterNew(Context context, ArrayList<Education_GetterSetter> educationList) {
        this.mydatalist = educationList;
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

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ProductHolder holder = null;
        // Rows are inflated and their child views looked up only when no recycled view is offered.
        // Otherwise the holder saved in the tag gives the same views without another findViewById.
        if (convertView == null) {
            int layout_id = R.layout.row_abstract_new;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layout_id, parent, false);
            holder = new ProductHolder();
            holder.education_name = (TextView) convertView.findViewById(R.id.names);
            holder.layout_bg = (RelativeLayout) convertView.findViewById(R.id.layt_bg);
            holder.posistions_images = (ImageView) convertView.findViewById(R.id.pos_item);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }


        // getPosition must not return null, or equalsIgnoreCase throws. Only the exact texts "1",
        // "2" and "3" match, so "01" or " 1" hides the badge.
        if (mydatalist.get(position).getPosition().equalsIgnoreCase("1") || mydatalist.get(position).getPosition().equalsIgnoreCase("2") || mydatalist.get(position).getPosition().equalsIgnoreCase("3")) {
            holder.posistions_images.setVisibility(View.VISIBLE);

            if (mydatalist.get(position).getPosition().equalsIgnoreCase("1")) {
                holder.posistions_images.setBackgroundResource(R.drawable.firstpos);
            }

            if (mydatalist.get(position).getPosition().equalsIgnoreCase("2")) {
                holder.posistions_images.setBackgroundResource(R.drawable.secondpos);
            }

            if (mydatalist.get(position).getPosition().equalsIgnoreCase("3")) {
                holder.posistions_images.setBackgroundResource(R.drawable.thirdpos);
            }
        } else {
            // GONE rather than INVISIBLE, so unranked rows reserve no space, and a recycled view
            // that showed a badge loses it.
            holder.posistions_images.setVisibility(View.GONE);
        }
        holder.education_name.setText(mydatalist.get(position).getEducation_name());


        // Even indexes such as 0, 2 and 4 get #ebebeb and odd ones get white. The color is set on
        // every bind because a recycled view keeps its previous color.
        if (position % 2 == 0) {
            holder.layout_bg.setBackgroundColor(Color.parseColor("#ebebeb"));
        } else {
            holder.layout_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    /**
     * Caches the three child views of one inflated row so rebinding skips the lookups.
     */
    static class ProductHolder {
        TextView education_name;
        RelativeLayout layout_bg;
        ImageView posistions_images;
    }
}
