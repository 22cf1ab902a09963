/*
 * A Robolectric test of SearchActivity opened from the clinic schedule button with no patient. Its
 * group, clinic and doctor spinners fill one after another, each only after the pick above it, so
 * the test waits on every count before picking. A search for one doctor must list that doctor's
 * sessions with no reserve button. A second search, for a doctor who has no sessions, must leave
 * the list empty and show the no-entry card.
 */
package ir.fenbeza.hospital.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static ir.fenbeza.hospital.Screens.open;
import static ir.fenbeza.hospital.Screens.pick;
import static ir.fenbeza.hospital.Screens.click;
import static ir.fenbeza.hospital.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void withoutPatientSearchListsTheChosenSessionsWithoutReservingOrShowsNoEntry() {
        SearchActivity screen = open(R.id.btn_clinic_schedule, SearchActivity.class);
        // No patient reaches the screen this way, so the patient panel stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_patientInfo).getVisibility());
        Spinner groups = screen.findViewById(R.id.clinicGroups), clinics = screen.findViewById(R.id.clinics),
                doctors = screen.findViewById(R.id.doctors);
        TestBackend.waitUntil(() -> groups.getCount() == 4);
        pick(groups, 1);
        TestBackend.waitUntil(() -> clinics.getCount() == 3);
        pick(clinics, 1);
        TestBackend.waitUntil(() -> doctors.getCount() == 2);
        pick(doctors, 1);

        click(screen, R.string.search);
        RecyclerView list = screen.findViewById(R.id.listRecyclerView);
        // The wait is on laid-out child views, so getChildAt(0) below has a row to read. The
        // adapter's item count then gives the full number of results.
        TestBackend.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("دکتر علی رضایی", text(row, R.id.doctorFullName));
        assertEquals("قلب و عروق", text(row, R.id.clinic));
        // The actual text is the failure message. Only the part after the last space is fixed, so
        // whatever comes before it is not checked.
        assertTrue(text(row, R.id.date), text(row, R.id.date).endsWith(" 1405/10/05"));
        assertEquals("صبح", text(row, R.id.shiftName));
        assertEquals("08:00 - 12:00", text(row, R.id.time));
        // Without a patient, rows show no reserve button, and with results present the no-entry
        // card stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.reserve_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.no_entry_card_view).getVisibility());

        // a doctor of clinic 22 with no sessions
        Object groupClinics = clinics.getAdapter();
        pick(groups, 2);
        // Waiting for a different adapter object, rather than a count, proves that the new group's
        // clinics have replaced the old list even if both lists have the same length.
        TestBackend.waitUntil(() -> clinics.getAdapter() != groupClinics);
        pick(clinics, 2);
        TestBackend.waitUntil(() -> doctors.getCount() == 3);
        pick(doctors, 2);
        click(screen, R.string.search);
        // The list still holds the 2 earlier results, so the wait is for the count to drop to 0
        // before the no-entry card is checked.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_entry_card_view).getVisibility());
    }
}
