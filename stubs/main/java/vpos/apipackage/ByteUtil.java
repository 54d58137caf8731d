/*
 * Stand-in for the byte helpers of the CS10 POS device's SDK (vpos.apipackage), which is not
 * served by any registry. Only the conversions the app calls, done for real.
 */
package vpos.apipackage;

public class ByteUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * The first len bytes as upper-case hex, two digits a byte, nothing between them
     * (e.g. a card UID 04 A1 2B 3C gives "04A12B3C").
     */
    public static String bytearrayToHexString(byte[] bytes, int len) {
        StringBuilder builder = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            builder.append(HEX[(bytes[i] >> 4) & 0x0F]);
            builder.append(HEX[bytes[i] & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * The text held in the bytes, read up to the first zero byte (an unwritten block gives "").
     * Decoded with the platform charset, the one String.getBytes() wrote it with.
     */
    public static String bytesToString(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end);
    }
}
