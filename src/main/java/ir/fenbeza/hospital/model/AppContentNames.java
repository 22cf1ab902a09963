/*
 * Groups the string keys that name pieces of app content: hospital and clinic introductions,
 * insurance card change centers, insurance information and the FAQ. They are static fields read by
 * name.
 */
package ir.fenbeza.hospital.model;

public class AppContentNames {
    public static String HospitalIntro = "hospital_intro";
    public static String ClinicIntro = "clinic_into";
    public static String InsuranceCardChangeCenters = "insurance_card_change_centers";
    public static String InsuranceInfo = "insurance_info";
    public static String FAQ = "faq2";
}
