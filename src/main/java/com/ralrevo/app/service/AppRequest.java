package com.ralrevo.app.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the cloud API. The base URL is a setting: the system property
 * {@link #BASE_URL_PROPERTY}, or {@link #setBaseUrl}; the default is a server on this machine.
 * The token set by {@link #setToken} goes with every request as the Authorization header, and the
 * language of the last {@link #getInstance(String)} as Accept-Language. Host names are looked up
 * through the HTTP-DNS client, {@link OkHttpDns}.
 */
public class AppRequest {
    public static final String BASE_URL_PROPERTY = "ralrevo.api.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static volatile String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    private static volatile String token;
    private static volatile AppRequest instance;

    private final String lang;
    private final AppService service;

    private AppRequest(String lang) {
        this.lang = lang;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .dns(OkHttpDns.Companion.getInstance())
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder()
                            .header("Accept-Language", this.lang);
                    String current = token;
                    if (current != null) {
                        builder.header("Authorization", current);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AppService.class);
    }

    /** The client for lang; a new one is built when the language changes. */
    public static synchronized AppRequest getInstance(String lang) {
        AppRequest current = instance;
        if (current == null || !current.lang.equals(lang)) {
            current = new AppRequest(lang);
            instance = current;
        }
        return current;
    }

    /** The last client built, or one for the default locale's language. */
    public static AppRequest getInstance() {
        AppRequest current = instance;
        return current != null ? current : getInstance(Locale.getDefault().getLanguage());
    }

    public AppService getService() {
        return service;
    }

    public static void setToken(String token) {
        AppRequest.token = token;
    }

    /** Points the clients built from now on at another server. */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        instance = null;
    }
}
