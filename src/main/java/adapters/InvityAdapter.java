/*
 * Lists invitations with the invitee, the conference name, the date, and accept and reject
 * buttons. Both buttons forward their tap to the parent ListView's performItemClick with the row
 * position. The list's item-click listener therefore handles both and receives the tapped button
 * itself as the view.
 */
package adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsavel.primz.pes.R;

import getter_setter.Invites_GetterSetter;

import java.util.ArrayList;

public class InvityAdapter extends BaseAdapter{
ArrayList<Invites_GetterSetter> mydatalist;
    Context context;

public InvityAdapter(Context context, ArrayList<Invites_GetterSetter> invite_list) {

        this.mydatalist = invite_list;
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
public View getView(final int position, @Nullable View convertView, final ViewGroup parent) {
        final ProductHolder holder;

        // A row is inflated only when no recycled view is offered; otherwise the holder from the
        // tag is reused.
        if (convertView == null) {
            int layout_id = R.layout.invites_list;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layout_id, parent, false);
            holder = new ProductHolder();
            holder.invity_name = (TextView) convertView.findViewById(R.id.title);
            holder.cnfrnc_name = (TextView) convertView.findViewById(R.id.description);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.yes = (Button) convertView.findViewById(R.id.accept);
            holder.no = (Button) convertView.findViewById(R.id.reject);
            holder.item=(RelativeLayout)convertView.findViewById(R.id.item_invite);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();

        }
        holder.invity_name.setText(mydatalist.get(position).getInvity_name());
        holder.cnfrnc_name.setText(mydatalist.get(position).getConference_name());
        holder.date.setText(mydatalist.get(position).getDate());
        // New listeners are set on every bind so each one captures the current position. On a
        // recycled view they replace the listeners from the row it showed before.
        holder.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v,position,0);
            }
        });
        holder.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v,position,0);
            }
        });

        return convertView;
    }

    static class ProductHolder{
        TextView invity_name;
        TextView cnfrnc_name;
        TextView date;
        Button yes;
        Button no;
        RelativeLayout item;
    }
}
