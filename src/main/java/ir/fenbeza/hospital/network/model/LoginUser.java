package ir.fenbeza.hospital.network.model;

/**
 * The staff login body, sent as JSON.
 */
public class LoginUser {

    private String username;
    private String password;

    public LoginUser(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
