package ir.fenbeza.hospital.network;

/**
 * A server reply that reports success or failure in its body, with the error text to show.
 */
public class ServiceResponse {

    private boolean success;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
