package ir.fenbeza.hospital.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A clinic of a clinic group; the id 0 marks the "select one" placeholder.
 */
public class Clinic {
    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;

    public Clinic(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public boolean isEmpty() {
        return id == 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
