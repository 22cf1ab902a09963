package ir.fenbeza.hospital;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.RetrofitClient;
import ir.fenbeza.hospital.ui.Schedule.ScheduleActivity;
import ir.fenbeza.hospital.ui.main.MainActivity;
import ir.fenbeza.hospital.ui.request.SurgeryRequestAddActivity;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as a user would: opens them from the home screen, types, clicks and
 * reads what they show.
 */
public final class Screens {

    /**
     * Starts the app at its launcher, the home screen.
     */
    public static MainActivity home() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Starts the app and opens the screen of a home button.
     */
    public static <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity home = home();
        home.findViewById(button).performClick();
        return opened(home, screen);
    }

    /**
     * Waits for the screen that {@code from} starts next and creates it from the started intent.
     */
    public static <T extends Activity> T opened(Activity from, Class<T> screen) {
        TestBackend.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks the view that shows exactly the given string, such as a button wired by android:onClick.
     */
    public static void click(Activity screen, int text) {
        ArrayList<View> found = new ArrayList<>();
        String label = screen.getString(text);
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (label.contentEquals(((TextView) view).getText()))
                view.performClick();
    }

    public static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    public static String text(Activity screen, int view) {
        return String.valueOf(((TextView) screen.findViewById(view)).getText());
    }

    /** The text the view with this id shows inside parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * In the clinic schedule, picks the clinic group at the given position, searches, clicks the
     * reserve button of the session on the given date and returns the confirmation dialog.
     */
    public static Dialog reserve(Activity search, int group, String date) {
        Spinner groups = search.findViewById(R.id.clinicGroups);
        TestBackend.waitUntil(() -> groups.getAdapter() != null);
        groups.setSelection(group);
        Spinner clinics = search.findViewById(R.id.clinics);
        TestBackend.waitUntil(() -> clinics.getAdapter() != null && clinics.getAdapter().getCount() > 1);
        click(search, R.string.search);
        RecyclerView list = search.findViewById(R.id.listRecyclerView);
        TestBackend.waitUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.date)).getText().toString().endsWith(date)) {
                row.findViewById(R.id.reserve_button).performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Starts the home screen and logs in through its staff panel.
     */
    public static ActivityController<MainActivity> loggedIn(String username, String password) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ((EditText) home.get().findViewById(R.id.username)).setText(username);
        ((EditText) home.get().findViewById(R.id.password)).setText(password);
        home.get().findViewById(R.id.login_button).performClick();
        return home;
    }

    /**
     * New reservation, then surgery request; the home screen pauses under the form.
     */
    public static SurgeryRequestAddActivity openRequestForm(ActivityController<MainActivity> home) {
        TestBackend.waitUntil(() -> ApiUtils.token != null);
        home.get().findViewById(R.id.btn_new_reservation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        home.pause();
        return Robolectric.buildActivity(SurgeryRequestAddActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    /**
     * Fills the patient fields; the surgery type and surgery are left to the caller.
     */
    public static void fillPatient(Activity form, String firstName, String lastName) {
        ((EditText) form.findViewById(R.id.first_name)).setText(firstName);
        ((EditText) form.findViewById(R.id.last_name)).setText(lastName);
        ((EditText) form.findViewById(R.id.father_name)).setText("حسن");
        ((RadioButton) form.findViewById(R.id.gender_female)).setChecked(true);
        ((EditText) form.findViewById(R.id.cellphone)).setText("09121234567");
    }

    /**
     * Waits until the spinner has loaded the item and picks it when the screen has settled, as a
     * user would, then lets what the pick loads arrive.
     */
    public static void pick(Spinner spinner, int position) {
        TestBackend.waitUntil(() -> spinner.getCount() > position);
        settle();
        spinner.setSelection(position);
        settle();
    }

    private static void settle() {
        long settled = System.currentTimeMillis() + 500;
        TestBackend.waitUntil(() -> System.currentTimeMillis() > settled);
    }

    /**
     * Picks the day and month (0-based) of this year in the schedule's date picker.
     */
    public static void pickDate(ScheduleActivity schedule, int day, int month) {
        pickInPicker(schedule, schedule.findViewById(R.id.surgeryDate), "DatePickerDialog", day, month);
    }

    /**
     * Opens the reserve dialog of the first slot on the date and picks whole start and end hours.
     */
    public static android.app.AlertDialog reserveSlot(ScheduleActivity schedule, String date, int start, int end) {
        row(schedule.findViewById(R.id.listRecyclerView), R.id.date, date).findViewById(R.id.reserve_button).performClick();
        TestBackend.waitUntil(() -> schedule.getSupportFragmentManager().findFragmentByTag("ScheduleAddDialog") != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ((android.support.v4.app.DialogFragment)
                schedule.getSupportFragmentManager().findFragmentByTag("ScheduleAddDialog")).getDialog();
        pickInPicker(schedule, dialog.findViewById(R.id.start_time), "TimePickerDialog", start, 0);
        pickInPicker(schedule, dialog.findViewById(R.id.end_time), "TimePickerDialog", end, 0);
        return dialog;
    }

    /**
     * Opens the picker of the clicked view, sets its wheels (in the order they show) and presses OK.
     */
    private static void pickInPicker(Activity activity, View opener, String tag, int... values) {
        opener.performClick();
        TestBackend.waitUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog)
                ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
        List<NumberPicker> wheels = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++)
            wheels.get(i).setValue(values[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) == null);
    }

    /**
     * Runs the step while the app's calls wait, as over a slow network, then lets them through.
     */
    public static void slowNetwork(Runnable step) {
        OkHttpClient client = (OkHttpClient) RetrofitClient.getClient(null).callFactory();
        CountDownLatch held = new CountDownLatch(1);
        client.dispatcher().setMaxRequests(1);
        client.newCall(new Request.Builder().url(RetrofitClient.getClient(null).baseUrl()).post(new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
        }).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
        step.run();
        held.countDown();
        client.dispatcher().setMaxRequests(64);
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /**
     * Waits for the first list row whose view of that id shows the text, scrolling down the list and
     * back to its top as a user would look for it.
     */
    public static View row(RecyclerView list, int id, String shown) {
        View[] row = new View[1];
        TestBackend.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (row[0] == null && shown.equals(text(list.getChildAt(i), id)))
                    row[0] = list.getChildAt(i);
            if (row[0] == null && list.canScrollVertically(1))
                list.scrollBy(0, list.getHeight() / 2);
            else if (row[0] == null)
                list.scrollToPosition(0);
            return row[0] != null;
        });
        return row[0];
    }
}
