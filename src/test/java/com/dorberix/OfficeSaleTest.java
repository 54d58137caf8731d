/*
 * Robolectric tests that drive the sale screen (StartActivity) against the stub server. Each test
 * seeds server state, opens the screen through open or reopen, and logs a seller in by code or by
 * card before choosing the first office. It then picks line, journey, departure, destination and
 * fare on the spinners and checks the shown price, the tickets the server records, printer output,
 * locally pending tickets and started intents. The screen field holds the single live controller,
 * and both reopen and the @After hook tear it down before anything else is built. Dialogs are
 * looked up through dialogWith, which only accepts showing dialogs owned by the given activity.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorberix.activity.IdentificationActivity;
import com.dorberix.activity.StartActivity;
import com.dorberix.utils.SharedPreferenceUtil;
import com.zebra.zq110.ZQ110;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubnfc.MifareCard;
import stubnfc.ShadowMifareClassicCard;
import stubprinter.ShadowStarBluetoothDevice;
import stubprinter.StarPrinterDevice;
import stubserver.StubState;
import vpos.apipackage.PosApiHelper;

/**
 * The shadows route Star Bluetooth printing to StarPrinterDevice and card taps to MifareCard, so
 * both can be checked without hardware.
 */
@Config(shadows = {ShadowStarBluetoothDevice.class, ShadowMifareClassicCard.class})
public class OfficeSaleTest extends AppTestCase {

    // Controller of the sale screen now open, or null if the test never opened one; reopen and
    // closeScreen end its lifecycle.
    private ActivityController<StartActivity> screen;

    @After
    public void closeScreen() {
        // Null when the test built no sale screen, as in the photo test; pause, stop and destroy
        // release the activity before the next test.
        if (screen != null)
            screen.pause().stop().destroy();
    }

    /** The phone as login leaves it (accepted telephone 7001 of company 3), with a departure right now. */
    private StartActivity open() throws Exception {
        serverTelephone(7001, "Accept");
        StubState.Slot now = new StubState.Slot();
        now.scheduleTimeId = 799;
        now.scheduleTimeFrequencyId = 9;
        // The current minute with seconds forced to 00, so this slot is a departure at the moment
        // the test runs.
        now.time = new SimpleDateFormat("HH:mm:00", Locale.US).format(new Date());
        // Clearing the first schedule's times leaves this slot as its only departure, which choose
        // then picks at time position 1.
        List<StubState.Slot> slots = server.state().company(3).schedules.get(0).timeList;
        slots.clear();
        slots.add(now);
        // The local record mirrors the server's accepted telephone 7001, so the screen starts as
        // if the seller had just logged in.
        storeTelephone("7001", "1", "Accept", true);
        return reopen();
    }

    /** Opens the sale screen anew (the one open before, if any, is closed): seller asked, or office kept. */
    private StartActivity reopen() throws Exception {
        // Closing the earlier screen first keeps only one StartActivity, with its dialogs, alive
        // at a time.
        if (screen != null)
            screen.pause().stop().destroy();
        // setup() takes the activity through create, start and resume and makes it visible.
        screen = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = screen.get();
        // Two outcomes count as settled: the seller dialog is shown (no office kept), or the line
        // spinner holds more than its leading entry (office kept and its lines loaded).
        waitFor(() -> dialogWith(start, R.id.sp_select_seller) != null
                || ((Spinner) start.findViewById(R.id.sp_select_line)).getCount() > 1);
        return start;
    }

    /** The newest dialog of the screen on show that holds the view id, or null. */
    private static Dialog dialogWith(Activity screen, int id) {
        // ShadowDialog lists every dialog shown so far, including ones from screens already
        // closed.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walking from the end means the newest matching dialog wins over older ones with the same
        // view id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            // Dialog contexts may be wrappers around the activity; unwrapping until the activity
            // or a non-wrapper is reached ties each dialog to its owner, so dialogs of a screen
            // closed by reopen never match.
            while (owner instanceof ContextWrapper && owner != screen)
                owner = ((ContextWrapper) owner).getBaseContext();
            // isShowing skips dismissed dialogs, which stay in the shown list.
            if (owner == screen && shown.get(i).isShowing() && shown.get(i).findViewById(id) != null)
                return shown.get(i);
        }
        // Callers use the result directly, so a missing dialog ends the test with a
        // NullPointerException.
        return null;
    }

    // Finds the spinner on the sale screen by id and hands it to the inherited pick.
    private static void pick(StartActivity start, int spinnerId, int position) {
        pick((Spinner) start.findViewById(spinnerId), position);
    }

    /** Seller Olga (401) gives her code and takes the first office. */
    private static void loginByCode(StartActivity start, String code) {
        Dialog access = dialogWith(start, R.id.sp_select_seller);
        // Position 1 is the first seller after the spinner's leading entry.
        pick((Spinner) access.findViewById(R.id.sp_select_seller), 1);
        ((TextView) access.findViewById(R.id.seller_password)).setText(code);
        access.findViewById(R.id.txt_seller_submit).performClick();
        // Drains what the submit posted to the main looper, such as the refusal toast or the
        // office list, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseOffice(StartActivity start) {
        ListView offices = dialogWith(start, R.id.lv_offices).findViewById(R.id.lv_offices);
        // Position 0 is the first office of the list.
        offices.performItemClick(null, 0, 0);
        // Lets delayed work started by the office choice run, then drains what it posted, so the
        // header, the lines and any time-zone warning are in place.
        idleFor(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J21: a wrong code is refused; the right one opens the office choice, and the office's lines are offered. */
    @Test
    public void sellerLogsInByCodeAndPicksAnOffice() throws Exception {
        StartActivity start = open();
        // The wrong code comes first; the same seller dialog stays open, so the second loginByCode
        // finds it again.
        loginByCode(start, "9999");
        assertEquals(start.getString(R.string.password_does_not_match), lastToast());
        loginByCode(start, "2222");
        chooseOffice(start);
        assertEquals("Central Station", text(start, R.id.txt_header));
        Spinner lines = start.findViewById(R.id.sp_select_line);
        // Two entries: the leading entry plus the office's one line, which the next assertion
        // finds at position 1.
        assertEquals(2, lines.getCount());
        assertEquals("Line 1", lines.getItemAtPosition(1));
    }

    /** J21: the seller's staff card (id and access code) logs her in as well. */
    @Test
    public void sellerLogsInByCard() throws Exception {
        // Enabled before open() builds the screen, so NFC is on when the screen is created.
        MifareCard.enableNfc(RuntimeEnvironment.getApplication());
        StartActivity start = open();
        MifareCard card = new MifareCard("04D4E5F6");
        // Block 1 carries the seller id and block 2 the access code, the same code loginByCode
        // types.
        card.setText(1, "401");
        card.setText(2, "2222");
        card.tap(start);
        // No dialog input follows, so the tap alone must log the seller in before the office is
        // chosen.
        shadowOf(Looper.getMainLooper()).idle();
        chooseOffice(start);
        assertEquals(2, ((Spinner) start.findViewById(R.id.sp_select_line)).getCount());
    }

    /** Line 1, journey, the departure now, a destination and a ticket type. */
    private static void choose(StartActivity start, int destination, int type) {
        // Position 1 is the first real entry of each spinner; for time that is the slot set in
        // open(). Only destination and fare vary between callers.
        pick(start, R.id.sp_select_line, 1);
        pick(start, R.id.sp_select_journey, 1);
        pick(start, R.id.sp_select_time, 1);
        pick(start, R.id.sp_destination_stop_ac, destination);
        pick(start, R.id.sp_ticket_type, type);
    }

    /** The line's open price: an empty price is refused, a typed one shown. */
    private static void openPrice(StartActivity start) {
        // Fare position 5 raises the price-entry dialog.
        pick(start, R.id.sp_ticket_type, 5);
        Dialog dialog = dialogWith(start, R.id.edt_price);
        // OK is pressed first with the field empty, to see the refusal toast.
        dialog.findViewById(R.id.txt_ok).performClick();
        assertEquals(start.getString(R.string.str_enter_price), lastToast());
        ((TextView) dialog.findViewById(R.id.edt_price)).setText("3");
        dialog.findViewById(R.id.txt_ok).performClick();
        // A typed price shows without decimals ("3" becomes "EUR3"), unlike fixed fares such as
        // "EUR1.50".
        assertEquals("EUR3", text(start, R.id.txt_final_price));
    }

    /**
     * J22: on the stop-price line the price shown follows destination and fare (open, rounded), and the
     * sold ticket reaches the server with that price and is printed with it on the saved Zebra, Star and
     * POS printer.
     */
    @Test
    public void soldTicketKeepsItsPriceReachesTheServerAndIsPrinted() throws Exception {
        open();
        // Clears what the ZQ110 and POS stubs captured, so the printed-text check sees only
        // tickets from this test.
        ZQ110.clear();
        PosApiHelper.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The Bluetooth permission is granted and the adapter enabled; the one bonded device,
        // named "ZQ110", has the address saved in round 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice zebra = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(zebra).setName("ZQ110");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(zebra)));
        // Installs the Star device; its address, prefixed "BT:", is the one saved in round 1.
        StarPrinterDevice star = StarPrinterDevice.install();
        String[] printers = {SharedPreferenceUtil.PRINTER_ZEBRA, SharedPreferenceUtil.PRINTER_STAR, SharedPreferenceUtil.PRINTER_POS};
        String[] addresses = {"00:11:22:33:44:55", "BT:" + StarPrinterDevice.ADDRESS, ""};
        // Every array is indexed by round i. For example, round 1 picks destination 2 and fare 4,
        // shows "EUR1.80", and sends finalPrice 1.8 with data price "2.0". Round 2 picks
        // destination 1 and fare 4 with rounding on, shows "EUR1", and keeps data price "1.5".
        int[] destinations = {1, 2, 1}, types = {1, 4, 4};
        String[] prices = {"1.50", "1.80", "1"}, actualPrices = {"1.5", "2.0", "1.5"};
        // Build.PRODUCT is static and shared by all tests, so it is kept here and restored in the
        // finally block.
        String product = Build.PRODUCT;
        try {
            for (int i = 0; i < 3; i++) {
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_NAME, printers[i]);
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_ADDRESS, addresses[i]);
                // Only the POS round sets PRODUCT to "CS10"; the other rounds keep the real value.
                ReflectionHelpers.setStaticField(Build.class, "PRODUCT", i == 2 ? "CS10" : product);
                // Rounding is switched on only in round 2. Because it is set before reopen, the
                // new screen starts with this server state and with the printer preferences above.
                server.state().company(3).lines.get(0).roundTicketPrice = i == 2 ? 1 : 0;
                // Resetting toasts makes the printer-connected wait below see only this round's
                // toast, not one from the round before.
                ShadowToast.reset();
                StartActivity start = reopen();
                loginByCode(start, "2222");
                chooseOffice(start);
                // The sale waits until the printer reports connected, so the printed ticket can
                // reach it.
                waitFor(() -> ShadowToast.showedToast(start.getString(R.string.str_prtinter_connected)));
                choose(start, destinations[i], types[i]);
                if (i == 0) {
                    // Only round 0 goes through the open-price dialog; the fare is then set back
                    // to types[0], so the price checked next is the fixed one.
                    openPrice(start);
                    pick(start, R.id.sp_ticket_type, types[i]);
                }
                assertEquals("EUR" + prices[i], text(start, R.id.txt_final_price));
                // Ticket count before the sale, so the new ticket sits at index sold.
                int sold = server.state().tickets.size();
                click(start, R.id.txt_start);
                waitFor(() -> server.state().tickets.size() == sold + 1);
                StubState.Ticket ticket = server.state().tickets.get(sold);
                // finalPrice is a double compared within 0.001, while the data "price" is compared
                // as the exact string.
                assertEquals(Double.parseDouble(prices[i]), ticket.finalPrice, 0.001);
                assertEquals(actualPrices[i], ticket.data.get("price").getAsString());
                // 9 is the scheduleTimeFrequencyId given to the slot in open(), so the ticket
                // carries the chosen departure.
                assertEquals(9, ticket.data.get("schedule_time_freq_id").getAsInt());
                // Copied into k because the lambda needs an effectively final variable.
                int k = i;
                // Each round reads its own printer's capture: the ZQ110 log, the Star bytes
                // decoded as windows-1252, or the POS log. The price must end a printed line.
                waitFor(() -> (k == 0 ? ZQ110.printed().toString() : k == 1 ? new String(star.received(), "windows-1252")
                        : PosApiHelper.printed().toString()).contains("EUR" + prices[k] + "\n"));
            }
        } finally {
            // Restored even when an assertion fails, so later tests see the real PRODUCT.
            ReflectionHelpers.setStaticField(Build.class, "PRODUCT", product);
        }
    }

    /** J24: a young fare on a line that asks proof opens the identification screen; its ID number comes back to the sale. */
    @Test
    public void youngFareNeedsAnIdNumberThatGoesWithTheTicket() throws Exception {
        StartActivity start = open();
        loginByCode(start, "2222");
        chooseOffice(start);
        // Destination 2 with fare 2 is the young fare, whose choice starts IdentificationActivity
        // for a result.
        choose(start, 2, 2);
        Intent asked = shadowOf(start).getNextStartedActivityForResult().intent;
        // Built from the intent the sale screen started, so it gets the same extras.
        IdentificationActivity identification = Robolectric.buildActivity(IdentificationActivity.class, asked).setup().get();
        assertEquals(View.VISIBLE, identification.findViewById(R.id.rel_identification_number).getVisibility());
        // Typed in lower case; the server later holds "X1234", so the number arrives upper-cased.
        type(identification, R.id.edt_identification_number, "x1234");
        click(identification, R.id.txt_identify_number_ok);
        assertTrue(identification.isFinishing());
        // The result is delivered to the sale screen by hand with receiveResult, using the code
        // and intent the identification screen set.
        shadowOf(start).receiveResult(asked, shadowOf(identification).getResultCode(), shadowOf(identification).getResultIntent());
        idleFor(100);
        shadowOf(Looper.getMainLooper()).idle();
        // The price for destination 2 and fare 2 is shown after the return.
        assertEquals("EUR1.50", text(start, R.id.txt_final_price));
        click(start, R.id.txt_start);
        waitFor(() -> server.state().tickets.size() == 1);
        assertEquals("X1234", server.state().tickets.get(0).data.get("identification_no").getAsString());
        assertEquals(1.5, server.state().tickets.get(0).finalPrice, 0.001);
    }

    /**
     * J24: a photo as proof comes back to the sale also when the screen was made anew while the camera
     * was in front; once back from the camera, going to the background is logged again.
     */
    @Test
    public void photoProofSurvivesTheScreenMadeAnew() throws Exception {
        // The identification screen is built on its own with young_flag and passenger_type 2,
        // without a sale screen.
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), IdentificationActivity.class)
                .putExtra("young_flag", 2).putExtra("passenger_type", 2);
        ActivityController<IdentificationActivity> identification = Robolectric.buildActivity(IdentificationActivity.class, asked).setup();
        click(identification.get(), R.id.ll_camera);
        // The camera intent is taken now, from the first instance, so it can be answered after the
        // recreate.
        Intent camera = shadowOf(identification.get()).getNextStartedActivityForResult().intent;
        // A 40x30 JPEG is written at the path the activity reports, since no camera app writes one
        // under Robolectric; mkdirs creates a missing parent folder first.
        File photo = new File(identification.get().getImagePath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // recreate destroys the activity and builds a new instance, as a configuration change
        // would.
        identification.recreate();
        IdentificationActivity shown = identification.get();
        // The result carries no data, so the new instance must find the photo through its kept
        // path.
        shadowOf(shown).receiveResult(camera, Activity.RESULT_OK, null);
        // A drawable on the image view shows the photo was loaded after the recreate.
        waitFor(() -> ((ImageView) shown.findViewById(R.id.img_photo)).getDrawable() != null);
        // Pausing must record a background log again, now that the camera result has been handled.
        identification.pause();
        assertNotNull(SharedPreferenceUtil.getBackgroundDataLog());
        // Resumed before the click, so the save runs on an active screen.
        identification.resume();
        click(shown, R.id.txt_save_photo);
        assertEquals(photo.getPath(), shadowOf(shown).getResultIntent().getStringExtra("EXTRA_PHOTO_PATH"));
    }

    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi info means online; a null active network means offline.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * J23: a ticket sold offline (the seller kept at her office) waits on the phone; each later start
     * offers to upload it, also after a failed upload, until the server has it.
     */
    @Test
    public void pendingTicketsAreUploadedFromTheStartDialog() throws Exception {
        StartActivity start = open();
        loginByCode(start, "2222");
        chooseOffice(start);
        // Going offline after the office is chosen lets reopen keep that office without the
        // server, as the header check shows.
        online(false);
        start = reopen();
        assertEquals("Central Station", text(start, R.id.txt_header));
        choose(start, 1, 1);
        click(start, R.id.txt_start);
        // The offline sale is held in the local store.
        assertEquals(1, db().getOfficeTicketDataCount());
        online(true);
        // The next booking request answers 500 "down", so the first upload fails.
        server.failNext("tickets-office/book-office-tickets", 500, "down");
        // Attempt 0 fails and attempt 1 succeeds; each reopen must offer the sync dialog again.
        for (int attempt = 0; attempt < 2; attempt++) {
            start = reopen();
            Dialog sync = dialogWith(start, R.id.txt_yes_sync);
            sync.findViewById(R.id.txt_yes_sync).performClick();
            // Expected booking requests in the request log after this attempt: 1, then 2.
            int sent = attempt + 1;
            // Also waits until no progress dialog is showing, so the upload has finished before
            // the next reopen.
            waitFor(() -> Collections.frequency(server.state().requestLog, "tickets-office/book-office-tickets") == sent
                    && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        }
        // Only the second upload is stored; the local store is empty afterwards.
        assertEquals(1, server.state().tickets.size());
        assertEquals(1.5, server.state().tickets.get(0).finalPrice, 0.001);
        assertEquals(0, db().getOfficeTicketDataCount());
    }

    /** J22: a journey without a price for the chosen stops does not show the price of the journey before. */
    @Test
    public void anotherJourneyDoesNotKeepTheEarlierPrice() throws Exception {
        // Adds the second journey that is picked at position 2 below.
        secondJourneyOnServer();
        StartActivity start = open();
        loginByCode(start, "2222");
        chooseOffice(start);
        choose(start, 1, 1);
        assertEquals("EUR1.50", text(start, R.id.txt_final_price));
        // Time, destination and fare are chosen again, because the screen now shows the second
        // journey.
        pick(start, R.id.sp_select_journey, 2);
        pick(start, R.id.sp_select_time, 1);
        pick(start, R.id.sp_destination_stop_ac, 1);
        pick(start, R.id.sp_ticket_type, 1);
        // "EUR0.00" means no price was found for these stops, rather than the earlier "EUR1.50"
        // staying on screen.
        assertEquals("EUR0.00", text(start, R.id.txt_final_price));
    }

    /** J22: with the saved Star printer out of reach, the sold ticket still reaches the server. */
    @Test
    public void ticketIsSoldWithThePrinterOutOfReach() throws Exception {
        // StarPrinterDevice.install() is not called, so nothing answers at the saved Star address.
        open();
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_NAME, SharedPreferenceUtil.PRINTER_STAR);
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_ADDRESS, "BT:" + StarPrinterDevice.ADDRESS);
        StartActivity start = reopen();
        loginByCode(start, "2222");
        chooseOffice(start);
        choose(start, 1, 1);
        click(start, R.id.txt_start);
        // Passes only once the server holds the ticket and nothing is left pending locally, so the
        // failed print does not hold the sale back.
        waitFor(() -> server.state().tickets.size() == 1 && db().getOfficeTicketDataCount() == 0);
    }

    /** J30: a company time zone unlike the phone's warns on choosing the office, and OK opens the date settings. */
    @Test
    public void otherTimeZoneShowsTheWarning() throws Exception {
        // Zone name and offset are set before open(), so the office data carries them.
        server.state().company(3).timeZone = "Asia/Kathmandu";
        server.state().company(3).timeZoneOffset = "+05:45";
        StartActivity start = open();
        loginByCode(start, "2222");
        chooseOffice(start);
        Dialog warning = dialogWith(start, R.id.txtMessage);
        // The warning text ends with the zone and offset, quoted as in the assertion.
        assertTrue(((TextView) warning.findViewById(R.id.txtMessage)).getText().toString()
                .endsWith("\"Asia/Kathmandu(+05:45)\""));
        warning.findViewById(R.id.txt_ok).performClick();
        // OK starts the date settings for a result; the request code asserted is 222.
        ShadowActivity.IntentForResult settings = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_DATE_SETTINGS, settings.intent.getAction());
        assertEquals(222, settings.requestCode);
    }
}
