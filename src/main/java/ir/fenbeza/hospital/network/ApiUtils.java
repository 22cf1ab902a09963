/*
 * Keeps static fields that any class may read or set, and builds a BackendApi proxy on the single
 * Retrofit client held by RetrofitClient.
 */
package ir.fenbeza.hospital.network;

public class ApiUtils {
    public static String token;
    public static String userTitle;
    public static boolean isDoctor;
    public static BackendApi getBackendApi() {
       return RetrofitClient.getClient(BackendApi.BASE_URL).create(BackendApi.class);
    }
}
