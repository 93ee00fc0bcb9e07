package com.calrolio.ybyk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calrolio.ybyk.base.factory.FragmentFactory;
import com.calrolio.ybyk.utils.SPHelper;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: each test starts with a fresh app, as after an install, talking to
 * the backend replacement (stubs/server) on this machine, which starts with its seed data.
 */
public abstract class AppTest {
    protected static final Backend backend = startBackend();

    private static Backend startBackend() {
        try {
            Backend backend = new Backend(0);
            System.setProperty("ybyk.server.url", backend.url());
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void freshApp() throws Exception {
        backend.reset();
        set(SPHelper.class, "instance", null);
        ((Map<?, ?>) get(FragmentFactory.class, "mCacheFragments")).clear();
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    /** Taps the view and waits until what the tap started is done, requests included. */
    protected static void tap(View view) {
        view.performClick();
        settle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The verification code the backend sent last. */
    protected static String smsCode() {
        List<String> log = backend.log();
        String last = log.get(log.size() - 1);
        return last.substring(last.length() - 6);
    }

    /** Runs the main thread until no request is under way and nothing is left to run. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || backend.inFlight() > 0;
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
