/*
 * Binds a list of Schedule_GetterSetter rows to a ListView. Each row of the schedule_list layout
 * is filled through a cached ProductHolder. For each row, getView sets the date, name, description
 * and time. It shows or hides a feedback button that opens a login or feedback screen, and tints
 * the add button by the selected day. Speaker, chairperson and sponsor strings become
 * comma-separated, underlined, clickable names, and each name opens FacultyBiodata for the
 * matching entry in a static list on Schedule. The add and view-details buttons only replay their
 * click on the parent ListView, so the hosting screen's item-click listener does the work.
 */
package adapters;

import Global.PredicateLayout;
import Global.SimpleSpanBuilder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsavel.primz.pes.EventsDetails;
import com.telsavel.primz.pes.FacultyBiodata;
import com.telsavel.primz.pes.FeedBackForm;
import com.telsavel.primz.pes.LoginScreen;
import com.telsavel.primz.pes.R;
import com.telsavel.primz.pes.Schedule;

import getter_setter.Schedule_GetterSetter;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {

    /**
     * Kept as passed, not copied; getCount and getItem read it on each call, so changes the caller
     * makes show after the list is next laid out.
     */
    ArrayList<Schedule_GetterSetter> mydatalist;
    Context context;
    SimpleSpanBuilder ssb;
    /**
     * Selected day as a string; "1" to "4" pick the add-button tint in getView, compared ignoring
     * case.
     */
    String   day_slct;
/**
 * When false, the view-details button is hidden on every row; when true, it shows unless the row's
 * tag is "null".
 */
boolean show_view_detais =false;
    public ScheduleAdapter(Context context, ArrayList<Schedule_GetterSetter> mydatalist, String day_slct,boolean show_view_detais) {
        this.mydatalist = mydatalist;
        this.context = context;
        ssb = new SimpleSpanBuilder();
        this.day_slct=day_slct;
        this.show_view_detais=show_view_detais;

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
        // Position doubles as the id; the performItemClick calls below pass 0 as the id instead.
        return i;
    }

    @Override
    public View getView(final int position, @Nullable View view, @NonNull final ViewGroup parent) {
        final ProductHolder productHolder;
        // Only a freshly inflated row looks up its children; the holder stored as the tag lets
        // recycled rows skip findViewById.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view =layoutInflater.inflate(R.layout.schedule_list,parent,false);
            productHolder = new ProductHolder();
            productHolder.schedule_date = (TextView) view.findViewById(R.id.schedule_date);
            productHolder.schedule_name = (TextView) view.findViewById(R.id.schedule_name);
            productHolder.schedule_desc = (TextView) view.findViewById(R.id.schedule_desc);
            productHolder.schedule_time1 = (TextView) view.findViewById(R.id.schedule_time1);
            productHolder.add = (Button) view.findViewById(R.id.add_schedule);
            productHolder.schedule_speaker= (TextView) view.findViewById(R.id.schedule_speaker);
            productHolder.schedule_sponsors = (TextView) view.findViewById(R.id.schedule_sponsor);
            productHolder.schedule_chariprsn= (TextView) view.findViewById(R.id.schedule_chairprsn);

            productHolder.btn_view_detail= (Button) view.findViewById(R.id.btn_view_details);
            productHolder.btn_has_feed= (Button) view.findViewById(R.id.feedback);
            productHolder.layout_speaker= (LinearLayout) view.findViewById(R.id.layout_speaker);
            productHolder.layout_chairp= (LinearLayout) view.findViewById(R.id.layout_charp);
            productHolder.layout_sponsors= (LinearLayout) view.findViewById(R.id.layout_sponrs);
            view.setTag(productHolder);
        } else {
            productHolder = (ProductHolder) view.getTag();
        }


        // Provisional only: the tag check at the end of getView sets this button's visibility
        // again.
        if(show_view_detais) productHolder.btn_view_detail.setVisibility(View.VISIBLE);
        else productHolder.btn_view_detail.setVisibility(View.GONE);

        final Schedule_GetterSetter m = (Schedule_GetterSetter) getItem(position);
        productHolder.schedule_date.setText(m.getSchedule_date());
        productHolder.schedule_name.setText(m.getSchedule_name());
        productHolder.schedule_desc.setText(m.getSchedule_desc());
        productHolder.schedule_time1.setText(m.getSchedule_time1());
        // matches takes a regex, and "0" matches only the exact string "0", so values such as "00"
        // or " 0" still show the button.
        if (m.getFeedback().matches("0")) {
            productHolder.btn_has_feed.setVisibility(View.GONE);
        }else {
            productHolder.btn_has_feed.setVisibility(View.VISIBLE);
        }

        productHolder.btn_has_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginScreen.token is shared static state. When it is empty, the user goes to
                // LoginScreen first, with EventsDetails.screen set to "feed" and the feedback id
                // passed along. Otherwise FeedBackForm opens directly with that id.
                if (LoginScreen.token.isEmpty()) {
                    Intent intent = new Intent(context, LoginScreen.class);
                    EventsDetails.screen = "feed";
                    intent.putExtra("ID", m.getId_feed());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, FeedBackForm.class);
                    intent.putExtra("ID", m.getId_feed());
                    context.startActivity(intent);
                }
            }
        });

        // Each string drives one section below; TextUtils.isEmpty treats null and "" alike, and
        // either one hides that section.
        String speak=m.getSpeakers();
        String chari=m.getChairperson();
        String sponsor=m.getSponsor();


        // button tint depends on the selected day
        if (day_slct.equalsIgnoreCase("1")) {
            // Day values other than "1" to "4" set no tint, so a recycled button keeps the tint it
            // was last given.
            productHolder.add.setBackgroundTintList(context.getResources().getColorStateList(R.color.btn_green_color));
        } else if (day_slct.equalsIgnoreCase("2")) {
            productHolder.add.setBackgroundTintList(context.getResources().getColorStateList(R.color.btn_blue_color));
        } else if (day_slct.equalsIgnoreCase("3")) {
            productHolder.add.setBackgroundTintList(context.getResources().getColorStateList(R.color.btn_yellow_color));
        } else if (day_slct.equalsIgnoreCase("4")) {
            productHolder.add.setBackgroundTintList(context.getResources().getColorStateList(R.color.btn_red_color));
        }


        // Both buttons replay the tap on the parent as an item click, passing the button as the
        // view, this row's position and id 0, so the listener can tell the buttons apart. The
        // parent must be a ListView or the cast throws ClassCastException. The listeners are set
        // on every bind so they capture the current position, not the one a recycled row had.
        productHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });

        productHolder.btn_view_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);

            }
        });

        // A recycled row may still show an earlier row's speakers, so the else branch must clear
        // the text and hide the section.
        if(!TextUtils.isEmpty(speak)){

          // drop the leading separator, then make each comma-separated name a clickable span
          String str=speak;
        str=str.substring(1);
        String str_rem_comma = str;
        // split drops trailing empty strings, so "A,B," yields two names; an empty name between
        // two commas gets a zero-length span.
        String[] split = str.split(",");
        // The span text keeps its commas, so each name's span lies between them; for "Ann,Bo" the
        // spans cover 0 to 3 and 4 to 6.
        SpannableString span1 = new SpannableString(str_rem_comma);

        // One span object per name; at click time each handler reads its own range from the
        // displayed text.
        ClickableSpan[] span = new ClickableSpan[split.length];

        for (int i = 0; i < split.length; i++) {
            span[i] = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    TextView tv = (TextView) textView;
                    int start;
                    int end;
                    // The bounds come from the TextView's current text, which starts with
                    // "Speakers: ", so they are offset from the ones given to setSpan, but the
                    // subsequence is still exactly the name.
                    Spanned t = (Spanned) tv.getText();
                    start = t.getSpanStart(this);
                    end = t.getSpanEnd(this);
                    Log.d("VIEW MY", "onClick [" + t.subSequence(start, end) + "]");
                    String selected_name=t.subSequence(start, end).toString();

                    if(selected_name.contains(",")){
                        selected_name.replace(",","");
                    }
                    // The first entry whose trimmed name equals the trimmed clicked name, ignoring
                    // case, opens FacultyBiodata with that entry's biodata, name and picture; with
                    // no match, nothing happens.
                    for (int i = 0; i < Schedule.speaker_data.size(); i++) {
                        if (Schedule.speaker_data.get(i).getName().trim().equalsIgnoreCase(selected_name.trim())) {
                            Intent i1 = new Intent(context, FacultyBiodata.class);
                            i1.putExtra("DESC", Schedule.speaker_data.get(i).getBiodata());
                            i1.putExtra("FIRSTNAME", Schedule.speaker_data.get(i).getName());
                            i1.putExtra("LASTNAME", "");
                            i1.putExtra("AC_NAME", "2");
                            i1.putExtra("PICTURE", Schedule.speaker_data.get(i).getPic());
                            context.startActivity(i1);
                            break;
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Forces the underline so the names read as links; colour and the rest come
                    // from the default ClickableSpan drawing.
                    ds.setUnderlineText(true);
                }
            };
        }

        // end_val is the exclusive end of the current name and cut_pos is its start; the first
        // name adds only its own length, and later names also add the comma before them.
        int end_val = 0;
        int cut_pos = 0;
        try {
            // Trace for "Ann,Bo": name 0 gets 0 to 3 and cut_pos becomes 4; name 1 raises end_val
            // by 3 to 6 and gets 4 to 6.
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    end_val += split[i].length();
                    span1.setSpan(span[i], cut_pos, end_val, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cut_pos += split[i].length() + 1;
                } else {
                    end_val += split[i].length() + 1;
                    span1.setSpan(span[i], cut_pos, end_val, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cut_pos += split[i].length() + 1;
                }
            }
        } catch (Exception e) {
            // An exception from setSpan is printed and ends the loop, so the names after it stay
            // plain text.
            e.printStackTrace();
        }
        productHolder.layout_speaker.setVisibility(View.VISIBLE);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the names draw
        // underlined but do not respond.
        productHolder.schedule_speaker.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString rep_string=new SpannableString("Speakers: ");
        // TextUtils.concat keeps span1's spans in the joined text, so the prefix stays plain while
        // each name stays clickable.
        productHolder.schedule_speaker.setText(TextUtils.concat(rep_string,span1));
    }else{
            productHolder.schedule_speaker.setText("");
            productHolder.layout_speaker.setVisibility(View.GONE);
        }

        /** Chairpersons String */
        if(!TextUtils.isEmpty(chari)){

            // Same parsing, span layout and click handling as the speakers block, but names
            // resolve against Schedule.chairpersons_data and the prefix is "Chairpersons: ".
            String str1=chari;
            str1=str1.substring(1);
                    String str_rem_comma1 = str1;
                    String[] split1 = str1.split(",");
                    SpannableString span_char1 = new SpannableString(str_rem_comma1);

                    ClickableSpan[] span_char = new ClickableSpan[split1.length];

                    for (int i = 0; i < split1.length; i++) {
                        span_char[i] = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                TextView tv = (TextView) textView;
                                int start;
                                int end;
                                Spanned t = (Spanned) tv.getText();
                                start = t.getSpanStart(this);
                                end = t.getSpanEnd(this);
                                Log.d("VIEW MY", "onClick [" + t.subSequence(start, end) + "]");
                                String selected_name=t.subSequence(start, end).toString();

                                if(selected_name.contains(",")){
                                    selected_name.replace(",","");
                                }
                                // First case-insensitive trimmed match wins; with no match,
                                // nothing opens.
                                for (int i = 0; i < Schedule.chairpersons_data.size(); i++) {
                                    if (Schedule.chairpersons_data.get(i).getName().trim().equalsIgnoreCase(selected_name.trim())) {
                                        Intent i1 = new Intent(context, FacultyBiodata.class);
                                        i1.putExtra("DESC", Schedule.chairpersons_data.get(i).getBiodata());
                                        i1.putExtra("FIRSTNAME", Schedule.chairpersons_data.get(i).getName());
                                        i1.putExtra("LASTNAME", "");
                                        i1.putExtra("AC_NAME", "2");
                                        i1.putExtra("PICTURE", Schedule.chairpersons_data.get(i).getPic());
                                        context.startActivity(i1);
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(true);
                            }
                        };
                    }

                    int end_v = 0;
                    int cut_pos_v = 0;
                    try {
                        for (int i = 0; i < split1.length; i++) {
                            if (i == 0) {
                                end_v += split1[i].length();
                                span_char1.setSpan(span_char[i], cut_pos_v, end_v, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                cut_pos_v += split1[i].length() + 1;
                            } else {
                                end_v += split1[i].length() + 1;
                                span_char1.setSpan(span_char[i], cut_pos_v, end_v, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                cut_pos_v += split1[i].length() + 1;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    productHolder.layout_chairp.setVisibility(View.VISIBLE);

                    SpannableString rep_string1=new SpannableString("Chairpersons: ");
                    // The movement method is set again on every bind; without it the chairperson
                    // names would not react to taps.
                    productHolder.schedule_chariprsn.setMovementMethod(LinkMovementMethod.getInstance());
                    productHolder.schedule_chariprsn.setText(TextUtils.concat(rep_string1,span_char1));
                }else{
                    // Clearing matters here too, because this row may be recycled from one that
                    // listed chairpersons.
                    productHolder.schedule_chariprsn.setText("");
                    productHolder.layout_chairp.setVisibility(View.GONE);
                }

                /**Sponsers String*/
                if(!TextUtils.isEmpty(sponsor)){
                    // Same steps a third time for sponsors, matched against Schedule.sponser_data
                    // with the prefix "Sponsor: ".
                    String str1=sponsor;
                    str1=str1.substring(1);
                    String str_rem_comma1 = str1;
                    String[] split1 = str1.split(",");
                    SpannableString span_char1 = new SpannableString(str_rem_comma1);

                    ClickableSpan[] span_char = new ClickableSpan[split1.length];

                    for (int i = 0; i < split1.length; i++) {
                        span_char[i] = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                TextView tv = (TextView) textView;
                                int start;
                                int end;
                                Spanned t = (Spanned) tv.getText();
                                start = t.getSpanStart(this);
                                end = t.getSpanEnd(this);
                                Log.d("VIEW MY", "onClick [" + t.subSequence(start, end) + "]");
                                String selected_name=t.subSequence(start, end).toString();

                                if(selected_name.contains(",")){
                                    selected_name.replace(",","");
                                }
                                for (int i = 0; i < Schedule.sponser_data.size(); i++) {
                                    // Every name compared is logged, not just the match, so one
                                    // tap writes up to the whole list size in log lines.
                                    Log.d("Sponors_name ", "" + Schedule.sponser_data.get(i).getName());
                                    if (Schedule.sponser_data.get(i).getName().trim().equalsIgnoreCase(selected_name.trim())) {
                                        Intent i1 = new Intent(context, FacultyBiodata.class);
                                        i1.putExtra("DESC", Schedule.sponser_data.get(i).getBiodata());
                                        i1.putExtra("FIRSTNAME", Schedule.sponser_data.get(i).getName());
                                        i1.putExtra("LASTNAME", "");
                                        i1.putExtra("AC_NAME", "2");
                                        i1.putExtra("PICTURE", Schedule.sponser_data.get(i).getPic());
                                        context.startActivity(i1);
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(true);
                            }
                        };
                    }

                    int end_v = 0;
                    int cut_pos_v = 0;
                    try {
                        for (int i = 0; i < split1.length; i++) {
                            if (i == 0) {
                                end_v += split1[i].length();
                                span_char1.setSpan(span_char[i], cut_pos_v, end_v, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                cut_pos_v += split1[i].length() + 1;
                            } else {
                                end_v += split1[i].length() + 1;
                                span_char1.setSpan(span_char[i], cut_pos_v, end_v, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                cut_pos_v += split1[i].length() + 1;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The layout is shown only on this branch and hidden in the else, so the
                    // section's visibility always follows the current row.
                    productHolder.layout_sponsors.setVisibility(View.VISIBLE);
                    SpannableString rep_string1=new SpannableString("Sponsor: ");
                    productHolder.schedule_sponsors.setMovementMethod(LinkMovementMethod.getInstance());
                    productHolder.schedule_sponsors.setText(TextUtils.concat(rep_string1,span_char1));



        }else{
                    // Clears text a recycled row may still hold from an earlier sponsor list.
                    productHolder.schedule_sponsors.setText("");
                    productHolder.layout_sponsors.setVisibility(View.GONE);
                }
        // Final visibility of the view-details button: a tag equal to "null", ignoring case, hides
        // it; otherwise show_view_detais decides. This overrides the setting made at the top of
        // getView.
        if (mydatalist.get(position).getTag().equalsIgnoreCase("null")){
            productHolder.btn_view_detail.setVisibility(View.GONE);
        }else {
            if(show_view_detais) productHolder.btn_view_detail.setVisibility(View.VISIBLE);
            else productHolder.btn_view_detail.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Holds a row's child views so they are found once per inflated row; only the fields filled in
     * getView are set, and the rest stay null.
     */
    static class ProductHolder {
        TextView schedule_date,schedule_speaker,schedule_time,chairperson_title,speaker_title,sponsr_title;
        TextView schedule_name, schedule_desc,schedule_sponsors,schedule_chariprsn,schedule_time1;
        Button add,btn_view_detail,btn_has_feed;
        ClickableSpan clickable;
        SpannableString spanableStr;
        PredicateLayout predicate_view;
        LinearLayout layout_chairp,layout_sponsors,layout_speaker;
    }
}
