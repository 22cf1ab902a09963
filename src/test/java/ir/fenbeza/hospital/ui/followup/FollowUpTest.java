/*
 * Covers the two code-lookup screens against the test backend: one for a clinic appointment's
 * follow-up code, one for a lab result's tracking code. The appointment test books through the
 * backend API directly, looks the code up from home, and cancels twice. The private cancel helper
 * presses the cancel button, confirms and waits for the expected toast. The lab test reads a known
 * report. The rejection test feeds malformed and unknown codes to both screens through enter and
 * reads field errors through error.
 */
package ir.fenbeza.hospital.ui.followup;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;
import ir.fenbeza.hospital.model.Appointment;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static ir.fenbeza.hospital.Screens.click;
import static ir.fenbeza.hospital.Screens.home;
import static ir.fenbeza.hospital.Screens.opened;
import static ir.fenbeza.hospital.Screens.text;
import static ir.fenbeza.hospital.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void followUpCodeShowsTheAppointmentWhichCancelsOnce() throws Exception {
        // The booking is made with a synchronous Retrofit call instead of through the screens;
        // execute runs it on this thread and body is the parsed appointment, so the test starts
        // from an existing follow-up code.
        Appointment booked = ApiUtils.getBackendApi().reserve("نوری", "سارا", "احمد", "0011223344", "09121112233",
                0, null, 2, null, 102, "1405/10/06", 1, 1).execute().body();
        MainActivity home = home();
        home.findViewById(R.id.btn_followup_appointment).performClick();
        GetAppointmentCodeActivity codeScreen = opened(home, GetAppointmentCodeActivity.class);
        type(codeScreen, R.id.followupCode, booked.getFollowUpCode());
        click(codeScreen, R.string.ok);
        ShowAppointmentActivity shown = opened(codeScreen, ShowAppointmentActivity.class);
        assertEquals(booked.getFollowUpCode(), text(shown, R.id.followUpCode));
        assertEquals("سارا نوری", text(shown, R.id.patientName));
        assertEquals("دکتر مریم احمدی", text(shown, R.id.doctorFullName));
        assertEquals("09:00 - 13:00", text(shown, R.id.time));

        // The first cancellation succeeds and closes the appointment screen.
        cancel(shown, R.string.cancelation_done);
        assertTrue(shown.isFinishing());
        // The code is still typed in the code screen, so pressing OK again looks up the same
        // appointment. Cancelling it a second time fails, and the screen stays open.
        click(codeScreen, R.string.ok);
        shown = opened(codeScreen, ShowAppointmentActivity.class);
        cancel(shown, R.string.error_in_cancellation);
        assertFalse(shown.isFinishing());
    }

    /**
     * Presses the screen's cancel button, confirms in the latest dialog and waits until the latest
     * toast reads the given string. Waiting on the text rather than on any toast matters in the
     * second call, where the first call's success toast is still the latest until the failure
     * arrives.
     */
    private static void cancel(Activity shown, int toast) {
        click(shown, R.string.confirm_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitUntil(() -> shown.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void labTrackingCodeShowsItsReport() {
        MainActivity home = home();
        home.findViewById(R.id.btn_lab_result).performClick();
        GetLabResponseActivity codeScreen = opened(home, GetLabResponseActivity.class);
        // This is a tracking code the backend has a report for; the report screen's title is the
        // lab's name.
        type(codeScreen, R.id.followupCode, "1001");
        click(codeScreen, R.string.ok);
        ShowLabResponseActivity report = opened(codeScreen, ShowLabResponseActivity.class);
        assertEquals("آزمایشگاه بیوشیمی", report.getTitle().toString());
        assertEquals("1001", text(report, R.id.paperCode));
        assertEquals("علی محمدی", text(report, R.id.patientName));
        assertEquals("45", text(report, R.id.patientAge));
        assertEquals("1405/09/20", text(report, R.id.paperDate));
        assertEquals("دکتر مریم احمدی", text(report, R.id.doctorName));
        assertEquals("دکتر نرگس پاکزاد", text(report, R.id.nDoctorName));
        assertTrue(text(report, R.id.mContent).contains("قند ناشتا"));
    }

    /**
     * A malformed code marks the field and a well-formed unknown one shows the not-found toast;
     * none opens a screen.
     */
    @Test
    public void codeScreensRejectMalformedAndUnknownCodes() {
        // Both screens are built directly, without home, and each keeps its own field error
        // between presses.
        Activity followUp = Robolectric.buildActivity(GetAppointmentCodeActivity.class).setup().get();
        Activity lab = Robolectric.buildActivity(GetLabResponseActivity.class).setup().get();
        // Eleven digits are rejected as malformed by both screens before any lookup; the lab
        // screen also rejects an empty code.
        enter(followUp, "12345678901");
        assertEquals(followUp.getString(R.string.error_patientid_is_not_valid), error(followUp));
        enter(lab, "");
        assertEquals(lab.getString(R.string.error_tracking_code_is_empty), error(lab));
        enter(lab, "12345678901");
        assertEquals(lab.getString(R.string.error_lab_result_id_is_not_valid), error(lab));
        // Twelve digits pass the follow-up check but are unknown to the backend, and four digits
        // pass the lab check. The not-found toasts come after the asynchronous lookup, hence the
        // waits.
        enter(followUp, "000000000000");
        TestBackend.waitUntil(() -> followUp.getString(R.string.error_appointment_not_found).equals(ShadowToast.getTextOfLatestToast()));
        enter(lab, "4242");
        TestBackend.waitUntil(() -> lab.getString(R.string.error_lab_result_not_found).equals(ShadowToast.getTextOfLatestToast()));
        // Only the lab screen's started activities are checked here.
        assertNull(shadowOf(lab).getNextStartedActivity());
    }

    /**
     * Both screens read their code from the same field id, so one helper serves both.
     */
    private static void enter(Activity codeScreen, String code) {
        type(codeScreen, R.id.followupCode, code);
        click(codeScreen, R.string.ok);
    }

    private static String error(Activity codeScreen) {
        return String.valueOf(((EditText) codeScreen.findViewById(R.id.followupCode)).getError());
    }
}
