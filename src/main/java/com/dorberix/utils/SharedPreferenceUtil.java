package com.dorberix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorberix.model.AlarmLogData;
import com.dorberix.model.CountryCodeData;
import com.dorberix.model.JourneyModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, kept in the default shared preferences. The application calls
 * {@link #init(Context)} once from its onCreate; every other member is static and needs no Context.
 * Lists and objects are stored as Gson JSON strings.
 */
public class SharedPreferenceUtil {

    // String values
    public static final String KEY_LANGUAGE = "key_language";
    public static final String KEY_PROFILE_PIC = "key_profile_pic";
    public static final String KEY_PROFILE_PATH = "key_profile_path";
    /** Build.PRODUCT of the device, written by BaseActivity. */
    public static final String KEY_DEVICE_TYPE = "key_device_type";
    public static final String DEVICE_TOKEN = "device_token";
    /** The logged-in inspector or office seller as Gson JSON, "" when none. */
    public static final String KEY_ACTIVE_INSPECTOR = "key_active_inspector";
    public static final String KEY_RELAY_ADDRESS = "key_relay_address";
    public static final String KEY_RELAY_ADDRESS_PASSWORD = "key_relay_address_password";
    public static final String KEY_RELAY_NAME = "key_relay_name";
    /** One of PRINTER_ZEBRA, PRINTER_STAR or PRINTER_POS. */
    public static final String KEY_PRINTER_NAME = "key_printer_name";
    public static final String KEY_PRINTER_ADDRESS = "key_printer_address";
    /** Path of the company logo file saved for printing. */
    public static final String KEY_COMPANY_LOGO = "key_company_logo";
    public static final String KEY_LAST_UPDATE = "key_last_update";
    public static final String KEY_DRIVER_EMAIL = "key_driver_email";
    public static final String KEY_SELLER_EMAIL = "key_seller_email";
    public static final String KEY_TIME_VALUE = "key_time_value";
    public static final String KEY_BUS_NAME = "key_bus_name";

    // int values
    public static final String KEY_DEMO_USER = "key_demo_user";
    public static final String KEY_COMPANY_ID = "key_company_id";
    public static final String KEY_RELAY_SET_UP = "key_relay_set_up";
    public static final String KEY_TICKET_ID = "key_ticket_id";
    public static final String KEY_PRINTER_MODEL = "key_printer_model";
    public static final String KEY_LINE_ID = "key_line_id";
    public static final String KEY_JOURNEY_ID = "key_journey_id";
    public static final String KEY_TIME = "key_time";
    public static final String KEY_LINE_JOURNEY_ID = "key_line_journey_id";
    public static final String KEY_CURRENT_OFFICE_ID = "key_current_office_id";
    public static final String KEY_SELLER_OFFICE_ID = "key_seller_office_id";
    public static final String KEY_SELLER_ALLOW_ALL_LINE = "key_seller_allow_all_line";
    public static final String KEY_FORCE_TICKET_TIME = "key_force_ticket_time";
    public static final String KEY_COMPANYDATA_DOWNLOADED = "key_companydata_downloaded";
    public static final String KEY_LINEDATA_DOWNLOADED = "key_linedata_downloaded";
    public static final String KEY_LINEPRICEDATA_DOWNLOADED = "key_linepricedata_downloaded";
    // written both as String and as int by StartActivity
    public static final String KEY_STOP_FROM_ID = "key_stop_from_id";
    public static final String KEY_STOP_TO_ID = "key_stop_to_id";

    // boolean values
    public static final String KEY_IS_SELLER_LOGGED_IN = "key_is_seller_logged_in";

    // JSON values
    private static final String KEY_COUNTRY_LIST = "key_country_list";
    private static final String KEY_JOURNEY_LIST = "key_journey_list";
    private static final String KEY_BACKGROUND_DATA_LOG = "key_background_data_log";

    // Values of KEY_PRINTER_NAME
    public static final String PRINTER_ZEBRA = "Zebra";
    public static final String PRINTER_STAR = "Star";
    /** The POS device's built-in printer; also the device's product name (Build.PRODUCT). */
    public static final String PRINTER_POS = "CS10";

    private static SharedPreferences preferences;

    /**
     * Called by the application before any screen opens.
     */
    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** "" when the key is unset. */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    /** 0 when the key is unset. */
    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /** false when the key is unset. */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void setCountryListObject(List<CountryCodeData> countryList) {
        putValue(KEY_COUNTRY_LIST, new Gson().toJson(countryList));
    }

    /** The stored country list, or null when none was stored. */
    public static List<CountryCodeData> getCountryCodeListObject() {
        String json = getString(KEY_COUNTRY_LIST);
        if (json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<CountryCodeData>>() {
        }.getType());
    }

    public static void setJourneyListObject(List<JourneyModel> journeyList) {
        putValue(KEY_JOURNEY_LIST, new Gson().toJson(journeyList));
    }

    /**
     * Keeps the entry that is completed and logged when the app comes back to the foreground.
     */
    public static void setBackgroundDataLog(AlarmLogData alarmLogData) {
        putValue(KEY_BACKGROUND_DATA_LOG, new Gson().toJson(alarmLogData));
    }

    /** The stored entry, or null when none is stored. */
    public static AlarmLogData getBackgroundDataLog() {
        String json = getString(KEY_BACKGROUND_DATA_LOG);
        if (json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, AlarmLogData.class);
    }

    public static void clearBackgroundPreference() {
        preferences.edit().remove(KEY_BACKGROUND_DATA_LOG).apply();
    }

    /**
     * Removes the given keys; used by AppUtil to clear the journey settings.
     */
    static void remove(String... keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
