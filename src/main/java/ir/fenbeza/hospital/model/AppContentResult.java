package ir.fenbeza.hospital.model;

/**
 * One app content, such as the hospital's introduction, as HTML.
 */
public class AppContentResult {

    private String value;

    public String getValue() {
        return value;
    }
}
