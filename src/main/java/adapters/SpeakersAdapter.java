/*
 * Binds Speakers_GetterSetter entries to rows of the speakers_list layout, writing the first name,
 * last name and title into three text views. Each row is inflated once and its views are cached in
 * a ProductHolder set as the row's tag, so recycled rows only rebind text. It sets no click
 * handling and loads no images.
 */
package adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsavel.primz.pes.R;

import getter_setter.Speakers_GetterSetter;

import java.util.ArrayList;

public class SpeakersAdapter extends BaseAdapter {

    ArrayList<Speakers_GetterSetter> mydatalist;
    Context context;


    public SpeakersAdapter(Context context, ArrayList<Speakers_GetterSetter> mydatalist) {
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
    public View getView(int i, @Nullable View view, @NonNull ViewGroup parent) {
        final ProductHolder productHolder;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.speakers_list, parent, false);
            productHolder = new ProductHolder();
            productHolder.Speakers_fname = (TextView) view.findViewById(R.id.schedule_name);
            productHolder.Speakers_lname = (TextView) view.findViewById(R.id.schedule_lname);
            productHolder.Speakers_title = (TextView) view.findViewById(R.id.schedule_desc);
            view.setTag(productHolder);
        } else {
            productHolder = (ProductHolder) view.getTag();
        }


        // All three views are written on every bind, so a recycled row never keeps an earlier
        // entry's text.
        productHolder.Speakers_fname.setText(mydatalist.get(i).getspeakers_fname());
        productHolder.Speakers_lname.setText(mydatalist.get(i).getspeakers_lname());
        productHolder.Speakers_title.setText(mydatalist.get(i).getspeakers_title());


        return view;
    }

    static class ProductHolder {
        TextView Speakers_fname, Speakers_lname, Speakers_title;

    }

}
