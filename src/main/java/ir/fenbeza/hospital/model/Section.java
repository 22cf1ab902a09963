package ir.fenbeza.hospital.model;

/**
 * A section of a floor: name, a Base64 picture and its content as HTML.
 */
public class Section {

    private Integer id;
    private String name;
    private String picture;
    private String content;

    //Getters
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getContent() {
        return content;
    }
}
