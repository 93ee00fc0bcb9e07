/*
 * Builds the one Retrofit client used for the group API and attaches an interceptor that stamps
 * each outgoing request with app key, nonce, timestamp and signature headers. The first
 * getInstance call runs init and then resetApp to do this setup. getServer then hands out service
 * proxies that all share the configured client.
 */
package com.calrolio.ybyk.groupmanage;

import com.calrolio.ybyk.utils.CodeUtil;
import com.calrolio.ybyk.utils.gsonconverter.MyGsonConverterFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RongHelper {

    private static final String APPKEY = "RC-App-Key";
    private static final String APPSECRET = "YOUR_RONG_APP_SECRET";//APPSecret

    /**
     * These are header names, not values; the matching values are computed per request inside the
     * interceptor.
     */
    private static final String NONCE = "RC-Nonce";
    private static final String SIGNATURE = "RC-Signature";
    private static final String TIMESTAMP = "RC-Timestamp";

    private static RongHelper instance;

    private Retrofit mRetrofit = null;

    private RongHelper() {
        init();
    }

    public static RongHelper getInstance() {

        if (instance == null) {
            instance = new RongHelper();
        }
        return instance;
    }

    private void init() {
        resetApp();
    }

    private void resetApp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // It is added before the signing interceptor, and application interceptors run in order,
        // so it sees each request before the RC headers are set.
        builder.addInterceptor(new HttpLoggingInterceptor());
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Each request is signed afresh: the server refuses an old timestamp or a used nonce.
                final String nonce = String.valueOf(Math.random() * 1000000);
                // Whole seconds, truncated: 1234567 ms becomes "1234".
                final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                // The signature is CodeUtil.hexSHA1 over the secret, nonce and timestamp joined in
                // that order with no separators, so the server must join the same strings
                // identically. Only the nonce, timestamp and result are sent, never the secret.
                final String sign = CodeUtil.hexSHA1(APPSECRET + nonce + timestamp);
                Request request = chain.request();
                // header() replaces any earlier value with the same name, so an RC header set by a
                // caller is overwritten; method and body are carried over unchanged.
                request = request.newBuilder()
                        .header(APPKEY, "YOUR_RONG_APP_KEY")
                        .header(NONCE, nonce)
                        .header(SIGNATURE, sign)
                        .header(TIMESTAMP, timestamp)
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(request);
            }
        });
        // The base URL comes from the ybyk.rong.url system property, read once here, with the
        // public service host as the fallback. Responses are parsed by MyGsonConverterFactory, and
        // calls are wrapped as RxJava Observables.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("ybyk.rong.url", "http://api.cn.ronghub.com/"))
                .client(builder.build())
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }


   public RetrofitService getServer() {
        // Creates a new proxy on each call; all proxies share mRetrofit's client and interceptors.
        return mRetrofit.create(RetrofitService.class);
    }
}
