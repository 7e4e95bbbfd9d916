/*
 * Lists attendees with a name, a title and a circular photo loaded with Glide. A button in each
 * row saves that attendee into the device contacts. On Android M and above a tap first checks the
 * contacts permissions, then check_number looks the phone number up, and WritePhoneContact inserts
 * a new contact only when no match exists. Without the permissions, the tap asks again and stores
 * its row in posi. The save then finishes only if the activity's permission result is passed to
 * onRequestPermissionsResult.
 */
package adapters;

import Global.Global_Varibales;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.telsavel.primz.pes.R;

import getter_setter.Attendees_GetterSetter;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class AttendeesAdapter extends BaseAdapter {
    ArrayList<Attendees_GetterSetter> mydatalist;
    Context context;
    /**
     * The Activity is kept because ActivityCompat.requestPermissions needs one as the target of
     * the dialog.
     */
    Activity ac;
    /**
     * Tags the permission dialog; onRequestPermissionsResult ignores results that carry any other
     * code.
     */
    public final int RequestPermissionCode =16;
    /**
     * Row whose save was waiting on the permission dialog, or -1 before any tap asked. It is read
     * again when the grant result arrives.
     */
    int posi = -1;

    public AttendeesAdapter(Context context, ArrayList<Attendees_GetterSetter> attendees_list, Activity ac) {
        this.mydatalist = attendees_list;
        this.context = context;
        this.ac=ac;

        // The prompt appears as soon as the adapter is built, before any row has been tapped.
        requestPermission();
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
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ProductHolder holder=null;

        // The click listener is attached once per inflated view. It reads its row from the tag
        // instead of capturing position, because the view will later be rebound to other rows.
        if (convertView==null){
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.attendees_list,parent,false);
            holder=new ProductHolder();
            holder.attendees_fname= (TextView) convertView.findViewById(R.id.schedule_name);
            holder.attendees_lname= (TextView) convertView.findViewById(R.id.schedule_lname);
            holder.circularImageView= (CircularImageView) convertView.findViewById(R.id.attend_image);
            holder.attendees_title= (TextView) convertView.findViewById(R.id.schedule_desc);
            holder.add_to_contact = (RelativeLayout) convertView.findViewById(R.id.add_to_contact_layt);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

            convertView.setTag(holder);
            holder.add_to_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row that this view shows now, set on every bind, since a recycled
                    // view moves to other rows.
                    int position = (Integer) v.getTag();
                    // Below M, permissions are granted at install time, so the save goes ahead
                    // without a runtime check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(checkPermission()) {
                            // When the number already matches a stored contact, no insert happens
                            // and a toast says so instead.
                            boolean exist = check_number(mydatalist.get(position).getAttndes_phone());
                            if(!exist){
                                WritePhoneContact(mydatalist.get(position).getAttendees_fname()+" "+mydatalist.get(position).getAttendees_lname(),mydatalist.get(position).getAttndes_phone(),mydatalist.get(position).getAttndes_email(),context);
                            }else{
                                Toast.makeText(context, "Contact Already Saved", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // posi remembers the row so the grant result can finish this save. A
                            // second tap before the result arrives overwrites it.
                            requestPermission();
                            posi=position;
                        }
                    }
                    else{
                        boolean exist = check_number(mydatalist.get(position).getAttndes_phone());
                        if(!exist){
                            WritePhoneContact(mydatalist.get(position).getAttendees_fname()+" "+mydatalist.get(position).getAttendees_lname(),mydatalist.get(position).getAttndes_phone(),mydatalist.get(position).getAttndes_email(),context);
                        }else{
                            Toast.makeText(context, "Contact Already Saved", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }else {
            holder=(ProductHolder)convertView.getTag();
        }
        // Must run on every bind, recycled views included, so that the click handler reads the row
        // now shown.
        holder.add_to_contact.setTag(position);

        holder.attendees_fname.setText(mydatalist.get(position).getAttendees_fname());
        holder.attendees_lname.setText(" "+mydatalist.get(position).getAttendees_lname());
        holder.attendees_title.setText(mydatalist.get(position).getAttendees_title());

        // When the picture field is the text "null", in any case, the spinner is hidden at once
        // and the avatar placeholder shows while Glide loads, with no listener attached.
        if(mydatalist.get(position).getAttendees_pic().equalsIgnoreCase("null")){

            holder.progressBar.setVisibility(View.GONE);
            Glide.with(context)
                    .load(Global_Varibales.img_server+mydatalist.get(position).getAttendees_pic())
                    .placeholder(R.drawable.personavatr)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform().dontAnimate()
                    .into(holder.circularImageView);
        }else {
            // A final copy lets the anonymous listener reach the holder. It is the holder bound at
            // request time, so the view may show another row by the time the load ends.
            final ProductHolder finalHolder = holder;
            Glide.with(context)
                    .load(Global_Varibales.img_server+mydatalist.get(position).getAttendees_pic())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform().dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            finalHolder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            finalHolder.progressBar.setVisibility(View.GONE);
                            if(TextUtils.isEmpty(mydatalist.get(position).getAttendees_pic())){
                                finalHolder.circularImageView.setBackgroundResource(R.drawable.personavatr);
                            }
                            return false;
                        }
                    })
                    .into(holder.circularImageView);
        }

        return convertView;
    }

    /**
     * Writes one contact in a single batch: a raw contact first, then name, mobile phone and work
     * email data rows. Each data row links to the raw contact through a back reference to
     * operation index ref_id.
     */
    public void WritePhoneContact(String displayName, String number, String email, Context context) {
        ArrayList <ContentProviderOperation> ops = new ArrayList< ContentProviderOperation > ();
        // ref_id is 0, the index of the raw-contact insert. When the batch runs, each data row's
        // RAW_CONTACT_ID is filled with the id that insert returns.
        int ref_id = ops.size();
        //------------------------------------------------------ Names
        ops.add(ContentProviderOperation.newInsert(
                ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        ops.add(ContentProviderOperation.newInsert(
                ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.Data.RAW_CONTACT_ID, ref_id)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
                .build());
        //number
        ops.add(ContentProviderOperation.
                newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, ref_id)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        //email
        ops.add(ContentProviderOperation.
                newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, ref_id)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .build());
        try{
            // applyBatch runs the operations in order. The success toast appears only when no
            // exception was thrown, and each failure type shows its own short toast.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            Toast.makeText(context, "Contact Saved", Toast.LENGTH_SHORT).show();
        }
        catch(RemoteException e){
            Toast.makeText(context, "removte excep", Toast.LENGTH_SHORT).show();
        }
        catch(OperationApplicationException e){
            Toast.makeText(context, "catch doji", Toast.LENGTH_SHORT).show();
        }
    }
    private void requestPermission() {
        // The three grant results come back in this same order, which onRequestPermissionsResult
        // relies on when it reads indexes 0, 1 and 2.
        ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE}, RequestPermissionCode);
    }
    /**
     * Saves the remembered row only when a tap asked and all three permissions come back granted.
     * An empty result array, as when the dialog is dismissed, does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    boolean ReadContactsPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WriteContactsPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadPhoneStatePermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (posi >= 0 && ReadContactsPermission && WriteContactsPermission && ReadPhoneStatePermission) {
                        WritePhoneContact(mydatalist.get(posi).getAttendees_fname()+" "+mydatalist.get(posi).getAttendees_lname(),mydatalist.get(posi).getAttndes_phone(),mydatalist.get(posi).getAttndes_email(), context);
                    }
                }
                break;
        }
    }
    /**
     * Returns true only when both contacts permissions are granted. READ_PHONE_STATE is not
     * checked here, although onRequestPermissionsResult requires it before saving.
     */
    public boolean checkPermission() {

        int READ_CONTACTS_RESULT = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        int WRITE_CONTACTS_RESULT = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS);


        return  READ_CONTACTS_RESULT == PackageManager.PERMISSION_GRANTED &&
                WRITE_CONTACTS_RESULT == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Returns true when the phone filter lookup for the URI-encoded number yields at least one
     * row. A null cursor counts as not found.
     */
    public boolean check_number(String number){
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL,
                Uri.encode(number));
        Cursor cursor = cr.query(uri,
                new String[] { Contacts.Phones.DISPLAY_NAME }, null, null, null);
        if (cursor == null) {
            return false;
        }
        // The cursor is closed on both paths before the method returns.
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    /**
     * Walks every contact and queries the phone rows of each. When a number equals the argument
     * exactly as a string, it shows a toast and logs a line. Numbers formatted differently, for
     * example with spaces or a country code, do not match.
     */
    public void findNumberInContacts(String number, Context c){
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        StringBuffer stringBuffer=new StringBuffer();
        ContentResolver contentResolver = c.getContentResolver();

        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER is parsed so that contacts without numbers skip the second
                // query.
                int phoneCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                if (phoneCount > 0 ) {
                    // Runs one query per contact that has a number, binding the contact id as a
                    // selection argument.
                    Cursor phoneCursor = contentResolver.query(phoneUri, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactID }, null);
                    while (phoneCursor.moveToNext()) {
                        String y = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        if (y.equals(number)) {
                            Toast.makeText(c.getApplicationContext(), "got it", Toast.LENGTH_SHORT).show();
                            Log.i("phone","number matched");
                        }
                        stringBuffer.append("\n Phone number:" + y);
                    }
                    phoneCursor.close();
                }
                stringBuffer.append("\n");
            }

        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Caches the six views of one row, including the save button and the image spinner.
     */
    static class ProductHolder{
        TextView attendees_fname;
        TextView attendees_lname;
        CircularImageView circularImageView;
        TextView attendees_title;
        RelativeLayout add_to_contact;
        ProgressBar progressBar;

    }
}
