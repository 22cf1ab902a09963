package ir.fenbeza.hospital.model;

/**
 * An insurance company the hospital works with: a Base64 logo, the shares it pays for inpatient
 * (bastari) and outpatient (sarpaei) care, its conditions, the documents it asks for and notes.
 */
public class InsuranceCompany {

    private String name;
    private String image;
    private String bastariPercent;
    private String sarpaeiPercent;
    private String conditions;
    private String documents;
    private String notes;

    //Getters
    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBastariPercent() {
        return bastariPercent;
    }

    public String getSarpaeiPercent() {
        return sarpaeiPercent;
    }

    public String getConditions() {
        return conditions;
    }

    public String getDocuments() {
        return documents;
    }

    public String getNotes() {
        return notes;
    }
}
