/*
 * Drives the clinic-appointment form under Robolectric against the test backend, reaching it from
 * the home screen's new-reservation dialog. setUp starts the backend, opens home, picks the
 * dialog's first entry and keeps the opened form in a field that each test uses. One test fills
 * every field and follows the booking through the search screen and its confirm dialog to the
 * receipt. Another walks the validation order by fixing one field per OK press. The third switches
 * to the patient-id mode and checks that only an id the backend knows opens the search screen.
 */
package ir.fenbeza.hospital.ui.PatientInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;
import ir.fenbeza.hospital.ui.followup.ShowAppointmentActivity;
import ir.fenbeza.hospital.ui.main.MainActivity;
import ir.fenbeza.hospital.ui.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static ir.fenbeza.hospital.Screens.click;
import static ir.fenbeza.hospital.Screens.home;
import static ir.fenbeza.hospital.Screens.opened;
import static ir.fenbeza.hospital.Screens.reserve;
import static ir.fenbeza.hospital.Screens.text;
import static ir.fenbeza.hospital.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetPatientInfoTest {

    private GetPatientInfoActivity form;

    @Before
    public void setUp() throws Exception {
        // Started first, so every screen built below in this test finds the backend running.
        TestBackend.start();
        MainActivity home = home();
        home.findViewById(R.id.btn_new_reservation).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        form = opened(home, GetPatientInfoActivity.class);
    }

    @Test
    public void newPatientBooksASessionAndGetsItsReceipt() {
        type(form, R.id.first_name, "سارا");
        type(form, R.id.last_name, "نوری");
        type(form, R.id.father_name, "احمد");
        type(form, R.id.national_code, "0011223344");
        ((RadioButton) form.findViewById(R.id.gender_female)).performClick();
        type(form, R.id.mobile, "09121112233");
        // With every field valid, OK opens the search screen for the typed patient, whose first
        // and last names are shown joined by one space.
        click(form, R.string.ok);
        SearchActivity search = opened(form, SearchActivity.class);
        assertEquals("سارا نوری", text(search, R.id.patient_name));

        // The shared reserve helper returns the confirmation dialog for the given slot and day.
        // Pressing its positive button books the slot and opens the receipt.
        AlertDialog confirm = (AlertDialog) reserve(search, 1, "1405/10/05");
        assertEquals("دکتر علی رضایی", ((TextView) confirm.findViewById(R.id.doctorFullName)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShowAppointmentActivity receipt = opened(search, ShowAppointmentActivity.class);
        assertEquals(form.getString(R.string.receipt), receipt.getTitle().toString());
        assertEquals("سارا نوری", text(receipt, R.id.patientName));
        assertEquals("دکتر علی رضایی", text(receipt, R.id.doctorFullName));
        assertEquals("قلب و عروق", text(receipt, R.id.clinic));
        // The date field holds more than the date, so only its ending is checked.
        assertTrue(text(receipt, R.id.date).endsWith(" 1405/10/05"));
        assertEquals("08:00 - 12:00", text(receipt, R.id.time));
        // Only the length of the generated follow-up code is fixed: twelve characters.
        assertEquals(12, text(receipt, R.id.followUpCode).length());
    }

    /**
     * Each press marks only the first bad field, in the form's order, and opens nothing.
     */
    @Test
    public void okMarksTheFirstBadFieldInOrder() {
        click(form, R.string.ok);
        assertEquals(form.getString(R.string.error_first_name_is_empty), String.valueOf(((EditText) form.findViewById(R.id.first_name)).getError()));
        assertNull(((EditText) form.findViewById(R.id.mobile)).getError());
        Object[][] steps = { // the field set and its value (null: clicked), then the field (0: a toast) and error OK shows
                {R.id.first_name, "سارا", R.id.last_name, R.string.error_last_name_is_empty},
                {R.id.last_name, "نوری", R.id.father_name, R.string.error_father_name_is_empty},
                {R.id.father_name, "احمد", R.id.national_code, R.string.error_patientNationalCode_is_empty},
                {R.id.national_code, "001122334", R.id.national_code, R.string.error_patientNationalCode_is_not_valid},
                {R.id.national_code, "0011223344", 0, R.string.error_gender_is_not_selected},
                {R.id.gender_male, null, R.id.mobile, R.string.error_patientmobile_is_empty},
                {R.id.mobile, "0912111223", R.id.mobile, R.string.error_patientmobile_is_not_valid}};
        // Each step fixes exactly the field the previous press complained about, so the expected
        // error moves on by one field. The national code is typed twice: first with nine digits,
        // which is flagged as invalid rather than empty, then with ten. A ten-digit mobile is
        // likewise invalid, where the booking test's eleven digits pass.
        for (Object[] step : steps) {
            if (step[1] == null)
                form.findViewById((int) step[0]).performClick();
            else
                type(form, (int) step[0], (String) step[1]);
            click(form, R.string.ok);
            // Gender has no EditText to carry an error, so its complaint, marked by field 0, is
            // read from the latest toast instead.
            assertEquals(form.getString((int) step[3]), (int) step[2] == 0 ? ShadowToast.getTextOfLatestToast()
                    : String.valueOf(((EditText) form.findViewById((int) step[2])).getError()));
        }
        // Checked once after all presses, so it covers the first press and every step in the loop.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void patientIdOpensTheSearchForAKnownPatientOnly() {
        // Flipping the reserve-type switch shows the layout for looking up an existing patient by
        // mobile and id.
        form.findViewById(R.id.reserve_type_switch).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.get_patient_id_layout).getVisibility());
        type(form, R.id.patient_mobile, "09121234567");
        type(form, R.id.patient_id, "140599999999");
        click(form, R.string.ok);
        // The lookup is asynchronous, so the test waits for the not-found toast before checking
        // that nothing was started.
        TestBackend.waitUntil(() -> form.getString(R.string.error_patient_id_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(form).getNextStartedActivity());

        // Only the id changes. With this id, the same mobile belongs to a patient the backend
        // knows, and the search screen shows that patient's name.
        type(form, R.id.patient_id, "140500000001");
        click(form, R.string.ok);
        assertEquals("علی محمدی", text(opened(form, SearchActivity.class), R.id.patient_name));
    }
}
