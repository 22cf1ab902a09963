/*
 * Checks the home screen: that it is the app's launcher activity, what it shows on start, where
 * each button leads, and the reservation-type dialog with and without a login. setUp resolves the
 * package's launch intent and builds home from it, so every test starts as the launcher would.
 * checkOpens clicks a button, takes the started intent, builds that screen from it, checks its
 * title, and checks that its back menu item finishes it. It leaves the intent in lastIntent for
 * the caller's extra checks. chooseReservation opens the reservation dialog and picks an entry by
 * position.
 */
package ir.fenbeza.hospital.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;
import ir.fenbeza.hospital.model.AppContentNames;
import ir.fenbeza.hospital.ui.AppContents.AppContentActivity;
import ir.fenbeza.hospital.ui.DoctorInfo.DoctorInfoActivity;
import ir.fenbeza.hospital.ui.DoctorSchedule.DoctorScheduleActivity;
import ir.fenbeza.hospital.ui.InsuranceCompanyInfo.InsuranceCompanyInfoActivity;
import ir.fenbeza.hospital.ui.PatientInfo.GetPatientInfoActivity;
import ir.fenbeza.hospital.ui.followup.GetAppointmentCodeActivity;
import ir.fenbeza.hospital.ui.followup.GetLabResponseActivity;
import ir.fenbeza.hospital.ui.intro.HospitalPartsActivity;
import ir.fenbeza.hospital.ui.request.SurgeryRequestAddActivity;
import ir.fenbeza.hospital.ui.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the package's launch intent names anything other than MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void startShowsToolbarSlidesAndButtons() {
        assertEquals(home.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        // The whole window is laid out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getWindow().getDecorView().getLayoutDirection());
        assertEquals(home.getString(R.string.hospital_intro), ((Button) home.findViewById(R.id.btn_hospital_intro)).getText());

        final ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The slide images load asynchronously, so the wait is for the first page's image to be
        // set, not only for the page to exist.
        TestBackend.waitUntil(() -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.img_pager_item)).getDrawable() != null);
        View slide = pager.getChildAt(0);
        assertEquals(home.getString(R.string.slide_hospital), ((TextView) slide.findViewById(R.id.txt_pager_item)).getText());
        assertNotNull(((ImageView) slide.findViewById(R.id.ico_pager_item)).getDrawable());

        // Swiping through the slides and back loads them all through the pager's one image loader.
        long loaders = imageLoaders();
        // Jumps to the last slide and back without animation, so pages are created and bound
        // again; an equal thread count afterwards means no second loader was made.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        assertEquals(loaders, imageLoaders());
    }

    /** Each image loader runs one dispatcher thread. */
    private static long imageLoaders() {
        // Counts live threads by name across the whole JVM, so loaders made earlier in the run are
        // included; only the difference within one test means anything.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
    }

    /**
     * The other four content buttons are AppContentTest's.
     */
    @Test
    public void eachButtonOpensItsScreenWhoseBackItemReturnsHome() {
        checkOpens(R.id.btn_hospital_intro, AppContentActivity.class, home.getString(R.string.hospital_intro));
        // lastIntent was set by the checkOpens call just above, so this check must stay right
        // after that call.
        assertEquals(AppContentNames.HospitalIntro, lastIntent.getStringExtra("ContentName"));
        checkOpens(R.id.btn_hospital_parts, HospitalPartsActivity.class, home.getString(R.string.hospital_parts));
        // Home opens the sections screen on floor type 1; the 0 here is only the default returned
        // if the extra were missing.
        assertEquals(1, lastIntent.getIntExtra("floorType", 0));
        checkOpens(R.id.btn_doctors, DoctorInfoActivity.class, home.getString(R.string.Doctor_Info));
        checkOpens(R.id.btn_doctor_schedule, DoctorScheduleActivity.class, home.getString(R.string.clinic_doctor_schedule_activity_title));
        checkOpens(R.id.btn_clinic_schedule, SearchActivity.class, home.getString(R.string.clinic_schedule_activity_title));
        checkOpens(R.id.btn_followup_appointment, GetAppointmentCodeActivity.class, home.getString(R.string.title_followup_appointment));
        checkOpens(R.id.btn_lab_result, GetLabResponseActivity.class, home.getString(R.string.title_followup_lab_response));
        checkOpens(R.id.btn_insurance_companies, InsuranceCompanyInfoActivity.class, home.getString(R.string.InsuranceCompany_Info));
    }

    /**
     * Written only by checkOpens and read right after it; it holds the intent of the screen that
     * call last opened.
     */
    private Intent lastIntent;

    private void checkOpens(int button, Class<? extends Activity> screen, String title) {
        home.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click's intent
        // is read once and the next call sees the next click's.
        lastIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), lastIntent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, lastIntent).setup().get();
        assertEquals(title, opened.getTitle().toString());
        // The back item is pressed through the menu, and the screen must then be finishing.
        shadowOf(opened).clickMenuItem(R.id.action_back);
        assertTrue(opened.isFinishing());
    }

    @Test
    public void newReservationOffersClinicAppointmentAndSurgeryRequestAfterLogin() {
        chooseReservation(0);
        assertEquals(GetPatientInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Without a login, the surgery-request entry starts nothing and shows the login-first
        // toast.
        chooseReservation(1);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.error_login_first), ShadowToast.getTextOfLatestToast());

        ((EditText) home.findViewById(R.id.username)).setText("admin");
        ((EditText) home.findViewById(R.id.password)).setText("admin");
        // Login runs against the backend. The requests layout becoming visible marks it done, and
        // after that the same entry opens the surgery request form.
        home.findViewById(R.id.login_button).performClick();
        TestBackend.waitUntil(() -> home.findViewById(R.id.requests_layout).getVisibility() == View.VISIBLE);
        chooseReservation(1);
        assertEquals(SurgeryRequestAddActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private void chooseReservation(int which) {
        home.findViewById(R.id.btn_new_reservation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must offer exactly two entries; the test shows that position 0 leads to the
        // patient form and position 1 to the surgery request form.
        assertEquals(2, ((AlertDialog) dialog).getListView().getCount());
        ((AlertDialog) dialog).getListView().performItemClick(null, which, which);
    }
}
