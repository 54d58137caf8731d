/*
 * Counts down the given duration with ticks that do nothing, and when it finishes it calls the
 * listener's onStopTimer exactly once.
 */
package com.dorberix.activity;

import android.os.CountDownTimer;

import com.dorberix.interfaces.StopTimerListener;

public class ScreenSaverCountDownTimer extends CountDownTimer {

    private StopTimerListener stopTimerListener;

    ScreenSaverCountDownTimer(long millisInFuture, long countDownInterval, StopTimerListener stopTimerListener) {
        super(millisInFuture, countDownInterval);
        this.stopTimerListener = stopTimerListener;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        stopTimerListener.onStopTimer();
    }
}
