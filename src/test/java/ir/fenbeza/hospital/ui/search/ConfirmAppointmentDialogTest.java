/*
 * A Robolectric test of confirming a reservation for a session that has no free seat.
 * SearchActivity is built with a patient in its intent, and reserve opens the confirmation dialog
 * for the first row on the given date. The answer is held back until the dialog's fragment is
 * gone. The error must then arrive as a toast, with no new screen and the search screen still
 * open.
 */
package ir.fenbeza.hospital.ui.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;
import ir.fenbeza.hospital.model.Patient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static ir.fenbeza.hospital.Screens.reserve;
import static ir.fenbeza.hospital.Screens.slowNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmAppointmentDialogTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void confirmingAFullSessionShowsTheErrorAndStaysUp() {
        Patient patient = new Patient();
        patient.setName("سارا");
        patient.setFamily("نوری");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("patient", patient);
        // The patient extra is what gives the search screen its reserve path; SearchTest opens the
        // same screen without it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        AlertDialog confirm = (AlertDialog) reserve(search, 1, "1405/10/07");
        // The answer arrives after the dialog and its fragment have gone, as over a real network.
        slowNetwork(() -> {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The wait stays inside the slow block, so the fragment is already removed before any
            // server answer is handled.
            TestBackend.waitUntil(() -> search.getSupportFragmentManager().findFragmentByTag("ConfirmAppointment") == null);
        });
        // The toast comes only after the delayed answer, so its arrival is awaited before its text
        // is compared.
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(search.getString(R.string.error_in_final_reserve), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());
    }
}
