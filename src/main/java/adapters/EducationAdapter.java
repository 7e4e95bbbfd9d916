/*
 * Shows education names in a ListView, reusing recycled row views through a holder kept in each
 * view's tag. The row background alternates between two colors by index, as in AbstractAdapterNew,
 * but without a rank badge.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavel.primz.pes.R;

import getter_setter.Education_GetterSetter;

import java.util.ArrayList;

public class EducationAdapter extends BaseAdapter {
    ArrayList<Education_GetterSetter> mydatalist;
    Context context;

    public EducationAdapter(Context context, ArrayList<Education_GetterSetter> educationList) {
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
        // The row index serves as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ProductHolder holder = null;
        if (convertView == null) {
            int layout_id = R.layout.education_list;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layout_id, parent, false);
            holder = new ProductHolder();
            holder.education_name = (TextView) convertView.findViewById(R.id.names);

            // The cast requires the layt_bg view in education_list to be a LinearLayout; any other
            // type throws ClassCastException on the first inflate.
            holder.layout_bg = (LinearLayout) convertView.findViewById(R.id.layt_bg);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        holder.education_name.setText(mydatalist.get(position).getEducation_name());
        // Set on every bind because recycled views keep their old color. For example, position 3
        // gives 3 % 2 = 1 and a white background.
        if (position % 2 == 0) {
            holder.layout_bg.setBackgroundColor(Color.parseColor("#ebebeb"));
        } else {
            holder.layout_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    static class ProductHolder {
        TextView education_name;
        LinearLayout layout_bg;
    }
}
