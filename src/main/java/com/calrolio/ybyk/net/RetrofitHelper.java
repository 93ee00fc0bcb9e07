/*
 * Builds one Retrofit instance on first use, with an OkHttp client, a custom Gson converter and an
 * RxJava call adapter, and hands out RetrofitService implementations bound to BASE_URL. The helper
 * keeps the Retrofit object, and each getServer call creates a service from it.
 */
package com.calrolio.ybyk.net;

import com.calrolio.ybyk.utils.gsonconverter.MyGsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitHelper {
    /** The server's base URL; the system property ybyk.server.url points it elsewhere. */
    public static final String BASE_URL = System.getProperty("ybyk.server.url", "http://localhost:8080/");

    private static RetrofitHelper instance;
    private Retrofit mRetrofit;

    private RetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    /**
     * Each call asks Retrofit for a RetrofitService, and all of them share the one client and
     * converter.
     */
    public RetrofitService getServer() {
        return mRetrofit.create(RetrofitService.class);
    }
}
