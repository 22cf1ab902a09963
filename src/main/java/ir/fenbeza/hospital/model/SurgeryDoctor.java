package ir.fenbeza.hospital.model;

/**
 * A doctor who may be given a surgery request; the doctor picker shows the name.
 */
public class SurgeryDoctor {

    private Integer id;
    private String name;

    //Getters
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() { return this.getName(); }
}
