/*
 * Drives the Faculty screen from the event home's speakers tile. Its three lists share one screen;
 * picking a tab loads that list from the server, shows it and hides the one shown before. A row
 * tap starts the biodata screen, which is opened from that intent so its name and biodata can be
 * checked.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Faculty: the speakers, chairpersons and facilitators tabs and a person's biodata. */
public class FacultyTest extends AppTest {

    @Test
    public void listsTheSpeakersAndATapOpensTheBiodata() {
        Faculty faculty = openFaculty();
        ListView speakers = faculty.findViewById(R.id.speaker_list);
        // The speakers list loads as the screen opens, with no tab click.
        waitFor(() -> speakers.getAdapter() != null);
        assertArrayEquals(new String[] {"Tariq Mahmood", "Rukhsana Iqbal", "Anil Verma"}, names(speakers));
        assertBiodata(faculty, speakers, 1, "Rukhsana Iqbal",
                "Endocrinologist working on cardiovascular outcomes of glucose-lowering drugs.");
    }

    @Test
    public void chairpersonsAndFacilitatorsTabsListTheirPeople() {
        Faculty faculty = openFaculty();
        ListView speakers = faculty.findViewById(R.id.speaker_list);
        ListView chairs = faculty.findViewById(R.id.chari_persons_list);
        ListView facilitators = faculty.findViewById(R.id.facilators_list);
        waitFor(() -> speakers.getAdapter() != null);

        // These radio ids select the chairpersons tab here, and below the facilitators tab.
        click(faculty, R.id.radioimyschedule);
        waitFor(() -> chairs.getAdapter() != null);
        assertEquals(View.GONE, speakers.getVisibility());
        assertEquals(View.VISIBLE, chairs.getVisibility());
        assertArrayEquals(new String[] {"Zafar Hussain", "Meera Shah"}, names(chairs));
        assertBiodata(faculty, chairs, 0, "Zafar Hussain", "Past president of the society and head of an endocrine unit.");

        click(faculty, R.id.radioInvites);
        waitFor(() -> facilitators.getAdapter() != null);
        assertEquals(View.GONE, chairs.getVisibility());
        assertEquals(View.VISIBLE, facilitators.getVisibility());
        assertArrayEquals(new String[] {"Farah Latif", "Usman Ghani"}, names(facilitators));
        assertBiodata(faculty, facilitators, 1, "Usman Ghani", "Runs the hands-on insulin pump workshop.");
    }

    @Test
    public void closedWhileLoadingItTakesItsDialogAndDropsTheAnswer() {
        // The adapter stays null because the server's answer, held back until the screen was
        // destroyed, must not be applied.
        Faculty faculty = closedWhileLoading(Faculty.class);
        assertNull(((ListView) faculty.findViewById(R.id.speaker_list)).getAdapter());
    }

    private Faculty openFaculty() {
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.speakers);
        return follow(home, Faculty.class);
    }

    private static void assertBiodata(Faculty faculty, ListView list, int row, String name, String biodata) {
        // Position and id are both the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        FacultyBiodata person = follow(faculty, FacultyBiodata.class);
        assertEquals(name, text(person.findViewById(R.id.dr_name)));
        assertEquals(biodata, text(person.findViewById(R.id.biodata)));
    }

    /**
     * Reads each row's shown name through the adapter, in list order.
     */
    private static String[] names(ListView list) {
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = text(list.getAdapter().getView(i, null, list).findViewById(R.id.schedule_name));
        }
        return names;
    }

    /** The shown text, with runs of spaces read as one (the screens join names with two). */
    private static String text(View view) {
        return ((TextView) view).getText().toString().replaceAll(" +", " ");
    }
}
