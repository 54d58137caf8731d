/*
 * Stand-in wiring for the Star printer device (StarPrinterDevice), for Robolectric tests: a shadow
 * of BluetoothDevice that hands out, for the installed printer's address, a new socket whose far
 * end is that printer, for each connection the StarIO SDK opens (secure, or insecure as the SDK
 * opens desktop printers). Any other device behaves as Robolectric's own shadow makes it.
 * Register it with @Config(shadows = ShadowStarBluetoothDevice.class).
 */
package stubprinter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.util.UUID;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(BluetoothDevice.class)
public class ShadowStarBluetoothDevice extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        StarPrinterDevice printer = StarPrinterDevice.at(device.getAddress());
        return printer != null ? printer.openSocket() : super.createRfcommSocketToServiceRecord(uuid);
    }

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        StarPrinterDevice printer = StarPrinterDevice.at(device.getAddress());
        return printer != null ? printer.openSocket()
                : reflector(DeviceReflector.class, device).createInsecureRfcommSocketToServiceRecord(uuid);
    }

    @ForType(BluetoothDevice.class)
    interface DeviceReflector {
        @Direct
        BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid);
    }
}
