package ir.fenbeza.hospital.model;

/**
 * A department that owns operating rooms; the id 0 marks the "select one" placeholder.
 */
public class Department {

    private Integer id;
    private String name;

    public Department(int id, String name) {
        this.id = id;
        this.name = name;
    }

    //Getters
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEmpty() {
        return id == 0;
    }

    @Override
    public String toString() { return this.getName(); }
}
