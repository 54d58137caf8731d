/*
 * Checks the first launch on an empty phone. The splash screen stores the server's countries, then
 * after a wait moves on to language selection.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;

import com.dorberix.activity.LanguageSelectionActivity;
import com.dorberix.activity.SplashActivity;
import com.dorberix.utils.SharedPreferenceUtil;

import org.junit.Test;

public class SplashActivityTest extends AppTestCase {

    /** J1: on an empty phone the launcher's start fetches the countries and reaches the language screen. */
    @Test
    public void emptyPhoneFetchesCountriesAndRoutesToLanguage() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        // The list must be both present and non-empty, and then match the server's country count
        // exactly.
        waitFor(() -> SharedPreferenceUtil.getCountryCodeListObject() != null
                && !SharedPreferenceUtil.getCountryCodeListObject().isEmpty());
        assertEquals(server.state().countries.size(), SharedPreferenceUtil.getCountryCodeListObject().size());
        // Lets the splash screen's wait pass before the next activity is checked.
        idleFor(2000);
        next(splash, LanguageSelectionActivity.class);
    }
}
