package ir.fenbeza.hospital.model;

/**
 * A kind of surgery; the id 0 marks the "select one" placeholder and the title is what toString
 * shows.
 */
public class SurgeryType {

    private Integer id;
    private String title;

    public SurgeryType(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public boolean isEmpty() {
        return id == 0;
    }

    @Override
    public String toString() { return this.title; }
}
