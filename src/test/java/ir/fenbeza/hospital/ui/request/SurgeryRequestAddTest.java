/*
 * Robolectric tests for adding a surgery request as a logged-in doctor. The first test walks the
 * whole path: the request form opens the schedule screen, the schedule screen reserves a slot
 * through a confirmation dialog, and the new request then appears in the main screen's list.
 * Robolectric does not launch the activities the app starts, so the test builds each one from the
 * recorded intent and hands the schedule's result code back to the form itself. The second test
 * checks that an empty last name, and a surgery chosen under an earlier type, keep the form open
 * with an error.
 */
package ir.fenbeza.hospital.ui.request;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;
import ir.fenbeza.hospital.ui.Schedule.ScheduleActivity;
import ir.fenbeza.hospital.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static ir.fenbeza.hospital.Screens.click;
import static ir.fenbeza.hospital.Screens.fillPatient;
import static ir.fenbeza.hospital.Screens.loggedIn;
import static ir.fenbeza.hospital.Screens.openRequestForm;
import static ir.fenbeza.hospital.Screens.pick;
import static ir.fenbeza.hospital.Screens.pickDate;
import static ir.fenbeza.hospital.Screens.reserveSlot;
import static ir.fenbeza.hospital.Screens.row;
import static ir.fenbeza.hospital.Screens.slowNetwork;
import static ir.fenbeza.hospital.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurgeryRequestAddTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void doctorReservesAFreeSlotAndTheListShowsTheRequest() {
        ActivityController<MainActivity> home = loggedIn("drkarimi", "1234");
        // The list is taken before the form opens so that the same RecyclerView can be searched
        // for the new row after home resumes at the end.
        RecyclerView requests = home.get().findViewById(R.id.listRecyclerView);
        SurgeryRequestAddActivity form = openRequestForm(home);
        fillPatient(form, "نرگس", "رحیمی");
        Spinner types = form.findViewById(R.id.surgery_type);
        Spinner surgeries = form.findViewById(R.id.surgery);
        pick(types, 1);
        // The surgery spinner fills only after a type is picked, so the test waits on its count
        // rather than picking position 1 from a list that may still be empty.
        TestBackend.waitUntil(() -> surgeries.getCount() == 4);
        assertEquals("آپاندکتومی", surgeries.getItemAtPosition(1).toString());
        pick(surgeries, 1);
        click(form, R.string.ok);

        // The intent the form started is rebuilt as a real ScheduleActivity, because Robolectric
        // only records started intents and launches nothing itself.
        Intent opened = shadowOf(form).getNextStartedActivity();
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, opened).setup().get();
        assertEquals("نرگس رحیمی", text(schedule, R.id.patient_name));
        // Opened from the request form, the schedule screen shows its search button and hides the
        // doctor choice.
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.searchButtonContainer).getVisibility());
        assertEquals(View.GONE, schedule.findViewById(R.id.doctors_container).getVisibility());
        RecyclerView slots = schedule.findViewById(R.id.listRecyclerView);
        pick(schedule.findViewById(R.id.departments), 1);
        pickDate(schedule, 20, 10);
        // The arguments 20 and 10 must come out as day 20 and month 11 in the shown date.
        assertEquals("1405/11/20", text(schedule, R.id.surgeryDate));
        View slot = row(slots, R.id.date, "1405/11/20");
        assertEquals("اتاق عمل ۱", text(slot, R.id.clinic));
        assertEquals("08:00 - 20:00", text(slot, R.id.time));

        // The 9 and 10 passed here come back later as the request's 09:00 - 10:00 time. The dialog
        // itself still shows the slot's whole free range and only the end hour.
        android.app.AlertDialog dialog = reserveSlot(schedule, "1405/11/20", 9, 10);
        View shown = dialog.getWindow().getDecorView();
        assertEquals("نرگس رحیمی", text(shown, R.id.patient_name));
        assertEquals("آپاندکتومی", text(shown, R.id.surgery));
        // Only the month's name is checked, so other words in the dialog's long-form date can
        // change without failing the test.
        assertTrue(text(shown, R.id.surgery_date).contains("بهمن"));
        assertEquals("08:00 - 20:00", text(shown, R.id.surgery_time));
        assertEquals("10:00", text(shown, R.id.end_time));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The schedule finishes after the save rather than at the click, hence the wait before its
        // result code is read.
        TestBackend.waitUntil(schedule::isFinishing);
        // receiveResult delivers the schedule's result code to the form's onActivityResult for the
        // intent it started, which Robolectric would not do between separately built activities.
        // The form must finish on that result.
        shadowOf(form).receiveResult(opened, shadowOf(schedule).getResultCode(), null);
        assertTrue(form.isFinishing());
        // The new row is searched for only after home resumes, so the check covers the list shown
        // on return from the form.
        home.resume();
        View added = row(requests, R.id.patientName, "نرگس رحیمی");
        assertEquals("اتاق عمل ۱", text(added, R.id.surgeryRoom));
        assertEquals("1405/11/20", text(added, R.id.surgery_date));
        assertEquals("09:00 - 10:00", text(added, R.id.surgery_time));
        assertEquals("ثبت شده", text(added, R.id.request_state));
    }

    /**
     * An empty field shows its error; a surgery picked under the earlier type does not count while
     * the new type's surgeries load. Neither opens the schedule.
     */
    @Test
    public void missingFieldOrSurgeryShowsItsErrorAndOpensNothing() {
        // Both checks run on one form, so the second part starts from a form that already shows
        // the last-name error.
        SurgeryRequestAddActivity form = openRequestForm(loggedIn("drkarimi", "1234"));
        fillPatient(form, "نرگس", "");
        click(form, R.string.ok);
        // String.valueOf turns a missing error into the text "null", so the assertion fails
        // instead of throwing when no error is set.
        assertEquals(form.getString(R.string.error_last_name_is_empty),
                String.valueOf(((EditText) form.findViewById(R.id.last_name)).getError()));

        fillPatient(form, "نرگس", "رحیمی");
        pick(form.findViewById(R.id.surgery_type), 1);
        pick(form.findViewById(R.id.surgery), 1);
        // The OK click sits inside the slow block, so it lands while type 2's surgeries are still
        // loading and the spinner still holds the choice made under type 1.
        slowNetwork(() -> {
            pick(form.findViewById(R.id.surgery_type), 2);
            click(form, R.string.ok);
        });
        assertEquals(form.getString(R.string.error_request_surgery_be_selected), ShadowToast.getTextOfLatestToast());
        // A null next intent means OK started no activity.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
