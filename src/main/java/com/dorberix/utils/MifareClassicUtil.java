package com.dorberix.utils;

/**
 * Card kinds, reader kinds and MIFARE Classic 1K constants shared by CustomNfc and PosNfcReader.
 */
public class MifareClassicUtil {

    /**
     * Driver: inspector/driver card (block 1 driver id, block 2 access code).
     * Tickets: passenger card (balance, holder, bus, dates, ticket type).
     */
    public enum NfcType {
        Driver, Tickets
    }

    /**
     * CS10 and P20 are POS terminals with their own reader; CS10 is compared with Build.PRODUCT.
     */
    public enum PosType {
        CS10, P20, ANDROID_DEVICE
    }

    /**
     * Sector trailer of a card with no password: key A FF FF FF FF FF FF, access bits FF 07 80 69,
     * key B FF FF FF FF FF FF.
     */
    public static final byte[] DEFAULT_PASSWORD = {
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xFF, (byte) 0x07, (byte) 0x80, (byte) 0x69,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    /**
     * Absolute block of the trailer of each sector of a 1K card (index = sector).
     */
    public static final byte[] SECTOR_TRAILER_POSITIONS = {
            3, 7, 11, 15, 19, 23, 27, 31, 35, 39, 43, 47, 51, 55, 59, 63};
}
