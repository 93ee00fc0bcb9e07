package com.calrolio.ybyk;

import android.os.Looper;
import android.view.View;

import com.calrolio.ybyk.base.factory.FragmentFactory;
import com.calrolio.ybyk.utils.SPHelper;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: each test starts with a fresh app, as after an install.
 */
public abstract class AppTest {

    @Before
    public void freshApp() throws Exception {
        set(SPHelper.class, "instance", null);
        ((Map<?, ?>) get(FragmentFactory.class, "mCacheFragments")).clear();
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    /** Taps the view and lets the main thread finish what the tap started. */
    protected static void tap(View view) {
        view.performClick();
        idle();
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
