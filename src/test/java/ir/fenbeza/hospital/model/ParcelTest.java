package ir.fenbeza.hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Screens hand these models on as Parcelable extras: what is read back must match what was
 * written, null fields included.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static <T extends Parcelable> T roundTrip(T item, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertEquals(written, parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    @Test
    public void appointmentKeepsItsNullFields() {
        Appointment appointment = new Appointment();
        appointment.setClinic("قلب و عروق");
        appointment.setPresenceTime("08:00 - 12:00");
        appointment.setFollowUpCode("123456789012");
        appointment.setNo(4);
        Appointment copy = roundTrip(appointment, Appointment.CREATOR);
        assertNull(copy.getClinicGroup());
        assertEquals("قلب و عروق", copy.getClinic());
        assertEquals("08:00 - 12:00", copy.getPresenceTime());
        assertNull(copy.getDrScheduleExplain());
        assertEquals("123456789012", copy.getFollowUpCode());
        assertNull(copy.getIsCanceled());
        assertEquals(Integer.valueOf(4), copy.getNo());

        appointment.setIsCanceled(false);
        appointment.setNo(null);
        copy = roundTrip(appointment, Appointment.CREATOR);
        assertEquals(Boolean.FALSE, copy.getIsCanceled());
        assertNull(copy.getNo());
    }

    @Test
    public void searchItemKeepsItsNullCodes() {
        SearchItem item = new Gson().fromJson("{\"Clinic\": \"گوارش\", \"ScheduleData_Status\": 1, \"DrCode\": 102,"
                + " \"PartCode\": null, \"ServiceGroupCode\": 2, \"DrScheduleExplain\": \"ناشتا\"}", SearchItem.class);
        SearchItem copy = roundTrip(item, SearchItem.CREATOR);
        assertNull(copy.getClinicGroup());
        assertEquals("گوارش", copy.getClinic());
        assertNull(copy.getDrSex());
        assertEquals(Integer.valueOf(1), copy.getScheduleDataStatus());
        assertEquals(Integer.valueOf(102), copy.getDrCode());
        assertNull(copy.getPartCode());
        assertEquals(Integer.valueOf(2), copy.getServiceGroupCode());
        assertEquals("ناشتا", copy.getDrScheduleExplain());
    }
}
