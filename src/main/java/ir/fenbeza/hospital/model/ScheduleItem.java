/*
 * Holds one surgery slot: the SurgeryRoom it uses, a Persian date in two string fields, and a time
 * string. Only setters fill the fields, and no check ties the two date fields together.
 */
package ir.fenbeza.hospital.model;

public class ScheduleItem {

    private SurgeryRoom surgeryRoom;
    private String surgeryDatePersian;
    private String surgeryDatePersianFormat;
    /**
     * Time is kept as plain text, so no format is enforced here.
     */
    private String surgeryTime;

    //Constructor
    public ScheduleItem() {
    }

    //Getters
    public SurgeryRoom getSurgeryRoom() {
        return surgeryRoom;
    }

    public String getSurgeryDatePersian() {
        return surgeryDatePersian;
    }

    public String getSurgeryDatePersianFormat() {
        return surgeryDatePersianFormat;
    }

    public String getSurgeryTime() {
        return surgeryTime;
    }

    //Setters
    public void setSurgeryRoom(SurgeryRoom surgeryRoom) {
        this.surgeryRoom = surgeryRoom;
    }

    public void setSurgeryDatePersian(String surgeryDatePersian) {
        this.surgeryDatePersian = surgeryDatePersian;
    }

    public void setSurgeryDatePersianFormat(String surgeryDatePersianFormat) {
        this.surgeryDatePersianFormat = surgeryDatePersianFormat;
    }

    public void setSurgeryTime(String surgeryTime) {
        this.surgeryTime = surgeryTime;
    }
}
