package com.telmetor.calculatefibrebihar.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * There is one shared instance, but getRestApi builds a new Retrofit and OkHttp client on every
 * call, so callers that want shared connections should keep the returned RestApi.
 */
public class RetroSingleton {

    public static RetroSingleton instance = new RetroSingleton();

    public static RetroSingleton getInstance() {
        return instance;
    }

    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            // Request and response bodies carry tokens, so only the request line and status are logged
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, read and write each get two minutes, so a stalled request can run for
            // several minutes before it fails.
            builder.connectTimeout(2, TimeUnit.MINUTES);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);
            builder.addInterceptor(interceptor);
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public RestApi getRestApi() {

        //logging interceptor
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        // Retrofit requires the base URL to end in a slash; the paths in RestApi are appended
        // after it. The survey.api.url setting (a system property) points the app at another server.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("survey.api.url", "https://api.example/fiber_to_home/API/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getUnsafeOkHttpClient().build())
                .build();

        return retrofit.create(RestApi.class);

    }
}
