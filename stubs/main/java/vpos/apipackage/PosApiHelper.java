/*
 * Stand-in for the CS10 POS device's SDK (vpos.apipackage), which is not served by any registry:
 * the device's built-in printer. It loads no native code and drives no hardware; it answers as a
 * working printer with paper (every call returns 0) and keeps what it was given to print, in
 * order, in a static list that a test reads with printed() and empties with clear():
 *   "font A B C"  PrintSetFont((byte) A, (byte) B, (byte) C), values as unsigned numbers
 *   "text S"      PrintStr(S), S as given (line breaks included)
 *   "bitmap WxH"  PrintBmp of a W x H bitmap
 *   "start"       PrintStart, the buffered job going to paper
 * Its contactless card reader (Picc*) reads and writes one MIFARE Classic 1K card that a test lays
 * on it with placeCard(uid) (16 sectors of 4 blocks of 16 bytes, blank, trailers with the default
 * keys) and takes away with removeCard(); setCardText / cardText fill and read a block as text
 * (padded with spaces, as the app writes it). As with a real card, a block is reached only after
 * its sector was authenticated (any key is accepted), block 0 cannot be written and a trailer's
 * key A reads as zeros. Without a card every card check answers "no card" and block access fails.
 */
package vpos.apipackage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PosApiHelper {

    private static final int NO_CARD = -1;

    private static final PosApiHelper INSTANCE = new PosApiHelper();
    private static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

    private static final int BLOCK_COUNT = 64;
    private static final int BLOCK_SIZE = 16;
    /** The card on the reader (null: none), its UID and the sector last authenticated. */
    private static byte[][] cardBlocks;
    private static byte[] cardUid;
    private static int authenticatedSector = -1;

    private PosApiHelper() {
    }

    public static PosApiHelper getInstance() {
        return INSTANCE;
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

    public int SysSetPower(int on) {
        return 0;
    }

    public int PrintInit() throws PrintInitException {
        return 0;
    }

    public int PrintSetGray(int level) {
        return 0;
    }

    public int PrintSetVoltage(int voltage) {
        return 0;
    }

    /** 0: the printer is ready (paper in, not overheated). */
    public int PrintCheckStatus() {
        return 0;
    }

    public int PrintSetFont(byte asciiSize, byte otherSize, byte zoom) {
        PRINTED.add("font " + (asciiSize & 0xFF) + " " + (otherSize & 0xFF) + " " + (zoom & 0xFF));
        return 0;
    }

    public int PrintStr(String text) {
        PRINTED.add("text " + text);
        return 0;
    }

    public int PrintBmp(Bitmap bitmap) {
        PRINTED.add("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return 0;
    }

    public int PrintStart() {
        PRINTED.add("start");
        return 0;
    }

    /** Lays a blank card with this 4-byte UID (hex, e.g. "04A12B3C") on the reader. */
    public static synchronized void placeCard(String uidHex) {
        cardUid = new byte[4];
        for (int i = 0; i < 4; i++) {
            cardUid[i] = (byte) Integer.parseInt(uidHex.substring(2 * i, 2 * i + 2), 16);
        }
        cardBlocks = new byte[BLOCK_COUNT][BLOCK_SIZE];
        System.arraycopy(cardUid, 0, cardBlocks[0], 0, 4);
        for (int block = 3; block < BLOCK_COUNT; block += 4) {
            Arrays.fill(cardBlocks[block], (byte) 0xFF);
            cardBlocks[block][7] = 0x07;
            cardBlocks[block][8] = (byte) 0x80;
            cardBlocks[block][9] = 0x69;
        }
        authenticatedSector = -1;
    }

    public static synchronized void removeCard() {
        cardBlocks = null;
        cardUid = null;
        authenticatedSector = -1;
    }

    /** Writes text to a block of the card on the reader: its bytes, cut or padded with spaces to 16. */
    public static synchronized void setCardText(int block, String text) {
        byte[] bytes = text.getBytes();
        for (int i = 0; i < BLOCK_SIZE; i++) {
            cardBlocks[block][i] = i < bytes.length ? bytes[i] : (byte) ' ';
        }
    }

    /** The text in a block of the card on the reader: up to the first zero byte, trimmed. */
    public static synchronized String cardText(int block) {
        int end = 0;
        while (end < BLOCK_SIZE && cardBlocks[block][end] != 0) {
            end++;
        }
        return new String(cardBlocks[block], 0, end).trim();
    }

    public int PiccOpen() {
        return 0;
    }

    /** serialNo receives the UID's length, then the UID. */
    public int PiccCheck(byte mode, byte[] cardType, byte[] serialNo) {
        synchronized (PosApiHelper.class) {
            if (cardBlocks == null) {
                return NO_CARD;
            }
            serialNo[0] = (byte) cardUid.length;
            System.arraycopy(cardUid, 0, serialNo, 1, cardUid.length);
            return 0;
        }
    }

    /** Authenticates the sector of the block for the card with this UID. */
    public int PiccM1Authority(byte keyType, byte block, byte[] key, byte[] serialNo) {
        synchronized (PosApiHelper.class) {
            authenticatedSector = -1;
            if (cardBlocks == null || (block & 0xFF) >= BLOCK_COUNT || key == null || key.length < 6
                    || !Arrays.equals(cardUid, Arrays.copyOf(serialNo, cardUid.length))) {
                return NO_CARD;
            }
            authenticatedSector = (block & 0xFF) / 4;
            return 0;
        }
    }

    public int PiccM1ReadBlock(byte block, byte[] data) {
        synchronized (PosApiHelper.class) {
            if (!reachable(block)) {
                return NO_CARD;
            }
            System.arraycopy(cardBlocks[block], 0, data, 0, BLOCK_SIZE);
            if (block % 4 == 3) {
                Arrays.fill(data, 0, 6, (byte) 0);
            }
            return 0;
        }
    }

    public int PiccM1WriteBlock(byte block, byte[] data) {
        synchronized (PosApiHelper.class) {
            if (!reachable(block) || block == 0 || data.length != BLOCK_SIZE) {
                return NO_CARD;
            }
            cardBlocks[block] = data.clone();
            return 0;
        }
    }

    private static boolean reachable(byte block) {
        return cardBlocks != null && block >= 0 && block < BLOCK_COUNT && block / 4 == authenticatedSector;
    }
}
