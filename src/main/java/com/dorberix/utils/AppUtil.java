package com.dorberix.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dorberix.R;
import com.dorberix.database.DbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Static helpers shared by the screens. Times handed to and returned by the time helpers are epoch
 * seconds unless a method says otherwise.
 */
public class AppUtil {

    /** Last location fix, written by BaseActivity. */
    public static double LAT;
    public static double LON;

    /** Folder, file name and extension of the company logo saved for printing. */
    public static final String MY_COMPANY_LOGO_PATH = "company_logo";
    public static final String MY_IMAGE_START_NAME = "logo";
    public static final String IMAGE_EXTENSION = ".png";

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    // Two separate loaders: showLoader(Context, View) is closed by hideLoader() and
    // showLoader(Context, String, View) by hideLoaderMessage().
    private static ProgressDialog loader;
    private static ProgressDialog messageLoader;

    public static void Toast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Error message in a red Snackbar anchored on the given view.
     */
    public static void SnackForError(Context context, View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.color_red));
        snackbar.show();
    }

    /**
     * Blocking progress dialog closed by {@link #hideLoader()}.
     */
    public static void showLoader(Context context, View view) {
        hideLoader();
        loader = createLoader(context, context.getString(R.string.loading));
        loader.show();
    }

    /**
     * Blocking progress dialog with a message, closed by {@link #hideLoaderMessage()}.
     */
    public static void showLoader(Context context, String message, View view) {
        hideLoaderMessage();
        messageLoader = createLoader(context, message);
        messageLoader.show();
    }

    public static void hideLoader() {
        dismiss(loader);
        loader = null;
    }

    public static void hideLoaderMessage() {
        dismiss(messageLoader);
        messageLoader = null;
    }

    private static ProgressDialog createLoader(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its activity's window is already gone
                LogUtil.e(e.getMessage());
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidMail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A text/plain part; null (part left out) for a null text.
     */
    public static RequestBody textToBody(String text) {
        if (text == null) {
            return null;
        }
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /**
     * The image file as a part; null (part left out) when the path is blank or no file is there.
     */
    public static RequestBody imageToBody(String path) {
        if (path == null || path.trim().isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    /**
     * A blurred copy, used as the background behind the profile picture.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        // Blurring a reduced copy and scaling it back up gives a soft result at little cost.
        int width = Math.max(1, Math.round(image.getWidth() * 0.4f));
        int height = Math.max(1, Math.round(image.getHeight() * 0.4f));
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = 6;
        int[] horizontal = boxBlur(pixels, width, height, radius, true);
        int[] both = boxBlur(horizontal, width, height, radius, false);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(both, 0, width, 0, 0, width, height);
        return Bitmap.createScaledBitmap(blurred, image.getWidth(), image.getHeight(), true);
    }

    private static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    a += (p >>> 24);
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        return out;
    }

    /**
     * The wall-clock time of the instant in the given zone, as epoch seconds read in UTC. With the
     * UTC zone the value is unchanged.
     */
    public static long parseTimeStampToUTC(long timeStamp, TimeZone timeZone) {
        return timeStamp + timeZone.getOffset(timeStamp * 1000L) / 1000;
    }

    public static String convertTimeStampToDate(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp * 1000L));
    }

    /**
     * Time of day, "HH:mm", printed next to the date on tickets and receipts.
     */
    public static String getHourForCalendar(long timeStamp) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(timeStamp * 1000L));
    }

    /**
     * Label of a schedule slot, "HH:mm".
     */
    public static String getHour(long timeStamp) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(timeStamp * 1000L));
    }

    /**
     * Today as "yyyy-MM-dd", the date part that {@link #getCurrentTimeStamp(String)} reads.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
    }

    /**
     * Epoch seconds of a local "yyyy-MM-dd HH:mm:ss" date and time; 0 when it cannot be read.
     */
    public static long getCurrentTimeStamp(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).parse(dateTime).getTime() / 1000L;
        } catch (ParseException e) {
            LogUtil.e(e.getMessage());
            return 0;
        }
    }

    /**
     * The times (epoch seconds) no more than the given minutes before or after now, in ascending
     * order.
     */
    public static ArrayList<Long> getNearDate(ArrayList<Long> timeStamps, int minutes) {
        long now = System.currentTimeMillis() / 1000L;
        long window = minutes * 60L;
        ArrayList<Long> near = new ArrayList<>();
        for (Long timeStamp : timeStamps) {
            if (Math.abs(timeStamp - now) <= window) {
                near.add(timeStamp);
            }
        }
        Collections.sort(near);
        return near;
    }

    /**
     * The zone's current offset from UTC, for example "+01:00" or "-03:30".
     */
    public static String getCurrentTimezoneOffset(TimeZone timeZone) {
        int offsetMinutes = timeZone.getOffset(System.currentTimeMillis()) / 60000;
        String sign = offsetMinutes < 0 ? "-" : "+";
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "%s%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    /**
     * Date and time, "dd-MM-yyyy HH:mm", for the driver report.
     */
    public static String getDateTime(long timeStamp) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date(timeStamp * 1000L));
    }

    /**
     * The printed ticket number, six digits with leading zeros.
     */
    public static String getTicketId(int ticketId) {
        return String.format(Locale.US, "%06d", ticketId);
    }

    /**
     * Code page for the Zebra printer's single-byte font that holds the currency's sign: 16
     * (Windows-1252, with the euro sign) for the euro, 2 (the font the screens use otherwise) for the
     * rest.
     */
    public static int currencyToCode(String currency) {
        if (currency.contains("\u20AC") || currency.equalsIgnoreCase("EUR")) {
            return 16;
        }
        return 2;
    }

    /**
     * A black and white copy for thermal printing: dark pixels black, light and transparent ones
     * white.
     */
    public static Bitmap createBlackAndWhite(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int alpha = p >>> 24;
            int gray = (int) (0.299 * ((p >> 16) & 0xFF) + 0.587 * ((p >> 8) & 0xFF) + 0.114 * (p & 0xFF));
            pixels[i] = (alpha < 128 || gray >= 128) ? Color.WHITE : Color.BLACK;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Downloads an image; null when it cannot be fetched or decoded. Runs on the caller's thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    /**
     * Saves the bitmap in the app's files, folder/name+extension (PNG for ".png", JPEG otherwise),
     * and returns its path; null when it cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String folder, String name, String extension) {
        File dir = new File(context.getFilesDir(), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + extension);
        Bitmap.CompressFormat format = extension.equalsIgnoreCase(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    /**
     * The relay's numeric password as hexadecimal bytes: the number in three bytes, most significant
     * first, for example "123456" gives "01E240".
     */
    public static String int2Byte(String password) {
        int value = Integer.parseInt(password);
        return String.format(Locale.US, "%02X%02X%02X", (value >> 16) & 0xFF, (value >> 8) & 0xFF, value & 0xFF);
    }

    /**
     * "3,7,12" for the ids 3, 7 and 12, for an SQL IN list.
     */
    public static String getArrayAsCommaSeparated(ArrayList<Integer> ids) {
        return TextUtils.join(",", ids);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Keeps the keyboard hidden when the screen opens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * After every journey row and what was recorded with it has been uploaded: removes the local
     * journeys, their start and finish records and their sales tickets, and the journey settings.
     */
    public static void clearJourneyData(Context context) {
        DbHelper db = DbHelper.getInstance(context);
        db.deleteStartJourneyData();
        db.deleteFinishJourneyData();
        db.deleteSalesTicketData();
        db.deleteLineJourneyData();
        clearSharedPreferenceData();
    }

    /**
     * Forgets the chosen line, journey, time, stops and running line journey.
     */
    public static void clearSharedPreferenceData() {
        SharedPreferenceUtil.remove(SharedPreferenceUtil.KEY_LINE_ID,
                SharedPreferenceUtil.KEY_JOURNEY_ID,
                SharedPreferenceUtil.KEY_TIME,
                SharedPreferenceUtil.KEY_TIME_VALUE,
                SharedPreferenceUtil.KEY_LINE_JOURNEY_ID,
                SharedPreferenceUtil.KEY_BUS_NAME,
                SharedPreferenceUtil.KEY_STOP_FROM_ID,
                SharedPreferenceUtil.KEY_STOP_TO_ID,
                "remaining_user_id");
    }
}
