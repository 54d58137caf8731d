/*
 * Test stand-in (Robolectric shadow) for the platform's android.nfc.tech.MifareClassic: instead of
 * talking to the NFC service, it reads and writes the in-memory MifareCard its Tag was made for
 * (MifareCard.newTag / tap). Any key is accepted. As on a real card: connect() first, one
 * connection per Tag at a time, authenticate a sector before reading or writing its blocks,
 * 16-byte writes only, block 0 is read-only, a trailer's key A reads as zeros, and a card taken
 * away (MifareCard.setInField(false)) makes calls fail with TagLostException.
 * Use with @Config(shadows = ShadowMifareClassicCard.class).
 */
package stubnfc;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.TagTechnology;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(MifareClassic.class)
public class ShadowMifareClassicCard extends ShadowBasicTagTechnology {

    /** Platform limit on sector numbers (MIFARE Classic 4K). */
    private static final int MAX_SECTOR_COUNT = 40;
    private static final int MAX_BLOCK_COUNT = 256;

    private static final Map<Tag, MifareCard> CARDS = Collections.synchronizedMap(new WeakHashMap<Tag, MifareCard>());

    @RealObject
    private MifareClassic realMifareClassic;

    private boolean connected;
    private int authenticatedSector = -1;

    static void bind(Tag tag, MifareCard card) {
        CARDS.put(tag, card);
    }

    @Resetter
    public static void reset() {
        CARDS.clear();
    }

    // connect, isConnected and close are inherited by MifareClassic: Robolectric runs them
    // through the parent class's shadow, which this one therefore extends.

    @Override
    @Implementation
    protected void connect() throws IOException {
        MifareCard card = CARDS.get(realMifareClassic.getTag());
        if (card == null || !card.isInField()) {
            throw new IOException();
        }
        if (!realMifareClassic.getTag().setConnectedTechnology(TagTechnology.MIFARE_CLASSIC)) {
            throw new IOException("Only one TagTechnology can be connected at a time.");
        }
        connected = true;
        authenticatedSector = -1;
    }

    @Override
    @Implementation
    protected boolean isConnected() {
        MifareCard card = CARDS.get(realMifareClassic.getTag());
        return connected && card != null && card.isInField();
    }

    @Override
    @Implementation
    protected void close() {
        connected = false;
        authenticatedSector = -1;
        realMifareClassic.getTag().setTechnologyDisconnected();
    }

    @Implementation
    protected boolean authenticateSectorWithKeyA(int sectorIndex, byte[] key) throws IOException {
        return authenticate(sectorIndex, key);
    }

    @Implementation
    protected boolean authenticateSectorWithKeyB(int sectorIndex, byte[] key) throws IOException {
        return authenticate(sectorIndex, key);
    }

    @Implementation
    protected byte[] readBlock(int blockIndex) throws IOException {
        validateBlock(blockIndex);
        checkConnected();
        MifareCard card = cardInField();
        if (blockIndex >= MifareCard.BLOCK_COUNT || blockIndex / MifareCard.BLOCKS_PER_SECTOR != authenticatedSector) {
            throw new IOException("Transceive failed");
        }
        return card.read(blockIndex);
    }

    @Implementation
    protected void writeBlock(int blockIndex, byte[] data) throws IOException {
        validateBlock(blockIndex);
        checkConnected();
        if (data.length != MifareCard.BLOCK_SIZE) {
            throw new IllegalArgumentException("must write 16-bytes");
        }
        MifareCard card = cardInField();
        if (blockIndex >= MifareCard.BLOCK_COUNT || blockIndex / MifareCard.BLOCKS_PER_SECTOR != authenticatedSector) {
            throw new IOException("Transceive failed");
        }
        card.write(blockIndex, data);
    }

    private boolean authenticate(int sectorIndex, byte[] key) throws IOException {
        if (sectorIndex < 0 || sectorIndex >= MAX_SECTOR_COUNT) {
            throw new IndexOutOfBoundsException("sector out of bounds: " + sectorIndex);
        }
        checkConnected();
        // The platform sends the first six bytes of the key (a shorter key fails the same way)
        byte[] sentKey = new byte[6];
        System.arraycopy(key, 0, sentKey, 0, 6);
        cardInField();
        if (sectorIndex >= MifareCard.SECTOR_COUNT) {
            authenticatedSector = -1;
            return false;
        }
        authenticatedSector = sectorIndex;
        return true;
    }

    private void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("Call connect() first!");
        }
    }

    private MifareCard cardInField() throws TagLostException {
        MifareCard card = CARDS.get(realMifareClassic.getTag());
        if (card == null || !card.isInField()) {
            throw new TagLostException("Tag was lost.");
        }
        return card;
    }

    private static void validateBlock(int blockIndex) {
        if (blockIndex < 0 || blockIndex >= MAX_BLOCK_COUNT) {
            throw new IndexOutOfBoundsException("block out of bounds: " + blockIndex);
        }
    }
}
