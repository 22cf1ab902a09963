/*
 * Checks the hospital-sections screen, which lists the sections of the floor picked in a spinner
 * and opens a section's info screen. setUp opens it from home and keeps the spinner, list and
 * no-entry card in fields. It then waits until the first floor's two sections are shown, so both
 * tests start from that state.
 */
package ir.fenbeza.hospital.ui.intro;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static ir.fenbeza.hospital.Screens.open;
import static ir.fenbeza.hospital.Screens.pick;
import static ir.fenbeza.hospital.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HospitalPartsTest {

    private HospitalPartsActivity screen;
    private Spinner floors;
    private RecyclerView list;
    private View noEntry;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        screen = open(R.id.btn_hospital_parts, HospitalPartsActivity.class);
        floors = screen.findViewById(R.id.floors);
        list = screen.findViewById(R.id.listRecyclerView);
        noEntry = screen.findViewById(R.id.no_entry_card_view);
        // The list fills asynchronously; two rows is what the first floor has.
        TestBackend.waitUntil(() -> list.getChildCount() == 2);
    }

    @Test
    public void floorListsItsSectionsAndASectionOpensItsInfo() {
        assertEquals("طبقه همکف", floors.getSelectedItem().toString());
        assertEquals(3, floors.getCount());
        View first = list.getChildAt(0);
        assertEquals("اورژانس", text(first, R.id.sectionName));
        assertEquals("پذیرش", text(list.getChildAt(1), R.id.sectionName));
        assertNotNull(((ImageView) first.findViewById(R.id.sectionPicture)).getDrawable());

        // Clicking a section's card starts the info screen, which is then built from the very
        // intent the list screen started.
        first.findViewById(R.id.sectionCard).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HospitalPartInfoActivity.class.getName(), intent.getComponent().getClassName());
        HospitalPartInfoActivity info = Robolectric.buildActivity(HospitalPartInfoActivity.class, intent).setup().get();
        assertEquals("بخش اورژانس", info.getTitle().toString());
        // The content may carry surrounding whitespace, so it is trimmed before comparing.
        assertEquals("بخش اورژانس به صورت شبانه‌روزی فعال است.", text(info.getWindow().getDecorView(), R.id.mContent).trim());
    }

    @Test
    public void floorWithoutSectionsShowsNoEntryCardUntilAnotherFloorIsPicked() {
        // Floor index 2 has no sections, so the no-entry card appears and the list empties. Both
        // are waited for because the change follows a backend call.
        pick(floors, 2);
        TestBackend.waitUntil(() -> noEntry.getVisibility() == View.VISIBLE);
        TestBackend.waitUntil(() -> list.getChildCount() == 0);

        // Picking floor 1 brings back a single row and hides the card again.
        pick(floors, 1);
        TestBackend.waitUntil(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, noEntry.getVisibility());
        assertEquals("بخش داخلی", text(list.getChildAt(0), R.id.sectionName));
    }
}
