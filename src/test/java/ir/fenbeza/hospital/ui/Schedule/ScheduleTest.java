/*
 * Exercises the operating-room schedule, the screen a surgery request goes to for its date and
 * time, against the test backend. One test follows an admin from a new request through the
 * schedule's department, date and doctor pickers to a booked slot. It then hands the schedule's
 * result back, so the request form closes and the new request appears on home. A second books a
 * slot that is already taken, then confirms under a refused session token. A third opens the
 * schedule with no request and shows that it offers nothing to reserve. ApiUtils.token is static
 * state that login sets and the tests read or replace.
 */
package ir.fenbeza.hospital.ui.Schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.Screens;
import ir.fenbeza.hospital.TestBackend;
import ir.fenbeza.hospital.model.AddSurgeryRequest;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.ui.main.MainActivity;
import ir.fenbeza.hospital.ui.request.SurgeryRequestAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static ir.fenbeza.hospital.Screens.click;
import static ir.fenbeza.hospital.Screens.fillPatient;
import static ir.fenbeza.hospital.Screens.loggedIn;
import static ir.fenbeza.hospital.Screens.openRequestForm;
import static ir.fenbeza.hospital.Screens.pick;
import static ir.fenbeza.hospital.Screens.pickDate;
import static ir.fenbeza.hospital.Screens.reserveSlot;
import static ir.fenbeza.hospital.Screens.row;
import static ir.fenbeza.hospital.Screens.text;
import static ir.fenbeza.hospital.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void adminReservesASlotForThePickedDoctor() {
        // Logged in as admin, the request form leads to a schedule with the doctor picker shown
        // and the search button hidden, as asserted below.
        ActivityController<MainActivity> home = loggedIn("admin", "admin");
        SurgeryRequestAddActivity form = openRequestForm(home);
        fillPatient(form, "بهرام", "نوری");
        pick(form.findViewById(R.id.surgery_type), 2);
        pick(form.findViewById(R.id.surgery), 1);
        click(form, R.string.ok);
        // The started intent is kept for two uses: to build the ScheduleActivity, and to match the
        // result handed back to the form later.
        Intent opened = shadowOf(form).getNextStartedActivity();
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, opened).setup().get();
        assertEquals(View.GONE, schedule.findViewById(R.id.searchButtonContainer).getVisibility());
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.doctors_container).getVisibility());
        RecyclerView slots = schedule.findViewById(R.id.listRecyclerView);
        pick(schedule.findViewById(R.id.departments), 2);
        pickDate(schedule, 21, 10);
        // Reserving before a doctor is picked is refused with a toast, and no reservation dialog
        // fragment is added.
        row(slots, R.id.date, "1405/11/21").findViewById(R.id.reserve_button).performClick();
        assertEquals(schedule.getString(R.string.error_select_doctor), ShadowToast.getTextOfLatestToast());
        assertNull(schedule.getSupportFragmentManager().findFragmentByTag("ScheduleAddDialog"));

        schedule.findViewById(R.id.doctors).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView doctors = views(picker, ListView.class).get(0);
        // The picker lists three doctors. Typing into its search field filters the list down to
        // one entry, which the item click at position 0 then picks.
        assertEquals(3, doctors.getCount());
        views(picker, EditText.class).get(0).setText("موسوی");
        assertEquals(1, doctors.getCount());
        // Picking a doctor reloads the slots with a new adapter. The old adapter object is kept so
        // the test can wait for that replacement instead of a fixed delay.
        RecyclerView.Adapter<?> before = slots.getAdapter();
        doctors.performItemClick(null, 0, 0);
        assertEquals("دکتر سعید موسوی", text(schedule, R.id.doctors));
        TestBackend.waitUntil(() -> slots.getAdapter() != before);
        // reserveSlot returns the confirmation dialog for the given day and hours; its positive
        // button sends the reservation.
        android.app.AlertDialog dialog = reserveSlot(schedule, "1405/11/21", 8, 9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A successful reservation finishes the schedule. Robolectric does not pass results
        // between activities on its own, so the result code is delivered to the form by hand, and
        // the form must then finish too.
        TestBackend.waitUntil(schedule::isFinishing);
        shadowOf(form).receiveResult(opened, shadowOf(schedule).getResultCode(), null);
        assertTrue(form.isFinishing());
        // Home is resumed before its list is searched for the new request's row.
        home.resume();
        View added = row(home.get().findViewById(R.id.listRecyclerView), R.id.patientName, "بهرام نوری");
        assertEquals("دکتر سعید موسوی", text(added, R.id.doctor_name));
        assertEquals("تعویض مفصل زانو", text(added, R.id.surgery));
    }

    /**
     * A slot already taken shows the backend's error; an answer refused for an ended session,
     * arriving after the dialog has closed as over a real network, shows the connection error.
     */
    @Test
    public void refusedReservationsShowTheirErrors() {
        // Login is asynchronous, so the request is built only once a token has been stored.
        loggedIn("drkarimi", "1234");
        TestBackend.waitUntil(() -> ApiUtils.token != null);
        AddSurgeryRequest request = new AddSurgeryRequest();
        request.setFirstName("ژاله");
        request.setLastName("فرهادی");
        request.setSurgeryId(1);
        // The schedule is built straight from an intent carrying the request under the key
        // request, skipping the request form.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class,
                new Intent().putExtra("request", request)).setup().get();
        pick(schedule.findViewById(R.id.departments), 1);
        pickDate(schedule, 10, 9);
        android.app.AlertDialog dialog = reserveSlot(schedule, "1405/10/10", 12, 13);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The backend refuses this already-booked slot and its own message becomes the toast. The
        // dialog's positive button stays enabled for another try.
        TestBackend.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("اتاق عمل در این تاریخ و ساعت رزرو شده است", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        android.app.AlertDialog again = reserveSlot(schedule, "1405/10/10", 12, 13);
        // The refused token is set after the second dialog is open, so only the confirmation call
        // carries it.
        ApiUtils.token = "Bearer ended";
        // The click and the wait for the dialog fragment's removal both run under slowNetwork, so
        // the refused answer is handled only after the dialog has been removed.
        Screens.slowNetwork(() -> {
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestBackend.waitUntil(() -> schedule.getSupportFragmentManager().findFragmentByTag("ScheduleAddDialog") == null);
        });
        // Toasts accumulate within the test: the first refusal's toast counts as one, so a count
        // of two means this answer has produced its own.
        TestBackend.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(schedule.getString(R.string.error_connection_failed), ShadowToast.getTextOfLatestToast());
        // The failed call leaves the schedule open.
        assertFalse(schedule.isFinishing());
    }

    /** Opened without a request, the schedule lists the picked date's slots, with none to reserve. */
    @Test
    public void withoutARequestTheScheduleOnlyShowsTheSlots() {
        loggedIn("drkarimi", "1234");
        TestBackend.waitUntil(() -> ApiUtils.token != null);
        // No intent extras here, so the schedule has no request to reserve for.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        pick(schedule.findViewById(R.id.departments), 1);
        pickDate(schedule, 10, 9);
        View slot = row(schedule.findViewById(R.id.listRecyclerView), R.id.date, "1405/10/10");
        // The slot row is listed, but its reserve button is gone.
        assertEquals(View.GONE, slot.findViewById(R.id.reserve_button).getVisibility());
    }
}
