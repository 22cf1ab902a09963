package ir.fenbeza.hospital.ui.DoctorInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static ir.fenbeza.hospital.Screens.open;
import static ir.fenbeza.hospital.Screens.pick;
import static ir.fenbeza.hospital.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        TestBackend.waitUntil(() -> list.getChildCount() == 2);
        assertEquals(3, groups.getCount());
        assertEquals("داخلی", groups.getSelectedItem().toString());
        View first = list.getChildAt(0);
        assertEquals("دکتر علی رضایی", text(first, R.id.doctorName));
        assertEquals("متخصص قلب و عروق", text(first, R.id.doctorExpert));
        assertEquals("فوق تخصص", text(first, R.id.doctorExpertType));
        assertNotNull(((ImageView) first.findViewById(R.id.doctorPicture)).getDrawable());

        pick(groups, 2);
        TestBackend.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("دکتر زهرا حسینی", text(list.getChildAt(0), R.id.doctorName));
    }
}
