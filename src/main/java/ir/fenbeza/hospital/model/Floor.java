package ir.fenbeza.hospital.model;

/**
 * A floor of the hospital; the floor spinner shows its name.
 */
public class Floor {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    @Override
    public String toString() { return name; }
}
