/*
 * Reads and writes MIFARE Classic cards through Android NFC reader mode on behalf of one activity.
 * enableReader registers the object as reader callback; each discovered tag is authenticated
 * sector by sector with a key derived from currentPassword, its blocks are parsed into fields and,
 * for tickets, an NfcModel, and an EventBus "event_reader_nfc" message then tells listeners to
 * read them through the getters. After a successful read the MifareClassic handle stays in mfc, so
 * the later write, top-up, read and password methods can reconnect to the same tag. While the
 * hosting activity's busy flag is set, discoveries are ignored.
 */
package com.dorberix.interfaces;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.MifareClassic;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.dorberix.activity.NfcInspectorActivity;
import com.dorberix.activity.NfcUpdateCreditActivity;
import com.dorberix.activity.StartActivity;
import com.dorberix.model.MessageEvent;
import com.dorberix.model.NfcModel;
import com.dorberix.utils.LogUtil;
import com.dorberix.utils.MifareClassicUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import vpos.apipackage.ByteUtil;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CustomNfc implements NfcAdapter.ReaderCallback {

    /**
     * Request code used when the NFC settings screen is opened for a result.
     */
    public static final int NFC_RESULT = 300;
    public NfcAdapter nfcAdapter = null;
    /**
     * Reset to 0 on each discovery and used as the base for addCreditToBlockAtSector.
     */
    private double balance = 0;
    private String uid = "";
    /**
     * Set only when block 1 of a ticket card is non-empty; an empty block leaves the earlier
     * value.
     */
    private boolean isCardEmpty = false;
    NfcModel nfcCardTicket;
    /**
     * These fields are not cleared per discovery, so a card whose sector fails authentication
     * keeps the previous card's values in them.
     */
    private String lastDate = "", previousBalance = "", typeTickets = "", driverId = "", AccessCodeDriver = "";
    private String currentPassword = "", newPassword = "";
    /**
     * True after a card was read; false after failed authentication, a lost tag, an I/O error or a
     * non-MIFARE Classic tag.
     */
    private boolean isCardReader = false;
    private String busNumer = "";
    private Context context;
    private AppCompatActivity currentActivity;
    private MifareClassic mfc;
    /**
     * Selects the block layout parsed on discovery: Tickets, or else the driver id and access code
     * layout.
     */
    private MifareClassicUtil.NfcType nfcType;

    public CustomNfc(Context context, AppCompatActivity currentActivity, MifareClassicUtil.NfcType nfcType) {
        this.context = context;
        this.currentActivity = currentActivity;
        this.nfcAdapter = getAdapter();
        this.nfcType = nfcType;
    }

    public NfcAdapter getAdapter() {
        return NfcAdapter.getDefaultAdapter(context);
    }

    /**
     * Returns true only when reader mode was switched on. With the adapter present but off and
     * isDialogDisplayed true, it opens the NFC settings screen and returns false; with it off and
     * isDialogDisplayed false, it still requests reader mode. A missing adapter returns false, and
     * the last return is reached only below KitKat.
     */
    public boolean enableReader(boolean isDialogDisplayed) {
        if (nfcAdapter == null || nfcAdapter.isEnabled()) {
        } else if (!isDialogDisplayed) {
        } else {
            // NFC is switched off: let the user turn it on in the system settings
            currentActivity.startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), NFC_RESULT);
            return false;
        }

        if (nfcAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Polls for NFC-A tags only and passes no extras.
                nfcAdapter.enableReaderMode(currentActivity,
                        this,
                        NfcAdapter.FLAG_READER_NFC_A,
                        null);
                return true;
            }
        } else {

            return false;
        }
        return false;
    }

    private void setCardEmpty(boolean cardEmpty) {
        isCardEmpty = cardEmpty;
    }

    public boolean isCardEmpty() {
        return isCardEmpty;
    }

    private void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Each sector is authenticated with key A before its blocks are read; when one fails, deeper
     * sectors are skipped, the reader flag is cleared and the event is still posted. Exceptions
     * from connect or reads clear the flag without posting the event.
     */
    @Override
    public void onTagDiscovered(Tag tag) {
        LogUtil.e("DISCOVERED");

        if (isNfcReaderBusy()) {
            return;
        }

        // Cleared first so a failed read does not leave the previous card's uid or balance.
        setUid("");
        setBalance(0);
        mfc = MifareClassic.get(tag);
        LogUtil.e(ByteUtil.bytearrayToHexString(tag.getId(), tag.getId().length));
        setUid(ByteUtil.bytearrayToHexString(tag.getId(), tag.getId().length));
        // Returns without connecting or posting the event, since MifareClassic.get gives null for
        // tags without MIFARE Classic support.
        if (mfc == null) {
            setCardReader(false);
            return;
        }

        try {
            mfc.connect();

            if (MifareClassicUtil.NfcType.Tickets == nfcType) {
                if (mfc.authenticateSectorWithKeyA(0, getCurrentPassword(currentPassword))) {
                    LogUtil.e("AUTH");

                    byte[] BLOCK_BALANCE = mfc.readBlock(1);
                    byte[] BLOCK_TELEPHONE = mfc.readBlock(2);

                    String block1 = ByteUtil.bytesToString(BLOCK_BALANCE);
                    String block2 = ByteUtil.bytesToString(BLOCK_TELEPHONE);
                    LogUtil.e("BLOCK_BALANCE->" + block1);
                    LogUtil.e("BLOCK_TELEPHONE-> " + block2);

                    nfcCardTicket = new NfcModel();
                    try {
                        // Trimming strips the space padding added by writeAndClose, so a stored
                        // "12.5" followed by twelve spaces parses to 12.5; empty or non-numeric
                        // text gives 0.
                        nfcCardTicket.setBalance(!block1.equals("") ? Double.parseDouble(block1.trim()) : 0);
                    } catch (NumberFormatException e) {
                        nfcCardTicket.setBalance(0);
                    }
                    nfcCardTicket.setPhone(block2.trim());

                    // Sector 1
                    if (mfc.authenticateSectorWithKeyA(1, getCurrentPassword(currentPassword))) {

                        byte[] BLOCK_NAME = mfc.readBlock(4);
                        byte[] BLOCK_LASTNAME = mfc.readBlock(5);
                        byte[] BLOCK_BIRTHDATE = mfc.readBlock(6);

                        nfcCardTicket.setBirthdate(ByteUtil.bytesToString(BLOCK_BIRTHDATE).trim());
                        nfcCardTicket.setName(ByteUtil.bytesToString(BLOCK_NAME).trim());
                        nfcCardTicket.setSurname(ByteUtil.bytesToString(BLOCK_LASTNAME).trim());
                        // Sector 2
                        if (mfc.authenticateSectorWithKeyA(2, getCurrentPassword(currentPassword))) {
                            byte[] BLOCK_LASTRECHARGE_DATE = mfc.readBlock(9);
                            byte[] BLOCK_BUS_NUMBER = mfc.readBlock(8);
                            byte[] BLOCK_PREVIEWRECHARGE_DATE = mfc.readBlock(10);

                            setBusNumer(ByteUtil.bytesToString(BLOCK_BUS_NUMBER).trim());
                            setLastDate(ByteUtil.bytesToString(BLOCK_LASTRECHARGE_DATE).trim());
                            setPreviousBalance(ByteUtil.bytesToString(BLOCK_PREVIEWRECHARGE_DATE).trim());
                            // Sector 3
                            if (mfc.authenticateSectorWithKeyA(3, getCurrentPassword(currentPassword))) {
                                byte[] BLOCK_TYPE_TICKETS = mfc.readBlock(12);
                                setTypeTickets(ByteUtil.bytesToString(BLOCK_TYPE_TICKETS).trim());
                                setCardReader(true);
                                EventBus.getDefault().post(new MessageEvent("event_reader_nfc"));
                            } else {
                                setCardReader(false);
                                EventBus.getDefault().post(new MessageEvent("event_reader_nfc"));
                            }
                        } else {
                            setCardReader(false);
                            EventBus.getDefault().post(new MessageEvent("event_reader_nfc"));
                        }
                    } else {
                        setCardReader(false);
                        EventBus.getDefault().post(new MessageEvent("event_reader_nfc"));
                    }

                    // Runs after the event has been posted, and for a non-empty block sets the
                    // reader flag to true even if a later sector failed; non-numeric text sets
                    // balance 0 and marks the card empty.
                    if (!block1.equals("")) {
                        try {
                            setBalance(Double.parseDouble(block1.trim()));
                            setCardEmpty(false);
                            setCardReader(true);

                        } catch (NumberFormatException e) {
                            setBalance(0);
                            setCardEmpty(true);
                            setCardReader(true);
                        }
                    }
                    // Only the credit update screen gets the balance pushed; other screens read it
                    // after the event.
                    if (currentActivity instanceof NfcUpdateCreditActivity) {
                        ((NfcUpdateCreditActivity) currentActivity).setTxtCurrentBalance(getBalance());
                    }
                } else {
                    // Closing here makes closeConnection find the tag disconnected and drop the
                    // handle, so later writes have nothing to reconnect to.
                    mfc.close();
                    LogUtil.e("NOT_AUTH");
                    setCardReader(false);
                    EventBus.getDefault().post(new MessageEvent("event_reader_nfc"));
                }
            } else {
                // Access Code File And Driver ID
                if (mfc.authenticateSectorWithKeyA(0, getCurrentPassword(currentPassword))) {

                    byte[] ACCESSCODE_BLOCK = mfc.readBlock(2);
                    byte[] DRIVER_BLOCK = mfc.readBlock(1);

                    setAccessCodeDriver(ByteUtil.bytesToString(ACCESSCODE_BLOCK).trim());
                    setDriverId(ByteUtil.bytesToString(DRIVER_BLOCK).trim());
                    setCardReader(true);
                } else {
                    mfc.close();
                    LogUtil.e("NOT_AUTH");
                    setCardReader(false);
                }
                // Posted whether or not sector 0 authenticated; listeners tell the cases apart
                // through isCardReader.
                EventBus.getDefault().post(new MessageEvent("event_reader_nfc"));
            }

        } catch (TagLostException e1) {
            LogUtil.e("READ_TARGET_LOST");
            setCardReader(false);

        } catch (IOException e2) {
            LogUtil.e("COULDNT_CONNECT");
            setCardReader(false);
        }
        // Reached on normal and caught-exception paths; a connected tag is closed but its handle
        // kept for later calls.
        closeConnection();
    }

    // Read and Write
    public boolean readFromBlockAtSector(byte sector, byte block) {
        // Works only when a handle exists but is disconnected, as after a discovery; it
        // authenticates with the default key, not currentPassword. The activity must be a
        // StartActivity, as it is cast unchecked. On success the dialog is shown on the UI thread,
        // where views must be changed, and the busy flag is left set; on failure the flag is
        // cleared so discoveries are handled again.
        if (mfc != null && !mfc.isConnected()) {
            try {
                mfc.connect();
                if (mfc.authenticateSectorWithKeyA(sector, MifareClassic.KEY_DEFAULT)) // authenticate
                {
                    LogUtil.e("AUTH");
                    String block1 = ByteUtil.bytesToString(mfc.readBlock(block)); /// Read the block
                    LogUtil.e("BLOCK_CONTENT->" + block1);

                    // An empty block keeps the current balance; non-numeric text sets it to 0.
                    if (!block1.equals("")) {
                        try {
                            setBalance(Double.parseDouble(block1.trim()));
                        } catch (NumberFormatException e) {
                            setBalance(0);
                        }
                    }
                    ((StartActivity) currentActivity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((StartActivity) currentActivity).showDialogForNfcCard(getBalance(), MifareClassicUtil.PosType.ANDROID_DEVICE);
                        }
                    });
                    return true;
                } else { // Authentication failed - Handle it
                    mfc.close();
                    LogUtil.e("NOT_AUTH");
                    ((StartActivity) currentActivity).isNfcReaderBusy = false;
                }
            } catch (TagLostException e1) {
                ((StartActivity) currentActivity).isNfcReaderBusy = false;
                LogUtil.e("READ_TARGET_LOST");
            } catch (IOException e2) {
                ((StartActivity) currentActivity).isNfcReaderBusy = false;
                LogUtil.e("COULDNT_CONNECT");
            }
        }
        return false;
    }

    /**
     * Fits the data to one 16-byte block: "12.50" becomes those five bytes plus eleven spaces, and
     * longer input keeps its first 16 bytes. It reconnects if needed, authenticates the sector
     * with the key from currentPassword and writes. On success the connection stays open; only a
     * caught write exception leads to closeConnection, and a lost tag also clears StartActivity's
     * busy flag.
     */
    public boolean writeAndClose(byte[] array, int sector, byte block) {

        if (array.length < 16 || array.length >= 16) {
            byte[] temp = new byte[16];

            for (int i = 0; i < temp.length; i++) {
                if (i < array.length) {
                    temp[i] = array[i];
                } else {
                    temp[i] = ' ';
                }
            }
            array = temp;
        }

        try {
            if (mfc != null && mfc.isConnected() == false){
                mfc.connect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (mfc != null && mfc.isConnected()) {

            try {

                if (mfc.authenticateSectorWithKeyA(sector, getCurrentPassword(currentPassword))) // authenticate
                {
                    mfc.writeBlock(block, array);

                    return true;
                } else { // Authentication failed - Handle it
                    return false;
                }
            } catch (TagLostException e1) {
                if (currentActivity instanceof StartActivity)
                    ((StartActivity) currentActivity).isNfcReaderBusy = false;
                LogUtil.e("WRITE_TARGET_LOST");
            } catch (IOException e2) {

                LogUtil.e("MFC_NOT_WRITTEN");
            }
            closeConnection(); // Be nice and cleanup!
            return false;

        } else
            return false;
    }

    /**
     * Masking with 0xFF maps negative bytes to 128 to 255 before splitting into two uppercase
     * digits, e.g. -1 becomes "FF" and 10 becomes "0A".
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Parses pairs of hex digits, e.g. "0AFF" gives {10, -1}; the length must be even, as an odd
     * length reads one character past the end and throws.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * An empty password selects the default key; otherwise the key is the password's bytes in the
     * platform charset, passed through hex and back, which yields the same bytes.
     */
    private byte[] getCurrentPassword(String cpw) {
        if (cpw.equals(""))
            return MifareClassic.KEY_DEFAULT;
        else {
            return hexStringToByteArray(bytesToHex(cpw.getBytes()));
        }
    }

    // Builds a sector trailer: key A, access bits, key B
    private byte[] getTrailerSector(String cpw, String npw) {
        // The 16-byte result takes key A from the first password at index 0, the four access bytes
        // at 6 to 9 and key B from the second password from 10; two six-byte passwords fill every
        // position. Either password empty returns MifareClassicUtil.DEFAULT_PASSWORD instead.
        byte[] accessBits = {-1, 7, -128, 105};

        if (cpw.equals("") || npw.equals("")) {
            return MifareClassicUtil.DEFAULT_PASSWORD;
        } else {

            byte[] npwByte = {};
            byte[] currentpw = {};
            byte temp[] = new byte[16];
            npwByte = hexStringToByteArray(bytesToHex(npw.getBytes()));
            currentpw = hexStringToByteArray(bytesToHex(cpw.getBytes()));
            int i;
            for (i = 0; i < currentpw.length; i++) {
                temp[i] = currentpw[i];
            }
            for (i = 0; i < accessBits.length; i++) {

                temp[6 + i] = accessBits[i];

            }

            for (i = 0; i < npwByte.length; i++) {
                temp[10 + i] = npwByte[i];
            }

            return temp;
        }
    }

    /**
     * Both trailer keys come from newPassword while each write authenticates with currentPassword,
     * so currentPassword must hold the card's present key. The &= keeps writing after a failure
     * and yields true only if every write succeeded; sector i gets block
     * SECTOR_TRAILER_POSITIONS[i].
     */
    public boolean changePasswordForAllSectors() {
        byte[] trailer = getTrailerSector(newPassword, newPassword);
        boolean written = true;

        for (int i = 0; i < MifareClassicUtil.SECTOR_TRAILER_POSITIONS.length; i++) {
            written &= writeAndClose(trailer, i, MifareClassicUtil.SECTOR_TRAILER_POSITIONS[i]);
        }
        return written;
    }

    /**
     * Reads the public busy flag of a StartActivity or NfcInspectorActivity host; any other
     * activity is never busy.
     */
    public boolean isNfcReaderBusy() {
        if (currentActivity instanceof StartActivity) {
            return ((StartActivity) currentActivity).isNfcReaderBusy;
        } else if (currentActivity instanceof NfcInspectorActivity) {
            return ((NfcInspectorActivity) currentActivity).isNfcReaderBusy;
        }
        return false;
    }

    // Sum the credit balance with the following parameters.
    public boolean addCreditToBlockAtSector(double topupAmount, int sector, byte block) {
        // Adds the top-up to the balance from the last read, so a card must be read first; 10.0
        // plus 2.5 is written as the text "12.5" padded to 16 bytes, and getBalance is not updated
        // by the write.
        double totalAmount;
        totalAmount = topupAmount + getBalance();

        byte[] totalAmountNew = String.valueOf(totalAmount).getBytes();

        if (writeAndClose(totalAmountNew, sector, block)) {
            return true;
        }

        return false;
    }

    /**
     * A missing or disconnected handle is set to null, so a tag closed earlier, as after failed
     * authentication, cannot be reconnected; a connected tag is closed but kept, and a failing
     * close is only logged.
     */
    public void closeConnection() {

        if (mfc == null || !mfc.isConnected()) {
            mfc = null;
            return;
        }
        try

        {
            mfc.close();
        } catch (IOException e) {

            LogUtil.e("MFC_CONNECTION_DID_NOT_CLOSE_CORRECTLY");
        }

    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public NfcModel getNfcCardTicket() {
        return nfcCardTicket;
    }

    public void setNfcCardTicket(NfcModel nfcCardTicket) {
        this.nfcCardTicket = nfcCardTicket;
    }

    private void setBalance(double amount) {
        this.balance = amount;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * Reports the handle's connection state, so after a discovery returns normally it gives false.
     */
    public boolean isCardNearby() {
        if (mfc == null || !mfc.isConnected())
            return false;
        else
            return true;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getAccessCodeDriver() {
        return AccessCodeDriver;
    }

    public void setAccessCodeDriver(String accessCodeDriver) {
        AccessCodeDriver = accessCodeDriver;
    }

    public boolean isCardReader() {
        return isCardReader;
    }

    public void setCardReader(boolean cardReader) {
        isCardReader = cardReader;
    }

    public String getBusNumer() {
        return busNumer;
    }

    public void setBusNumer(String busNumer) {
        this.busNumer = busNumer;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    /**
     * Text of block 10, read only when sectors 0 to 2 authenticate.
     */
    public String getPreviousBalance() {
        return previousBalance;
    }

    public void setPreviousBalance(String previousBalance) {
        this.previousBalance = previousBalance;
    }

    /**
     * Text of block 12, read only when sector 3 authenticates.
     */
    public String getTypeTickets() {
        return typeTickets;
    }

    public void setTypeTickets(String typeTickets) {
        this.typeTickets = typeTickets;
    }
}
