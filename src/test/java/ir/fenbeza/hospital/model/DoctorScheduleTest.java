package ir.fenbeza.hospital.model;

import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DoctorScheduleTest {

    /**
     * The server's name carries the clinic in parentheses; the cards show the name alone. A name
     * without parentheses, or none, is shown as it came.
     */
    @Test
    public void doctorNameIsCutBeforeTheClinicInParentheses() {
        DoctorSchedule row = new Gson().fromJson("{\"DrFullName\":\"دکتر مریم احمدی (گوارش)\"}", DoctorSchedule.class);
        assertEquals("دکتر مریم احمدی", row.getDrFullName());
        row.setDrFullName("دکتر مریم احمدی");
        assertEquals("دکتر مریم احمدی", row.getDrFullName());
        row.setDrFullName(null);
        assertNull(row.toString());
    }
}
