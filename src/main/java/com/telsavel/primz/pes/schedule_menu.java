/*
 * Shows the selected day's filter names as a plain list. A tap ends the screen with RESULT_OK and
 * the tapped name. Leaving with Back sets no result, so the caller gets RESULT_CANCELED.
 * Schedule.num_day must be a valid index into Schedule.tags before this opens, or onCreate fails.
 */
package com.telsavel.primz.pes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the filter names of the selected day, Schedule.tags[Schedule.num_day], and returns the
 * chosen one under EXTRA_FILTER_NAME.
 */
public class schedule_menu extends Activity {

    /**
     * This is the key the caller reads the chosen name from in onActivityResult.
     */
    public static final String EXTRA_FILTER_NAME = "filter_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_menu);
        final ListView list = (ListView) findViewById(R.id.filter_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                Schedule.tags[Schedule.num_day]));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // The item is the tapped array element, so the name returned is exactly the text
                // shown in the row.
                result.putExtra(EXTRA_FILTER_NAME, (String) list.getItemAtPosition(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
