package ir.fenbeza.hospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import ir.fenbeza.hospital.ui.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as a user would: opens them from the home screen, types, clicks and
 * reads what they show.
 */
public final class Screens {

    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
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
}
