/*
 * Drives the language and country screen. The flag images restart the screen in another language,
 * and the chosen country, phone and email survive the restart. The next button checks the phone
 * locally before asking the server, then opens registration with the same country, phone and
 * email. pickCountry waits for the country spinner to fill and then selects an entry by its
 * visible phone code.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import com.dorberix.activity.LanguageSelectionActivity;
import com.dorberix.activity.RegisterActivity;
import com.dorberix.activity.SplashActivity;
import com.dorberix.utils.SharedPreferenceUtil;

import org.junit.Test;

public class LanguageSelectionActivityTest extends AppTestCase {

    /** Opens the country list and picks the entry showing this phone code, as a user would. */
    static void pickCountry(Activity screen, int spinnerId, String phoneCode) throws Exception {
        Spinner spinner = (Spinner) screen.findViewById(spinnerId);
        // The list fills after a fetch, so scanning before it holds more than one entry could miss
        // the code.
        waitFor(() -> spinner.getCount() > 1);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared by equals with the code string, so "44" matches only an entry
            // that is exactly "44".
            if (phoneCode.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // Idling lets the main looper process the selection before the caller reads the
                // screen.
                idleFor(100);
                return;
            }
        }
        // Reached only when no entry matches, so a missing country fails the test instead of
        // leaving the previous selection in place.
        throw new AssertionError("no country " + phoneCode);
    }

    private static String selectedCountry(Activity screen) {
        // String.valueOf turns a null selection into "null" rather than throwing.
        return String.valueOf(((Spinner) screen.findViewById(R.id.sp_country_code1)).getSelectedItem());
    }

    /** J2: the flags redraw the screen in French, then Spanish, with the form kept; the kept country reaches registration. */
    @Test
    public void flagsRedrawInFrenchAndSpanishKeepingTheForm() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        // The country list must be in preferences before the language screen uses it; the extra
        // idle lets the splash start that screen.
        waitFor(() -> SharedPreferenceUtil.getCountryCodeListObject() != null);
        idleFor(2000);
        LanguageSelectionActivity spanish = next(splash, LanguageSelectionActivity.class);
        assertEquals("Siguiente", text(spanish, R.id.txt_drive));
        pickCountry(spanish, R.id.sp_country_code1, "44");
        type(spanish, R.id.edt_mobile_no1, "7700900123");
        type(spanish, R.id.edt_company_email1, "ops@acme.test");

        // Spanish is already active, so its flag leaves this screen running; only the French flag
        // finishes it and starts a fresh one.
        click(spanish, R.id.img_spanish);
        assertFalse(spanish.isFinishing());
        click(spanish, R.id.img_french);
        assertTrue(spanish.isFinishing());
        LanguageSelectionActivity french = next(spanish, LanguageSelectionActivity.class);
        assertEquals("fr", SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
        assertEquals("Suivant", text(french, R.id.txt_drive));
        // The country picked on the Spanish screen shows on the French one, here "44".
        assertEquals("44", text(french, R.id.tvSelectCountry));
        assertEquals("7700900123", text(french, R.id.edt_mobile_no1));
        assertEquals("ops@acme.test", text(french, R.id.edt_company_email1));

        click(french, R.id.img_spanish);
        LanguageSelectionActivity again = next(french, LanguageSelectionActivity.class);
        assertEquals("Siguiente", text(again, R.id.txt_drive));
        assertEquals("44", text(again, R.id.tvSelectCountry));
        assertEquals("7700900123", text(again, R.id.edt_mobile_no1));

        // The next button on the third copy of the screen carries the kept country into
        // registration.
        click(again, R.id.txt_drive);
        waitFor(again::isFinishing);
        RegisterActivity register = next(again, RegisterActivity.class);
        idleFor(100);
        assertEquals("44", selectedCountry(register));
    }

    /**
     * J3: a bad phone number is refused on the spot; a good one is checked by the server and opens registration. The
     * country list is not cached: a language change keeps the country while the new screen fetches the list.
     */
    @Test
    public void nextChecksThePhoneAndOpensRegistrationWithPhoneAndEmail() throws Exception {
        LanguageSelectionActivity screen = launch(LanguageSelectionActivity.class);
        type(screen, R.id.edt_mobile_no1, "600123456");
        type(screen, R.id.edt_company_email1, "ops@acme.test");
        click(screen, R.id.txt_drive);
        // With no country picked, the button stops at the country prompt before the phone is
        // checked.
        assertEquals(screen.getString(R.string.str_select_country), text(screen, R.id.snackbar_text));

        pickCountry(screen, R.id.sp_country_code1, "44");
        click(screen, R.id.img_french);
        screen = next(screen, LanguageSelectionActivity.class);
        Spinner countries = (Spinner) screen.findViewById(R.id.sp_country_code1);
        // The new screen fetches the country list again, so this wait must come before its country
        // is read.
        waitFor(() -> countries.getCount() > 1);
        idleFor(100);
        assertEquals("44", text(screen, R.id.tvSelectCountry));
        type(screen, R.id.edt_mobile_no1, "12345");
        click(screen, R.id.txt_drive);
        assertEquals(screen.getString(R.string.str_valid_phoneno), text(screen, R.id.snackbar_text));
        // The short number is refused locally: the request log shows the server validation was
        // never called.
        assertFalse(server.state().requestLog.contains("user/validate-demo-company"));

        type(screen, R.id.edt_mobile_no1, "600123456");
        click(screen, R.id.txt_drive);
        waitFor(screen::isFinishing);
        // A valid number passes the server check, and the demo-user preference reads 0 afterwards.
        assertEquals(0, SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_DEMO_USER));
        RegisterActivity register = next(screen, RegisterActivity.class);
        assertEquals("600123456", text(register, R.id.edt_mobile_no1));
        assertEquals("ops@acme.test", text(register, R.id.edt_company_email1));
        // Registration fetches its own country list; once it is filled, the kept "44" is selected.
        waitFor(() -> ((Spinner) register.findViewById(R.id.sp_country_code1)).getCount() > 0);
        idleFor(100);
        assertEquals("44", selectedCountry(register));
    }
}
