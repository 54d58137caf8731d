/*
 * One Robolectric test goes through the printer settings screen against the stub server and an
 * installed StarPrinterDevice. It seeds a departure and a second journey, logs in with company
 * data, and previews and saves a ticket template in PreviewTicketActivity. It then chooses a Star
 * model from a list dialog, test-prints and saves the printer preferences. The order matters: the
 * device is installed before launch, and the server is seeded before login.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import com.dorberix.activity.PreviewTicketActivity;
import com.dorberix.activity.PrinterActivity;
import com.dorberix.utils.SharedPreferenceUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubprinter.ShadowStarBluetoothDevice;
import stubprinter.StarPrinterDevice;
import stubserver.StubState;

/**
 * The shadow routes Star Bluetooth traffic to StarPrinterDevice.
 */
@Config(shadows = ShadowStarBluetoothDevice.class)
public class PrinterActivityTest extends AppTestCase {

    /** Row 13 of the Star model list, "Star Printer - SM-L300", saved as model 19. */
    private static final int ROW_SM_L300 = 13;

    /**
     * J25: a template is previewed and saved (another journey takes the preview and its save away),
     * a Star printer found, test-printed and saved.
     */
    @Test
    public void starPrinterChosenTemplateSavedAndTestPrinted() throws Exception {
        // Installed before the screen launches, so the printer can be found once a Star model is
        // chosen.
        StarPrinterDevice printer = StarPrinterDevice.install();
        PrinterActivity screen = launch(PrinterActivity.class);
        departureNow();
        secondJourneyOnServer();
        // Called after the departure and second journey are added to the server.
        loggedInWithCompanyData(screen);

        click(screen, R.id.txt_view_ticket);
        // Returns the preview screen that the click started.
        PreviewTicketActivity preview = next(screen, PreviewTicketActivity.class);
        pick(preview, R.id.sp_select_line, 1);
        pick(preview, R.id.sp_select_journey, 1);
        pick(preview, R.id.sp_select_time, 1);
        assertEquals("Acme Buses", text(preview, R.id.txt_company_name));
        assertEquals("Central Station", text(preview, R.id.txt_from_stop));
        assertEquals("EUR2.00", text(preview, R.id.txt_ticket_price));
        click(preview, R.id.llSave);
        assertEquals(preview.getString(R.string.ticket_saved_successfully), lastToast());
        // The second journey hides the save button of the preview.
        pick(preview, R.id.sp_select_journey, 2);
        assertEquals(View.GONE, preview.findViewById(R.id.llSave).getVisibility());
        preview.finish();

        pick(screen, R.id.sp_printer, 1);
        AlertDialog models = (AlertDialog) ShadowDialog.getLatestDialog();
        // ROW_SM_L300 is passed as both position and id of the clicked row.
        models.getListView().performItemClick(null, ROW_SM_L300, ROW_SM_L300);
        // Waits until the test-print button is enabled after the model choice.
        waitFor(() -> screen.findViewById(R.id.txt_test_printer).isEnabled());
        assertEquals(19, SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_PRINTER_MODEL));

        // Clears earlier received bytes, so only the test print is checked.
        printer.clear();
        click(screen, R.id.txt_test_printer);
        // Waits until the latest dialog is no longer showing after the test print.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // ISO-8859-1 maps each byte to one character, so printer control bytes cannot break the
        // decoding of the text checked.
        String printed = new String(printer.received(), StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.contains("Acme Buses") && printed.contains("Central Station"));

        // The save control stores printer name and address in preferences.
        click(screen, R.id.txt_save_photo);
        assertEquals(SharedPreferenceUtil.PRINTER_STAR, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME));
        assertEquals("BT:" + StarPrinterDevice.ADDRESS, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_ADDRESS));
    }

    /** The journey gets a departure at the current time. */
    private void departureNow() {
        StubState.Slot now = new StubState.Slot();
        now.scheduleTimeId = 799;
        // Added to the first schedule without clearing it; frequency 99 is the id this slot gets.
        now.scheduleTimeFrequencyId = 99;
        now.time = new SimpleDateFormat("HH:mm:00", Locale.US).format(new Date());
        server.state().company(3).schedules.get(0).timeList.add(now);
    }

    private static void pick(Activity screen, int id, int position) {
        pick((Spinner) screen.findViewById(id), position);
    }
}
