/*
 * Passes a CountDownTimer's ticks, with the time left, and its finish on to an optional listener.
 */
package com.calrolio.ybyk.utils;

import android.os.CountDownTimer;

/**
 * The countdown before an SMS code may be asked for again.
 */
public class TimeCount extends CountDownTimer {
    private CountDownListener listener;

    /**
     * Both arguments are in milliseconds: the total length and the gap between ticks. 60000 and
     * 1000 give about one tick a second for a minute.
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With no listener, ticks and the finish are dropped, but the timer still runs.
        if (listener != null) {
            listener.onCountDown(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface CountDownListener {
        void onCountDown(long millisUntilFinished);

        void onFinish();
    }
}
