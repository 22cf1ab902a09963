package ir.fenbeza.hospital.model;

/**
 * A logged-in staff member: the access token, the title to greet with and whether it is a doctor.
 */
public class User {

    private String token;
    private String title;
    private boolean isDoctor;

    //Getters
    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDoctor() {
        return isDoctor;
    }
}
