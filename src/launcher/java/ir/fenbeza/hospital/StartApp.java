/*
 * Runs the app's launcher screen under Robolectric and prints what it shows. It starts the backend
 * with port 0 and hands its base URL to the shared Retrofit client before any activity exists. It
 * then resolves the launcher activity from the package manager and drives it through setup().
 * After draining the main looper, it reads the toolbar title, every slide text and each visible
 * button. The backend is stopped only after all output is printed.
 */
package ir.fenbeza.hospital;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.fenbeza.hospital.network.RetrofitClient;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-in backend, points the app at it, starts the
 * manifest's launcher activity under Robolectric (the app's host) and prints what the home screen
 * shows. Run it with `mvn -B -ntp test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        // Called before the activity is built, so the app's client is set up with this server's
        // URL before MainActivity first asks for one.
        RetrofitClient.getClient(server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launch intent, so this follows whichever
        // activity is declared as launcher instead of naming one.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible in order, leaving the
        // activity as a user would see it.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work posted to the main thread during setup, such as adapter and layout passes,
        // before any view is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Backend: " + server.baseUrl());
        System.out.println("Screen: " + launcher.getName());
        System.out.println("Toolbar: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        ViewPager pager = home.findViewById(R.id.pager);
        // The pager keeps neighbouring pages attached as children, so the same page is met at
        // several positions; the linked set drops repeats and keeps first-seen order.
        Set<String> slides = new LinkedHashSet<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Jumps without animation, and the idle below lets the pager attach the pages around
            // the new position.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++)
                slides.add(((TextView) pager.getChildAt(c).findViewById(R.id.txt_pager_item)).getText().toString());
        }
        System.out.println("Slides: " + String.join(" | ", slides));
        System.out.println("Buttons:");
        printButtons(home.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Walks the view tree depth first; isShown is false if the view or any ancestor is hidden, so
     * buttons in a panel set to GONE are not printed.
     */
    private static void printButtons(View view) {
        if (view instanceof Button && view.isShown())
            System.out.println("  [" + ((Button) view).getText() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printButtons(((ViewGroup) view).getChildAt(i));
    }
}
