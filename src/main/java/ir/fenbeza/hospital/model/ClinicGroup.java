package ir.fenbeza.hospital.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A clinic group, parsed by Gson from the server's field names. The spinners show its name.
 */
public class ClinicGroup {
    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    /**
     * The id 0 marks the empty group.
     */
    public boolean isEmpty() {
        return id == 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
