/*
 * Stand-in for the CS10 POS device's SDK (vpos.apipackage), which is not served by any registry:
 * the device's built-in printer. It loads no native code and drives no hardware; it answers as a
 * working printer with paper (every call returns 0) and keeps what it was given to print, in
 * order, in a static list that a test reads with printed() and empties with clear():
 *   "font A B C"  PrintSetFont((byte) A, (byte) B, (byte) C), values as unsigned numbers
 *   "text S"      PrintStr(S), S as given (line breaks included)
 *   "bitmap WxH"  PrintBmp of a W x H bitmap
 *   "start"       PrintStart, the buffered job going to paper
 * Its contactless card reader (Picc*) opens its field but never finds a card there: no card is
 * modelled, so every card check answers "no card" and block access fails.
 */
package vpos.apipackage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PosApiHelper {

    private static final int NO_CARD = -1;

    private static final PosApiHelper INSTANCE = new PosApiHelper();
    private static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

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

    public int PiccOpen() {
        return 0;
    }

    public int PiccCheck(byte mode, byte[] cardType, byte[] serialNo) {
        return NO_CARD;
    }

    public int PiccM1Authority(byte keyType, byte block, byte[] key, byte[] serialNo) {
        return NO_CARD;
    }

    public int PiccM1ReadBlock(byte block, byte[] data) {
        return NO_CARD;
    }

    public int PiccM1WriteBlock(byte block, byte[] data) {
        return NO_CARD;
    }
}
