/*
 * Describes the hospital backend's HTTP endpoints as a Retrofit interface. ApiUtils.getBackendApi
 * turns it into a proxy on the shared client, each method yields a Call that the activities run
 * with enqueue, and JSON bodies are converted with Gson. Paths are relative to BASE_URL, so the
 * mobile/api and api prefixes sit side by side under one host. Methods with an Authorization
 * header parameter need the caller to pass the full header value, and a null value leaves that
 * header out.
 */
package ir.fenbeza.hospital.network;

import ir.fenbeza.hospital.model.AddSurgeryRequest;
import ir.fenbeza.hospital.model.AppContentResult;
import ir.fenbeza.hospital.model.Appointment;
import ir.fenbeza.hospital.model.CancelSurgeryRequest;
import ir.fenbeza.hospital.model.Clinic;
import ir.fenbeza.hospital.model.ClinicGroup;
import ir.fenbeza.hospital.model.Department;
import ir.fenbeza.hospital.model.Doctor;
import ir.fenbeza.hospital.model.DoctorInfo;
import ir.fenbeza.hospital.model.DoctorSchedule;
import ir.fenbeza.hospital.model.Floor;
import ir.fenbeza.hospital.model.InsuranceCompany;
import ir.fenbeza.hospital.model.LabResult;
import ir.fenbeza.hospital.model.Patient;
import ir.fenbeza.hospital.model.ScheduleItem;
import ir.fenbeza.hospital.model.SearchItem;
import ir.fenbeza.hospital.model.Section;
import ir.fenbeza.hospital.model.Surgery;
import ir.fenbeza.hospital.model.SurgeryDoctor;
import ir.fenbeza.hospital.model.SurgeryRequest;
import ir.fenbeza.hospital.model.SurgeryRoom;
import ir.fenbeza.hospital.model.SurgeryType;
import ir.fenbeza.hospital.model.User;
import ir.fenbeza.hospital.network.model.LoginUser;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BackendApi {

    /**
     * Retrofit rejects a base URL that does not end in a slash, and the relative paths below
     * resolve against it, so keep the trailing slash and add no leading slash to the paths.
     */
    String BASE_URL = "https://backend.hospital.example/";

    /**
     * Each argument is sent as a form field named by its annotation. Age is boxed, so a null age
     * leaves that field out, while the int fields are always sent, even when they are 0.
     */
    @FormUrlEncoded
    @POST("mobile/api/FinalReservation")
    Call<Appointment> reserve(
            @Field("Family") String lastName,
            @Field("Name") String firstName,
            @Field("Father") String fatherName,
            @Field("NationalCode") String nationalCode,
            @Field("Tel") String phoneNumber,
            @Field("InsuranceId") int insuranceId,
            @Field("InsuranceNum") String insuranceNumber,
            @Field("Sex") int sex,
            @Field("Age") Integer age,
            @Field("DoctorCode") int doctorCode,
            @Field("Date") String appointmentDate,
            @Field("PartCode") int partCode,
            @Field("ServiceGroupCode") int serviceGroupCode) ;

    /**
     * Uses the same form encoding but sends only the follow-up code, and the reply is parsed as a
     * bare integer.
     */
    @FormUrlEncoded
    @POST("mobile/api/CancelReservation")
    Call<Integer> cancelReservation(@Field("FollowUpCode") String followUpCode);

    /**
     * Shares its path with reserve; the GET method and the query string tell the two apart.
     */
    @GET("mobile/api/FinalReservation")
    Call<Appointment> getAppointment(@Query("followUpCode") String followUpCode);

    /**
     * A null clinicGroupId or clinicId drops that query parameter, while doctorCode is an int and
     * is always sent.
     */
    @GET("mobile/api/DoctorScheduleProgram")
    Call<List<SearchItem>> search(
            @Query("clinicGroupId") Integer clinicGroupId,
            @Query("clinicId") Integer clinicId,
            @Query("doctorCode") int doctorCode);

    @GET("mobile/api/DoctorSchedules")
    Call<List<DoctorSchedule>> getDoctorScheduleList(
            @Query("clinicGroupId") Integer clinicGroupId,
            @Query("clinicId") Integer clinicId,
            @Query("doctorCode") int doctorCode);

    @GET("mobile/api/Patient")
    Call<Patient> getPatient(@Query("patientCode") String patientCode);

    @GET("mobile/api/ClinicGroup")
    Call<List<ClinicGroup>> getClinicGroups();

    @GET("mobile/api/Clinic")
    Call<List<Clinic>> getClinics(@Query("clinicGroupId") Integer groupId);

    @GET("mobile/api/Doctor")
    Call<List<Doctor>> getDoctors(
            @Query("clinicGroupId") Integer clinicGroupId,
            @Query("clinicId") Integer clinicId);

    @GET("mobile/api/LabResponses")
    Call<LabResult> getLabResult(@Query("trackingCode") String trackingCode);

    /**
     * The content name is encoded into the URL path, and a null name makes the method call throw
     * instead of sending a request.
     */
    @GET("api/AppContents/{name}")
    Call<AppContentResult> getContent(@Path("name") String contentName);

    /**
     * Gson serialises the login object to JSON and sends it as the request body.
     */
    @POST("api/Token")
    Call<User> login(@Body LoginUser data);

    @GET("mobile/api/doctor/GetByClinicGroup")
    Call<List<DoctorInfo>> getDoctorList(@Query("clinicGroupId") Integer clinicGroupId);

    /**
     * The token goes into the Authorization header unchanged, so any scheme prefix must already be
     * part of it; each null date filter is left out of the query.
     */
    @GET("api/Schedules")
    Call<List<ScheduleItem>> getSchedules(
            @Header("Authorization") String token,
            @Query("departmentId") Integer departmentId,
            @Query("yearFilter") Integer year,
            @Query("monthFilter") Integer month,
            @Query("dayFilter") Integer day);

    @GET("api/sections")
    Call<List<Section>> getSections(@Query("floorId") Integer floorId);

    @GET("api/floors")
    Call<List<Floor>> getFloors(@Query("floorType") Integer floorType);

    @GET("api/sections/{id}")
    Call<Section> getSection(@Path("id") Integer id);

    @GET("api/Departments")
    Call<List<Department>> getDepartments(@Header("Authorization") String token);

    @GET("api/Doctors")
    Call<List<SurgeryDoctor>> getSurgeryDoctors(@Header("Authorization") String token);

    @GET("api/Requests")
    Call<List<SurgeryRequest>> getSurgeryRequests(
            @Header("Authorization") String token,
            @Query("departmentId") Integer departmentId,
            @Query("surgeryDate") String date
    );

    @GET("api/Surgeries")
    Call<List<Surgery>> getSurgeries(
            @Header("Authorization") String token,
            @Query("surgeryTypeId") Integer surgeryTypeId);

    /**
     * Returns the raw ResponseBody, so no Gson parsing happens and the caller decides how to read
     * the reply.
     */
    @PUT("api/Requests/Cancel/{id}")
    Call<ResponseBody> cancelSurgeryRequest(
            @Header("Authorization") String token,
            @Path("id") Integer id,
            @Body CancelSurgeryRequest data);

    @GET("api/SurgeryRooms")
    Call<List<SurgeryRoom>> getSurgeryRooms(
            @Header("Authorization") String token,
            @Query("departmentId") Integer departmentId);

    /**
     * ServiceResponse lives in this package and is the type Gson builds from the reply.
     */
    @POST("api/Requests")
    Call<ServiceResponse> addSurgeryRequest(
            @Header("Authorization") String token,
            @Body AddSurgeryRequest data);

    @GET("api/InsuranceCompanies")
    Call<List<InsuranceCompany>> getInsuranceCompanies();

    @GET("api/SurgeryTypes")
    Call<List<SurgeryType>> getSurgeryTypes(@Header("Authorization") String token);
}
