/*
 * Keeps one GATT connection to the bus relay and turns its events into broadcasts. A caller binds,
 * calls initialize, then connect; once ACTION_GATT_SERVICES_DISCOVERED arrives the data
 * characteristic is known and WriteBytes or WriteString can send. Answers reach
 * onCharacteristicChanged and go out as ACTION_DATA_AVAILABLE with the raw bytes in EXTRA_DATA.
 * The gatt, the address and the characteristic are shared by connect, close and the callback, and
 * the last client unbinding closes the link.
 */
package com.dorberix.backgroundServiceReceiver;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dorberix.utils.BluetoothLogActivity;

import java.io.File;
import java.util.UUID;

/**
 * Bluetooth LE link to the bus relay, bound by StartActivity. The relay is a serial module: bytes
 * are written to its data characteristic and its answers arrive as notifications of the same
 * characteristic. Link events and answers are broadcast with the ACTION_* actions below; an answer
 * carries its bytes in EXTRA_DATA.
 */
public class BluetoothLeService extends Service {

    private static final String TAG = "BluetoothLeService";

    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    // Serial service of the relay's BLE module and its data characteristic
    private static final UUID UUID_SERIAL_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_SERIAL_DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing the enable value to it
     * makes the module send notifications.
     */
    private static final UUID UUID_CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Kept after a disconnect so that connect to the same address can reuse it; only close clears
     * it.
     */
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    /**
     * Null until service discovery finds the serial characteristic and again after a disconnect;
     * WriteBytes sends nothing while it is null.
     */
    private BluetoothGattCharacteristic mDataCharacteristic;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // When the last client unbinds the GATT connection is released, so a later bind must
        // connect again.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Where BluetoothLogActivity keeps the relay log.
     */
    public void setDirsForBluetoothLog(File fileDir, String pathname, String appName) {
        // These are static fields of BluetoothLogActivity, so the setting is shared by every
        // caller.
        BluetoothLogActivity.fileDir = fileDir;
        BluetoothLogActivity.pathname = pathname;
        BluetoothLogActivity.appName = appName;
    }

    /**
     * False when the device has no Bluetooth.
     */
    public boolean initialize() {
        // Must run before connect; until it succeeds mBluetoothAdapter is null and connect returns
        // false.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            BluetoothLogActivity.addInfo(TAG, "initialize < no BluetoothManager >");
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            BluetoothLogActivity.addInfo(TAG, "initialize < no BluetoothAdapter >");
            return false;
        }
        return true;
    }

    /**
     * Connects to the relay at the address; the outcome is broadcast.
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            BluetoothLogActivity.addInfo(TAG, "connect < not initialized or no address >");
            return false;
        }
        // Same relay and a live gatt object: reconnect it instead of opening a second one.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            BluetoothLogActivity.addInfo(TAG, "connect < reconnecting " + address + " >");
            return mBluetoothGatt.connect();
        }
        // Any gatt of another address is closed first, so only one connection is open at a time.
        close();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection attempt; the outcome comes later in
        // onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        BluetoothLogActivity.addInfo(TAG, "connect < connecting " + address + " >");
        // True only means the attempt started, not that the relay is connected.
        return mBluetoothGatt != null;
    }

    /**
     * Sends text given as hex digits, two a byte ("3C" sends 0x3C).
     */
    public void WriteString(String hex) {
        // Two hex digits per byte: "3C0A" gives {0x3C, 0x0A}; an odd final digit is dropped by the
        // integer division, and a non-hex pair throws NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        WriteBytes(data);
    }

    public void WriteBytes(byte[] data) {
        // Writes before discovery or after a disconnect are logged and dropped, not queued.
        if (mBluetoothGatt == null || mDataCharacteristic == null) {
            BluetoothLogActivity.addInfo(TAG, "WriteBytes < not connected >");
            return;
        }
        mDataCharacteristic.setValue(data);
        mBluetoothGatt.writeCharacteristic(mDataCharacteristic);
    }

    private void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mDataCharacteristic = null;
        // Clearing the address makes the next connect take the fresh-connection path.
        mBluetoothDeviceAddress = null;
    }

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                BluetoothLogActivity.addInfo(TAG, "onConnectionStateChange < connected >");
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // The data characteristic is only known after discovery, so the connected
                // broadcast does not yet mean writes will go through.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                BluetoothLogActivity.addInfo(TAG, "onConnectionStateChange < disconnected >");
                // Writes stop here but the gatt is kept, so connect can reuse it.
                mDataCharacteristic = null;
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(UUID_SERIAL_SERVICE);
            // On failure nothing is broadcast, so listeners never get the discovered event for
            // this connection.
            if (status != BluetoothGatt.GATT_SUCCESS || service == null
                    || service.getCharacteristic(UUID_SERIAL_DATA) == null) {
                BluetoothLogActivity.addInfo(TAG, "onServicesDiscovered < no relay service, status " + status + " >");
                return;
            }
            mDataCharacteristic = service.getCharacteristic(UUID_SERIAL_DATA);
            // Enabling notification locally is not enough on its own; the descriptor write below
            // tells the module to send them.
            gatt.setCharacteristicNotification(mDataCharacteristic, true);
            BluetoothGattDescriptor descriptor = mDataCharacteristic.getDescriptor(UUID_CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
            // Sent whether or not the descriptor exists.
            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            // The bytes go out as received, with no decoding; a listener reads them as a byte
            // array from EXTRA_DATA.
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            sendBroadcast(intent);
        }
    };
}
