package ir.fenbeza.hospital.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A doctor of a clinic, known to the server by its code; the code 0 is the placeholder.
 */
public class Doctor {
    @SerializedName("Code")
    @Expose
    private int code;
    @SerializedName("Name")
    @Expose
    private String name;

    public Doctor(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }
}
