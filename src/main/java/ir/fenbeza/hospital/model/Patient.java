/*
 * Holds a patient's details, filled from server JSON through Gson, whose SerializedName keys map
 * the server's capitalised names onto these fields, or from form input through the setters.
 * writeToParcel and the Parcel constructor move all ten fields in one fixed order. insuranceID and
 * gender are plain ints, while age carries a presence byte so that null survives. There are no
 * setters for insuranceID or insuranceNum, so they only arrive from JSON or a Parcel.
 */
package ir.fenbeza.hospital.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A patient, either typed in by the user or fetched by patient code, passed between screens as a
 * Parcelable. Gender is 1 for male and 2 for female; age is optional.
 */
public class Patient implements Parcelable {
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Family")
    @Expose
    private String family;
    @SerializedName("Father")
    @Expose
    private String father;
    @SerializedName("NationalCode")
    @Expose
    private String nationalCode;
    @SerializedName("MobileNum")
    @Expose
    private String mobileNum;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    /**
     * A primitive, so a patient typed in by the user or missing this key in JSON keeps 0.
     */
    @SerializedName("InsuranceID")
    @Expose
    private int insuranceID;
    @SerializedName("InsuranceNum")
    @Expose
    private String insuranceNum;
    @SerializedName("Gender")
    @Expose
    private int gender;
    /**
     * Boxed so that an unknown age stays null rather than reading as 0.
     */
    @SerializedName("Age")
    @Expose
    private Integer age;

    /**
     * Left empty for Gson and for screens that fill the patient through setters.
     */
    public Patient() {
    }

    /**
     * Read order must match writeToParcel field for field.
     */
    protected Patient(Parcel in) {
        name = in.readString();
        family = in.readString();
        father = in.readString();
        nationalCode = in.readString();
        mobileNum = in.readString();
        emailAddress = in.readString();
        // Written with writeInt and no flag, so these two fields always come back as numbers, 0
        // when never set.
        insuranceID = in.readInt();
        insuranceNum = in.readString();
        gender = in.readInt();
        // A presence byte precedes the age; 0 means null and no int follows.
        age = in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(family);
        dest.writeString(father);
        dest.writeString(nationalCode);
        dest.writeString(mobileNum);
        dest.writeString(emailAddress);
        dest.writeInt(insuranceID);
        dest.writeString(insuranceNum);
        dest.writeInt(gender);
        // Example: age 30 writes byte 1 then int 30; null writes only byte 0, which the
        // constructor reads as null.
        if (age == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(age);
        }
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so no content flags are set.
        return 0;
    }

    /**
     * Android finds this static field by name when unparcelling; it routes to the Parcel
     * constructor.
     */
    public static final Creator<Patient> CREATOR = new Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel in) {
            return new Patient(in);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };

    //Getters
    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getFather() {
        return father;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public int getInsuranceID() {
        return insuranceID;
    }

    public String getInsuranceNum() {
        return insuranceNum;
    }

    public int getGender() {
        return gender;
    }

    public Integer getAge() {
        return age;
    }

    /**
     * First name and family name, as the screens show the patient.
     */
    public String getFullName() {
        // A null name or family appears as the text null, because Java string concatenation prints
        // null references that way.
        return name + " " + family;
    }

    //Setters
    public void setName(String name) {
        this.name = name;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
