/*
 * Holds one surgery request with its patient details and the doctor, kept both as an id and as a
 * SurgeryDoctor. It also carries the chosen Surgery and SurgeryRoom, a Persian date, time in two
 * string forms, and equipment text. The request's state is held both as a title and as a
 * SurgeryRequestState. All members are plain getters and setters; since no constructor is
 * declared, every field starts null.
 */
package ir.fenbeza.hospital.model;

public class SurgeryRequest {

    private Integer id;
    /**
     * doctorId and doctor are stored apart; setting one does not change the other, and nothing
     * here keeps them in step.
     */
    private Integer doctorId;
    private SurgeryDoctor doctor;
    private String patientName;
    private String fatherName;
    /**
     * An Integer code whose values this class does not interpret.
     */
    private Integer gender;
    /**
     * Boxed, so an unset age is null rather than 0.
     */
    private Integer age;
    private String cellphone;
    private Surgery surgery;
    private SurgeryRoom surgeryRoom;
    private String surgeryDatePersian;
    /**
     * surgeryTime and surgeryTimeFormat are separate strings with no conversion between them here.
     */
    private String surgeryTime;
    private String surgeryTimeFormat;
    private String equipment;
    /**
     * Independent of requestState's own stateTitle; setting either leaves the other unchanged.
     */
    private String requestStateTitle;
    private SurgeryRequestState requestState;

    //Getters
    public Integer getId() {
        return id;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public SurgeryDoctor getDoctor() {
        return doctor;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getAge() {
        return age;
    }

    public String getCellphone() {
        return cellphone;
    }

    public Surgery getSurgery() {
        return surgery;
    }

    public SurgeryRoom getSurgeryRoom() { return surgeryRoom; }

    public String getSurgeryDatePersian() {
        return surgeryDatePersian;
    }

    public String getSurgeryTime() {
        return surgeryTime;
    }

    public String getSurgeryTimeFormat() { return surgeryTimeFormat; }

    public String getEquipment() {
        return equipment;
    }

    public String getRequestStateTitle() {
        return requestStateTitle;
    }

    public SurgeryRequestState getRequestState() {
        return requestState;
    }

    //Setters
    public void setId(Integer id) {
        this.id = id;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctor(SurgeryDoctor doctor) {
        this.doctor = doctor;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setFatherName(String fatherName) { this.fatherName = fatherName; }

    public void setGender(Integer gender) { this.gender = gender; }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setSurgery(Surgery surgery) {
        this.surgery = surgery;
    }

    public void setSurgeryRoom(SurgeryRoom surgeryRoom) { this.surgeryRoom = surgeryRoom; }

    public void setSurgeryDatePersian(String surgeryDatePersian) {
        this.surgeryDatePersian = surgeryDatePersian;
    }

    public void setSurgeryTime(String surgeryTime) {
        this.surgeryTime = surgeryTime;
    }

    public void setSurgeryTimeFormat(String surgeryTimeFormat) { this.surgeryTimeFormat = surgeryTimeFormat; }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setRequestStateTitle(String requestStateTitle) {
        this.requestStateTitle = requestStateTitle;
    }

    public void setRequestState(SurgeryRequestState requestState) {
        this.requestState = requestState;
    }
}
