/*
 * Checks the doctor list screen against the shared test backend: the group spinner, the cards of
 * the selected group, and picture binding when a holder is rebound. The second test covers an
 * empty backend. It swaps the Retrofit instance in RetrofitClient's private static field for one
 * aimed at a local HttpServer that answers every path with an empty JSON array. It restores the
 * original in finally, so later tests in the same JVM reach the shared backend again.
 */
package ir.fenbeza.hospital.ui.DoctorInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;
import ir.fenbeza.hospital.network.RetrofitClient;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import retrofit2.Retrofit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static ir.fenbeza.hospital.Screens.open;
import static ir.fenbeza.hospital.Screens.pick;
import static ir.fenbeza.hospital.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DoctorInfoTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void groupSpinnerListsTheDoctorsOfTheSelectedGroup() {
        DoctorInfoActivity screen = open(R.id.btn_doctors, DoctorInfoActivity.class);
        Spinner groups = screen.findViewById(R.id.clinicGroups);
        RecyclerView list = screen.findViewById(R.id.listRecyclerView);
        // The first group, selected by default, lists two doctors.
        TestBackend.waitUntil(() -> list.getChildCount() == 2);
        // Three groups are loaded, and the first is the selected one.
        assertEquals(3, groups.getCount());
        assertEquals("داخلی", groups.getSelectedItem().toString());
        View first = list.getChildAt(0);
        assertEquals("دکتر علی رضایی", text(first, R.id.doctorName));
        assertEquals("متخصص قلب و عروق", text(first, R.id.doctorExpert));
        assertEquals("فوق تخصص", text(first, R.id.doctorExpertType));
        assertNotNull(((ImageView) first.findViewById(R.id.doctorPicture)).getDrawable());
        // Its holder, bound again to the second doctor, who has no picture, shows none.
        ((DoctorListItemAdapter) list.getAdapter()).onBindViewHolder(
                (DoctorListItemAdapter.DoctorListItemViewHolder) list.getChildViewHolder(first), 1);
        assertNull(((ImageView) first.findViewById(R.id.doctorPicture)).getDrawable());

        // pick waits for the item and lets the screen settle, then the new group's single card
        // replaces the two.
        pick(groups, 2);
        TestBackend.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("دکتر زهرا حسینی", text(list.getChildAt(0), R.id.doctorName));
    }

    /** A backend with no clinic groups, and so no doctors, shows the no-entry card. */
    @Test
    public void noClinicGroupsShowTheNoEntryCard() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The declared length, 2, is the byte count of the "[]" body written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        empty.start();
        Field shared = RetrofitClient.class.getDeclaredField("retrofit");
        shared.setAccessible(true);
        Retrofit backend = (Retrofit) shared.get(null);
        // newBuilder keeps the existing client and converters and changes only the base URL.
        shared.set(null, backend.newBuilder().baseUrl("http://127.0.0.1:" + empty.getAddress().getPort() + "/").build());
        try {
            DoctorInfoActivity screen = Robolectric.buildActivity(DoctorInfoActivity.class).setup().get();
            // The no-entry card becoming visible marks that the empty answer has been handled.
            TestBackend.waitUntil(() -> screen.findViewById(R.id.no_entry_card_view).getVisibility() == View.VISIBLE);
            // An empty group list leaves the spinner with no items at all.
            assertEquals(0, ((Spinner) screen.findViewById(R.id.clinicGroups)).getCount());
        } finally {
            shared.set(null, backend);
            empty.stop(0);
        }
    }
}
