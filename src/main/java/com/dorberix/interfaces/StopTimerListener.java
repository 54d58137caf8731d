/*
 * Callback with one method, onStopTimer, for implementers to react when notified.
 */
package com.dorberix.interfaces;

public interface StopTimerListener {

    void onStopTimer();
}
