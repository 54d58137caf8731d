package com.dorberix.httpConnection;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the web service. The base URL is read on every call from the
 * system property "dorberix.api.url", else the environment variable DORBERIX_API_URL, else this
 * machine on port 8080.
 */
public class ServiceGenerator {

    private static final String DEFAULT_API_URL = "http://localhost:8080/";

    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    // Bulk downloads and background calls get longer timeouts.
    private static final OkHttpClient httpClientRx = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build();

    private static final HashMap<String, Retrofit> retrofits = new HashMap<>();
    private static final HashMap<String, Retrofit> retrofitsRx = new HashMap<>();

    public static <S> S createService(Class<S> serviceClass) {
        return getRetrofit(retrofits, httpClient).create(serviceClass);
    }

    public static <S> S createServiceRx(Class<S> serviceClass) {
        return getRetrofit(retrofitsRx, httpClientRx).create(serviceClass);
    }

    private static String getBaseUrl() {
        String url = System.getProperty("dorberix.api.url", System.getenv("DORBERIX_API_URL"));
        if (url == null || url.isEmpty()) {
            url = DEFAULT_API_URL;
        }
        // Every interface path is relative, so the base must end with "/".
        return url.endsWith("/") ? url : url + "/";
    }

    private static synchronized Retrofit getRetrofit(HashMap<String, Retrofit> cache, OkHttpClient client) {
        String baseUrl = getBaseUrl();
        Retrofit retrofit = cache.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    // Callbacks touch views, so they run on the main thread.
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build();
            cache.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
