/*
 * Exercises the NFC card screens with two readers. One is an emulated MIFARE Classic card tapped
 * through the Android NFC adapter. The other is the POS device's reader, which tests select by
 * setting Build.PRODUCT to "CS10" and feed through PosApiHelper. Covers reading a card for
 * inspection, activating a blank card, topping up a balance and the card menu. The placed POS card
 * and the patched product name are static state, and the after-each hook resets both so tests do
 * not depend on their order.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.dorberix.activity.NfcActivity;
import com.dorberix.activity.NfcCardDataUser;
import com.dorberix.activity.NfcInspectorActivity;
import com.dorberix.activity.NfcUpdateCreditActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubnfc.MifareCard;
import stubnfc.ShadowMifareClassicCard;
import stubserver.StubState;
import vpos.apipackage.PosApiHelper;

/**
 * Installs the shadow that lets tapped MifareCard objects answer as MIFARE Classic tags.
 */
@Config(shadows = ShadowMifareClassicCard.class)
public class NfcCardTest extends AppTestCase {

    /**
     * Captured once when the class loads, before any test patches it, so the hook below can
     * restore the real value.
     */
    private static final String PRODUCT = Build.PRODUCT;

    @After
    public void takeCardAway() {
        // Without this reset, a card left on the POS reader or the "CS10" product from one test
        // would carry into the next.
        PosApiHelper.removeCard();
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", PRODUCT);
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, so posted screen updates are applied
        // before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shown(NfcInspectorActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * J16: a holder's card shows holder, balance, bus, last date and ticket type; an anonymous one hides the holder;
     * a balance that is no number reads as 0.0; a card that is not MIFARE Classic is passed over.
     */
    @Test
    public void cardHolderAndBalanceAreShown() throws Exception {
        MifareCard.enableNfc(RuntimeEnvironment.getApplication());
        NfcInspectorActivity inspector = launch(NfcInspectorActivity.class);
        idle();
        MifareCard card = new MifareCard("0A0B0C0D");
        // Values go to blocks 1, 2, 4-6, 8-10 and 12. Blocks 3, 7 and 11 are skipped because they
        // are the sector trailers of MIFARE Classic's four-block sectors.
        String[] data = {"5.0", "600000000", "Pat", "Lee", "1990-05-01", "B-5", "2024-05-01", "3.5", "Normal"};
        int[] blocks = {1, 2, 4, 5, 6, 8, 9, 10, 12};
        for (int i = 0; i < blocks.length; i++)
            card.setText(blocks[i], data[i]);
        card.tap(inspector);
        idle();
        assertEquals(View.VISIBLE, shown(inspector, R.id.llNfcData));
        // Labels follow the same order as the blocks, so block 1's "5.0" must show as the current
        // balance and block 10's "3.5" as the previous balance.
        int[] labels = {R.id.lblCurrentBalance, R.id.lblTelephone, R.id.lblUserName, R.id.lblSurname, R.id.lblBirthday,
                R.id.lblBusNumber, R.id.lblLastDate, R.id.lblPreviousBalance, R.id.lblTicket};
        for (int i = 0; i < labels.length; i++)
            assertEquals(data[i], text(inspector, labels[i]));
        assertEquals(View.VISIBLE, shown(inspector, R.id.llUserName));

        click(inspector, R.id.btn_ok);
        assertEquals(View.VISIBLE, shown(inspector, R.id.llNfcReader));
        // A card with only a balance in block 1 counts as anonymous: the balance shows and the
        // holder row is hidden.
        MifareCard anonymous = new MifareCard("04000001");
        anonymous.setText(1, "2.0");
        anonymous.tap(inspector);
        idle();
        assertEquals("2.0", text(inspector, R.id.lblCurrentBalance));
        assertEquals(View.GONE, shown(inspector, R.id.llUserName));

        click(inspector, R.id.btn_ok);
        MifareCard unformatted = new MifareCard("04000002");
        unformatted.setText(1, "new card");
        unformatted.tap(inspector);
        idle();
        assertEquals("0.0", text(inspector, R.id.lblCurrentBalance));

        click(inspector, R.id.btn_ok);
        // Builds a tag through the hidden Tag.createMockTag factory with an id, a technology list
        // naming only NFC_A, one empty extras bundle and a zero handle. It is not MIFARE Classic,
        // so the reader view must stay showing.
        Tag nfcAOnly = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{4, 0, 0, 3}),
                ClassParameter.from(int[].class, new int[]{TagTechnology.NFC_A}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ClassParameter.from(long.class, 0L));
        shadowOf(NfcAdapter.getDefaultAdapter(inspector)).dispatchTagDiscovered(nfcAOnly);
        idle();
        assertEquals(View.VISIBLE, shown(inspector, R.id.llNfcReader));
    }

    /** J16 on the POS device: a closed inspection screen reads no more cards. */
    @Test
    public void closedInspectionReadsNoCard() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "CS10");
        ActivityController<NfcInspectorActivity> screen = Robolectric.buildActivity(NfcInspectorActivity.class).setup();
        // The screen goes through its whole lifecycle to destruction before the card is placed, so
        // only a reader that outlived the screen could pick the card up.
        screen.pause().stop().destroy();
        PosApiHelper.placeCard("04C1C2C6");
        PosApiHelper.setCardText(1, "4.0");
        // The sleep gives any background reader time to poll before the data panel is checked to
        // still be hidden.
        Thread.sleep(1700);
        idle();
        assertEquals(View.GONE, shown(screen.get(), R.id.llNfcData));
    }

    /** The activation form on the POS device, with its reader; logged in as telephone 7001. */
    private NfcCardDataUser openActivation() {
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "CS10");
        storeTelephone("7001", "1", "Accept", true);
        return launch(NfcCardDataUser.class);
    }

    /** J17: a card that holds data is refused; a blank one is activated on the server and gets the holder and a zero balance. */
    @Test
    public void blankCardIsActivatedAndAUsedOneRefused() throws Exception {
        NfcCardDataUser form = openActivation();
        type(form, R.id.editText, "Ana");
        type(form, R.id.editText2, "Gil");
        type(form, R.id.editText4, "600123456");
        click(form, R.id.edtBirthdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the date becomes 1990-05-17, the
        // prefix checked in block 6 below.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        PosApiHelper.placeCard("04C1C2C3");
        // Text in block 2 makes this card count as holding data, so activation is refused.
        PosApiHelper.setCardText(2, "600000000");
        click(form, R.id.dataUserNfc);
        assertEquals(form.getString(R.string.str_nfc_card_not_empty), lastToast());
        // card(uid, 3) looks the card up under 3 in the stub state; null shows that the refused
        // card never reached the server.
        assertNull(server.state().card("04C1C2C3", 3));

        // A fresh uid with no text is blank, so activation goes through. The holder fields land in
        // blocks 4, 5, 6 and 2, with "0.0" in block 1.
        PosApiHelper.placeCard("04C1C2C4");
        click(form, R.id.dataUserNfc);
        waitFor(() -> form.getString(R.string.str_nfc_card_activated).equals(lastToast()));
        StubState.NfcCard activated = server.state().card("04C1C2C4", 3);
        assertEquals("Ana", activated.name);
        assertEquals("Ana", PosApiHelper.cardText(4));
        assertEquals("Gil", PosApiHelper.cardText(5));
        // startsWith lets block 6 hold more after the date.
        assertTrue(PosApiHelper.cardText(6).startsWith("1990-05-17"));
        assertEquals("600123456", PosApiHelper.cardText(2));
        assertEquals("0.0", PosApiHelper.cardText(1));
        // Idling 1250 ms lets the move to the card menu run before the next screen is fetched.
        idleFor(1250);
        next(form, NfcActivity.class);
    }

    /** J17: a card taken away while the server activates it is reported as not activated. */
    @Test
    public void cardTakenAwayBeforeItIsWrittenIsNotActivated() throws Exception {
        NfcCardDataUser form = openActivation();
        click(form, R.id.rb_nfc_anonymous);
        PosApiHelper.placeCard("04C1C2C5");
        form.findViewById(R.id.dataUserNfc).performClick();
        // Removing the card right after the click means the write that follows the server's answer
        // finds no card, while the server keeps its record.
        PosApiHelper.removeCard();
        waitFor(() -> form.getString(R.string.str_nfc_card_not_activated).equals(lastToast()));
        assertNotNull(server.state().card("04C1C2C5", 3));
    }

    /** J18: the card's balance is shown; a top-up writes the server's new balance to the card and shows it. */
    @Test
    public void topUpWritesTheServersBalanceToTheCard() throws Exception {
        loggedInWithCompanyData(launch(NfcActivity.class));
        MifareCard.enableNfc(RuntimeEnvironment.getApplication());
        NfcUpdateCreditActivity topUp = launch(NfcUpdateCreditActivity.class);
        // The currency comes from the company data loaded through the menu screen just before.
        assertEquals("EUR", text(topUp, R.id.txtCurrencyType));
        MifareCard card = new MifareCard("0A0B0C0D");
        card.setText(1, "5.0");
        card.tap(topUp);
        idle();
        assertEquals("5.0", text(topUp, R.id.txtCurrentBalance));

        type(topUp, R.id.txtCreditToAdd, "2.5");
        click(topUp, R.id.txtAddCredit);
        // The shown balance becomes the server's 7.5, which is 5.0 plus 2.5, after the write to
        // the card.
        waitFor(() -> "7.5".equals(text(topUp, R.id.txtCurrentBalance)));
        assertEquals(topUp.getString(R.string.str_successful_operation), lastToast());
        assertEquals("7.5", card.getText(1));
        // A delta of 0 requires the stored balance to be exactly 7.5.
        assertEquals(7.5, server.state().card("0A0B0C0D", 3).balance, 0);
    }

    /** J18: a card that slipped away before it could be read is credited on the server but not written: keep it close. */
    @Test
    public void cardThatSlippedAwayIsNotWritten() throws Exception {
        serverTelephone(7001, "Accept");
        storeTelephone("7001", "1", "Accept", true);
        NfcAdapter adapter = MifareCard.enableNfc(RuntimeEnvironment.getApplication());
        NfcUpdateCreditActivity topUp = launch(NfcUpdateCreditActivity.class);
        MifareCard card = new MifareCard("0A0B0C0D");
        // Out of the field, the tag is still discovered, but reading and writing it fail.
        card.setInField(false);
        shadowOf(adapter).dispatchTagDiscovered(card.newTag());
        type(topUp, R.id.txtCreditToAdd, "2.5");
        click(topUp, R.id.txtAddCredit);
        waitFor(() -> topUp.getString(R.string.str_keep_nfc_close).equals(lastToast()));
        // Block 1 stays empty because nothing was written to the card.
        assertEquals("", card.getText(1));
    }

    /** J31: the NFC card menu opens the activation and the top-up. */
    @Test
    public void menuOpensActivationAndTopUp() {
        NfcActivity menu = launch(NfcActivity.class);
        // Both buttons are clicked on the same menu instance, and each started screen is
        // identified by its header text.
        click(menu, R.id.txt_activate_card);
        NfcCardDataUser activation = next(menu, NfcCardDataUser.class);
        assertEquals(activation.getString(R.string.str_nfc_activation), text(activation, R.id.txt_header));
        click(menu, R.id.txt_update_credit);
        NfcUpdateCreditActivity topUp = next(menu, NfcUpdateCreditActivity.class);
        assertEquals(topUp.getString(R.string.str_nfc_add_balance), text(topUp, R.id.txt_header));
    }
}
