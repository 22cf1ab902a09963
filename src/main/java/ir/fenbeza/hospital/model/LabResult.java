/*
 * Pairs a success flag with a LabResultItem; each is set and read on its own, with no check
 * between them.
 */
package ir.fenbeza.hospital.model;

public class LabResult {

    private boolean success;
    private LabResultItem result;

    public boolean isSuccess() {
        return success;
    }

    public LabResultItem getResult() {
        return result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResult(LabResultItem result) {
        this.result = result;
    }

}
