/*
 * Shows comments in a ListView, one row per entry with the person's name and the comment text. Row
 * views are reused through a holder kept in each view's tag.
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

import getter_setter.Comments_GetterSetter;

import java.util.ArrayList;

public class Comments_Adapters extends BaseAdapter{
    ArrayList<Comments_GetterSetter> mydatalist;
    Context context;

    public Comments_Adapters(Context context, ArrayList<Comments_GetterSetter> comments_list) {
        this.mydatalist = comments_list;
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
        // The row index serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ProductHolder holder=null;

        // A row is inflated only when no recycled view is offered. Otherwise the holder from the
        // tag supplies the two text views.
        if (convertView==null){
            int layout_id = R.layout.row_comment_section;
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(layout_id,parent,false);
            holder=new ProductHolder();
            holder.person_name= (TextView) convertView.findViewById(R.id.comsec_title_text);
            holder.comment_desc= (TextView) convertView.findViewById(R.id.comsec_desc_text);
            convertView.setTag(holder);
        }else {
            holder=(ProductHolder)convertView.getTag();
        }

        // Both texts are set on every bind, so a recycled row never keeps the previous row's name
        // or comment.
        holder.person_name.setText(mydatalist.get(position).getPerson_name());
        holder.comment_desc.setText(mydatalist.get(position).getPerson_comment());


        return convertView;
    }

    static class ProductHolder{
        TextView person_name;
        TextView comment_desc;

    }
}
