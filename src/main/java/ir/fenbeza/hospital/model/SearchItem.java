/*
 * Holds one schedule record, Gson-mapped from JSON keys such as DrCode and ScheduleData_Status,
 * with clinic, doctor, weekday, date, time, shift and several integer codes. It moves between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel share one fixed
 * layout: two strings, drSex, five strings, four nullable ints, then drScheduleExplain. Each
 * nullable Integer is written as a presence byte followed by its value only when present. CREATOR
 * is the way Android rebuilds instances, and the other members are plain accessors.
 */
package ir.fenbeza.hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchItem implements Parcelable {
    @SerializedName("ClinicGroup")
    @Expose
    private String clinicGroup;
    @SerializedName("Clinic")
    @Expose
    private String clinic;
    /**
     * Boxed like the other integer fields, so a missing JSON value stays null and crosses a parcel
     * as a 0 flag with no int.
     */
    @SerializedName("DrSex")
    @Expose
    private Integer drSex;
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
    /**
     * Status code from the ScheduleData_Status key; the class stores it without interpreting its
     * values.
     */
    @SerializedName("ScheduleData_Status")
    @Expose
    private Integer scheduleDataStatus;
    /**
     * drCode, partCode and serviceGroupCode are separate nullable codes; the class only stores
     * them, with no link between them.
     */
    @SerializedName("DrCode")
    @Expose
    private Integer drCode;
    @SerializedName("PartCode")
    @Expose
    private Integer partCode;
    @SerializedName("ServiceGroupCode")
    @Expose
    private Integer serviceGroupCode;
    /**
     * The only field handled after all the integers, so it sits last in the parcel layout.
     */
    @SerializedName("DrScheduleExplain")
    @Expose
    private String drScheduleExplain;

    /**
     * The only constructor. It reads in writeToParcel's exact order, and any mismatch would
     * misalign every later read.
     */
    protected SearchItem(Parcel in) {
        clinicGroup = in.readString();
        clinic = in.readString();
        // A 0 flag means the value was null and no int follows; any other byte means the next int
        // is the value. For drSex=2 the parcel holds 1, then 2.
        if (in.readByte() == 0) {
            drSex = null;
        } else {
            drSex = in.readInt();
        }
        drFullName = in.readString();
        shamsiWeekDay = in.readString();
        presenceDate = in.readString();
        presenceTime = in.readString();
        shiftName = in.readString();
        // The four code fields use the same flag-then-value pattern, read as scheduleDataStatus,
        // drCode, partCode, then serviceGroupCode.
        if (in.readByte() == 0) {
            scheduleDataStatus = null;
        } else {
            scheduleDataStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            drCode = null;
        } else {
            drCode = in.readInt();
        }
        if (in.readByte() == 0) {
            partCode = null;
        } else {
            partCode = in.readInt();
        }
        if (in.readByte() == 0) {
            serviceGroupCode = null;
        } else {
            serviceGroupCode = in.readInt();
        }
        // Read last, matching the final write in writeToParcel.
        this.drScheduleExplain = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clinicGroup);
        dest.writeString(clinic);
        // Writes 1 and then the int when present, or only 0 when null, which is what the
        // constructor's flag check expects.
        if (drSex != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(drSex);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(drFullName);
        dest.writeString(shamsiWeekDay);
        dest.writeString(presenceDate);
        dest.writeString(presenceTime);
        dest.writeString(shiftName);
        // The four integer codes follow the same scheme and must stay in this order to match the
        // reader.
        if (scheduleDataStatus != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(scheduleDataStatus);
        } else {
            dest.writeByte((byte) 0);
        }
        if (drCode != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(drCode);
        } else {
            dest.writeByte((byte) 0);
        }
        if (partCode != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(partCode);
        } else {
            dest.writeByte((byte) 0);
        }
        if (serviceGroupCode != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(serviceGroupCode);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(this.drScheduleExplain);

    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild SearchItem objects and to make
     * arrays of them.
     */
    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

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
     * @return The drSex
     */
    public Integer getDrSex() {
        return drSex;
    }

    /**
     * @param drSex The DrSex
     */
    public void setDrSex(Integer drSex) {
        this.drSex = drSex;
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
     * @return The scheduleDataStatus
     */
    public Integer getScheduleDataStatus() {
        // Returns the raw status code, or null when the JSON or parcel carried none.
        return scheduleDataStatus;
    }

    /**
     * @param scheduleDataStatus The ScheduleData_Status
     */
    public void setScheduleDataStatus(Integer scheduleDataStatus) {
        this.scheduleDataStatus = scheduleDataStatus;
    }

    /**
     * @return The drCode
     */
    public Integer getDrCode() {
        return drCode;
    }

    /**
     * @param drCode The DrCode
     */
    public void setDrCode(Integer drCode) {
        this.drCode = drCode;
    }

    /**
     * @return The partCode
     */
    public Integer getPartCode() {
        return partCode;
    }

    /**
     * @param partCode The PartCode
     */
    public void setPartCode(Integer partCode) {
        this.partCode = partCode;
    }

    /**
     * @return The serviceGroupCode
     */
    public Integer getServiceGroupCode() {
        return serviceGroupCode;
    }

    /**
     * @param serviceGroupCode The ServiceGroupCode
     */
    public void setServiceGroupCode(Integer serviceGroupCode) {
        this.serviceGroupCode = serviceGroupCode;
    }

    public String getDrScheduleExplain() {
        return drScheduleExplain;
    }

    public void setDrScheduleExplain(String drScheduleExplain) {
        this.drScheduleExplain = drScheduleExplain;
    }
}
