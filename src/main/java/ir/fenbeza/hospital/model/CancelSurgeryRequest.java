package ir.fenbeza.hospital.model;

/**
 * Body of a surgery request cancellation.
 */
public class CancelSurgeryRequest {

    private Integer id;

    public CancelSurgeryRequest(Integer id) {
        this.id = id;
    }
}
