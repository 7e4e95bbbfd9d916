/*
 * Drives the app from the event home screen to the Abstracts screen through AppTest's open, click,
 * follow and waitFor helpers. The lists are filled after the screen opens, so each one is waited
 * on until it has an adapter before any row is read. Rows are checked by building each row view
 * from the adapter and reading its names text and its pos_item badge.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;

/** Abstracts: the oral and poster lists, an abstract's details and its zoomable picture. */
public class AbstractsTest extends AppTest {

    /**
     * This is the first oral abstract, checked both in the list order and on its details screen.
     */
    private static final String RETINOPATHY = "Prevalence of Diabetic Retinopathy in a Tertiary Care Clinic";

    @Test
    public void oralAbstractsShowPositionsOneToThreeFirstWithTheirBadges() {
        ListView oral = openAbstracts().findViewById(R.id.list_oral);
        waitFor(() -> oral.getAdapter() != null);
        assertArrayEquals(new String[] {RETINOPATHY,
                "Insulin Pump Outcomes in Adolescents with Type 1 Diabetes",
                "Vitamin D Status in Postmenopausal Women",
                "Glycaemic Control After Ramadan Fasting in Type 2 Diabetes"}, titles(oral));
        // The first three rows carry the first, second and third position badges. The fourth has
        // none, which badges reports as 0.
        assertArrayEquals(new int[] {R.drawable.firstpos, R.drawable.secondpos, R.drawable.thirdpos, 0}, badges(oral));
    }

    @Test
    public void postersTabLoadsThePosters() {
        Abstracts abstracts = openAbstracts();
        ListView oral = abstracts.findViewById(R.id.list_oral);
        ListView posters = abstracts.findViewById(R.id.list_posters);
        waitFor(() -> oral.getAdapter() != null);
        // Switching to posters hides the oral list and gives the poster list its own adapter,
        // which is why that list is waited on separately.
        click(abstracts, R.id.radioPosters);
        waitFor(() -> posters.getAdapter() != null);
        assertEquals(View.GONE, oral.getVisibility());
        assertEquals(View.VISIBLE, posters.getVisibility());
        assertArrayEquals(new String[] {"Thyroid Dysfunction in Patients on Amiodarone",
                "Cushing Syndrome Presenting as Resistant Hypertension: A Case Report"}, titles(posters));
        // A poster can carry a position badge too: the first poster shows thirdpos and the second
        // none.
        assertArrayEquals(new int[] {R.drawable.thirdpos, 0}, badges(posters));
    }

    @Test
    public void aTapOpensTheAbstractAndItsPictureButtonTheZoomablePicture() {
        Abstracts abstracts = openAbstracts();
        ListView oral = abstracts.findViewById(R.id.list_oral);
        waitFor(() -> oral.getAdapter() != null);
        // performItemClick takes a row view, so row 0's view is built from the adapter and clicked
        // at position 0.
        oral.performItemClick(oral.getAdapter().getView(0, null, oral), 0, 0);
        AbstractsDetails details = follow(abstracts, AbstractsDetails.class);
        assertEquals(RETINOPATHY, text(details, R.id.title));
        assertEquals("Cross-sectional screening of 400 patients with fundus photography.", text(details, R.id.description));
        assertEquals(View.GONE, details.findViewById(R.id.review_btnn).getVisibility());

        click(details, R.id.imagev_btnn);
        Activity_abstract_large_map picture = follow(details, Activity_abstract_large_map.class);
        // The picture screen receives only the image file name under IMAGE, not a full URL.
        assertEquals("poster.png", picture.getIntent().getStringExtra("IMAGE"));
        PhotoView photo = picture.findViewById(R.id.photo_view);
        // The drawable appears only once the load has finished. From then on the progress view
        // must be gone.
        waitFor(() -> photo.getDrawable() != null);
        assertEquals(View.GONE, picture.findViewById(R.id.progress).getVisibility());

        // Row 3 has no picture, so its details screen hides the picture button.
        oral.performItemClick(oral.getAdapter().getView(3, null, oral), 3, 3);
        AbstractsDetails noPicture = follow(abstracts, AbstractsDetails.class);
        assertEquals("Glycaemic Control After Ramadan Fasting in Type 2 Diabetes", text(noPicture, R.id.title));
        assertEquals(View.GONE, noPicture.findViewById(R.id.imagev_btnn).getVisibility());
    }

    private Abstracts openAbstracts() {
        // Reached the way a user would, through the home screen's education tile.
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.education);
        return follow(home, Abstracts.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String[] titles(ListView list) {
        String[] titles = new String[list.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            // Each row is built with a null convertView, so no recycled row's text can carry over.
            titles[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.names)).getText().toString();
        }
        return titles;
    }

    /** The badge drawable of each row, 0 where the row shows none. */
    private static int[] badges(ListView list) {
        int[] badges = new int[list.getAdapter().getCount()];
        for (int i = 0; i < badges.length; i++) {
            ImageView badge = list.getAdapter().getView(i, null, list).findViewById(R.id.pos_item);
            // getCreatedFromResId gives the drawable resource the background was made from. A
            // hidden badge counts as 0 whatever background it still holds.
            badges[i] = badge.getVisibility() == View.VISIBLE ? shadowOf(badge.getBackground()).getCreatedFromResId() : 0;
        }
        return badges;
    }
}
