/*
 * Binds a list of Schedule_GetterSetter_Add items to a ListView, showing the date, name,
 * description and time in each row of the scedule_list_add layout. Each row is inflated once and
 * its children are cached in a ProductHolder stored as the row's tag, so recycled rows only rebind
 * text. The delete image does no work itself. Its click is replayed on the parent ListView as an
 * item click, so the hosting screen's item-click listener acts on it.
 */
package adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsavel.primz.pes.R;

import getter_setter.Schedule_GetterSetter_Add;

import java.util.List;

public class ScheduleAdapter_Add extends BaseAdapter {

    List<Schedule_GetterSetter_Add> mydatalist;
    Context context;

    public ScheduleAdapter_Add(Context context, List<Schedule_GetterSetter_Add> mydatalist) {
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
        // Position doubles as the id; performItemClick below passes 0 instead.
        return i;
    }

    @Override
    public View getView(final int position, @Nullable View view, @NonNull final ViewGroup parent) {
        final ProductHolder productHolder;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.scedule_list_add, parent, false);
            productHolder = new ProductHolder();
            productHolder.schedule_date = (TextView) view.findViewById(R.id.schedule_date);
            productHolder.schedule_name = (TextView) view.findViewById(R.id.schedule_name);
            productHolder.schedule_desc = (TextView) view.findViewById(R.id.schedule_desc);
            productHolder.shedule_time = (TextView) view.findViewById(R.id.schedule_time);
            productHolder.delete = (ImageView) view.findViewById(R.id.list_image);
            // Storing the holder as the tag lets recycled rows skip findViewById.
            view.setTag(productHolder);
        } else {
            productHolder = (ProductHolder) view.getTag();
        }

        Schedule_GetterSetter_Add m = (Schedule_GetterSetter_Add) getItem(position);
        productHolder.schedule_date.setText(m.getSchedule_date());
        productHolder.schedule_name.setText(m.getSchedule_name());
        productHolder.schedule_desc.setText(m.getSchedule_desc());
        productHolder.shedule_time.setText(m.getSchedule_time());


        // Set on every bind so the listener captures the current position, not the one a recycled
        // row had; the parent must be a ListView or the cast throws.
        productHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });


        return view;
    }

    static class ProductHolder {
        TextView schedule_date;
        TextView schedule_name, schedule_desc, shedule_time;
        ImageView delete;
    }
}
