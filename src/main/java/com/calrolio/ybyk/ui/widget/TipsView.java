/*
 * Makes a view draggable as a badge. While dragged it follows the finger through its translation;
 * on release it either hides or snaps back, and the listener hears of the start and of the
 * outcome. Offsets use raw screen coordinates measured from the touch-down point, so moving the
 * view does not change them.
 */
package com.calrolio.ybyk.ui.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets an unread-count badge be dragged away: a drag farther than a few times the badge's size
 * dismisses it (the badge hides), a shorter one puts it back.
 */
public class TipsView {
    /**
     * A drag must be longer than this many times the view's larger side to dismiss it.
     */
    private static final int DISMISS_FACTOR = 3;
    private final Activity activity;

    private TipsView(Activity activity) {
        this.activity = activity;
    }

    public static TipsView create(Activity activity) {
        return new TipsView(activity);
    }

    public void attach(final View view, final DragListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // The touch-down point, kept per attached view by its own listener.
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        listener.onStart();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The translation is the finger's offset from the touch-down point, so the
                        // view moves with the finger.
                        v.setTranslationX(event.getRawX() - downX);
                        v.setTranslationY(event.getRawY() - downY);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Straight-line distance from touch-down. A cancel is judged like a
                        // release.
                        double distance = Math.hypot(event.getRawX() - downX, event.getRawY() - downY);
                        // The view is always put back in place, even when it is about to be
                        // hidden.
                        v.setTranslationX(0);
                        v.setTranslationY(0);
                        // A 20x20 badge must move more than 60 pixels to be hidden. A drag of
                        // exactly 60 is cancelled.
                        if (distance > DISMISS_FACTOR * Math.max(v.getWidth(), v.getHeight())) {
                            v.setVisibility(View.GONE);
                            listener.onComplete();
                        } else {
                            listener.onCancel();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public interface DragListener {
        void onStart();

        void onComplete();

        void onCancel();
    }
}
