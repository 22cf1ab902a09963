/*
 * Tests the staff side of home: login, the logged-in doctor's list of surgery requests, the detail
 * and cancel dialogs, and the list adapter's binding on its own. Login stores the session in
 * static ApiUtils fields (token, isDoctor, userTitle). The tests read these fields and, for the
 * refused-session case, overwrite and then restore the token. The dialog helper waits for a dialog
 * fragment with the given tag to be added and returns its framework AlertDialog, so tests can read
 * its views or press its buttons.
 */
package ir.fenbeza.hospital.ui.main;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.Screens;
import ir.fenbeza.hospital.TestBackend;
import ir.fenbeza.hospital.model.SurgeryRequest;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.ui.request.SurgeryRequestListItemAdapter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static ir.fenbeza.hospital.Screens.loggedIn;
import static ir.fenbeza.hospital.Screens.row;
import static ir.fenbeza.hospital.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StaffPanelTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void wrongPasswordIsRefusedThenTheDoctorSeesOwnRequests() {
        // With a wrong password, the test awaits the failure toast and checks that no token is
        // stored and the login form stays visible.
        MainActivity home = loggedIn("drkarimi", "wrong").get();
        TestBackend.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.error_login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(ApiUtils.token);
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_layout).getVisibility());

        ((EditText) home.findViewById(R.id.password)).setText("1234");
        // The same screen is reused with the right password; row then finds the request by patient
        // name in the list.
        home.findViewById(R.id.login_button).performClick();
        RecyclerView list = home.findViewById(R.id.listRecyclerView);
        View approved = row(list, R.id.patientName, "مینا صادقی");
        // The stored token carries the Bearer prefix, and the user's title is both stored and
        // shown on home.
        assertTrue(ApiUtils.token.matches("Bearer .+"));
        assertTrue(ApiUtils.isDoctor);
        assertEquals("دکتر حسین کریمی", ApiUtils.userTitle);
        assertEquals(ApiUtils.userTitle, text(home.getWindow().getDecorView(), R.id.user_title));
        // Rows in the doctor's own list have no doctor-name view at all, so findViewById gives
        // null.
        assertNull(approved.findViewById(R.id.doctor_name));
        assertEquals("کوله\u200cسیستکتومی", text(approved, R.id.surgery));
        assertEquals("اتاق عمل ۱", text(approved, R.id.surgeryRoom));
        assertEquals("1405/10/10", text(approved, R.id.surgery_date));
        assertEquals("12:00 - 14:00", text(approved, R.id.surgery_time));
        assertEquals("تأیید شده", text(approved, R.id.request_state));
        // An approved request can no longer be cancelled but has details to show.
        assertEquals(View.GONE, approved.findViewById(R.id.cancel_button).getVisibility());
        assertEquals(View.VISIBLE, approved.findViewById(R.id.detail_button).getVisibility());
        // Only rows currently attached to the RecyclerView are checked; the tested name must be
        // absent from all of them.
        for (int i = 0; i < list.getChildCount(); i++)
            assertFalse(text(list.getChildAt(i), R.id.patientName).equals("کامران شریفی"));
    }

    @Test
    public void detailShowsTheRequestAndItsStateNote() {
        MainActivity home = loggedIn("drkarimi", "1234").get();
        row(home.findViewById(R.id.listRecyclerView), R.id.patientName, "مینا صادقی")
                .findViewById(R.id.detail_button).performClick();
        // Besides the request's fields, the detail dialog shows its state note.
        View detail = dialog(home, "SurgeryRequestDetailDialog").getWindow().getDecorView();
        assertEquals("مینا صادقی", text(detail, R.id.patient_name));
        assertEquals("12:00 - 14:00", text(detail, R.id.surgery_time));
        assertEquals("بیمار یک روز پیش از عمل بستری شود.", text(detail, R.id.explainText));
    }

    /**
     * An answer refused for an ended session (arriving after the dialog has closed, as over a
     * real network) shows the error; confirmed again, the request is cancelled.
     */
    @Test
    public void cancelShowsTheRefusalThenCancelsAtTheBackendAndTheListShowsIt() {
        MainActivity home = loggedIn("drkarimi", "1234").get();
        RecyclerView list = home.findViewById(R.id.listRecyclerView);
        row(list, R.id.patientName, "رضا نادری").findViewById(R.id.cancel_button).performClick();
        // The real token is kept so it can be restored after the refused attempt.
        String token = ApiUtils.token;
        ApiUtils.token = "Bearer ended";
        // The confirm click and the wait for the cancel dialog fragment's removal run under
        // slowNetwork, so the refusal is handled after the dialog is gone and shows as the
        // connection-failed toast.
        Screens.slowNetwork(() -> {
            dialog(home, "SurgeryRequestCancelDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestBackend.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("SurgeryRequestCancelDialog") == null);
        });
        TestBackend.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.error_connection_failed), ShadowToast.getTextOfLatestToast());

        // With the token restored, the same row's cancel is tried again. The adapter is captured
        // first, because a successful cancel refreshes the list with a new adapter.
        ApiUtils.token = token;
        RecyclerView.Adapter<?> before = list.getAdapter();
        row(list, R.id.patientName, "رضا نادری").findViewById(R.id.cancel_button).performClick();
        // Before confirming, the cancel dialog shows the request's surgery, date and time.
        View shown = dialog(home, "SurgeryRequestCancelDialog").getWindow().getDecorView();
        assertEquals("آپاندکتومی", text(shown, R.id.surgery));
        assertEquals("1405/10/10", text(shown, R.id.surgery_date));
        assertEquals("08:00 - 10:00", text(shown, R.id.surgery_time));
        dialog(home, "SurgeryRequestCancelDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitUntil(() -> list.getAdapter() != before);
        View cancelled = row(list, R.id.patientName, "رضا نادری");
        // The cancelled request stays listed, with its cancelled state shown and no cancel button.
        assertEquals("لغو شده", text(cancelled, R.id.request_state));
        assertEquals(View.GONE, cancelled.findViewById(R.id.cancel_button).getVisibility());
    }

    /**
     * A row's holder that showed an approved request, bound again to a submitted one, shows that
     * one's buttons.
     */
    @Test
    public void reboundRowShowsTheButtonsOfItsNewRequest() {
        // No login here; home only supplies a context and the RecyclerView that parents the
        // holder.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three requests: one with state code 2 and a title, one with state code 1 and no title,
        // and one with no request state at all. Keys are unquoted and strings single-quoted, which
        // Gson's lenient parsing of a string accepts.
        List<SurgeryRequest> requests = new Gson().fromJson("["
                + "{id:2,doctor:{name:'a'},surgery:{title:'s'},surgeryRoom:{title:'r'},requestState:{stateCode:2,stateTitle:'t'}},"
                + "{id:1,doctor:{name:'b'},surgery:{title:'s'},surgeryRoom:{title:'r'},requestState:{stateCode:1}},"
                + "{id:3,doctor:{name:'c'},surgery:{title:'s'},surgeryRoom:{title:'r'}}]",
                new TypeToken<List<SurgeryRequest>>() {}.getType());
        SurgeryRequestListItemAdapter adapter = new SurgeryRequestListItemAdapter(home, requests);
        RecyclerView list = home.findViewById(R.id.listRecyclerView);
        // A single holder is reused for every bind, as a RecyclerView recycles rows, to show that
        // each bind resets what the previous request set.
        SurgeryRequestListItemAdapter.SurgeryRequestListItemViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        // Bound after the state-2 request, the state-1 request must show its own doctor, a cancel
        // button and no detail button.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("b", text(holder.itemView, R.id.doctor_name));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.cancel_button).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.detail_button).getVisibility());
        // Bound after state 2 again, the request without a state shows an empty state text and the
        // same buttons as state 1.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 2);
        assertEquals("", text(holder.itemView, R.id.request_state));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.cancel_button).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.detail_button).getVisibility());
    }

    /**
     * Waits for the fragment with the tag to be added, then returns its dialog cast to the
     * framework AlertDialog.
     */
    private static android.app.AlertDialog dialog(MainActivity home, String tag) {
        TestBackend.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (android.app.AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
