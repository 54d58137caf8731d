/*
 * Stand-in for the Zebra ZQ110 Bluetooth printer SDK, which is not served by any registry. It
 * reaches no device: it answers through the caller's Handler the way the app's handlers read it,
 * from the phone's real Bluetooth adapter (under Robolectric, its shadow):
 *   what 7  obj = the adapter's bonded devices (Set<BluetoothDevice>), after findBluetoothPrinters
 *   what 1  state change, arg1 0 none / 1 connecting / 2 connected
 *   what 4  data "device_name" = the connected device's name
 *   what 5  data "toast" = a message for the user
 * A bonded device is taken as a ZQ110 that is on, with paper and its cover closed, so connect()
 * always succeeds for a bonded address. While connected, everything sent to print is kept, in
 * order, in a static list that a test reads with printed() and empties with clear():
 *   "initialize", "direction D", "font F" (setSingleByteFont), "bitmap WxH",
 *   "text S" (S as given, line breaks included), "lineFeed N"
 */
package com.zebra.zq110;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZQ110 {

    /** Debug logging of every call. */
    public static boolean D = false;

    private static final String TAG = "ZQ110";

    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int MESSAGE_DEVICE_NAME = 4;
    private static final int MESSAGE_TOAST = 5;
    private static final int MESSAGE_BLUETOOTH_DEVICE_SET = 7;

    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    private static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

    private final Handler handler;
    private int state = STATE_NONE;

    /** The third argument is passed null by every caller and is not used. */
    public ZQ110(Context context, Handler handler, Object unused) {
        this.handler = handler;
    }

    /** A copy of what was printed so far, oldest first (see the list at the top). */
    public static List<String> printed() {
        synchronized (PRINTED) {
            return new ArrayList<>(PRINTED);
        }
    }

    public static void clear() {
        PRINTED.clear();
    }

    /** Reports the bonded devices (what 7); asks for Bluetooth to be turned on when it is off. */
    public void findBluetoothPrinters() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            toast("Bluetooth is not available");
            return;
        }
        if (!adapter.isEnabled()) {
            adapter.enable();
            toast("Requested that Bluetooth be enabled");
            return;
        }
        handler.obtainMessage(MESSAGE_BLUETOOTH_DEVICE_SET, adapter.getBondedDevices()).sendToTarget();
    }

    public void connect(String address) {
        setState(STATE_CONNECTING);
        BluetoothDevice device = null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice bonded : adapter.getBondedDevices()) {
                if (bonded.getAddress().equalsIgnoreCase(address)) {
                    device = bonded;
                    break;
                }
            }
        }
        if (device == null) {
            toast("Unable to connect device");
            setState(STATE_NONE);
            return;
        }
        Message message = handler.obtainMessage(MESSAGE_DEVICE_NAME);
        Bundle data = new Bundle();
        data.putString("device_name", device.getName());
        message.setData(data);
        message.sendToTarget();
        setState(STATE_CONNECTED);
    }

    public void disconnect() {
        setState(STATE_NONE);
    }

    public void initialize() {
        keep("initialize");
    }

    public void setPrintDirection(int direction) {
        keep("direction " + direction);
    }

    public void setSingleByteFont(int font) {
        keep("font " + font);
    }

    public void printBitmap(Bitmap bitmap, int alignment, int width, int level, boolean getResponse) {
        keep("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void printText(String text, int alignment, int attribute, int size, boolean getResponse) {
        keep("text " + text);
    }

    public void lineFeed(int lines, boolean getResponse) {
        keep("lineFeed " + lines);
    }

    private void keep(String entry) {
        if (D) {
            Log.d(TAG, entry + (state == STATE_CONNECTED ? "" : " (not connected, dropped)"));
        }
        if (state == STATE_CONNECTED) {
            PRINTED.add(entry);
        }
    }

    private void setState(int newState) {
        state = newState;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }

    private void toast(String text) {
        Message message = handler.obtainMessage(MESSAGE_TOAST);
        Bundle data = new Bundle();
        data.putString("toast", text);
        message.setData(data);
        message.sendToTarget();
    }
}
