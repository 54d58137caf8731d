/*
 * Test stand-in for a passenger or driver NFC card: an in-memory MIFARE Classic 1K card (16 sectors
 * of 4 blocks of 16 bytes; the last block of each sector is its trailer: key A, access bits, key B).
 * The platform's MifareClassic reaches it through ShadowMifareClassicCard, so a test must run with
 * @Config(shadows = ShadowMifareClassicCard.class).
 *
 * Use: MifareCard.enableNfc(context) before the screen under test starts (the phone has NFC and it
 * is on); fill the card with setText(block, text); card.tap(context) hands a new Tag for the card
 * to the reader callback the screen registered with NfcAdapter.enableReaderMode; read back with
 * getText(block) / getBlock(block).
 */
package stubnfc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Build;
import android.os.Bundle;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

public class MifareCard {

    public static final int SECTOR_COUNT = 16;
    public static final int BLOCKS_PER_SECTOR = 4;
    public static final int BLOCK_COUNT = SECTOR_COUNT * BLOCKS_PER_SECTOR;
    public static final int BLOCK_SIZE = 16;

    /** Trailer of a new card: key A FF..FF, access bits FF 07 80 69, key B FF..FF. */
    private static final byte[] TRANSPORT_TRAILER = {
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xFF, (byte) 0x07, (byte) 0x80, (byte) 0x69,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    private final byte[] uid;
    private final byte[][] blocks = new byte[BLOCK_COUNT][BLOCK_SIZE];
    private volatile boolean inField = true;

    /** A new, empty card with this 4-byte UID (hex, e.g. "04A12B3C"). */
    public MifareCard(String uidHex) {
        uid = new byte[4];
        for (int i = 0; i < uid.length; i++) {
            uid[i] = (byte) Integer.parseInt(uidHex.substring(2 * i, 2 * i + 2), 16);
        }
        // Block 0: UID, check byte, SAK, ATQA, then manufacturer data
        System.arraycopy(uid, 0, blocks[0], 0, 4);
        blocks[0][4] = (byte) (uid[0] ^ uid[1] ^ uid[2] ^ uid[3]);
        blocks[0][5] = 0x08;
        blocks[0][6] = 0x04;
        blocks[0][7] = 0x00;
        for (int sector = 0; sector < SECTOR_COUNT; sector++) {
            blocks[trailerOf(sector)] = TRANSPORT_TRAILER.clone();
        }
    }

    public static int trailerOf(int sector) {
        return sector * BLOCKS_PER_SECTOR + BLOCKS_PER_SECTOR - 1;
    }

    public byte[] getUid() {
        return uid.clone();
    }

    /** The 16 bytes stored in a block (a trailer with its keys as written). */
    public synchronized byte[] getBlock(int block) {
        return blocks[block].clone();
    }

    public synchronized void setBlock(int block, byte[] data) {
        if (data.length != BLOCK_SIZE) {
            throw new IllegalArgumentException("a block holds 16 bytes");
        }
        blocks[block] = data.clone();
    }

    /** The text in a block: up to the first zero byte, without surrounding spaces. */
    public String getText(int block) {
        byte[] data = getBlock(block);
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end).trim();
    }

    /** Writes text the way the app does: its bytes, cut or padded with spaces to 16. */
    public void setText(int block, String text) {
        byte[] bytes = text.getBytes();
        byte[] data = new byte[BLOCK_SIZE];
        for (int i = 0; i < BLOCK_SIZE; i++) {
            data[i] = i < bytes.length ? bytes[i] : (byte) ' ';
        }
        setBlock(block, data);
    }

    /** False takes the card away from the reader: open connections fail as a lost tag. */
    public void setInField(boolean inField) {
        this.inField = inField;
    }

    public boolean isInField() {
        return inField;
    }

    /** A new Tag for this card, as the phone makes one each time the card comes near. */
    public Tag newTag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort(NfcA.EXTRA_SAK, (short) 0x08);
        nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[]{0x04, 0x00});
        int[] techList = {TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC};
        Bundle[] techExtras = {nfcA, new Bundle()};
        Tag tag;
        if (Build.VERSION.SDK_INT > 33) {
            tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                    ClassParameter.from(byte[].class, uid.clone()),
                    ClassParameter.from(int[].class, techList),
                    ClassParameter.from(Bundle[].class, techExtras),
                    ClassParameter.from(long.class, 0L));
        } else {
            tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                    ClassParameter.from(byte[].class, uid.clone()),
                    ClassParameter.from(int[].class, techList),
                    ClassParameter.from(Bundle[].class, techExtras));
        }
        ShadowMifareClassicCard.bind(tag, this);
        return tag;
    }

    /**
     * Brings the card near the phone: a new Tag goes to the reader callback registered with
     * enableReaderMode (nothing happens when no screen is reading).
     */
    public void tap(Context context) {
        setInField(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        if (adapter == null) {
            throw new IllegalStateException("no NFC adapter: call MifareCard.enableNfc first");
        }
        shadowOf(adapter).dispatchTagDiscovered(newTag());
    }

    /**
     * Gives the phone NFC, switched on. Call it before the screen under test gets its adapter.
     */
    public static NfcAdapter enableNfc(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    // The card's answers to the reader (ShadowMifareClassicCard), after authentication

    /** A block as the card sends it: a trailer's key A always reads as zeros. */
    synchronized byte[] read(int block) {
        byte[] data = blocks[block].clone();
        if (block % BLOCKS_PER_SECTOR == BLOCKS_PER_SECTOR - 1) {
            Arrays.fill(data, 0, 6, (byte) 0);
        }
        return data;
    }

    /** Block 0 (manufacturer data) cannot be written. */
    synchronized void write(int block, byte[] data) throws IOException {
        if (block == 0) {
            throw new IOException("Transceive failed");
        }
        blocks[block] = data.clone();
    }
}
