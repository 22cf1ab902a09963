/*
 * Holds a surgery's id and title, plus a type id and a SurgeryType set separately. isEmpty reports
 * true only for id 0, and toString returns the title, so the object prints as its name.
 */
package ir.fenbeza.hospital.model;

public class Surgery {

    private Integer id;
    private String title;
    private Integer surgeryTypeId;
    private SurgeryType surgeryType;

    /**
     * Sets only id and title; surgeryTypeId and surgeryType stay null until their setters run.
     */
    public Surgery(Integer id, String title){
        this.id = id;
        this.title = title;
    }

    //Getters
    public Integer getId() {
        return id;
    }

    public Integer getSurgeryTypeId() { return surgeryTypeId; }

    public String getTitle() {
        return title;
    }

    public SurgeryType getSurgeryType() { return surgeryType; }

    //Setters
    public void setId(Integer id) {
        this.id = id;
    }

    public void setSurgeryTypeId(Integer surgeryTypeId) { this.surgeryTypeId = surgeryTypeId; }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSurgeryType(SurgeryType surgeryType) {
        this.surgeryType = surgeryType;
    }

    /**
     * Unboxes id and compares it with 0: new Surgery(0, t) is empty, while new Surgery(5, t) is
     * not.
     */
    public boolean isEmpty()
    {
        if (id == 0)
            return true;
        else
            return false;
    }

    /**
     * Returns the title, which is null if the constructor was given null.
     */
    @Override
    public String toString() { return this.getTitle(); }
}
