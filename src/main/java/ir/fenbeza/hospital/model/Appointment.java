/*
 * Holds one appointment record that Gson maps from JSON keys such as ClinicGroup, DrFullName and
 * FollowUpCode, and that Android components can pass between them as a Parcelable. The getters and
 * setters only copy fields. writeToParcel and the Parcel constructor must keep the same layout: an
 * int, then ten strings, a cancel byte, and a presence byte for no, followed by its int when
 * present. CREATOR rebuilds instances from a parcel through the protected constructor.
 */
package ir.fenbeza.hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Appointment implements Parcelable {
    @SerializedName("ClinicGroup")
    @Expose
    private String clinicGroup;
    @SerializedName("Clinic")
    @Expose
    private String clinic;
    @SerializedName("DrFullName")
    @Expose
    private String drFullName;
    @SerializedName("ShamsiWeekDay")
    @Expose
    private String shamsiWeekDay;
    @SerializedName("PresenceDate")
    @Expose
    private String presenceDate;
    @SerializedName("PresenceTime")
    @Expose
    private String presenceTime;
    @SerializedName("ShiftName")
    @Expose
    private String shiftName;
    @SerializedName("PatientFullName")
    @Expose
    private String patientFullName;
    @SerializedName("DrScheduleExplain")
    @Expose
    private String drScheduleExplain;
    @SerializedName("FollowUpCode")
    @Expose
    private String followUpCode;
    /**
     * Boxed, so an absent value stays null, and the parcel code keeps that null distinct from true
     * and false.
     */
    @SerializedName("IsCanceled")
    @Expose
    private Boolean isCanceled;
    /**
     * Boxed like isCanceled, so null survives a parcel round trip as a 0 flag with no int after
     * it.
     */
    @SerializedName("No")
    @Expose
    private Integer no;
    /**
     * Has no Gson annotations and is read and written only by the parcel code below, where it
     * comes first. Objects made with the no-argument constructor hold 0 here.
     */
    private int doctorCode;

    /**
     * Leaves every object field null and doctorCode at 0 until setters run.
     */
    public Appointment(){}

    /**
     * @return The clinicGroup
     */
    public String getClinicGroup() {
        return clinicGroup;
    }

    /**
     * @param clinicGroup The ClinicGroup
     */
    public void setClinicGroup(String clinicGroup) {
        this.clinicGroup = clinicGroup;
    }

    /**
     * @return The clinic
     */
    public String getClinic() {
        return clinic;
    }

    /**
     * @param clinic The Clinic
     */
    public void setClinic(String clinic) {
        this.clinic = clinic;
    }

    /**
     * @return The drFullName
     */
    public String getDrFullName() {
        return drFullName;
    }

    /**
     * @param drFullName The DrFullName
     */
    public void setDrFullName(String drFullName) {
        this.drFullName = drFullName;
    }

    /**
     * @return The shamsiWeekDay
     */
    public String getShamsiWeekDay() {
        return shamsiWeekDay;
    }

    /**
     * @param shamsiWeekDay The ShamsiWeekDay
     */
    public void setShamsiWeekDay(String shamsiWeekDay) {
        this.shamsiWeekDay = shamsiWeekDay;
    }

    /**
     * @return The presenceDate
     */
    public String getPresenceDate() {
        return presenceDate;
    }

    /**
     * @param presenceDate The PresenceDate
     */
    public void setPresenceDate(String presenceDate) {
        this.presenceDate = presenceDate;
    }

    /**
     * @return The presenceTime
     */
    public String getPresenceTime() {
        return presenceTime;
    }

    /**
     * @param presenceTime The PresenceTime
     */
    public void setPresenceTime(String presenceTime) {
        this.presenceTime = presenceTime;
    }

    /**
     * @return The shiftName
     */
    public String getShiftName() {
        return shiftName;
    }

    /**
     * @param shiftName The ShiftName
     */
    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    /**
     * @return The no
     */
    public Integer getNo() {
        return no;
    }

    /**
     * @param no The No
     */
    public void setNo(Integer no) {
        this.no = no;
    }

    public String getPatientFullName() {
        return patientFullName;
    }

    public void setPatientFullName(String patientFullName) {
        this.patientFullName = patientFullName;
    }

    public String getDrScheduleExplain() {
        return drScheduleExplain;
    }

    public void setDrScheduleExplain(String drScheduleExplain) {
        this.drScheduleExplain = drScheduleExplain;
    }

    public Boolean getIsCanceled() {
        return isCanceled;
    }

    public void setIsCanceled(Boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public String getFollowUpCode() {
        return followUpCode;
    }

    public void setFollowUpCode(String followUpCode) {
        this.followUpCode = followUpCode;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later value, so a string would be read where an int was written.
     */
    protected Appointment(Parcel in) {
        doctorCode = in.readInt();
        clinicGroup = in.readString();
        clinic = in.readString();
        drFullName = in.readString();
        shamsiWeekDay = in.readString();
        presenceDate = in.readString();
        presenceTime = in.readString();
        shiftName = in.readString();
        patientFullName = in.readString();
        drScheduleExplain = in.readString();
        followUpCode = in.readString();
        // Decodes the cancel byte: 0 gives null and 1 gives true. Any other value, such as the 2
        // that writeToParcel uses for false, gives false.
        byte tmpIsCanceled = in.readByte();
        isCanceled = tmpIsCanceled == 0 ? null : tmpIsCanceled == 1;
        // A zero flag means no was null and no int follows; otherwise the next int is the number.
        if (in.readByte() == 0) {
            no = null;
        } else {
            no = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // doctorCode goes first so the Parcel constructor reads it before the strings.
        dest.writeInt(doctorCode);
        dest.writeString(clinicGroup);
        dest.writeString(clinic);
        dest.writeString(drFullName);
        dest.writeString(shamsiWeekDay);
        dest.writeString(presenceDate);
        dest.writeString(presenceTime);
        dest.writeString(shiftName);
        dest.writeString(patientFullName);
        dest.writeString(drScheduleExplain);
        dest.writeString(followUpCode);
        // Uses three values so that null survives the round trip: null becomes 0, true 1 and false
        // 2. For example, isCanceled=false writes 2 and reads back as false.
        if (isCanceled == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) (isCanceled ? 1 : 2));
        }
        // Writes a presence flag before the int. For no=null only the 0 byte is written, so the
        // reader must not expect an int.
        if (no == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(no);
        }
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Appointment objects and arrays
     * of them from a parcel.
     */
    public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel in) {
            return new Appointment(in);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };
}
