package ir.fenbeza.hospital.model;

/**
 * An operating room with its title and the department it belongs to.
 */
public class SurgeryRoom {

    private Integer id;
    private String title;
    private Department department;

    //Getters
    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Department getDepartment() {
        return department;
    }
}
