/*
 * Holds one state entry of a surgery request: an id, a Persian submit date string, a numeric state
 * code with its title, and a free-text note. The class only stores these through getters and
 * setters and does no mapping from codes to titles.
 */
package ir.fenbeza.hospital.model;

public class SurgeryRequestState {

    private Integer id;
    private String submitDatePersian;
    /**
     * Boxed, so an unset code is null rather than 0; the class gives its values no meaning.
     */
    private Integer stateCode;
    private String stateTitle;
    private String note;

    //Getters
    public Integer getId() {
        return id;
    }

    public String getSubmitDatePersian() {
        return submitDatePersian;
    }

    public Integer getStateCode() {
        return stateCode;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public String getNote() {
        return note;
    }

    //Setters
    public void setId(Integer id) {
        this.id = id;
    }

    public void setSubmitDatePersian(String submitDatePersian) {
        this.submitDatePersian = submitDatePersian;
    }

    public void setStateCode(Integer stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
