/*
 * Collects a new surgery request through its setters, then carries it as a Parcelable. Only the
 * patient name and surgery title are read back out. The Parcel constructor and writeToParcel
 * handle all sixteen fields in one fixed order. Strings go through the Parcel directly, and each
 * Integer goes through writeInteger and readInteger, a flag byte plus an int, so a field left null
 * comes back null. CREATOR is how Android rebuilds the object from a Parcel on the receiving side.
 */
package ir.fenbeza.hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new surgery request as it is filled in: the patient and surgery on the request form, the room
 * and date of the chosen slot, the doctor (for non-doctor users) and the start and end times. It
 * travels between screens as a Parcelable and is sent to the server as JSON.
 */
public class AddSurgeryRequest implements Parcelable {

    private String firstName;
    private String lastName;
    private String fatherName;
    private Integer gender;
    private Integer age;
    private String cellphone;
    private Integer surgeryId;
    private String surgeryTitle;
    private String equipment;
    private Integer surgeryRoomId;
    private String surgeryDatePersian;
    private Integer doctorId;
    /**
     * Start and end times are kept as separate hour and minute values, any of which may still be
     * null when the object is parcelled.
     */
    private Integer startHour;
    private Integer startMinute;
    private Integer endHour;
    private Integer endMinute;

    /**
     * Every field starts null; the form's setters fill them in one by one.
     */
    public AddSurgeryRequest() {
    }

    /**
     * Read order must match writeToParcel field for field.
     */
    protected AddSurgeryRequest(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        fatherName = in.readString();
        // readInteger consumes a flag byte and sometimes an int, so reading any other type at this
        // position would shift every later field.
        gender = readInteger(in);
        age = readInteger(in);
        cellphone = in.readString();
        surgeryId = readInteger(in);
        surgeryTitle = in.readString();
        equipment = in.readString();
        surgeryRoomId = readInteger(in);
        surgeryDatePersian = in.readString();
        doctorId = readInteger(in);
        startHour = readInteger(in);
        startMinute = readInteger(in);
        endHour = readInteger(in);
        endMinute = readInteger(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(fatherName);
        writeInteger(dest, gender);
        writeInteger(dest, age);
        dest.writeString(cellphone);
        writeInteger(dest, surgeryId);
        dest.writeString(surgeryTitle);
        dest.writeString(equipment);
        writeInteger(dest, surgeryRoomId);
        dest.writeString(surgeryDatePersian);
        writeInteger(dest, doctorId);
        writeInteger(dest, startHour);
        writeInteger(dest, startMinute);
        writeInteger(dest, endHour);
        writeInteger(dest, endMinute);
    }

    /**
     * A flag byte precedes each nullable Integer: 0 means null and no int follows.
     */
    private static void writeInteger(Parcel dest, Integer value) {
        // Example: null writes the single byte 0, while 45 writes byte 1 followed by the int 45.
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(value);
        }
    }

    private static Integer readInteger(Parcel in) {
        // On a 0 flag no int is read, so the next field starts right after the flag byte, matching
        // what writeInteger wrote.
        return in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the object; both methods delegate to
     * the Parcel constructor or a plain array.
     */
    public static final Creator<AddSurgeryRequest> CREATOR = new Creator<AddSurgeryRequest>() {
        @Override
        public AddSurgeryRequest createFromParcel(Parcel in) {
            return new AddSurgeryRequest(in);
        }

        @Override
        public AddSurgeryRequest[] newArray(int size) {
            return new AddSurgeryRequest[size];
        }
    };

    //Getters
    /**
     * First and last name, as the schedule screens show the patient.
     */
    public String getPatientName() {
        // Joins the two parts with one space; a null part appears as the text null, as Java string
        // concatenation gives.
        return firstName + " " + lastName;
    }

    public String getSurgeryTitle() {
        return surgeryTitle;
    }

    //Setters
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setSurgeryId(Integer surgeryId) {
        this.surgeryId = surgeryId;
    }

    public void setSurgeryTitle(String surgeryTitle) {
        this.surgeryTitle = surgeryTitle;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setSurgeryRoomId(Integer surgeryRoomId) {
        this.surgeryRoomId = surgeryRoomId;
    }

    public void setSurgeryDatePersian(String surgeryDatePersian) {
        this.surgeryDatePersian = surgeryDatePersian;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }
}
