package com.calrolio.ybyk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.calrolio.ybyk.base.factory.FragmentFactory;
import com.calrolio.ybyk.utils.SPHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.User;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: each test starts with a fresh app, as after an install, talking to
 * the backend replacement (stubs/server) on this machine, which starts with its seed data.
 */
public abstract class AppTest {
    protected static final Backend backend = startBackend();
    protected static final String PHONE = "13800138000";
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    private static Backend startBackend() {
        try {
            Backend backend = new Backend(0);
            System.setProperty("ybyk.server.url", backend.url());
            System.setProperty("ybyk.rong.url", backend.url());
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void freshApp() throws Exception {
        controllers.clear();
        backend.reset();
        set(SPHelper.class, "instance", null);
        ((Map<?, ?>) get(FragmentFactory.class, "mCacheFragments")).clear();
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** The next screen the activity started, opened as the app would open it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The user comes back to the screen. */
    protected static void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        settle();
    }

    /** A registered user, logged in on this device as LoginActivity leaves it. */
    protected static User loggedIn() {
        User user = backend.state().addUser(PHONE, "secret1");
        SPHelper.getInstance().put("token", user.token);
        SPHelper.getInstance().put("user_id", user.id + "");
        SPHelper.getInstance().put("login", true);
        SPHelper.getInstance().put("phone", PHONE);
        return user;
    }

    /** A record of the user's, as the server's other side would have made it, kept by the backend. */
    protected static JsonObject record(String kind, User user, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        record.addProperty("user_id", user.id);
        backend.state().records(kind).add(record);
        return record;
    }

    /** The row at position of the list, laid out. */
    protected static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    /** The row at position of the list, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Scrolls the list to its end and drags up there, as a user asks for more. */
    protected static void pullUp(Activity activity, int refreshId, int listId) {
        pullUp(activity.getWindow().getDecorView(), refreshId, listId);
    }

    protected static void pullUp(View screen, int refreshId, int listId) {
        RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        drag(screen, refreshId, 600, 100);
    }

    /** Scrolls the list to its top and drags down there, as a user asks for it afresh. */
    protected static void pullDown(Activity activity, int refreshId, int listId) {
        pullDown(activity.getWindow().getDecorView(), refreshId, listId);
    }

    protected static void pullDown(View screen, int refreshId, int listId) {
        ((RecyclerView) screen.findViewById(listId)).scrollToPosition(0);
        drag(screen, refreshId, 100, 600);
    }

    private static void drag(View screen, int refreshId, int fromY, int toY) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup refresh = screen.findViewById(refreshId);
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        settle();
    }

    /** The screen the activity started for a result, opened as the app would open it. */
    protected static <T extends Activity> T nextForResult(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Hands the result the screen set back to the activity that started it. */
    protected static void deliver(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** Pictures on the device, picked through the picker that the activity started. */
    protected static void pickPictures(Activity from, int count) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "picture" + i + ".png"))) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        PhotoPickerActivity picker = nextForResult(from, PhotoPickerActivity.class);
        for (int i = 0; i < count; i++) {
            shadowOf((ListView) picker.findViewById(android.R.id.list)).performItemClick(i);
        }
        tap(picker, android.R.id.button1);
        deliver(from, picker);
    }

    /** The view of the screen's fragment of that class (a tab's page, for instance). */
    protected static View fragmentView(FragmentActivity screen, Class<?> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no fragment " + type.getSimpleName());
    }

    /** The first view of that type under root. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sets the date picker of the dialog on screen and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        answerDialog(-1);
    }

    /** Answers the dialog on screen with its positive button (-1) or negative one (-2). */
    protected static void answerDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            tap(((android.support.v7.app.AlertDialog) dialog).getButton(which));
        } else {
            tap(((android.app.AlertDialog) dialog).getButton(which));
        }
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

    /** The text of the view of that id under root (a list's row, a fragment's view). */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
