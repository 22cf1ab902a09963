package ir.fenbeza.hospital.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A doctor's card: name and title, expertise, its type and a Base64 picture that may be null.
 */
public class DoctorInfo {
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Expert")
    @Expose
    private String expert;
    @SerializedName("ExpertType")
    @Expose
    private String expertType;
    @SerializedName("Picture")
    @Expose
    private String picture;

    public String getTitle() {
        return title;
    }

    public String getExpert() {
        return expert;
    }

    public String getExpertType() {
        return expertType;
    }

    public String getPicture() {
        return picture;
    }
}
