/*
 * Drives the doctor schedule screen through its chain of spinners: a group loads its clinics, a
 * clinic loads its doctors, and a search lists that doctor's weekly cards. It also checks the
 * toast shown when searching with no group. setUp opens the screen fresh for each test and waits
 * until the group spinner holds four entries, so every pick acts on a loaded spinner.
 */
package ir.fenbeza.hospital.ui.DoctorSchedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static ir.fenbeza.hospital.Screens.open;
import static ir.fenbeza.hospital.Screens.pick;
import static ir.fenbeza.hospital.Screens.click;
import static ir.fenbeza.hospital.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DoctorScheduleTest {

    private DoctorScheduleActivity screen;
    private Spinner groups;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        screen = open(R.id.btn_doctor_schedule, DoctorScheduleActivity.class);
        groups = screen.findViewById(R.id.clinicGroups);
        // Waiting on the count keeps picks from landing before the groups arrive.
        TestBackend.waitUntil(() -> groups.getCount() == 4);
    }

    @Test
    public void spinnersFillInTurnAndSearchListsTheWeeklyCards() {
        Spinner clinics = screen.findViewById(R.id.clinics), doctors = screen.findViewById(R.id.doctors);
        pick(groups, 1);
        // Picking a group loads three clinic entries with the prompt selected, while the doctor
        // spinner stays empty, so it has no selected item.
        TestBackend.waitUntil(() -> clinics.getCount() == 3);
        assertEquals(screen.getString(R.string.Select_One), clinics.getSelectedItem().toString());
        assertNull(doctors.getSelectedItem());
        pick(clinics, 1);
        // Picking a clinic loads two doctor entries, the prompt first and selected.
        TestBackend.waitUntil(() -> doctors.getCount() == 2);
        assertEquals(screen.getString(R.string.Select_One), doctors.getSelectedItem().toString());
        pick(doctors, 1);

        click(screen, R.string.search);
        RecyclerView list = screen.findViewById(R.id.listRecyclerView);
        TestBackend.waitUntil(() -> list.getChildCount() > 0);
        // The search for this doctor yields two cards.
        assertEquals(2, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        assertEquals("دکتر علی رضایی", text(card, R.id.doctorFullName));
        assertEquals("قلب و عروق", text(card, R.id.clinic));
        assertEquals("صبح", text(card, R.id.date));
        assertEquals("08:00 - 12:00", text(card, R.id.time));
        // This card has one shift: the first shift's name and time show, and the second shift's
        // name and time stay hidden.
        assertEquals(View.VISIBLE, card.findViewById(R.id.shiftName).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.shiftName2).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.time2).getVisibility());

        // Going back to the prompt clinic, at position 0, empties the doctor spinner.
        pick(clinics, 0);
        TestBackend.waitUntil(() -> doctors.getCount() == 0);
    }

    @Test
    public void searchWithoutGroupAsksForOne() {
        // No group is picked yet on a fresh screen, so the search only raises the error toast.
        click(screen, R.string.search);
        assertEquals(screen.getString(R.string.error_clinic_group_should_be_selected), ShadowToast.getTextOfLatestToast());
    }
}
