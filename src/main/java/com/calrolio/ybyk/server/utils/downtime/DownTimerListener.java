/*
 * Callback contract: a finish hook and a tick hook receiving remaining milliseconds.
 */
package com.calrolio.ybyk.server.utils.downtime;

public interface DownTimerListener {

    void onFinish();

    void onTick(long millisUntilFinished);

}
