/*
 * Shows the paired Bluetooth devices in a plain ListView built in code and returns the one tapped
 * to the caller through setResult. The devices list and the row texts are filled in the same
 * order, so a row's position is also the index of its device.
 */
package com.dorberix.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices. Picking one ends the screen with RESULT_OK and the device's
 * address and name under DEVICE_ADDRESS and DEVICE_NAME; going back ends it with RESULT_CANCELED.
 */
public class BluetoothDeviceListActivity extends Activity {

    public static final String DEVICE_ADDRESS = "device_address";
    public static final String DEVICE_NAME = "device_name";

    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving with back, or with no devices to pick, reports
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);

        List<String> rows = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no adapter; the list then stays empty.
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                devices.add(device);
                // Each row shows the name on the first line and the address on the second.
                rows.add(device.getName() + "\n" + device.getAddress());
            }
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes devices directly because rows was built alongside it.
                BluetoothDevice device = devices.get(position);
                Intent intent = new Intent();
                intent.putExtra(DEVICE_ADDRESS, device.getAddress());
                intent.putExtra(DEVICE_NAME, device.getName());
                // Replaces the earlier RESULT_CANCELED before finish hands the result back.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        setContentView(listView);
    }
}
