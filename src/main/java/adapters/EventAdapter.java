/*
 * Lists events with a date, a name and a description. Each row's circle image gets a stroke whose
 * color cycles through four values by row index. After the name text is set, it is passed to an
 * OrdinalSuperscriptFormatter. One formatter, built once in the constructor, serves every row.
 */
package adapters;

import Global.OrdinalSuperscriptFormatter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavel.primz.pes.R;

import getter_setter.Event_GetterSetter;

import java.util.ArrayList;

 public class EventAdapter extends BaseAdapter {
    ArrayList<Event_GetterSetter> mydatalist;
    Context context;
    /**
     * Shared by all binds, so format runs on each row's name view in turn.
     */
    OrdinalSuperscriptFormatter formatter;

    public EventAdapter(Context context, ArrayList<Event_GetterSetter> eventslist) {
        this.mydatalist = eventslist;
        this.context = context;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        formatter = new OrdinalSuperscriptFormatter(ssb);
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
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ProductHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder from the
        // tag is reused.
        if (convertView == null) {
            int layout_id = R.layout.custom_list;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layout_id, parent, false);
            holder = new ProductHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.event_name = (TextView) convertView.findViewById(R.id.event_name);
            holder.event_desc = (TextView) convertView.findViewById(R.id.event_desc);
            holder.cirlce_image = (ImageView) convertView.findViewById(R.id.circle);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();

        }
        // position % 4 picks one of four stroke colors, each drawn 8 pixels wide. For example,
        // position 6 gives 6 % 4 = 2 and the third color. The cast requires the circle's
        // background to be a GradientDrawable.
        if (position % 4 == 0) {
            ((GradientDrawable) holder.cirlce_image.getBackground()).setStroke(8, Color.parseColor("#8e44ad"));
        } else if (position % 4 == 1) {
            ((GradientDrawable) holder.cirlce_image.getBackground()).setStroke(8, Color.parseColor("#2980b9"));
        } else if (position % 4 == 2) {
            ((GradientDrawable) holder.cirlce_image.getBackground()).setStroke(8, Color.parseColor("#27ae60"));
        } else if (position % 4 == 3) {
            ((GradientDrawable) holder.cirlce_image.getBackground()).setStroke(8, Color.parseColor("#d35400"));
        }


        holder.date.setText(mydatalist.get(position).getDate());
        holder.event_name.setText(mydatalist.get(position).getEvent_name());
        holder.event_desc.setText(mydatalist.get(position).getEvent_desc() + "\n");
        // Runs after setText, so it acts on the name just bound for this row.
        formatter.format(holder.event_name);
        return convertView;
    }

    static class ProductHolder {
        TextView date;
        TextView event_name;
        TextView event_desc;
        ImageView cirlce_image;
    }
}
