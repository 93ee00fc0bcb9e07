/*
 * Application class that exposes itself and its context statically, tracks open activities through
 * lifecycle callbacks so finishActivity can close them by class, and reads or clears the login
 * state kept by SPHelper under the keys token, user_id and login.
 */
package com.calrolio.ybyk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calrolio.ybyk.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static MyApplication instance;
    public static Context applicationContext;
    /**
     * Holds each created activity until it is destroyed; only the callbacks registered in onCreate
     * change it.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and applicationContext stay null until this runs.
        instance = this;
        applicationContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getUserToken() {
        return (String) SPHelper.getInstance().get("token", "");
    }

    /** The logged-in user's id (Context has a getUserId of its own). */
    public static String getUserId_2() {
        return (String) SPHelper.getInstance().get("user_id", "");
    }

    public static boolean isLogin() {
        return (Boolean) SPHelper.getInstance().get("login", false);
    }

    /**
     * Resets all three keys the getters read, so isLogin turns false and the token and id read as
     * empty.
     */
    public static void logout() {
        SPHelper.getInstance().put("token", "");
        SPHelper.getInstance().put("user_id", "");
        SPHelper.getInstance().put("login", false);
    }

    /**
     * Finishes every open activity of the given class.
     */
    public static void finishActivity(Class<?> cls) {
        // Iterates over a copy so the list can change, through onActivityDestroyed, without
        // breaking the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
