/*
 * Stand-in for a Star Bluetooth receipt printer (a device), for Robolectric tests: the far end of
 * the RFCOMM sockets that the served StarIO SDK opens. It is bonded to the phone's (shadow)
 * Bluetooth adapter under a name and address the SDK takes for a Star printer, keeps every byte the
 * SDK sends, and answers only what the SDK asks before and after a job, always as a printer that is
 * online with its cover closed and paper in:
 *  - desktop / StarPRNT port settings ("", "Portable", "escpos"): model and firmware (ESC # *),
 *    automatic status (ESC ACK SOH) with the count of checked blocks ended (ETB, cleared by ESC RS E);
 *  - "mini" (portable ESC/POS mode): its version (ESC GS) and one-byte status (DLE EOT n, ESC v).
 * It parses no print commands.
 *
 * Use (the socket is handed out by ShadowStarBluetoothDevice, which the test must register):
 *   @Config(shadows = ShadowStarBluetoothDevice.class)
 *   StarPrinterDevice printer = StarPrinterDevice.install();
 *   ... the app searches "BT:" and prints to "BT:" + StarPrinterDevice.ADDRESS ...
 *   byte[] sent = printer.received();   printer.clear();
 */
package stubprinter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

public class StarPrinterDevice {

    /** Bonded name; the SDK lists it as port "BT:" + NAME. */
    public static final String NAME = "Star Micronics";
    /**
     * Bonded address; 00:15:0E is the address block the SDK accepts as a Star printer for every
     * port setting (the "mini" one accepts no other).
     */
    public static final String ADDRESS = "00:15:0E:5A:00:01";

    private static final byte ESC = 0x1B;
    private static final byte ETB = 0x17;
    /** ESC ACK SOH: send the automatic status. */
    private static final byte[] STATUS_REQUEST = {ESC, 0x06, 0x01};
    /** ESC # * LF NUL: send model and firmware version. */
    private static final byte[] FIRMWARE_REQUEST = {ESC, 0x23, 0x2A, 0x0A, 0x00};
    /** ESC RS E: clear the ETB counter. */
    private static final byte[] CLEAR_ETB = {ESC, 0x1E, 0x45};
    /** Answer to the firmware request, model then "Ver" and version. */
    private static final String MODEL_AND_VERSION = "STAND-INVer1.0";
    /** Answer to the "mini" version request (the SDK wants a portable's "SM-" model). */
    private static final String MINI_MODEL_AND_VERSION = "SM-STAND-INVer1.0";

    private static StarPrinterDevice installed;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int etbCounter;

    /**
     * Turns the phone's Bluetooth on, grants the app the Bluetooth connect permission and bonds
     * this printer (besides any device already bonded); it then answers every socket opened to
     * ADDRESS.
     */
    public static StarPrinterDevice install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(NAME);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        installed = new StarPrinterDevice();
        return installed;
    }

    /** The installed printer when address is its address, else null. */
    static StarPrinterDevice at(String address) {
        return installed != null && ADDRESS.equalsIgnoreCase(address) ? installed : null;
    }

    /** Every byte the SDK has sent since install or the last clear(), in order. */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    public synchronized void clear() {
        received.reset();
    }

    /** A new connection to this printer: a socket whose far end is this printer. */
    BluetoothSocket openSocket() {
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket shadowSocket = Shadow.extract(socket);
        shadowSocket.setOutputStream(new Link(shadowSocket.getInputStreamFeeder()));
        return socket;
    }

    /**
     * One write from the SDK: kept, then answered. The SDK sends ETB on its own (or last, after
     * clearing the counter), so only such writes count as ETB, never a 0x17 inside print data;
     * the "mini" requests come as writes of their own too.
     */
    private synchronized byte[] take(byte[] data) {
        received.write(data, 0, data.length);
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        boolean cleared = indexOf(data, CLEAR_ETB) >= 0;
        if (cleared) {
            etbCounter = 0;
        }
        if (data.length > 0 && data[data.length - 1] == ETB && (data.length == 1 || cleared)) {
            etbCounter++;
        }
        if (indexOf(data, FIRMWARE_REQUEST) >= 0) {
            answer.write(new byte[]{ESC, 0x23, 0x2A, 0x2C}, 0, 4);
            writeLine(answer, MODEL_AND_VERSION);
        }
        if (indexOf(data, STATUS_REQUEST) >= 0) {
            byte[] status = new byte[9];
            status[0] = 0x23; // header of a 9-byte status; every condition bit clear: ready
            int n = etbCounter & 0x1F;
            status[7] = (byte) (((n & 0x18) << 2) | ((n & 0x07) << 1));
            answer.write(status, 0, status.length);
        }
        if (data.length == 2 && data[0] == ESC && data[1] == 0x1D) {
            writeLine(answer, MINI_MODEL_AND_VERSION);
        }
        if ((data.length == 3 && data[0] == 0x10 && data[1] == 0x04)
                || (data.length == 2 && data[0] == ESC && data[1] == 0x76)) {
            answer.write(0x00); // no paper end, cover closed
        }
        return answer.toByteArray();
    }

    /** text, then LF NUL. */
    private static void writeLine(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes();
        out.write(bytes, 0, bytes.length);
        out.write(0x0A);
        out.write(0x00);
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The socket's output: what the SDK writes reaches the printer, whose answer is fed back. */
    private class Link extends PipedOutputStream {
        private final PipedOutputStream toPhone;

        Link(PipedOutputStream toPhone) {
            this.toPhone = toPhone;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            byte[] data = new byte[len];
            System.arraycopy(b, off, data, 0, len);
            byte[] answer = take(data);
            if (answer.length > 0) {
                toPhone.write(answer);
                toPhone.flush();
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }
}
