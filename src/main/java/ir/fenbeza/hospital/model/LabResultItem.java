/*
 * Holds one lab paper's details: patient names, gender, age, paper date, part, two doctor names
 * and a report as HTML text. They sit in plain fields that setters fill with no validation.
 * toString joins the first and last name for display.
 */
package ir.fenbeza.hospital.model;

public class LabResultItem {

    private String paperCode;
    private String firstName;
    private String lastName;
    /**
     * Boxed, so it stays null until set; the class attaches no meaning to its values.
     */
    private Integer gender;
    /**
     * Age is kept as text, so no numeric range or format is enforced here.
     */
    private String age;
    private String paperDate;
    private String partName;
    private String partCode;
    private String doctorName;
    /**
     * Stored and returned apart from doctorName; neither is derived from the other.
     */
    private String nDoctorName;
    /**
     * Kept as a plain string; nothing in this class parses or escapes it.
     */
    private String htmlReport;

    public LabResultItem() {
    }

    //Getters
    public String getPaperCode() {
        return paperCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getPaperDate() {
        return paperDate;
    }

    public String getPartName() {
        return partName;
    }

    public String getPartCode() {
        return partCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getnDoctorName() {
        return nDoctorName;
    }

    public String getHtmlReport() {
        return htmlReport;
    }

    //Setters
    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public void setFirstName(String value) {
        firstName = value;
    }

    public void setLastName(String value) {
        lastName = value;
    }

    public void setGender(Integer value) {
        gender = value;
    }

    public void setAge(String value) {
        age = value;
    }

    public void setPaperDate(String value) {
        paperDate = value;
    }

    public void setPartName(String value) {
        partName = value;
    }

    public void setPartCode(String value) {
        partCode = value;
    }

    public void setDoctorName(String value) {
        doctorName = value;
    }

    public void setnDoctorName(String value) {
        nDoctorName = value;
    }

    public void setHtmlReport(String value) {
        htmlReport = value;
    }

    @Override
    public String toString() {
        // Joins the names with a single space. String concatenation turns a null part into the
        // text "null", so a first name X with no last name gives "X null".
        return this.firstName + " " + this.lastName;
    }
}
