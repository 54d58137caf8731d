/*
 * Checks drawer and menu navigation between screens. Logged out, the drawer only opens the
 * register screen. With a logged-in telephone row stored, each drawer entry finishes the current
 * screen and starts its target, and the exit screen clears the task and closes at once. Each
 * advanced option starts its own screen, and the card menu starts its two. tapDrawer sends entries
 * through the navigation menu, and next or started read the last started intent.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorberix.activity.AdvancedOptionsActivity;
import com.dorberix.activity.DailyIncomeActivity;
import com.dorberix.activity.DeleteActivity;
import com.dorberix.activity.ExitActivity;
import com.dorberix.activity.FineOptionActivity;
import com.dorberix.activity.LoginActivity;
import com.dorberix.activity.MessageActivity;
import com.dorberix.activity.NfcActivity;
import com.dorberix.activity.NfcCardDataUser;
import com.dorberix.activity.NfcUpdateCreditActivity;
import com.dorberix.activity.PrinterActivity;
import com.dorberix.activity.RegisterActivity;
import com.dorberix.activity.ReportActivity;
import com.dorberix.activity.StartActivity;

import org.junit.Test;

public class DrawerTest extends AppTestCase {

    /** Taps a drawer entry the way NavigationView hands a tap to the screen. */
    private static void tapDrawer(BaseActivity screen, int entry) {
        // Opens the drawer first, then fires the entry through the menu, and idles so any started
        // screen is recorded.
        click(screen, R.id.img_drawer);
        screen.navigationView.getMenu().performIdentifierAction(entry, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J12: without a login NFC control and advanced options only say to log in; register still opens. */
    @Test
    public void loggedOutDrawerOnlyOpensRegister() {
        // No telephone row is stored, so the app counts as logged out.
        RegisterActivity register = launch(RegisterActivity.class);
        tapDrawer(register, R.id.nav_nfc);
        assertEquals(register.getString(R.string.str_validation_login_first), lastToast());
        tapDrawer(register, R.id.nav_advanced);
        // The advanced entry starts nothing when logged out.
        assertNull(shadowOf(register).getNextStartedActivity());
        tapDrawer(register, R.id.nav_register);
        // The register entry finishes this screen and opens a fresh register screen.
        assertTrue(register.isFinishing());
        next(register, RegisterActivity.class);
    }

    /** J12: once logged in each entry opens its screen, and close app ends the app, also from the screens that check an entry. */
    @Test
    public void loggedInDrawerEntriesOpenTheirScreens() {
        storeTelephone("7001", "1", "Accept", true);
        // entries[i] must open screens[i]; the two arrays are kept in step.
        int[] entries = {R.id.nav_register, R.id.nav_nfc, R.id.nav_advanced, R.id.nav_close_app};
        Class<?>[] screens = {RegisterActivity.class, FineOptionActivity.class, AdvancedOptionsActivity.class,
                ExitActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // A fresh screen for every entry, because each tap finishes the screen it came from.
            AdvancedOptionsActivity from = launch(AdvancedOptionsActivity.class);
            tapDrawer(from, entries[i]);
            assertTrue(from.isFinishing());
            Activity opened = next(from, screens[i].asSubclass(Activity.class));
            if (opened instanceof ExitActivity) {
                // The exit screen is started with the clear-task flag and finishes itself at once.
                assertTrue((opened.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
                assertTrue(opened.isFinishing());
            }
        }
        // Screens that check an entry when the drawer opens still act on it.
        FineOptionActivity fine = launch(FineOptionActivity.class);
        tapDrawer(fine, R.id.nav_register);
        assertTrue(fine.isFinishing());
        next(fine, RegisterActivity.class);
        StartActivity sale = launch(StartActivity.class);
        tapDrawer(sale, R.id.nav_close_app);
        assertTrue(sale.isFinishing());
        next(sale, ExitActivity.class);
    }

    private static String started(Activity from) {
        // Fails with a NullPointerException when the screen started nothing.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** J12: each advanced option starts its screen (and the NFC card menu its two). */
    @Test
    public void advancedOptionsOpenTheirScreens() {
        // options[i] must start screens[i]; note that the ticket office option opens the login
        // screen.
        int[] options = {R.id.txt_printer, R.id.txt_sales_report, R.id.txt_daily_income, R.id.txt_messages,
                R.id.txt_ticket_office, R.id.txt_delete_ticket, R.id.txt_nfc_cards};
        Class<?>[] screens = {PrinterActivity.class, ReportActivity.class, DailyIncomeActivity.class,
                MessageActivity.class, LoginActivity.class, DeleteActivity.class, NfcActivity.class};
        // One screen serves every option; started() takes each started intent in turn, so each
        // check sees only the latest click.
        AdvancedOptionsActivity advanced = launch(AdvancedOptionsActivity.class);
        for (int i = 0; i < options.length; i++) {
            click(advanced, options[i]);
            assertEquals(screens[i].getName(), started(advanced));
        }
        NfcActivity nfc = launch(NfcActivity.class);
        click(nfc, R.id.txt_activate_card);
        assertEquals(NfcCardDataUser.class.getName(), started(nfc));
        click(nfc, R.id.txt_update_credit);
        assertEquals(NfcUpdateCreditActivity.class.getName(), started(nfc));
    }
}
