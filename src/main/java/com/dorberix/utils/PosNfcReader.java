package com.dorberix.utils;

import android.os.Build;

import java.util.Arrays;

import vpos.apipackage.ByteUtil;
import vpos.apipackage.PosApiHelper;

/**
 * The card reader built into a POS terminal, for the MIFARE Classic cards CustomNfc reads with the
 * phone's own NFC. Same card layout: sector 0 block 1 balance (or driver id), block 2 phone (or
 * access code); sector 1 blocks 4, 5, 6 name, surname, birthdate; sector 2 blocks 8, 9, 10 bus,
 * last date, previous balance; sector 3 block 12 ticket type. Blocks are absolute block numbers
 * and hold text padded with spaces to 16 bytes; where a caller also gives the sector (the P20
 * callers' form), the block alone decides.
 * <p>
 * Only the CS10 reader is reachable (through the vpos SDK, on the CS10 product only). No P20
 * reader library is part of this app, so P20 is never available.
 */
public class PosNfcReader {

    private static final int BLOCK_SIZE = 16;
    private static final byte KEY_A = 'A';

    private MifareClassicUtil.NfcType nfcType;
    private String currentPassword = "", newPassword = "";
    private PosApiHelper posApiHelper;
    private boolean isFieldOpen = false;
    private byte[] cardUid = new byte[0];
    private double balance = 0;
    private String idDriver = "", accessCodeDriver = "";

    public PosNfcReader(MifareClassicUtil.NfcType nfcType) {
        this.nfcType = nfcType;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public boolean isPosNfcAvailable(MifareClassicUtil.PosType posType) {
        return posType == MifareClassicUtil.PosType.CS10
                && Build.PRODUCT.equalsIgnoreCase(MifareClassicUtil.PosType.CS10.toString());
    }

    public boolean isACardNearby(MifareClassicUtil.PosType posType) {
        return isPosNfcAvailable(posType) && detectCard();
    }

    /**
     * UID (hex) of the card on the reader now, "" when there is none.
     */
    public String getCardUID() {
        if (!isPosNfcAvailable(MifareClassicUtil.PosType.CS10) || !detectCard()) {
            return "";
        }
        return ByteUtil.bytearrayToHexString(cardUid, cardUid.length);
    }

    public boolean readFromBlock(byte sector, byte block) {
        return readFromBlock(block);
    }

    /**
     * Reads a block and keeps what it holds for the card type: the balance (block 1) of a ticket
     * card, the driver id (block 1) and access code (block 2) of a driver card.
     */
    public boolean readFromBlock(byte block) {
        String text = readText(block);
        if (text == null) {
            return false;
        }
        if (nfcType == MifareClassicUtil.NfcType.Tickets) {
            if (block == 1) {
                try {
                    balance = text.isEmpty() ? 0 : Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    balance = 0;
                }
            }
        } else {
            if (block == 1) {
                idDriver = text;
            } else if (block == 2) {
                accessCodeDriver = text;
            }
        }
        return true;
    }

    public double getBalance() {
        return balance;
    }

    public String getIdDriver() {
        return idDriver;
    }

    public String getAccessCodeDriver() {
        return accessCodeDriver;
    }

    /**
     * Text of a block, "" when it is blank or cannot be read.
     */
    public String readBlockData(byte block) {
        String text = readText(block);
        return text == null ? "" : text;
    }

    /**
     * Text of a block, null when it cannot be read.
     */
    public String readDataFromSectorBlock(byte sector, byte block, MifareClassicUtil.PosType posType) {
        if (!isPosNfcAvailable(posType)) {
            return null;
        }
        return readText(block);
    }

    public boolean writeDataAtSectorBlock(byte[] data, byte sector, byte block, MifareClassicUtil.PosType posType) {
        return isPosNfcAvailable(posType) && writeBlock(block, toBlock(data));
    }

    public boolean writeDataAtBlock(byte[] data, byte block) {
        return isPosNfcAvailable(MifareClassicUtil.PosType.CS10) && writeBlock(block, toBlock(data));
    }

    public boolean writeDataAtBlock(byte[] data, byte sector, byte block) {
        return writeDataAtBlock(data, block);
    }

    /**
     * Writes the new password as key A and key B of every sector's trailer (default trailer when
     * either password is empty), as CustomNfc does. False when a trailer was not written.
     */
    public boolean changePasswordForAllSectors(MifareClassicUtil.PosType posType) {
        if (!isPosNfcAvailable(posType)) {
            return false;
        }
        byte[] trailer = getTrailerSector(newPassword, newPassword);
        boolean written = true;
        for (int i = 0; i < MifareClassicUtil.SECTOR_TRAILER_POSITIONS.length; i++) {
            if (!writeBlock(MifareClassicUtil.SECTOR_TRAILER_POSITIONS[i], trailer)) {
                LogUtil.e("TRAILER_NOT_WRITTEN " + i);
                written = false;
            }
        }
        return written;
    }

    /**
     * Adds the amount to the last balance read and writes the sum to the block.
     */
    public boolean addCredit(double topupAmount, byte block, MifareClassicUtil.PosType posType) {
        double totalAmount = topupAmount + getBalance();
        return isPosNfcAvailable(posType) && writeBlock(block, toBlock(String.valueOf(totalAmount).getBytes()));
    }

    private String readText(byte block) {
        if (!isPosNfcAvailable(MifareClassicUtil.PosType.CS10)) {
            return null;
        }
        byte[] data = readBlock(block);
        if (data == null) {
            return null;
        }
        int length = 0;
        while (length < data.length && data[length] != 0) {
            length++;
        }
        return new String(data, 0, length).trim();
    }

    // CS10 reader (vpos SDK): the calls return 0 on success.

    private synchronized PosApiHelper getPosApiHelper() {
        if (posApiHelper == null) {
            posApiHelper = PosApiHelper.getInstance();
        }
        return posApiHelper;
    }

    private synchronized boolean detectCard() {
        PosApiHelper pos = getPosApiHelper();
        if (!isFieldOpen) {
            if (pos.PiccOpen() != 0) {
                LogUtil.e("PICC_NOT_OPEN");
                return false;
            }
            isFieldOpen = true;
        }
        byte[] cardType = new byte[3];
        byte[] serialNo = new byte[50];
        if (pos.PiccCheck(KEY_A, cardType, serialNo) != 0) {
            cardUid = new byte[0];
            return false;
        }
        // serialNo: length, then the UID
        cardUid = Arrays.copyOfRange(serialNo, 1, 1 + serialNo[0]);
        return true;
    }

    private synchronized boolean authenticate(byte block) {
        return detectCard()
                && getPosApiHelper().PiccM1Authority(KEY_A, block, getKey(currentPassword), cardUid) == 0;
    }

    private synchronized byte[] readBlock(byte block) {
        if (!authenticate(block)) {
            LogUtil.e("NOT_AUTH " + block);
            return null;
        }
        byte[] data = new byte[BLOCK_SIZE];
        if (getPosApiHelper().PiccM1ReadBlock(block, data) != 0) {
            LogUtil.e("BLOCK_NOT_READ " + block);
            return null;
        }
        return data;
    }

    private synchronized boolean writeBlock(byte block, byte[] data) {
        if (!authenticate(block)) {
            LogUtil.e("NOT_AUTH " + block);
            return false;
        }
        return getPosApiHelper().PiccM1WriteBlock(block, data) == 0;
    }

    /**
     * "" is the default key, else the password's first six bytes.
     */
    private static byte[] getKey(String password) {
        if (password.equals("")) {
            return Arrays.copyOf(MifareClassicUtil.DEFAULT_PASSWORD, 6);
        }
        return Arrays.copyOf(password.getBytes(), 6);
    }

    private static byte[] toBlock(byte[] data) {
        byte[] block = new byte[BLOCK_SIZE];
        for (int i = 0; i < BLOCK_SIZE; i++) {
            block[i] = i < data.length ? data[i] : (byte) ' ';
        }
        return block;
    }

    private static byte[] getTrailerSector(String cpw, String npw) {
        if (cpw.equals("") || npw.equals("")) {
            return MifareClassicUtil.DEFAULT_PASSWORD;
        }
        byte[] trailer = Arrays.copyOf(MifareClassicUtil.DEFAULT_PASSWORD, BLOCK_SIZE);
        System.arraycopy(getKey(cpw), 0, trailer, 0, 6);
        System.arraycopy(getKey(npw), 0, trailer, 10, 6);
        return trailer;
    }
}
