/*
 * Checks that each model survives a Parcel round trip. The model is written, the Parcel is
 * rewound, and the model is read back through its CREATOR. Each test runs the trip twice, with
 * some fields unset and then set, so both the null and the present path of those fields are
 * covered. A field that is written but not read leaves bytes behind. A field read back wrong
 * changes the Gson JSON of the received copy.
 */
package ir.fenbeza.hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Screens hand these models on as Parcelable extras: every field, set or null, comes back, and
 * nothing is left unread.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    @Test
    public void appointmentComesBackWithItsNullFields() {
        Appointment appointment = new Appointment();
        appointment.setClinic("قلب و عروق");
        appointment.setPresenceTime("08:00 - 12:00");
        appointment.setFollowUpCode("123456789012");
        appointment.setNo(4);
        checkRoundTrip(appointment, Appointment.CREATOR);
        // Between the passes, isCanceled goes from unset to false and No from 4 to null, so each
        // of these two fields is tried both null and set.
        appointment.setIsCanceled(false);
        appointment.setNo(null);
        checkRoundTrip(appointment, Appointment.CREATOR);
    }

    @Test
    public void searchItemComesBackWithItsNullCodes() {
        // Built from JSON so that PartCode is explicitly null while DrCode and ServiceGroupCode
        // carry numbers.
        SearchItem item = new Gson().fromJson("{\"Clinic\": \"گوارش\", \"ScheduleData_Status\": 1, \"DrCode\": 102,"
                + " \"PartCode\": null, \"ServiceGroupCode\": 2, \"DrScheduleExplain\": \"ناشتا\"}", SearchItem.class);
        checkRoundTrip(item, SearchItem.CREATOR);
    }

    @Test
    public void surgeryRequestComesBackWhole() {
        AddSurgeryRequest request = new AddSurgeryRequest();
        request.setFirstName("نرگس");
        request.setLastName("رحیمی");
        request.setFatherName("حسن");
        request.setGender(2);
        request.setCellphone("09121234567");
        request.setSurgeryId(1);
        request.setSurgeryTitle("آپاندکتومی");
        // An empty string, unlike null, appears in Gson's output, so reading it back as null would
        // fail the JSON comparison.
        request.setEquipment("");
        request.setSurgeryRoomId(2);
        request.setSurgeryDatePersian("1405/11/20");
        request.setStartHour(9);
        request.setStartMinute(0);
        request.setEndHour(10);
        request.setEndMinute(30);
        checkRoundTrip(request, AddSurgeryRequest.CREATOR);
        // Age and doctorId are unset in the first pass and set in the second.
        request.setAge(40);
        request.setDoctorId(3);
        checkRoundTrip(request, AddSurgeryRequest.CREATOR);
    }

    @Test
    public void patientComesBackWhole() {
        Patient patient = new Patient();
        patient.setName("فاطمه");
        patient.setFamily("کاظمی");
        patient.setFather("علی");
        patient.setNationalCode("0012345678");
        patient.setMobileNum("09120000000");
        patient.setEmailAddress("f@example.com");
        patient.setGender(2);
        checkRoundTrip(patient, Patient.CREATOR);
        // Age is absent in the first pass and present in the second.
        patient.setAge(30);
        checkRoundTrip(patient, Patient.CREATOR);
    }

    /**
     * Compares the two objects by content through Gson rather than by equals. Gson omits null
     * fields by default, so a null that comes back set, or the reverse, changes the JSON.
     */
    private static <T extends Parcelable> void checkRoundTrip(T sent, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without the rewind the creator would read from
        // there.
        parcel.setDataPosition(0);
        T received = creator.createFromParcel(parcel);
        // Zero bytes left means the creator read exactly what writeToParcel wrote.
        assertEquals(0, parcel.dataAvail());
        assertEquals(new Gson().toJson(sent), new Gson().toJson(received));
        parcel.recycle();
    }
}
