/*
 * Lazily builds one Retrofit instance with Gson conversion and hands that same instance back on
 * every call.
 */
package ir.fenbeza.hospital.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit = null;
    public static Retrofit getClient(String baseUrl) {

        OkHttpClient okHttpClient = new OkHttpClient();
        // Only the first call's baseUrl and OkHttpClient are used; later calls ignore both and
        // return the cached instance.
        if (retrofit == null) {

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
