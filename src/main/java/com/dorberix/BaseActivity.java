package com.dorberix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteTransactionListener;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorberix.activity.AdvancedOptionsActivity;
import com.dorberix.activity.ExitActivity;
import com.dorberix.activity.FineOptionActivity;
import com.dorberix.activity.LanguageSelectionActivity;
import com.dorberix.activity.LoginActivity;
import com.dorberix.activity.MessageActivity;
import com.dorberix.activity.MessageFullScreenActivity;
import com.dorberix.activity.PreviewTicketActivity;
import com.dorberix.activity.PrinterActivity;
import com.dorberix.activity.RegisterActivity;
import com.dorberix.activity.ReportActivity;
import com.dorberix.activity.SplashActivity;
import com.dorberix.activity.StartActivity;
import com.dorberix.customViews.CustomTypefaceSpan;
import com.dorberix.database.DbHelper;
import com.dorberix.database.DbUtilities;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.model.BusModel;
import com.dorberix.model.DriverModel;
import com.dorberix.model.InspectorModel;
import com.dorberix.model.LoginModel;
import com.dorberix.model.MessageEvent;
import com.dorberix.model.SellerModel;
import com.dorberix.model.StopDataModel;
import com.dorberix.model.StopPriceModel;
import com.dorberix.model.TicketData;
import com.dorberix.model.TicketOfficeModel;
import com.dorberix.provider.BusLocationProvider;
import com.dorberix.provider.JourneyProvider;
import com.dorberix.provider.RegisterTelephone;
import com.dorberix.provider.TicketDataProvider;
import com.dorberix.responseModel.CompanyDataResponse;
import com.dorberix.responseModel.LineDataResponse;
import com.dorberix.responseModel.LinePriceDataResponse;
import com.dorberix.responseModel.LocationUpdateResponse;
import com.dorberix.responseModel.SuccessResponse;
import com.dorberix.responseModel.SyncJourneyResponse;
import com.dorberix.responseModel.TicketOfficeResponse;
import com.dorberix.responseModel.TicketOfflineSuccessResponse;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.CrashReportHandler;
import com.dorberix.utils.JsonUtil;
import com.dorberix.utils.LocationProvider;
import com.dorberix.utils.LogUtil;
import com.dorberix.utils.SharedPreferenceUtil;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import vpos.apipackage.PosApiHelper;
import vpos.apipackage.PrintInitException;

/**
 * Subclasses supply setOnDrawerClick and build their content inside getContainer(). The class
 * registers itself as the click listener for the header icons, as the drawer item listener and as
 * the callback of the LocationProvider created in onCreate, so all three roles meet in one
 * instance.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, LocationProvider.LocationCallback
{

    public static final int Date_CHECK_REQUEST = 222;
    /**
     * Request code sent with the system location settings screen opened from showDialogForGPS, so
     * the result of that screen can be told apart by its code.
     */
    public static final int GPS_CHECK_REQUEST = 200;
    public TextView txtMenuDriverName, txtMenuDriverEmail;
    /**
     * Printer API singleton that checkForPOSDevice uses to set the print gray level and to
     * initialise the printer.
     */
    public PosApiHelper posApiHelper = PosApiHelper.getInstance();
    /**
     * webServiceDataFlag steers what follows a sync or a failed download. A value of 1 makes the
     * journey step post event_submit_data instead of downloading. A value of 2 is set just before
     * a download started from that step, and makes stopProcessingData post event_set_db unless the
     * server answered with code 3. isPosDevice holds PrintInit's result on the printer product and
     * -2 on any other product, and stays 0 until one of these is written.
     */
    public int webServiceDataFlag = 0, isPosDevice;
    /**
     * Self reference for the anonymous Retrofit callbacks, where a plain this would name the
     * callback object.
     */
    public BaseActivity mActivity = this;
    public LinearLayout llMain;
    public ImageView imgInfo;
    public NavigationView navigationView;
    private RelativeLayout rlHeader;
    /**
     * Shared database helper, assigned in onCreate and read by the drawer header, the download
     * steps and every upload step.
     */
    public DbHelper db;
    public ImageView imgMenuProfile;
    /**
     * Spinner in the drawer header, shown while the profile picture loads and hidden when it
     * arrives.
     */
    public ProgressBar pb;
    protected TextView txtHeader;
    private Tracker mTracker;
    /**
     * Telephone ids for the two accepted driver slots; 0 means no request is made for that slot.
     * They are fields, so a value written by an earlier download stays when that driver later has
     * no accepted record.
     */
    private int telephoneId1 = 0, telephoneId2 = 0;
    /**
     * The latest request of each download type, kept so stopProcessingData can cancel it. When
     * both slots are requested, slot 2's call overwrites slot 1's in each field, so only those
     * later calls can be cancelled.
     */
    private Call<CompanyDataResponse> callCompanyData;
    private Call<LineDataResponse> callLineData;
    private Call<LinePriceDataResponse> callPriceData;
    /**
     * Reply bodies per driver slot, set from each successful reply and cleared when the server's
     * success code is not 1; parseJSON parses only the ones that are not null.
     */
    private CompanyDataResponse companyDataResponse1, companyDataResponse2;
    private LineDataResponse lineDataResponse1, lineDataResponse2;
    private LinePriceDataResponse linePriceDataResponse1, linePriceDataResponse2;
    /**
     * Connected in onStart and disconnected in onStop and onDestroy; its position updates arrive
     * in handleNewLocation.
     */
    private LocationProvider mLocationProvider;
    private DisplayImageOptions mOptions;
    /**
     * Drawer header images: the loaded profile bitmap, its blurred copy from AppUtil.blur, and the
     * drawable that wraps that copy as the header background.
     */
    private android.graphics.Bitmap mProfileBitmap = null, mBlurBitmap = null;
    private BitmapDrawable mBackgroundDrawable = null;
    private DrawerLayout drawerLayout;
    private LinearLayout llContainer;
    private ImageView imgDrawer;
    /**
     * Download progress counters. The first two count the expected and the received successful
     * replies across up to six requests; the last two count the responses that will be parsed and
     * the parses finished. parseJSON compares the first pair and processParsedData the second, and
     * callWebServiceForGetData resets all four before it sends anything.
     */
    private int totalWebServiceCallCount = 0, getWebServiceResponseCount = 0,
            totalWebServiceParseCount = 0, getWebServiceParseResponseCount = 0;
    private RelativeLayout rlProfileBlur;
    /**
     * Set when the user confirms the sync dialog. The end of the upload chain, either journey sync
     * with flag 1 or finishSyncing, reads it, clears it and returns to StartActivity instead of
     * going on.
     */
    private boolean returnToStartAfterSync = false;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing stored language falls back to English, and updateLocale writes the code back
        // to preferences. The locale is applied before setContentView so that the inflated layout
        // takes its strings in that language.
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase(""))
            updateLocale("en");
        else
            updateLocale(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
        setContentView(R.layout.activity_base);
        // The crash report handler is attached off the main thread; see setCrashLogHandler.
        setCrashLogHandler();
        // The database helper must exist before setBaseView runs, because setDrawerData reads the
        // login and driver records from it.
        db = DbHelper.getInstance(this);
        Log.i("dbPath", getDatabasePath(DbUtilities.DB_NAME).getAbsolutePath());
        // Created with this activity as both context and callback; it connects only in onStart.
        mLocationProvider = new LocationProvider(this, this);

        // The image loader and its options must also be ready before setBaseView runs, since
        // setDrawerData may start loading the profile picture at once.
        mImageLoader = ImageLoader.getInstance();
        // Shows black while the profile picture loads, when the URI is empty and when loading
        // fails, and caches the image in memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.color_black)
                .showImageForEmptyUri(R.color.color_black)
                .showImageOnFail(R.color.color_black)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // One analytics tracker per language: es and fr have their own, and every other stored
        // code, English included, uses the English tracker.
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es"))
            mTracker = ((BusaeApplication) getApplication()).getTracker(BusaeApplication.TrackerName.ES_GLOBAL_TRACKER);
        else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("fr"))
            mTracker = ((BusaeApplication) getApplication()).getTracker(BusaeApplication.TrackerName.FR_GLOBAL_TRACKER);
        else
            mTracker = ((BusaeApplication) getApplication()).getTracker(BusaeApplication.TrackerName.EN_GLOBAL_TRACKER);

        // Runs after db, mImageLoader and mOptions are assigned, because it fills the drawer
        // header from them.
        setBaseView();
        setDeviceType();
    }

    private void setBaseView() {
        rlHeader = findViewById(R.id.rl_header);
        llContainer = findViewById(R.id.ll_container);
        llMain = findViewById(R.id.ll_main);
        imgDrawer = findViewById(R.id.img_drawer);
        imgInfo = findViewById(R.id.img_info);
        txtHeader = findViewById(R.id.txt_header);
        navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);

        // The drawer header is inflated separately and added to the navigation view, so its child
        // views are looked up on headerLayout and not on the activity.
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.layout_nav_header_main, null);
        navigationView.addHeaderView(headerLayout);
        rlProfileBlur = headerLayout.findViewById(R.id.rl_profile_blur);
        imgMenuProfile = headerLayout.findViewById(R.id.img_profile);
        pb = headerLayout.findViewById(R.id.pb);
        txtMenuDriverName = headerLayout.findViewById(R.id.txt_driver_name);
        txtMenuDriverEmail = headerLayout.findViewById(R.id.txt_driver_email);

        Menu mMenu = navigationView.getMenu();
        // Every drawer item title is rebuilt with the Roboto font; see applyFontToMenuItem.
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem mi = mMenu.getItem(i);
            applyFontToMenuItem(mi);
        }

        // The activity handles drawer item taps and clicks on both header icons, but onClick
        // reacts only to the drawer icon.
        navigationView.setNavigationItemSelectedListener(this);
        imgDrawer.setOnClickListener(this);
        imgInfo.setOnClickListener(this);
        // Locked closed, the drawer cannot be swiped open by the user; openMenu still opens it
        // from code, because the lock blocks only gestures.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        disableNavigationViewScrollbars(navigationView);
        // Fills the header name, email and picture from stored data as soon as the views are
        // found.
        setDrawerData();
    }

    private void applyFontToMenuItem(MenuItem mi) {
        // The font file is read from assets once for each menu item, and each call creates a new
        // Typeface.
        Typeface font = Typeface.createFromAsset(getAssets(), "Roboto_Regular.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // A span from 0 to the title's length carries the typeface across the whole title; the
        // empty string is passed as the span's family name.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    public void setDrawerData() {

        String profilePicUrl = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PROFILE_PIC);
        LoginModel currentUserInfo = db.getCurrentLoginUserInfo();
        LoginModel driver1 = db.getRegisteredDriverInfo("1");
        LoginModel driver2 = db.getRegisteredDriverInfo("2");
        // Name and email come from the first record found in this order: the logged-in user,
        // registered driver 1, registered driver 2. With none of them both fields are blanked. All
        // three records are queried before the choice, even when the first one is enough.
        if (currentUserInfo != null) {
            txtMenuDriverName.setText(currentUserInfo.getUserName());
            txtMenuDriverEmail.setText(currentUserInfo.getEmail());
        } else if (driver1 != null) {
            txtMenuDriverName.setText(driver1.getUserName());
            txtMenuDriverEmail.setText(driver1.getEmail());
        } else if (driver2 != null) {
            txtMenuDriverName.setText(driver2.getUserName());
            txtMenuDriverEmail.setText(driver2.getEmail());
        } else {
            txtMenuDriverName.setText("");
            txtMenuDriverEmail.setText("");
        }
        // With a URL, the language placeholder and the spinner show until the loader delivers the
        // image. Without one, the placeholder stays and no blurred background is set.
        if (!profilePicUrl.equalsIgnoreCase("")) {
            mImageLoader.loadImage(profilePicUrl, mOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    pb.setVisibility(View.VISIBLE);

                    // fr and es have their own upload placeholder; every other language gets the
                    // default one.
                    if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("fr"))
                        imgMenuProfile.setImageResource(R.drawable.upload_pic_fr);
                    else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es"))
                        imgMenuProfile.setImageResource(R.drawable.upload_pic_sp);
                    else
                        imgMenuProfile.setImageResource(R.drawable.upload_pic);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
                    imgMenuProfile.setImageBitmap(loadedImage);
                    pb.setVisibility(View.GONE);
                    // The bitmap is read back from the image view's drawable, which setImageBitmap
                    // has just made a BitmapDrawable, and is then blurred to become the header
                    // background.
                    mProfileBitmap = ((android.graphics.drawable.BitmapDrawable) imgMenuProfile.getDrawable()).getBitmap();
                    mBlurBitmap = AppUtil.blur(BaseActivity.this, mProfileBitmap);
                    // The single-argument BitmapDrawable constructor takes no Resources, so the
                    // blurred bitmap keeps its own density instead of being scaled to the
                    // screen's.
                    mBackgroundDrawable = new BitmapDrawable(mBlurBitmap);
                    rlProfileBlur.setBackgroundResource(0); // remove old
                    rlProfileBlur.setBackgroundDrawable(mBackgroundDrawable);
                }
            });
        } else {
            if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("fr"))
                imgMenuProfile.setImageResource(R.drawable.upload_pic_fr);
            else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es"))
                imgMenuProfile.setImageResource(R.drawable.upload_pic_sp);
            else
                imgMenuProfile.setImageResource(R.drawable.upload_pic);
        }
    }

    /**
     * Shows or hides the whole header bar; the value is a View visibility constant such as
     * View.GONE.
     */
    public void setHeaderVisibility(int visibility) {
        rlHeader.setVisibility(visibility);
    }

    /**
     * Stores Build.PRODUCT under KEY_DEVICE_TYPE on every onCreate, so the preference follows the
     * device the app runs on; checkForPOSDevice compares the same product string.
     */
    public void setDeviceType() {
        Log.e("Device info", "Product >> " + Build.PRODUCT);
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_DEVICE_TYPE, Build.PRODUCT);
    }

    /**
     * The navigation view's first child is cast to NavigationMenuView, the support library's list
     * of menu items. The two null checks make the method do nothing when either view is missing.
     */
    private void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            NavigationMenuView navigationMenuView = (NavigationMenuView)
                    navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    /**
     * Called when the drawer icon in the header is tapped; each subclass decides what that tap
     * does.
     */
    protected abstract void setOnDrawerClick();

    @Override
    public void onClick(View view) {
        if (view == imgDrawer) {
            setOnDrawerClick();
        }
    }

    /**
     * Content area of the base layout; subclasses add their views here, and the sync methods show
     * their loaders over it.
     */
    protected LinearLayout getContainer() {
        return llContainer;
    }

    /**
     * Passing 0 hides the drawer icon. Any other value is used as a drawable resource id for the
     * icon's background and leaves its visibility unchanged.
     */
    public void setImgDrawer(int value) {
        if (value == 0) {
            imgDrawer.setVisibility(View.GONE);
        } else
            imgDrawer.setBackgroundResource(value);
    }

    /**
     * This takes a String, so it overloads rather than overrides Activity.setTitle(CharSequence).
     * Calls with a String argument set the header text and leave the window title alone.
     */
    public void setTitle(String title) {
        txtHeader.setText(title);
    }

    protected void openMenu() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The tapped entry is checked before the switch, so the index checks below see it checked
        // even when the screen had checked it already. The register and close entries rely on
        // sitting at menu positions 0 and 2.
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.nav_register:
                if (navigationView.getMenu().getItem(0).isChecked()) {
                    Intent intent = new Intent(this, RegisterActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.nav_nfc:
                // Fine options and advanced options need a logged-in user in the database. Without
                // one, a toast asks the user to log in and the current screen stays.
                if (db.getCurrentLoginUserInfo() != null) {
                    Intent intent2 = new Intent(this, FineOptionActivity.class);
                    startActivity(intent2);
                    finish();
                } else
                    AppUtil.Toast(this, getString(R.string.str_validation_login_first));

                break;
            case R.id.nav_advanced:
                if (db.getCurrentLoginUserInfo() != null) {
                    Intent intent3 = new Intent(this, AdvancedOptionsActivity.class);
                    startActivity(intent3);
                    finish();
                } else
                    AppUtil.Toast(this, getString(R.string.str_validation_login_first));

                break;
            case R.id.nav_close_app:
                if (navigationView.getMenu().getItem(2).isChecked()) {
                    // The screen finishes first, and then ExitActivity's helper is called with
                    // this activity to close the app.
                    finish();
                    ExitActivity.exitApplicationAndRemoveFromRecent(this);
                }
                break;
        }
        // The drawer closes after every tap, including refused ones, and returning true keeps the
        // tapped item shown as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void handleNewLocation(Location location) {
        // Keep the latest known position for the rest of the app
        if (location != null) {
            // Stored in static fields of AppUtil so that other code can read the latest position;
            // a null location keeps the previous values.
            AppUtil.LAT = location.getLatitude();
            AppUtil.LON = location.getLongitude();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location updates run only between onStart and onStop, so a hidden screen stops
        // collecting positions.
        mLocationProvider.connect();
    }

    @Override
    protected void onStop() {
        // Disconnects before the superclass stop, the reverse of the order in onStart.
        mLocationProvider.disconnect();
        super.onStop();
    }

    public void setCrashLogHandler() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a short-lived thread and passes the application context, so the attached
                // handler does not keep this activity alive.
                CrashReportHandler.attach(getApplicationContext());
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Disconnects again on destroy; the null check covers a destroy reached before onCreate
        // assigned the provider.
        if (mLocationProvider != null) {
            mLocationProvider.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Stores the given code first, then maps any code containing en to en-US before building the
     * Locale. For example, en is saved as en but applied as en-US, while es and fr are applied
     * unchanged.
     */
    protected void updateLocale(String languageCode) {

        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_LANGUAGE, languageCode);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (languageCode.contains("en"))
            languageCode = "en-US";

        // Android N and later take a LocaleList, and older versions use the single locale field.
        // updateConfiguration then changes this activity's resources in place, so it has to run
        // before views are inflated to affect their text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(Locale.forLanguageTag(languageCode)));
        } else {
            config.locale = Locale.forLanguageTag(languageCode);
        }

        resources.updateConfiguration(config, dm);
    }

    protected void closeKeyBoard() {
        // The keyboard is hidden through the focused view's window token. With no focused view, or
        // no input method service, nothing happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService
                    (INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens a custom dialog that cannot be cancelled, so only its OK text closes it. That text
     * opens the system location settings with GPS_CHECK_REQUEST and then dismisses the dialog.
     */
    public void showDialogForGPS() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_gps, null);
        final TextView txtOk = view.findViewById(R.id.txt_ok);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent en = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(en, GPS_CHECK_REQUEST);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        String screenName = "";
        // Maps the concrete subclass to a screen name string; a screen that is not in this list
        // gets an empty name.
        if (this instanceof SplashActivity)
            screenName = getString(R.string.name_splash_screen);
        else if (this instanceof LanguageSelectionActivity)
            screenName = getString(R.string.name_language_selection_screen);
        else if (this instanceof LoginActivity)
            screenName = getString(R.string.name_login_screen);
        else if (this instanceof MessageActivity)
            screenName = getString(R.string.name_message_screen);
        else if (this instanceof MessageFullScreenActivity)
            screenName = getString(R.string.name_message_full_screen);
        else if (this instanceof PreviewTicketActivity)
            screenName = getString(R.string.name_preview_ticket_screen);
        else if (this instanceof PrinterActivity)
            screenName = getString(R.string.name_printer_screen);
        else if (this instanceof RegisterActivity)
            screenName = getString(R.string.name_register_screen);
        else if (this instanceof ReportActivity)
            screenName = getString(R.string.name_report_screen);
        else if (this instanceof StartActivity)
            screenName = getString(R.string.name_start_screen);

        // An empty name sends nothing. Otherwise the name is set as both screen name and title on
        // the tracker before the screen view hit is built and sent.
        if (screenName.length() > 0) {
            mTracker.setScreenName(screenName);
            mTracker.setTitle(screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Only the product named by PRINTER_POS is treated as the printer device. Its gray level is
     * set to 1, and PrintInit runs 2000 ms later on a Handler bound to the calling thread's
     * looper, writing its result to isPosDevice. Any other product gets -2 at once. A
     * PrintInitException, or an error from PrintSetGray, leaves isPosDevice unchanged.
     */
    public void checkForPOSDevice() {
        Log.e("Device info", "Product >> " + Build.PRODUCT);
        if (Build.PRODUCT.equalsIgnoreCase(SharedPreferenceUtil.PRINTER_POS)) {
            try {
                posApiHelper.PrintSetGray(1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            isPosDevice = posApiHelper.PrintInit();
                        } catch (PrintInitException e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isPosDevice = -2;
        }
    }

    public void beep() {
        try {
            // Plays the default notification sound once; any exception from the lookup or from
            // playback is printed and ignored.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(this
                    .getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot 1 is requested when driver 1 is accepted, slot 2 when driver 2 is; without an accepted
     * driver nothing is sent. The stored telephone id must be numeric or parseInt throws.
     */
    public void callWebServiceForGetData() {
        // Each accepted driver is fetched twice, once for the null check and once to read its
        // telephone id.
        if (db.getRegisteredAcceptedDriverInfo("1") != null)
            telephoneId1 = Integer.parseInt(db.getRegisteredAcceptedDriverInfo("1").getTelephoneId());
        if (db.getRegisteredAcceptedDriverInfo("2") != null)
            telephoneId2 = Integer.parseInt(db.getRegisteredAcceptedDriverInfo("2").getTelephoneId());
        // The loader is shown and the counters are reset only when at least one slot has an id.
        // With both ids at 0, nothing is sent and no loader appears. For example, with only driver
        // 2 accepted the expected count is 3, and with both accepted it is 6.
        if (telephoneId1 != 0 || telephoneId2 != 0) {
            AppUtil.showLoader(BaseActivity.this, llContainer);
            // Expected response count for parseJSON, set before the requests so a fast reply
            // compares against the right total; the counts of an earlier download start over.
            totalWebServiceCallCount = (telephoneId1 != 0 ? 3 : 0) + (telephoneId2 != 0 ? 3 : 0);
            getWebServiceResponseCount = 0;
            totalWebServiceParseCount = 0;
            getWebServiceParseResponseCount = 0;
        }
        // Each slot fires its three requests at once. Replies can arrive in any order, which is
        // why parseJSON waits for a count instead of a sequence.
        if (telephoneId1 != 0) {
            getCompanyDataOffline(telephoneId1, 1);
            getLineData(telephoneId1, 1);
            getPriceData(telephoneId1, 1);
        }
        if (telephoneId2 != 0) {
            getCompanyDataOffline(telephoneId2, 2);
            getLineData(telephoneId2, 2);
            getPriceData(telephoneId2, 2);
        }
    }

    /**
     * On a 2xx reply, the reply is counted, a progress toast is shown and the body is stored in
     * the slot's field. A success code other than 1 stops the download and clears that field, but
     * parseJSON still runs. A non-2xx reply or a network failure stops the download without being
     * counted.
     */
    private void getCompanyDataOffline(int telephoneId, final int slot) {
        callCompanyData = ServiceGenerator.createServiceRx(RegisterTelephone.class).getCompanyDataOffline
                (telephoneId, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
        callCompanyData.enqueue(new retrofit2.Callback<CompanyDataResponse>() {
            @Override
            public void onResponse(Call<CompanyDataResponse> call, Response<CompanyDataResponse> response) {
                if (response.isSuccessful()) {
                    // Counted before the success code is checked, so a rejected body still counts
                    // toward the expected total.
                    getWebServiceResponseCount = getWebServiceResponseCount + 1;
                    AppUtil.Toast(mActivity, mActivity.getResources().getString(R.string.message_2));
                    if (slot == 1) {
                        companyDataResponse1 = response.body();
                        if (companyDataResponse1 != null) {
                            if (companyDataResponse1.getSuccess() != 1) {
                                // stopProcessingData cancels the other pending calls, and Retrofit
                                // reports each cancelled call through onFailure, which calls
                                // stopProcessingData(0) again. A cancelled call that had not yet
                                // replied is never counted, so the total is never reached and no
                                // later parseJSON run parses. If all other replies were already
                                // in, parsing goes ahead without this slot.
                                stopProcessingData(companyDataResponse1.getSuccess());
                                companyDataResponse1 = null;
                            }
                        }
                    } else if (slot == 2) {
                        companyDataResponse2 = response.body();
                        if (companyDataResponse2 != null) {
                            if (companyDataResponse2.getSuccess() != 1) {
                                stopProcessingData(companyDataResponse2.getSuccess());
                                companyDataResponse2 = null;
                            }
                        }
                    }
                    parseJSON();
                } else {
                    LogUtil.e(response.message());
                    // HTTP 504 gets the connection-lost toast and code -1, and any other error
                    // status gets 0. Neither code is above 0, so stopProcessingData shows no
                    // second error toast.
                    if (response.code() == 504) {
                        AppUtil.Toast(mActivity, getString(R.string.internet_connection_lost));
                        stopProcessingData(-1);
                    } else
                        stopProcessingData(0);
                }
            }

            @Override
            public void onFailure(Call<CompanyDataResponse> call, Throwable t) {
                // A network error, or this call being cancelled by stopProcessingData, ends up
                // here with code 0.
                LogUtil.e(t.getMessage());
                stopProcessingData(0);
            }
        });

    }

    /**
     * Same flow as getCompanyDataOffline, here for the lines, journeys and stops of one slot,
     * storing the body in lineDataResponse1 or lineDataResponse2.
     */
    private void getLineData(int telephoneId, final int slot)
    {
        callLineData = ServiceGenerator.createServiceRx(RegisterTelephone.class).getLineDataOffline
                (telephoneId, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
        Log.e("prueba","getLineData");
        callLineData.enqueue(new retrofit2.Callback<LineDataResponse>()
        {
            @Override
            public void onResponse(Call<LineDataResponse> call, Response<LineDataResponse> response)
            {
                if (response.isSuccessful()) {
                    getWebServiceResponseCount = getWebServiceResponseCount + 1;
                    AppUtil.Toast(mActivity, mActivity.getResources().getString(R.string.message_3));
                    Log.e("prueba","getLineData isSUccessful");
                    if (slot == 1) {
                        lineDataResponse1 = response.body();
                        if (lineDataResponse1 != null) {
                            if (lineDataResponse1.getSuccess() != 1) {
                                stopProcessingData(lineDataResponse1.getSuccess());
                                lineDataResponse1 = null;
                                Log.e("prueba","getLineData stopProcessingData1");
                            }
                        }
                    } else if (slot == 2) {
                        lineDataResponse2 = response.body();
                        if (lineDataResponse2 != null) {
                            if (lineDataResponse2.getSuccess() != 1) {
                                stopProcessingData(lineDataResponse2.getSuccess());
                                lineDataResponse2 = null;
                                Log.e("prueba","getLineData stopProcessingData2");
                            }
                        }
                    }
                    parseJSON();
                } else {
                    Log.e("prueba","getLineData not Successful");
                    LogUtil.e(response.message());
                    if (response.code() == 504) {
                        AppUtil.Toast(mActivity, getString(R.string.internet_connection_lost));
                        stopProcessingData(-1);
                    } else
                        stopProcessingData(0);
                }
            }

            @Override
            public void onFailure(Call<LineDataResponse> call, Throwable t) {
                Log.e("prueba","getLineData failed");
                LogUtil.e(t.getMessage());
                stopProcessingData(0);
            }
        });
    }

    /**
     * Same flow again, for the variable stop prices of one slot, storing the body in
     * linePriceDataResponse1 or linePriceDataResponse2.
     */
    private void getPriceData(int telephoneId, final int slot)
    {
        callPriceData = ServiceGenerator.createServiceRx(RegisterTelephone.class).getLinePriceDataOffline
                (telephoneId, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
        Log.e("prueba","getPriceData");
        callPriceData.enqueue(new retrofit2.Callback<LinePriceDataResponse>()
        {
            @Override
            public void onResponse(@NonNull Call<LinePriceDataResponse> call, @NonNull Response<LinePriceDataResponse> response)
            {
                if (response.isSuccessful())
                {
                    getWebServiceResponseCount = getWebServiceResponseCount + 1;
                    AppUtil.Toast(mActivity, mActivity.getResources().getString(R.string.message_4));
                    Log.e("prueba","getPriceData isSuccessful");
                    if (slot == 1) {
                        linePriceDataResponse1 = response.body();
                        if (linePriceDataResponse1 != null) {
                            if (linePriceDataResponse1.getSuccess() != 1) {
                                stopProcessingData(linePriceDataResponse1.getSuccess());
                                linePriceDataResponse1 = null;
                                Log.e("prueba","getPriceData stopProcessingData1");
                            }
                        }
                    } else if (slot == 2) {
                        linePriceDataResponse2 = response.body();
                        if (linePriceDataResponse2 != null) {
                            if (linePriceDataResponse2.getSuccess() != 1) {
                                stopProcessingData(linePriceDataResponse2.getSuccess());
                                linePriceDataResponse2 = null;
                                Log.e("prueba","getPriceData stopProcessingData2");
                            }
                        }
                    }
                    parseJSON();
                } else {
                    Log.e("prueba","getPriceData not Successful");
                    LogUtil.e(response.message());
                    if (response.code() == 504) {
                        AppUtil.Toast(mActivity, getString(R.string.internet_connection_lost));
                        stopProcessingData(-1);
                    } else
                        stopProcessingData(0);
                }
            }

            @Override
            public void onFailure(Call<LinePriceDataResponse> call, Throwable t) {
                Log.e("prueba","getPriceData failed");
                LogUtil.e(t.getMessage());
                stopProcessingData(0);
            }
        });
    }

    /**
     * Aborts a download. The latest call of each type is cancelled, the loader and its message are
     * hidden, and the code chooses a toast: 3 shows the transport error, any other positive code
     * shows the generic error, and 0 or -1 show none. While webServiceDataFlag is 2, event_set_db
     * is posted for every code except 3. One failure can run this several times, once for each
     * cancelled call.
     */
    private void stopProcessingData(int success) {
        LogUtil.e(success + "");
        if (callCompanyData != null)
            callCompanyData.cancel();
        if (callLineData != null)
            callLineData.cancel();
        if (callPriceData != null)
            callPriceData.cancel();
        if (success == 3)
            AppUtil.Toast(BaseActivity.this, getString(R.string.str_error_message_transport));
        else if (success > 0)
            AppUtil.Toast(BaseActivity.this, getString(R.string.str_error_message));
        AppUtil.hideLoader();
        AppUtil.hideLoaderMessage();
        if (getWebServiceDataFlag() == 2 && success != 3)
            EventBus.getDefault().post(new MessageEvent("event_set_db"));
    }

    /**
     * Called from every successful reply, and each call starts a background task. Tasks started by
     * replies before the last one return without touching the database.
     */
    @SuppressLint("StaticFieldLeak")
    private void parseJSON() {
        // Counted here, on the main thread where the replies arrive, so only one task parses.
        final boolean lastResponse = totalWebServiceCallCount == getWebServiceResponseCount;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (lastResponse) {
                    // The parse target is the number of non-null slot responses, worked out before
                    // any parse starts so that a finished parse cannot match an unfinished target.
                    // With both drivers and all six replies accepted it is 6, and if slot 2's line
                    // reply was rejected it is 5. With none left it is 0, processParsedData is
                    // never reached, and no completion toast or event follows.
                    if (companyDataResponse1 != null)
                        totalWebServiceParseCount = totalWebServiceParseCount + 1;
                    if (companyDataResponse2 != null)
                        totalWebServiceParseCount = totalWebServiceParseCount + 1;
                    if (lineDataResponse1 != null)
                        totalWebServiceParseCount = totalWebServiceParseCount + 1;
                    if (lineDataResponse2 != null)
                        totalWebServiceParseCount = totalWebServiceParseCount + 1;
                    if (linePriceDataResponse1 != null)
                        totalWebServiceParseCount = totalWebServiceParseCount + 1;
                    if (linePriceDataResponse2 != null)
                        totalWebServiceParseCount = totalWebServiceParseCount + 1;

                    // Tables are cleared per data type only when at least one slot brought that
                    // type, so a type whose download was rejected keeps its old rows. All deletes
                    // run before any insert, so slot 2's data does not wipe the rows added from
                    // slot 1.
                    if (companyDataResponse1 != null || companyDataResponse2 != null) {
                        db.deleteAllCompanyData();
                        db.deleteAllPrinter();
                        db.deleteAllBus();
                        db.deleteAllCalendars();
                        db.deleteAllDrivers();
                        db.deleteAllSellers();
                        db.deleteAllInspectors();
                        db.deleteAllOfficeSellers();
                        db.deleteScheduleTimeSlotData();
                        db.deleteScheduleMasterData();
                    }
                    if (lineDataResponse1 != null || lineDataResponse2 != null) {
                        db.deleteAllLineData();
                        db.deleteJourneyData();
                        db.deleteStopData();
                    }
                    if (linePriceDataResponse1 != null || linePriceDataResponse2 != null) {
                        db.deleteStopPriceData();
                    }

                    Log.e("prueba","companyDataResponse1");
                    // Company data is parsed before lines, and lines before prices, one after
                    // another on this background thread. Each parse raises the finished count and
                    // calls processParsedData.
                    if (companyDataResponse1 != null){
                        parseCompanyData(companyDataResponse1);
                        Log.e("prueba","companyDataResponse1 ok");}
                    Log.e("prueba","companyDataResponse2");
                    if (companyDataResponse2 != null){
                        parseCompanyData(companyDataResponse2);
                        Log.e("prueba","companyDataResponse2 ok");}
                    if (lineDataResponse1 != null)
                        parseLineData(lineDataResponse1);
                    if (lineDataResponse2 != null)
                        parseLineData(lineDataResponse2);
                    if (linePriceDataResponse1 != null)
                        parseLinePriceData(linePriceDataResponse1);
                    if (linePriceDataResponse2 != null)
                        parseLinePriceData(linePriceDataResponse2);
                }
                return null;
            }

            // Nothing is done on the main thread when the task ends; completion is signalled from
            // processParsedData instead.
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Called on the background thread after each parse. When the finished parses equal the target,
     * the loader is hidden and a toast is shown on the UI thread, the seller login flag is
     * cleared, and event_set_db is posted from the background thread. With a target of 6 this
     * happens once, after the sixth parse.
     */
    private void processParsedData() {

        if (totalWebServiceParseCount == getWebServiceParseResponseCount) {
            Log.e("processParsedData >>", "processParsedData");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtil.hideLoader();
                    AppUtil.Toast(BaseActivity.this, getString(R.string.message_8));
                }
            });
            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_IS_SELLER_LOGGED_IN, false);
            EventBus.getDefault().post(new MessageEvent("event_set_db"));
        }
    }

    private void parseCompanyData(CompanyDataResponse companyDataResponse) {
        // The company row and the printer row both come from the same company_data object. After
        // them, buses, drivers, sellers, inspectors and office sellers are added one row at a
        // time.
        db.addCompanyData(companyDataResponse.getData().getCompany_data());
        db.addPrinterData(companyDataResponse.getData().getCompany_data().getPrinter());
        for (BusModel busModel : companyDataResponse.getData().getBuses_list()) {
            db.addBusData(busModel);
        }
        for (int i = 0; i < companyDataResponse.getData().getDriver_data().size(); i++) {
            DriverModel driverModel = companyDataResponse.getData().getDriver_data().get(i);
            db.addDriverData(driverModel);
        }
        for (int i = 0; i < companyDataResponse.getData().getSeller_data().size(); i++) {
            SellerModel sellerModel = companyDataResponse.getData().getSeller_data().get(i);
            db.addSellerData(sellerModel);
        }

        for (int i = 0; i < companyDataResponse.getData().getInspector_data().size(); i++) {
            InspectorModel inspectorModel = companyDataResponse.getData().getInspector_data().get(i);
            db.addInspectorData(inspectorModel);
        }

        for (int i = 0; i < companyDataResponse.getData().getOfficeSellerData().size(); i++) {
            SellerModel sellerModel = companyDataResponse.getData().getOfficeSellerData().get(i);
            db.addOfficeSellerData(sellerModel);
        }
        for (int i = 0; i < companyDataResponse.getData().getOfficeSellerData().size(); i++) {
        }
        // Each schedule adds its master row and, when it has a time list, inserts the whole list
        // through insertFast; a null list is skipped.
        for (int i = 0; i < companyDataResponse.getData().getSchedule_time().size(); i++) {
            CompanyDataResponse.CompanyData.ScheduleTimeData scheduleTimeData = companyDataResponse.getData().getSchedule_time().get(i);
            db.addScheduleMasterData(scheduleTimeData.getSchedule_data());
            if (scheduleTimeData.getTime_list() != null)
                db.insertFast(scheduleTimeData.getTime_list());
        }
        // Each parsed company response overwrites the demo flag, so with two slots the one parsed
        // last, slot 2, decides it.
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_DEMO_USER, companyDataResponse.getData().getCompany_data().getIsDemo());
        // Counted only after all inserts for this response, so processParsedData sees this parse
        // as finished.
        getWebServiceParseResponseCount = getWebServiceParseResponseCount + 1;
        processParsedData();
    }

    /**
     * Walks the lines, then each line's journeys, then each journey's stops, adding a row at each
     * level, so every stop is inserted after its journey and its line.
     */
    private void parseLineData(LineDataResponse lineDataResponse) {
        Log.e("parseLineData>>", "parseLineData");
        for (int i = 0; i < lineDataResponse.getData().size(); i++) {
            db.addLineData(lineDataResponse.getData().get(i).getLine_data());
            for (int j = 0; j < lineDataResponse.getData().get(i).getJourney_data().size(); j++) {
                db.addJourneyData(lineDataResponse.getData().get(i).getJourney_data().get(j));
                for (int k = 0; k < lineDataResponse.getData().get(i).getJourney_data().
                        get(j).getStops().size(); k++) {
                    StopDataModel stopDataModel = lineDataResponse.getData().get(i).getJourney_data().
                            get(j).getStops().get(k);
                    db.addStopData(stopDataModel);
                }
            }
        }
        getWebServiceParseResponseCount = getWebServiceParseResponseCount + 1;
        processParsedData();
    }

    private void parseLinePriceData(LinePriceDataResponse linePriceDataResponse) {
        Log.e("parseLinePriceData>>", "parseLinePriceData");
        // Only the variable price rows at the bottom of the line and journey nesting are stored;
        // the line and journey levels only lead to them.
        for (int i = 0; i < linePriceDataResponse.getData().size(); i++) {
            for (int j = 0; j < linePriceDataResponse.getData().
                    get(i).getJourney_data().size(); j++) {
                for (int k = 0; k < linePriceDataResponse.getData().get(i).
                        getJourney_data().get(j).getVariable_price_array().size(); k++) {
                    StopPriceModel stopPriceModel = linePriceDataResponse.getData().get(i).
                            getJourney_data().get(j).getVariable_price_array().get(k);
                    db.addStopPriceData(stopPriceModel);
                }
            }
        }
        getWebServiceParseResponseCount = getWebServiceParseResponseCount + 1;
        processParsedData();
    }

    /**
     * Uploads stored journey data and then branches on flag. Flag 2 uploads records chosen by
     * status 4 and, on success, saves the returned server ids and moves to StartActivity. Every
     * other flag uploads records not in status 2. Flags 0 and 3 copy the server ids into several
     * tables and go on to location sync. Flag 1 ends the chain. Offline, only a toast is shown and
     * no loader appears.
     */
    public void callWebServiceForSyncJourneyData(final int flag) {
        LogUtil.e("WebServiceSyncJourney flag > " + flag);
        if (NetworkUtil.isOnline(BaseActivity.this)) {
            JourneyProvider journeyProvider = ServiceGenerator.createService(JourneyProvider.class);
            String jsonString = "";
            if (flag == 2) {
                AppUtil.showLoader(BaseActivity.this, BaseActivity.this.getString(R.string.loading), llContainer);
                jsonString = JsonUtil.generateOfflineSyncDataByStatus(db, 4);
            } else {
                AppUtil.showLoader(BaseActivity.this, BaseActivity.this.getString(R.string.local_sales_ticket_data_submitted), llContainer);
                jsonString = JsonUtil.generateOfflineDataByNotStatus(db, 2);
            }
            LogUtil.e("THIS_IS_GOING_TO_BE_UPLOADED " + jsonString);
            // An empty upload is not treated as an error. Flags 0 and 3 skip straight to location
            // sync, and any other flag, 2 included, goes to the same event-or-download choice used
            // at the end of flag 1.
            if (jsonString.length() > 0) {
                journeyProvider.syncOfflineJourney(jsonString, SharedPreferenceUtil.getString
                        (SharedPreferenceUtil.KEY_LANGUAGE)).enqueue(new retrofit2.Callback<SyncJourneyResponse>() {
                    @Override
                    public void onResponse(Call<SyncJourneyResponse> call, Response<SyncJourneyResponse> response) {
                        if (response.isSuccessful()) {
                            SyncJourneyResponse syncJourneyResponse = response.body();
                            // The server must answer with success code 1. Any other code hides the
                            // loader, shows the server's message and ends the chain.
                            if (syncJourneyResponse.getSuccess() == 1) {
                                if (flag == 2) {
                                    AppUtil.hideLoaderMessage();
                                    AppUtil.hideLoader();
                                    HashMap<String, Integer> serverIds = syncJourneyResponse.getData();
                                    // Each key and server id pair in the reply is written to the
                                    // matching line journey row.
                                    for (String key : serverIds.keySet()) {
                                        int serverId = serverIds.get(key);
                                        db.updateLineJourneyServerId(key, serverId);
                                    }
                                    Intent intent = new Intent(BaseActivity.this, StartActivity.class);
                                    startActivity(intent);
                                    finish();
                                    EventBus.getDefault().post(new MessageEvent("event_start_service"));
                                } else if (flag == 3 || flag == 0) {
                                    // The same key and server id also update ticket, stop, alarm
                                    // and location rows before location sync starts.
                                    HashMap<String, Integer> serverIds = syncJourneyResponse.getData();
                                    for (String key : serverIds.keySet()) {
                                        int serverId = serverIds.get(key);
                                        db.updateLineJourneyServerId(key, serverId);
                                        db.updateServerIdForTickets(key, serverId);
                                        db.updateServerIdForStopsData(key, serverId);
                                        db.updateServerIdForAlarmData(key, serverId);
                                        db.updateServerIdForLocationData(key, serverId);
                                    }
                                    callWebServiceForSyncLocationData();
                                } else if (flag == 1) {
                                    AppUtil.hideLoaderMessage();
                                    // Flag 1 closes the chain: journey data is cleared first, then
                                    // returnToStartAfterSync chooses between the start screen and
                                    // the flag check. For example, a confirmed sync dialog runs
                                    // flag 0, then the location, ticket, stop and alarm uploads,
                                    // then flag 1, which finds the flag set and opens
                                    // StartActivity.
                                    AppUtil.clearJourneyData(BaseActivity.this);
                                    if (returnToStartAfterSync) {
                                        returnToStartAfterSync = false;
                                        AppUtil.hideLoader();
                                        Intent intent = new Intent(BaseActivity.this, StartActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // With webServiceDataFlag at 1, event_submit_data is
                                        // posted. Otherwise the flag becomes 2 before the
                                        // download, so a failed download posts event_set_db from
                                        // stopProcessingData.
                                        if (getWebServiceDataFlag() == 1) {
                                            AppUtil.hideLoaderMessage();
                                            EventBus.getDefault().post(new MessageEvent("event_submit_data"));
                                        } else {
                                            setWebServiceDataFlag(2);
                                            callWebServiceForGetData();
                                        }
                                    }
                                }
                            } else {
                                AppUtil.hideLoaderMessage();
                                AppUtil.hideLoader();
                                AppUtil.Toast(BaseActivity.this, syncJourneyResponse.getMessage());
                            }
                        } else {
                            AppUtil.hideLoaderMessage();
                            AppUtil.hideLoader();
                            // 504 gets the connection-lost text; other statuses show the HTTP
                            // reason phrase.
                            if (response.code() == 504)
                                AppUtil.Toast(BaseActivity.this, getString(R.string.internet_connection_lost));
                            else
                                AppUtil.Toast(BaseActivity.this, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<SyncJourneyResponse> call, Throwable t) {
                        AppUtil.hideLoaderMessage();
                        AppUtil.Toast(BaseActivity.this, getString(R.string.str_start_journey_error));
                        // With flag 2 a failed upload posts no event and hides the loader it
                        // showed; other flags post event_set_db so the screen can continue.
                        if (flag != 2) {
                            EventBus.getDefault().post(new MessageEvent("event_set_db"));
                        } else
                            AppUtil.hideLoader();
                    }
                });
            } else if (flag == 0 || flag == 3) {
                callWebServiceForSyncLocationData();
            } else {
                AppUtil.hideLoaderMessage();
                if (getWebServiceDataFlag() == 1) {
                    EventBus.getDefault().post(new MessageEvent("event_submit_data"));
                } else {
                    setWebServiceDataFlag(2);
                    callWebServiceForGetData();
                }
            }
        } else {
            AppUtil.Toast(BaseActivity.this, getString(R.string.str_no_internet));
        }
    }

    /**
     * Uploads stored location points. On success, points are deleted in a transaction whose
     * listener continues the chain. For example, 2500 stored points lose 1000, onCommit finds 1500
     * left and this runs again, then 500 are left, then none, and the chain moves to ticket sales.
     * With nothing to upload, all points are deleted and ticket sales follow at once. No
     * connection, or any error, hides the loader and stops the chain.
     */
    public void callWebServiceForSyncLocationData() {
        if (NetworkUtil.isOnline(BaseActivity.this)) {
            BusLocationProvider busLocationProvider = ServiceGenerator.createService(BusLocationProvider.class);
            String jsonString = JsonUtil.generateOfflineLocationSyncData(db);
            Log.e("json", "" + jsonString);
            if (jsonString.length() > 0) {
                busLocationProvider.updateBusLocationOffline(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE), jsonString).enqueue(new retrofit2.Callback<LocationUpdateResponse>() {
                    @Override
                    public void onResponse(Call<LocationUpdateResponse> call, Response<LocationUpdateResponse> response) {
                        if (response.isSuccessful()) {
                            LocationUpdateResponse locationUpdateResponse = response.body();
                            if (locationUpdateResponse.getSuccess() == 1) {
                                int totalLocations = db.getTotalLocationDataCount();
                                // Each round deletes at most 1000 points, the smaller of the
                                // stored total and 1000.
                                int count = totalLocations > 1000 ? 1000 : totalLocations;
                                db.listenDeleteLocations(count, new DeleteGpsLocationsListener());
                            } else {
                                AppUtil.hideLoaderMessage();
                                AppUtil.hideLoader();
                                AppUtil.Toast(BaseActivity.this, locationUpdateResponse.getMessage());
                            }
                        } else {
                            AppUtil.hideLoaderMessage();
                            AppUtil.hideLoader();
                            if (response.code() == 504)
                                AppUtil.Toast(BaseActivity.this, getString(R.string.internet_connection_lost));
                            else
                                AppUtil.Toast(BaseActivity.this, response.message());

                        }
                    }

                    @Override
                    public void onFailure(Call<LocationUpdateResponse> call, Throwable t) {

                        AppUtil.hideLoaderMessage();
                        AppUtil.hideLoader();
                        AppUtil.Toast(BaseActivity.this, t.getMessage());
                    }
                });
            } else {
                db.deleteAllLocations();
                callWebServiceForSyncTicketSalesData();
            }
        } else {
            AppUtil.hideLoaderMessage();
            AppUtil.hideLoader();
            AppUtil.Toast(BaseActivity.this, getString(R.string.str_no_internet));
        }
    }

    /**
     * Uploads sold tickets in batches. Each ticket read is marked through updateTicketSync while
     * the request is built. After a successful reply this repeats while getSalesTicketDataCount is
     * above 0, and then moves to stop data. Every failure path calls updateAllTicketSync, hides
     * the loader and stops the chain.
     */
    private void callWebServiceForSyncTicketSalesData() {
        if (NetworkUtil.isOnline(BaseActivity.this)) {
            ArrayList<TicketData> arrTicketData = db.getSalesTicketData();
            if (arrTicketData.size() > 0) {
                try {
                    Map<String, RequestBody> photoMap = new HashMap<>();
                    JSONObject mainObject = new JSONObject();
                    JSONArray ticketsArr = new JSONArray();
                    for (TicketData ticketData : arrTicketData) {
                        JSONObject obj = new JSONObject();
                        obj.put("booking_app_id", ticketData.getId());
                        obj.put("server_id", ticketData.getServerId());
                        obj.put("line_journey_id", ticketData.getLineJourneyId());
                        obj.put("from_stop_id", ticketData.getFromStopId());
                        obj.put("to_stop_id", ticketData.getToStopId());
                        obj.put("passanger_type", ticketData.getPassengerType());
                        // Tickets with ignore_ticket 1 are sent with price, final price and
                        // discount as the string 0; the flag itself is sent as well.
                        obj.put("price", ticketData.getIgnoreTicket() == 1 ? "0" : ticketData.getPrice());
                        obj.put("final_price", ticketData.getIgnoreTicket() == 1 ? "0" : ticketData.getFinalPrice());
                        obj.put("discount_perc", ticketData.getIgnoreTicket() == 1 ? "0" : ticketData.getDiscountPrice());
                        obj.put("ticket_unique_no", ticketData.getImageKey());
                        obj.put("identification_no", ticketData.getIdentificationNo());
                        obj.put("ticket_count", ticketData.getTicketCount());
                        obj.put("latitude", ticketData.getLatitude());
                        obj.put("longitude", ticketData.getLongitude());
                        obj.put("ticket_office_id", ticketData.getStopId());
                        obj.put("sale_time", ticketData.getSaleTime());
                        obj.put("lang", ticketData.getLang());
                        obj.put("last_stop", ticketData.getLastStop());
                        obj.put("is_deleted", ticketData.getIsDeleted());
                        obj.put("ignore_ticket", ticketData.getIgnoreTicket());
                        obj.put("is_open", ticketData.getOpenTicket());

                        // A photo part is added only when the passenger type is not 1 and an image
                        // path is stored. The part name carries the file name, so image key K is
                        // uploaded as K.jpeg.
                        if (!ticketData.getPassengerType().equals("1") && ticketData.getImagePath().trim().length() > 0) {
                            File file = new File(ticketData.getImagePath().trim());
                            RequestBody fileToUpload = RequestBody.create(MediaType.parse("image/jpeg"), file);
                            String key = "photo[]\"; filename=\"" + ticketData.getImageKey() + ".jpeg\" ";
                            photoMap.put(key, fileToUpload);
                        }
                        db.updateTicketSync(ticketData.getId(), ticketData.getLineJourneyId());
                        ticketsArr.put(obj);
                    }
                    mainObject.put("data", ticketsArr);
                    // The request carries the ticket array as text together with the photo map.
                    ServiceGenerator.createService(TicketDataProvider.class)
                            .submitTicketData(AppUtil.textToBody(ticketsArr.toString()), photoMap)
                            .enqueue(new retrofit2.Callback<TicketOfflineSuccessResponse>() {
                                @Override
                                public void onResponse(Call<TicketOfflineSuccessResponse> call, Response<TicketOfflineSuccessResponse> response) {
                                    if (response.isSuccessful()) {
                                        TicketOfflineSuccessResponse ticketOfflineSuccessResponse = response.body();
                                        if (ticketOfflineSuccessResponse.getSuccess() == 1) {
                                            // The server data returned for the batch is written
                                            // back to the local tickets before the remaining count
                                            // chooses between another batch and the stop data
                                            // upload.
                                            db.updateTicketSalesData(ticketOfflineSuccessResponse.getData());
                                            if (db.getSalesTicketDataCount() > 0) {
                                                callWebServiceForSyncTicketSalesData();
                                            } else {
                                                callWebServiceForUpdateStopsData();
                                            }
                                        } else {
                                            db.updateAllTicketSync();
                                            AppUtil.hideLoaderMessage();
                                            AppUtil.hideLoader();
                                            AppUtil.Toast(BaseActivity.this, ticketOfflineSuccessResponse.getMessage());
                                        }
                                    } else {
                                        db.updateAllTicketSync();
                                        AppUtil.hideLoaderMessage();
                                        AppUtil.hideLoader();
                                        if (response.code() == 504)
                                            AppUtil.Toast(BaseActivity.this, getString(R.string.internet_connection_lost));
                                        else
                                            AppUtil.Toast(BaseActivity.this, response.message());
                                    }
                                }

                                @Override
                                public void onFailure(Call<TicketOfflineSuccessResponse> call, Throwable t) {
                                    db.updateAllTicketSync();
                                    AppUtil.hideLoaderMessage();
                                    AppUtil.hideLoader();
                                    AppUtil.Toast(BaseActivity.this, t.getMessage());
                                }
                            });
                } catch (Throwable e) {
                    db.updateAllTicketSync();
                    //submit failed or exception
                    AppUtil.hideLoaderMessage();
                    AppUtil.hideLoader();
                    e.printStackTrace();
                }
            } else {
                callWebServiceForUpdateStopsData();
            }
        } else {
            AppUtil.hideLoaderMessage();
            AppUtil.hideLoader();
            AppUtil.Toast(BaseActivity.this, getString(R.string.str_no_internet));
        }
    }

    /**
     * Uploads stop time records chosen by status 4. On success, or when there is nothing to send,
     * the stored stop data is deleted and alarm logs follow. Errors and a missing connection hide
     * the loader and stop the chain.
     */
    private void callWebServiceForUpdateStopsData() {
        if (NetworkUtil.isOnline(BaseActivity.this)) {
            BusLocationProvider locationProvider = ServiceGenerator.createService(BusLocationProvider.class);
            String jsonString = JsonUtil.generateJsonForStopData(db, 4);
            if (jsonString != null && jsonString.length() > 0) {
                Log.e("json >>", "" + jsonString);
                locationProvider.updateStopTimeLog(jsonString, SharedPreferenceUtil.getString
                        (SharedPreferenceUtil.KEY_LANGUAGE)).enqueue(new retrofit2.Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                        if (response.isSuccessful()) {
                            SuccessResponse successResponse = response.body();
                            if (successResponse.getSuccess() == 1) {
                                db.deleteStopsData();
                                callWebServiceForAlarmLogData();
                            } else {
                                AppUtil.hideLoaderMessage();
                                AppUtil.hideLoader();
                                AppUtil.Toast(BaseActivity.this, successResponse.getMessage());
                            }
                        } else {
                            AppUtil.hideLoaderMessage();
                            AppUtil.hideLoader();
                            if (response.code() == 504)
                                AppUtil.Toast(BaseActivity.this, getString(R.string.internet_connection_lost));
                            else
                                AppUtil.Toast(BaseActivity.this, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        AppUtil.hideLoaderMessage();
                        AppUtil.hideLoader();
                        AppUtil.Toast(BaseActivity.this, t.getMessage());
                    }
                });
            } else {
                db.deleteStopsData();
                callWebServiceForAlarmLogData();
            }
        } else {
            AppUtil.hideLoaderMessage();
            AppUtil.hideLoader();
            AppUtil.Toast(BaseActivity.this, getString(R.string.str_no_internet));
        }
    }

    /**
     * Uploads alarm records. On success, or when there is nothing to send, alarm data is deleted
     * and journey sync runs with flag 1, which closes the chain started by flag 0 or 3.
     */
    private void callWebServiceForAlarmLogData() {
        if (NetworkUtil.isOnline(BaseActivity.this)) {
            BusLocationProvider locationProvider = ServiceGenerator.createService(BusLocationProvider.class);
            String jsonString = JsonUtil.generateJsonForAlarmDataForSubmit(db, 0);
            if (jsonString != null && jsonString.length() > 0) {
                Log.e("json >>", "" + jsonString);
                locationProvider.updateAlarmLogData(jsonString, SharedPreferenceUtil.getString
                        (SharedPreferenceUtil.KEY_LANGUAGE)).enqueue(new retrofit2.Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                        if (response.isSuccessful()) {
                            SuccessResponse successResponse = response.body();
                            if (successResponse.getSuccess() == 1) {
                                // Alarm rows are deleted only after the server accepts them, and
                                // only then does the chain move on.
                                db.deleteAlarmData();
                                callWebServiceForSyncJourneyData(1);
                            } else {
                                AppUtil.hideLoaderMessage();
                                AppUtil.hideLoader();
                                AppUtil.Toast(BaseActivity.this, successResponse.getMessage());
                            }
                        } else {
                            AppUtil.hideLoaderMessage();
                            AppUtil.hideLoader();
                            if (response.code() == 504)
                                AppUtil.Toast(BaseActivity.this, getString(R.string.internet_connection_lost));
                            else
                                AppUtil.Toast(BaseActivity.this, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        AppUtil.hideLoaderMessage();
                        AppUtil.hideLoader();
                        AppUtil.Toast(BaseActivity.this, t.getMessage());
                    }
                });
            } else {
                db.deleteAlarmData();
                callWebServiceForSyncJourneyData(1);
            }
        } else {
            AppUtil.hideLoaderMessage();
            AppUtil.hideLoader();
            AppUtil.Toast(BaseActivity.this, getString(R.string.str_no_internet));
        }
    }

    /**
     * Sends one office ticket per call: the first of the last new ticket list for flag 2, or the
     * first of all pending tickets otherwise. With flag 3, a success repeats the call while
     * getOfficeTicketDataCount is above 0 and then calls finishSyncing, and any failure calls
     * updateOfficeTicketsStatus and stops. With other flags, the print event for that ticket is
     * posted whether or not the upload works.
     */
    public void callWebServiceForSyncOfficeTicketData(final int flag) {
        if (NetworkUtil.isOnline(BaseActivity.this)) {
            ArrayList<TicketOfficeModel> arrTicketOfficeData;
            if (flag == 2)
                arrTicketOfficeData = db.getLastNewOfficeTicketData(0);
            else
                arrTicketOfficeData = db.getOfficeTicketData();
            if (arrTicketOfficeData.size() > 0) {
                // Kept in finals because the anonymous callbacks below read them after this method
                // has returned.
                final int ticketOfficeIdToPrint = arrTicketOfficeData.get(0).getId();
                try {
                    Map<String, RequestBody> photoMap = new HashMap<>();
                    JSONArray ticketsArr = new JSONArray();
                    JSONObject obj = new JSONObject();

                    final String booking_app_id = String.valueOf(arrTicketOfficeData.get(0).getId());
                    obj.put("booking_app_id", arrTicketOfficeData.get(0).getId());
                    obj.put("server_id", arrTicketOfficeData.get(0).getServerId());
                    obj.put("from_stop_id", arrTicketOfficeData.get(0).getFromStopId());
                    obj.put("to_stop_id", arrTicketOfficeData.get(0).getToStopId());
                    obj.put("passanger_type", arrTicketOfficeData.get(0).getPassengerType());
                    obj.put("price", arrTicketOfficeData.get(0).getPrice());
                    obj.put("final_price", arrTicketOfficeData.get(0).getFinalPrice());
                    obj.put("discount_perc", arrTicketOfficeData.get(0).getDiscountPrice());
                    obj.put("ticket_unique_no", arrTicketOfficeData.get(0).getImageKey());
                    obj.put("identification_no", arrTicketOfficeData.get(0).getIdentificationNo());
                    obj.put("ticket_count", arrTicketOfficeData.get(0).getTicketCount());
                    obj.put("latitude", arrTicketOfficeData.get(0).getLatitude());
                    obj.put("longitude", arrTicketOfficeData.get(0).getLongitude());
                    obj.put("ticket_office_id", arrTicketOfficeData.get(0).getStopId());
                    // The same stop id is sent under both ticket_office_id and stop_office_id.
                    obj.put("stop_office_id", arrTicketOfficeData.get(0).getStopId());

                    obj.put("sale_time", arrTicketOfficeData.get(0).getSaleTime());
                    obj.put("lang", arrTicketOfficeData.get(0).getLang());
                    obj.put("is_deleted", arrTicketOfficeData.get(0).getIsDeleted());
                    obj.put("is_open", arrTicketOfficeData.get(0).getOpenTicket());

                    if (!arrTicketOfficeData.get(0).getPassengerType().equals("1") && arrTicketOfficeData.get(0).getImagePath().trim().length() > 0) {
                        File file = new File(arrTicketOfficeData.get(0).getImagePath().trim());
                        RequestBody fileToUpload = RequestBody.create(MediaType.parse("image/jpeg"), file);
                        String key = "photo[]\"; filename=\"" + arrTicketOfficeData.get(0).getImageKey() + ".jpeg\" ";
                        photoMap.put(key, fileToUpload);
                    }
                    obj.put("redeemed", arrTicketOfficeData.get(0).getRedeemed());
                    obj.put("telephone_id", arrTicketOfficeData.get(0).getTelephoneId());
                    obj.put("office_seller_id", arrTicketOfficeData.get(0).getSellerId());
                    obj.put("line_id", arrTicketOfficeData.get(0).getLineId());
                    obj.put("journey_id", arrTicketOfficeData.get(0).getJourneyId());
                    obj.put("schedule_time_type", arrTicketOfficeData.get(0).getScheduleTimeType());
                    obj.put("schedule_time_freq_id", arrTicketOfficeData.get(0).getScheduleTimeFreqId());
                    obj.put("user_id", arrTicketOfficeData.get(0).getUserId());
                    obj.put("start_journey_time", arrTicketOfficeData.get(0).getStartJourneyTime());
                    obj.put("stop_journey_time", arrTicketOfficeData.get(0).getStopJourneyTime());
                    obj.put("created_date", arrTicketOfficeData.get(0).getCreatedDate());
                    // fixed_time_ticket is sent as a string, while the other values keep their own
                    // types.
                    obj.put("fixed_time_ticket", String.valueOf(arrTicketOfficeData.get(0).getFixedTimeTicket()));
                    // The ticket's status is updated before the request is sent. With flag 3,
                    // every failure path then calls updateOfficeTicketsStatus.
                    db.updateOfficeTicketStatus(arrTicketOfficeData.get(0).getId());
                    ticketsArr.put(obj);

                    // Only the single ticket object is sent as the request body.
                    ServiceGenerator.createService(TicketDataProvider.class)
                            .submitTicketOfficeData(AppUtil.textToBody(obj.toString()))
                            .enqueue(new retrofit2.Callback<TicketOfficeResponse>() {
                                @Override
                                public void onResponse(Call<TicketOfficeResponse> call, Response<TicketOfficeResponse> response) {
                                    if (response.isSuccessful()) {
                                        TicketOfficeResponse ticketOfficeSuccessResponse = response.body();
                                        if (ticketOfficeSuccessResponse.getSuccess() == 1) {
                                            // The local booking id captured before sending is set
                                            // on the returned data before updateOfficeTicketsData
                                            // stores it.
                                            ticketOfficeSuccessResponse.getData().setBooking_app_id(booking_app_id);
                                            db.updateOfficeTicketsData(ticketOfficeSuccessResponse.getData());
                                            if (flag == 3) {
                                                if (db.getOfficeTicketDataCount() > 0) {
                                                    callWebServiceForSyncOfficeTicketData(3);
                                                } else {
                                                    finishSyncing();
                                                }
                                            } else {
                                                triggerPrintEvent(ticketOfficeIdToPrint);
                                            }
                                        } else {
                                            if (flag == 3) {
                                                db.updateOfficeTicketsStatus();
                                            } else {
                                                triggerPrintEvent(ticketOfficeIdToPrint);
                                            }
                                            AppUtil.hideLoaderMessage();
                                            AppUtil.hideLoader();
                                            AppUtil.Toast(BaseActivity.this, ticketOfficeSuccessResponse.getMessage());
                                        }
                                    } else {
                                        if (flag == 3) {
                                            db.updateOfficeTicketsStatus();
                                        } else {
                                            triggerPrintEvent(ticketOfficeIdToPrint);
                                        }
                                        AppUtil.hideLoaderMessage();
                                        AppUtil.hideLoader();
                                        if (response.code() == 504)
                                            AppUtil.Toast(BaseActivity.this, getString(R.string.internet_connection_lost));
                                        else
                                            AppUtil.Toast(BaseActivity.this, response.message());
                                    }
                                }

                                @Override
                                public void onFailure(Call<TicketOfficeResponse> call, Throwable t) {
                                    if (flag == 3) {
                                        db.updateOfficeTicketsStatus();
                                    } else {
                                        triggerPrintEvent(ticketOfficeIdToPrint);
                                    }
                                    //submit failed or exception
                                    AppUtil.hideLoaderMessage();
                                    AppUtil.hideLoader();
                                    AppUtil.Toast(BaseActivity.this, t.getMessage());
                                }
                            });
                } catch (Throwable e) {
                    if (flag == 3) {
                        db.updateOfficeTicketsStatus();
                    } else {
                        triggerPrintEvent(ticketOfficeIdToPrint);
                    }
                    AppUtil.hideLoaderMessage();
                    AppUtil.hideLoader();
                    e.printStackTrace();
                }
            } else {
                // With nothing to send, flag 3 still finishes the sync. Other flags do nothing,
                // and no print event is posted.
                if (flag == 3)
                    finishSyncing();
            }
        } else {
            AppUtil.hideLoaderMessage();
            AppUtil.hideLoader();
            AppUtil.Toast(BaseActivity.this, getString(R.string.str_no_internet));
        }
    }

    /**
     * Ends the office ticket sync. With returnToStartAfterSync set, the flag is cleared and
     * StartActivity replaces this screen; otherwise a new download starts.
     */
    private void finishSyncing() {
        if (returnToStartAfterSync) {
            returnToStartAfterSync = false;
            AppUtil.hideLoaderMessage();
            AppUtil.hideLoader();
            startActivity(new Intent(BaseActivity.this, StartActivity.class));
            finish();
        } else
            callWebServiceForGetData();
    }

    /**
     * Puts the ticket id in the event name after an ampersand, so id 15 gives
     * event_print_ticket&15.
     */
    private void triggerPrintEvent(int id) {
        String event_name = "event_print_ticket" + "&" + id;
        EventBus.getDefault().post(new MessageEvent(event_name));
    }

    public int getWebServiceDataFlag() {
        return webServiceDataFlag;
    }

    public void setWebServiceDataFlag(int webServiceDataFlag) {
        this.webServiceDataFlag = webServiceDataFlag;
    }

    /**
     * Refuses to open when no office tickets are stored or there is no connection. Choosing yes
     * sets returnToStartAfterSync and starts the journey chain with flag 0.
     */
    private void showDialogForStartSyncProcessConfirm() {
        LogUtil.e("ticketsNo " + db.getOfficeTicketDataCount());
        if (db.getOfficeTicketDataCount() <= 0) {
            AppUtil.Toast(BaseActivity.this, getString(R.string.str_nothing_to_sync));
            return;
        }
        if (!NetworkUtil.isOnline(BaseActivity.this)) {
            AppUtil.Toast(BaseActivity.this, getString(R.string.str_no_internet));
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sync_confirm, null);
        final TextView txtTitle = view.findViewById(R.id.text_title_sync);
        final TextView txtYes = view.findViewById(R.id.txt_yes_sync);
        final TextView txtNo = view.findViewById(R.id.txt_no_sync);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setView(view);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();

        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        txtTitle.setText(R.string.sync_confirmation);
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting to the view delays the start until this click has been handled. The flag
                // is set before journey sync begins so that the end of the chain sees it.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        returnToStartAfterSync = true;
                        callWebServiceForSyncJourneyData(0);
                    }
                });
                alertDialog.dismiss();
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Transaction listener passed to listenDeleteLocations. onCommit picks the next step from the
     * points left: any remaining points repeat the location upload, and none moves on to ticket
     * sales. onBegin and onRollback do nothing, so nothing continues the chain after a rollback.
     */
    public class DeleteGpsLocationsListener implements SQLiteTransactionListener {

        @Override
        public void onBegin() {

        }

        @Override
        public void onCommit() {
            if (db.getTotalLocationDataCount() > 0)
                callWebServiceForSyncLocationData();
            else
                callWebServiceForSyncTicketSalesData();
        }

        @Override
        public void onRollback() {

        }
    }


}
