package ir.fenbeza.hospital.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Weekly doctor schedule, parsed by Gson using the server's field names as they are spelled.
 */
public class DoctorSchedule {
    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("DrFullName")
    @Expose
    private String drFullName;
    @SerializedName("Clinic")
    @Expose
    private String clinic;
    @SerializedName("AmPmStatus")
    @Expose
    private String amPmStatus;
    @SerializedName("Saturday")
    @Expose
    private String saturday;
    @SerializedName("Sunday")
    @Expose
    private String sunday;
    @SerializedName("Monday")
    @Expose
    private String monday;
    /**
     * The serialized names here must stay exactly as the server sends them, spelling included, or
     * these fields will not be filled.
     */
    @SerializedName("Thuseday")
    @Expose
    private String tuesday;
    @SerializedName("Wensday")
    @Expose
    private String wednesday;
    @SerializedName("Thurseday")
    @Expose
    private String thursday;

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The ID
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The drFullName
     */
    public String getDrFullName() {
        // Returns the name up to the character before '(' with that preceding character dropped;
        // for "Ali Reza (Cardio)" this gives "Ali Reza". A name with no '(' before it, or a null
        // name, is returned as it is.
        int i = drFullName == null ? -1 : drFullName.indexOf('(');
        return i < 1 ? drFullName : drFullName.substring(0, i - 1);
    }

    /**
     *
     * @param drFullName
     * The DrFullName
     */
    public void setDrFullName(String drFullName) {
        this.drFullName = drFullName;
    }

    /**
     *
     * @return
     * The clinic
     */
    public String getClinic() {
        return clinic;
    }

    /**
     *
     * @param clinic
     * The Clinic
     */
    public void setClinic(String clinic) {
        this.clinic = clinic;
    }

    public String getSaturday() {
        return saturday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    public String getMonday() {
        return monday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public String getAmPmStatus() {
        return amPmStatus;
    }

    public void setAmPmStatus(String amPmStatus) {
        this.amPmStatus = amPmStatus;
    }

    @Override
    public String toString() {
        // Shows the same name as getDrFullName.
        return getDrFullName();
    }
}
