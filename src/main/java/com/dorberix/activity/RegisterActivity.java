/*
 * Registers this device for up to two company slots. It fills the country spinners from cached or
 * fetched codes, collects one or two forms plus a profile picture, and posts them either as a demo
 * account with geocoded location or as a JSON array of entries. Reply codes decide whether the
 * entries are stored as local slots through setUpRegisterData or whether showDialogForExistingUser
 * offers a resend with update_info "1". When slots are already stored, the forms are locked and
 * refreshed from the server, and each slot can be deleted. registerInfoList indexes 0 and 1 mirror
 * slots 1 and 2, and the two country lists are parallel, indexed by spinner position.
 */
package com.dorberix.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.adapter.StateExecuteAdapter;
import com.dorberix.database.DbHelper;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.model.CountryCodeData;
import com.dorberix.model.LoginModel;
import com.dorberix.model.ProgressExcecuteData;
import com.dorberix.model.RegisterInfoData;
import com.dorberix.model.RegisterTelephoneData;
import com.dorberix.model.RegisterTelephoneRequest;
import com.dorberix.provider.CountryProvider;
import com.dorberix.provider.DriverProvider;
import com.dorberix.provider.RegisterTelephone;
import com.dorberix.responseModel.CountryCodeResponse;
import com.dorberix.responseModel.RegisterInfoResponse;
import com.dorberix.responseModel.RegisterTelephoneResponse;
import com.dorberix.responseModel.SuccessResponse;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.ImageLoadingUtils;
import com.dorberix.utils.LogUtil;
import com.dorberix.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity handles clicks, text edits of every form field and both spinners' selections
 * itself. Each listener method therefore switches on the view id or re-checks all fields, rather
 * than holding per-view state.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener {
    /**
     * Request code for the gallery picker; onActivityResult matches it and decodes the returned
     * URI.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Request code passed to requestPermissions and compared in onRequestPermissionsResult. Both
     * sides read this same field, so the value must not change between the request and the answer.
     */
    public static int REQUEST_STORAGE_PERMISSION = 122;
    /**
     * Request code for the camera capture; its result is read from the file at imgPath, not from
     * the returned intent.
     */
    private static final int PICK_Camera_IMAGE = 2;
    /**
     * Container the layout was inflated into; every widget lookup in setView and the loader
     * anchoring go through it.
     */
    private View view;
    //    -------------------------------- user image --------------------
    private ImageView imgProfile, imgRefresh;
    private RelativeLayout llProfile;
    /**
     * bitmap holds the last decoded pick, profileBitmap the one read back from imgProfile, and
     * blur the blurred copy that is wrapped into background for llProfile.
     */
    private Bitmap bitmap, profileBitmap = null, blur = null;
    /**
     * Path of the chosen profile picture. Null means none has been chosen, which blocks submit. On
     * a non-demo submit it is sent as the image part and saved under KEY_PROFILE_PATH.
     */
    private String mUserPicPath = null;
    private BitmapDrawable background;
    /**
     * File the camera writes to. setImageUri sets it before the capture intent starts, and
     * getImagePath reads it back once the capture returns.
     */
    private String imgPath;
    //    --------------------- company layout ------------------------------------
    private LinearLayout llCompany1, llCompany2;
    private ImageView ivRemoveCompany1, ivRemoveCompany2;
    private TextView txtAddCompany2, txtSubmit, txtLogin, tvDeviceStatusOne, tvDeviceStatusTwo;
    private ScrollView scroll;
    private EditText edtMobileNo1, edtMobileNo2;
    private AppCompatEditText edtDeviceName1, edtName1, edtSurname1, edtCompanyName1, edtCompanyEmail1, edtDeviceName2,
            edtName2, edtSurname2, edtCompanyName2, edtCompanyEmail2;

    private RelativeLayout rlRemoveCompany1, rlRemoveCompany2;
    /**
     * True while the second form is open. It decides which forms go into the request, which fields
     * checkFieldsForEmptyValues requires, and whether an accepted slot 1 shows login instead of
     * submit.
     */
    private boolean isAddCompany2 = false;
    private Spinner spCountryCode1, spCountryCode2;
    /**
     * Index 0 mirrors slot 1 and index 1 mirrors slot 2. The refresh replaces the list,
     * setUpRegisterData appends to it, and both delete handlers remove by index so the list stays
     * aligned with the forms.
     */
    private List<RegisterInfoData> registerInfoList = new ArrayList<>();
    /**
     * Rebuilt on each non-demo submit; each entry becomes one object of the JSON array sent to the
     * server.
     */
    private ArrayList<RegisterTelephoneRequest> registerRequestData = new ArrayList<>();
    /**
     * Entries of the latest registration reply; each reply clears the list before anything is
     * added.
     */
    private ArrayList<RegisterTelephoneData> registerTelephoneData = new ArrayList<>();
    /**
     * countryCodeDataList and countryCodeList are filled in the same loop from the same sorted
     * list. A spinner position therefore indexes the same country in both: the data list gives the
     * id, the string list gives the shown code.
     */
    private ArrayList<CountryCodeData> countryCodeDataList = new ArrayList<>();
    private ArrayList<String> countryCodeList = new ArrayList<>();
    private Activity mActivity = this;
    /**
     * Country ids of the current spinner selections, written by onItemSelected and, for form 1, by
     * the intent extra. They go into the request entries and the stored info.
     */
    private int countryId1, countryId2;
    private ProgressBar pb;
    private TextView txtDemoDataTitle, txtEnjoy;
    /**
     * These two flags gate the demo dialog's ready state. The timer sets the first and the
     * registration reply sets the second; whichever finishes last sees the other set and shows the
     * ready title.
     */
    private boolean isExecutionTimeComplete = false, isRegisterComplete = false;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Location and zone text for the demo request, filled by getLocationAddressFromLatLon; they
     * stay empty when geocoding returns nothing.
     */
    String country = "", state = "", city = "", timezone = "", timezoneName = "";
    /**
     * Email and phone passed in by the caller; after slot 1 is deleted in demo mode they refill
     * form 1.
     */
    String preEmail = "", telephone = "";

    /**
     * Builds the screen, then takes one of three starts. With stored slots the forms are refreshed
     * from the server. With none, a demo user sees the help dialog and anyone else sees the info
     * dialog. Intent extras prefill form 1 before the dialogs appear.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because a root is passed, inflate attaches the layout to the container and returns the
        // container itself. view is therefore that container, and lookups in it search the
        // inflated layout.
        view = LayoutInflater.from(this).inflate(R.layout.activity_register, getContainer());
        imageLoader = ImageLoader.getInstance();
        // Black is shown while loading, for an empty URI and on failure. Results are cached in
        // memory and on disk, and EXIF orientation is honoured when decoding.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.color_black)
                .showImageForEmptyUri(R.color.color_black)
                .showImageOnFail(R.color.color_black)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        // Must run before the code below, which reads the widgets and country lists that setView
        // looks up and fills.
        setView();

        // The count of stored user rows is the number of registered slots. Zero means a fresh
        // device, so the status labels stay hidden; otherwise the labels are shown and the
        // server's current state is fetched.
        if (db.getUserInfo().size() == 0) {
            tvDeviceStatusOne.setVisibility(View.GONE);
            tvDeviceStatusTwo.setVisibility(View.GONE);
        } else {
            tvDeviceStatusOne.setVisibility(View.VISIBLE);
            tvDeviceStatusTwo.setVisibility(View.VISIBLE);
            // Posting queues the refresh on the main thread to run after onCreate returns, instead
            // of starting the loader and request in the middle of setup.
            view.post(new Runnable() {
                public void run() {
                    callWebServiceForGetDriverRegisterInfo();
                }
            });
        }

        if(getIntent().getExtras()!=null){
            int pos = getIntent().getIntExtra("EXTRA_COUNTRY_POSITION",0);
            // The selection is applied here when the country list already came from the cache,
            // otherwise once callWebServiceForCountryCode has filled it. onItemSelected also
            // writes countryId1 from the list entry at the selected position.
            if (countryCodeDataList.size() > 0) {
                spCountryCode1.setSelection(pos);
            }
            // Defaults to -1 when the extra is absent. Selection callbacks from spCountryCode1
            // also write this field, so whichever write comes later wins.
            countryId1 = getIntent().getIntExtra("EXTRA_COUNTRY_CODE", -1);

            preEmail = getIntent().getExtras().getString("EXTRA_EMAIL_ID");
            telephone = getIntent().getExtras().getString("EXTRA_TELEPHONE");

            edtCompanyEmail1.setText(preEmail);
            edtMobileNo1.setText(telephone);

            if(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_DEMO_USER) == 1){
                edtName1.setText(preEmail.split("@").length>0?preEmail.split("@")[0]:"");
                edtCompanyEmail1.setEnabled(false);
                spCountryCode1.setEnabled(false);
                edtMobileNo1.setEnabled(false);

                edtName1.setEnabled(false);
                imgProfile.setEnabled(false);
            }
        }

        // Shown only on a fresh device. A demo user's help dialog also starts the demo
        // registration from its OK button.
        if (db.getUserInfo().size() == 0){
            if(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_DEMO_USER) == 1) {
                showDialogForHelp();
            }else{
                showDialogForNeededMoreInfo();
            }
        }
    }

    /**
     * Looks up every widget and fills both device-name fields. It then loads the country list from
     * preferences or the server, wires the listeners, and either starts loading the stored profile
     * picture or shows a language-specific placeholder.
     */
    private void setView() {
//        ----------------------------- company 1 -------------------------------
        llCompany1 = view.findViewById(R.id.ll_company1);
        llCompany2 = view.findViewById(R.id.ll_company2);
        llProfile = view.findViewById(R.id.ll_profile);
        rlRemoveCompany1 = view.findViewById(R.id.rl_remove_company_one);
        rlRemoveCompany2 = view.findViewById(R.id.rl_remove_company_two);
        pb = view.findViewById(R.id.pb);
        imgRefresh = view.findViewById(R.id.img_refresh);
        imgProfile = view.findViewById(R.id.img_profile);
        ivRemoveCompany1 = view.findViewById(R.id.iv_remove_company_one);
        ivRemoveCompany2 = view.findViewById(R.id.iv_remove_company_two);
        txtAddCompany2 = view.findViewById(R.id.txt_add_company2);
        txtSubmit = view.findViewById(R.id.txt_submit);
        txtLogin = view.findViewById(R.id.txt_login);
        tvDeviceStatusOne = view.findViewById(R.id.txt_device_status1);
        tvDeviceStatusTwo = view.findViewById(R.id.txt_device_status2);
        scroll = view.findViewById(R.id.scroll);
        edtDeviceName1 = view.findViewById(R.id.edt_device_name1);
        edtDeviceName1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Both forms default to the same upper-cased brand and model: brand "acme" and model "x1"
        // give "ACME X1".
        String deviceName = Build.BRAND + " " + Build.MODEL;
        edtDeviceName1.setText(deviceName.toUpperCase());
        spCountryCode1 = view.findViewById(R.id.sp_country_code1);
        spCountryCode2 = view.findViewById(R.id.sp_country_code2);
        edtName1 = view.findViewById(R.id.edt_name1);
        edtSurname1 = view.findViewById(R.id.edt_surname1);
        edtMobileNo1 = view.findViewById(R.id.edt_mobile_no1);
        edtCompanyName1 = view.findViewById(R.id.edt_company_name1);
        edtCompanyEmail1 = view.findViewById(R.id.edt_company_email1);
        edtDeviceName2 = view.findViewById(R.id.edt_device_name2);
        edtDeviceName2.setText(deviceName.toUpperCase());
        edtName2 = view.findViewById(R.id.edt_name2);
        edtSurname2 = view.findViewById(R.id.edt_surname2);
        edtMobileNo2 = view.findViewById(R.id.edt_mobile_no2);
        edtCompanyName2 = view.findViewById(R.id.edt_company_name2);
        edtCompanyEmail2 = view.findViewById(R.id.edt_company_email2);
        llMain.setBackgroundColor(getResources().getColor(R.color.color_blue));
        // The cached list is used only when it exists and is non-empty. In every other case the
        // list is fetched, and callWebServiceForCountryCode then fills the spinners itself.
        if (SharedPreferenceUtil.getCountryCodeListObject() != null) {
            if (SharedPreferenceUtil.getCountryCodeListObject().size() != 0) {
                List<CountryCodeData> countryCodeData1 = SharedPreferenceUtil.getCountryCodeListObject();
//                sort array list
                Collections.sort(countryCodeData1, new Comparator<CountryCodeData>() {
                    public int compare(CountryCodeData emp1, CountryCodeData emp2) {
                        return emp1.getCountryPhoneCode().compareTo(emp2.getCountryPhoneCode());
                    }
                });
                countryCodeDataList.addAll(countryCodeData1);
                for (int i = 0; i < countryCodeData1.size(); i++) {
                    countryCodeList.add(String.valueOf(countryCodeData1.get(i).getCountryPhoneCode()));
                }
                // Called after the loop so the shared adapter starts with the full list of codes.
                setCountryCodeSpinner(countryCodeList);
            } else {
                callWebServiceForCountryCode();
            }
        } else {
            callWebServiceForCountryCode();
        }
//        ----------------------------- click listener -------------------------------
        edtDeviceName1.addTextChangedListener(this);
        edtName1.addTextChangedListener(this);
        edtSurname1.addTextChangedListener(this);
        edtMobileNo1.addTextChangedListener(this);
        edtCompanyName1.addTextChangedListener(this);
        edtCompanyEmail1.addTextChangedListener(this);
        edtDeviceName2.addTextChangedListener(this);
        edtName2.addTextChangedListener(this);
        edtSurname2.addTextChangedListener(this);
        edtMobileNo2.addTextChangedListener(this);
        edtCompanyName2.addTextChangedListener(this);
        edtCompanyEmail2.addTextChangedListener(this);
        txtAddCompany2.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
        llCompany1.setOnClickListener(this);
        llCompany2.setOnClickListener(this);
        rlRemoveCompany1.setOnClickListener(this);
        rlRemoveCompany2.setOnClickListener(this);
        spCountryCode1.setOnItemSelectedListener(this);
        spCountryCode2.setOnItemSelectedListener(this);
        // A stored picture URL is loaded asynchronously; the listener callbacks then update the
        // image, the progress bar and the blurred background.
        String profilePic = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PROFILE_PIC);
        if (!profilePic.equalsIgnoreCase("")) {
            imageLoader.loadImage(profilePic, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String url, View view) {
                    pb.setVisibility(View.VISIBLE);
                    if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("fr")) {
                        imgProfile.setImageResource(R.drawable.upload_pic_fr);
                    } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es")) {
                        imgProfile.setImageResource(R.drawable.upload_pic_sp);
                    } else {
                        imgProfile.setImageResource(R.drawable.upload_pic);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    imgProfile.setImageBitmap(bitmap);
                    pb.setVisibility(View.GONE);
                    // The bitmap is read back from the drawable just set, blurred, and used as
                    // llProfile's background.
                    profileBitmap = ((BitmapDrawable) imgProfile.getDrawable()).getBitmap();
                    blur = AppUtil.blur(mActivity, profileBitmap);
                    background = new BitmapDrawable(blur);
                    llProfile.setBackgroundResource(0);
                    llProfile.setBackgroundDrawable(background);
                    // mUserPicPath is restored only after the remote picture has loaded, so until
                    // then submit still reports a missing picture.
                    mUserPicPath = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PROFILE_PATH);
                }
            });
        } else {
            // With no stored picture only the placeholder is shown, and mUserPicPath stays null.
            if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("fr")) {
                imgProfile.setImageResource(R.drawable.upload_pic_fr);
            } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es")) {
                imgProfile.setImageResource(R.drawable.upload_pic_sp);
            } else {
                imgProfile.setImageResource(R.drawable.upload_pic);
            }
        }
    }

    /**
     * Shows a non-cancelable notice that more information is needed. Only its OK text closes it,
     * and closing it has no other effect.
     */
    private void showDialogForNeededMoreInfo(){
        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_help, null);
        final TextView txtOk = v.findViewById(R.id.txt_ok);
        TextView txtTitle = v.findViewById(R.id.txtTitle);
        TextView txtContent = v.findViewById(R.id.txtContent);

        txtTitle.setText(getString(R.string.more_info_needed));
        txtContent.setText(getString(R.string.info_text));

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Uses the same layout as the info dialog but with demo text. Its OK button is the only path
     * into the demo registration.
     */
    private void showDialogForHelp(){
        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_help, null);
        final TextView txtOk = v.findViewById(R.id.txt_ok);
        TextView txtTitle = v.findViewById(R.id.txtTitle);
        TextView txtContent = v.findViewById(R.id.txtContent);

        txtTitle.setText(getString(R.string.new_user));
        txtContent.setText(getString(R.string.demo_content));

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // A zero latitude or longitude is read as having no location fix, and the demo is
                // not created.
                if(AppUtil.LAT != 0 && AppUtil.LON != 0){
                    // The progress dialog is built first, so txtEnjoy and txtDemoDataTitle exist
                    // when the registration reply checks them.
                    showProcessForCreateDemoAccount();
                    getLocationAddressFromLatLon();
                }else{
                    AppUtil.Toast(RegisterActivity.this, getString(R.string.error_getting_location));
                }
            }
        });
        alertDialog.show();
    }

    private void getLocationAddressFromLatLon() {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // One result is enough because only the country, admin area and locality of the first
            // match are read. On IOException, or no list (no geocoder backend), country, state and
            // city keep their earlier values, and registration still goes ahead below.
            addresses = geocoder.getFromLocation(AppUtil.LAT, AppUtil.LON, 1);
            StringBuilder result = new StringBuilder();

            if (addresses != null && addresses.size() > 0) {
                Address currentAddress = addresses.get(0);

                country = currentAddress.getCountryName();
                state = currentAddress.getAdminArea();
                city = currentAddress.getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The zone id, such as "Europe/Paris", is sent as timezoneName. timezone is the short
        // non-daylight name with "GMT" and "+" removed: a short name of "GMT+05:30" becomes
        // "05:30", "GMT-03:00" becomes "-03:00", and a name without "GMT" is kept as is.
        TimeZone tz = TimeZone.getDefault();
        timezoneName = tz.getID();
        timezone = tz.getDisplayName(false, TimeZone.SHORT).toUpperCase().replace("GMT", "").replace("+", "");

        // The demo branch of the register call reads neither argument; "0" and -1 only fill the
        // signature.
        callWebServiceForCompanyRegister("0", -1);
    }

    /**
     * Builds the demo progress dialog with six steps and starts an 8000 ms timer. The dialog stays
     * open until the user taps txtEnjoy, which becomes visible once both the timer and the
     * registration are done.
     */
    private void showProcessForCreateDemoAccount(){
        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_demo_data, null);
        txtDemoDataTitle = v.findViewById(R.id.txtDemoDataTitle);
        txtEnjoy = v.findViewById(R.id.txtEnjoy);
        RecyclerView rvStateExecuter = v.findViewById(R.id.rvStateExecuter);
        rvStateExecuter.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mActivity);
        builder.setView(v);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Six steps, each with its own message and its own Handler, are handed to
        // StateExecuteAdapter; the 8000 ms timer below runs independently of them.
        List<ProgressExcecuteData> list = new ArrayList<>();
        list.add(new ProgressExcecuteData(1, getString(R.string.demo_progress_message_1), 1500, false, new Handler()));
        list.add(new ProgressExcecuteData(2, getString(R.string.demo_progress_message_2), 3000, false, new Handler()));
        list.add(new ProgressExcecuteData(3, getString(R.string.demo_progress_message_3), 4500, false, new Handler()));
        list.add(new ProgressExcecuteData(4, getString(R.string.demo_progress_message_4), 6000, false, new Handler()));
        list.add(new ProgressExcecuteData(5, getString(R.string.demo_progress_message_5), 7500, false, new Handler()));
        list.add(new ProgressExcecuteData(6, getString(R.string.demo_progress_message_6), 7500, false, new Handler()));

        // This timer and the registration reply each check the other's flag, so the ready title
        // appears at the later of the two events regardless of order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isExecutionTimeComplete = true;
                if(isRegisterComplete) {
                    txtDemoDataTitle.setText(mActivity.getResources().getString(R.string.str_ready));
                    txtEnjoy.setVisibility(View.VISIBLE);
                }
            }
        }, 8000);

        // Closing the dialog through txtEnjoy goes straight to login with the new slot.
        txtEnjoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                loginClick();
            }
        });
        StateExecuteAdapter adapter = new StateExecuteAdapter(mActivity, list);
        rvStateExecuter.setAdapter(adapter);

        alertDialog.show();
    }

    /**
     * Sends the stored telephone ids to the server and, on success, rewrites both forms and the
     * stored status through updateStatusField. It needs a connection; without one only a toast is
     * shown.
     */
    private void callWebServiceForGetDriverRegisterInfo() {
        if (NetworkUtil.isOnline(mActivity)) {
            AppUtil.showLoader(mActivity, view);
            int telephoneId1 = 0, telephoneId2 = 0;
            // Rows 0 and 1 give the ids of slots 1 and 2, and a missing row leaves its id at 0.
            // Integer.parseInt throws on a non-numeric id.
            if (db.getUserInfo().size() > 0) {
                for (int i = 0; i < db.getUserInfo().size(); i++) {
                    LoginModel user = db.getUserInfo().get(i);
                    if (i == 0) {
                        telephoneId1 = Integer.parseInt(user.getTelephoneId());
                    } else if (i == 1) {
                        telephoneId2 = Integer.parseInt(user.getTelephoneId());
                    }
                }
            }
            DriverProvider loginProvider = ServiceGenerator.createService(DriverProvider.class);
            // When slot 1's id is 0 only the second id is sent; otherwise both are sent. One slot
            // with id "42" sends "42" and "0".
            Call<RegisterInfoResponse> register = telephoneId1 == 0 ? loginProvider.getRegisterInfo(String.valueOf(telephoneId2), SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE)) : loginProvider.getRegisterInfo(String.valueOf(telephoneId1), String.valueOf(telephoneId2), SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            register.enqueue(new Callback<RegisterInfoResponse>() {
                @Override
                public void onResponse(Call<RegisterInfoResponse> call, Response<RegisterInfoResponse> response) {
                    AppUtil.hideLoader();
                    if (response.isSuccessful()) {
                        RegisterInfoResponse registerInfoResponse = response.body();
                        // Codes 1 and 2 both replace registerInfoList with the reply data, and 2
                        // also shows the server message. Any other code hides both status labels.
                        if (registerInfoResponse.getSuccess() == 1) {
                            registerInfoList.clear();
                            List<RegisterInfoData> registerTelephoneDataList = registerInfoResponse.getData();
                            registerInfoList.addAll(registerTelephoneDataList);
                            updateStatusField(registerInfoList);
                        } else if (registerInfoResponse.getSuccess() == 2) {
                            registerInfoList.clear();
                            List<RegisterInfoData> registerTelephoneDataList = registerInfoResponse.getData();
                            registerInfoList.addAll(registerTelephoneDataList);
                            updateStatusField(registerInfoList);
                            AppUtil.Toast(mActivity, registerInfoResponse.getMessage());
                        } else{
                            AppUtil.Toast(mActivity, registerInfoResponse.getMessage());
                            tvDeviceStatusOne.setVisibility(View.GONE);
                            tvDeviceStatusTwo.setVisibility(View.GONE);
                        }
                    } else {
                        AppUtil.Toast(mActivity, response.message());
                    }
                }

                @Override
                public void onFailure(Call<RegisterInfoResponse> call, Throwable t) {
                    AppUtil.hideLoader();
                    AppUtil.Toast(mActivity, t.getMessage());

                }
            });

        } else {
            AppUtil.Toast(mActivity, getString(R.string.str_no_internet));
        }
    }

    /**
     * Copies each server entry into its form, stores its status in the database with flag "1" or
     * "2", and locks the form. It then sets the status label, the submit color and the login
     * button from that status.
     */
    private void updateStatusField(List<RegisterInfoData> registerTelephoneDataList) {

        // The second label shows only when the server returned more than one entry.
        if (registerTelephoneDataList.size() > 1) {
            tvDeviceStatusTwo.setVisibility(View.VISIBLE);
        } else {
            tvDeviceStatusTwo.setVisibility(View.GONE);
        }
        for (int i = 0; i < registerTelephoneDataList.size(); i++) {
            RegisterInfoData data = registerTelephoneDataList.get(i);
            if (i == 0) {
                db.updateUser(String.valueOf(data.getTelephoneId()), data.getTelephoneStatus(), "1");
                edtDeviceName1.setText(data.getDeviceName());
                edtName1.setText(data.getTelephoneName());
                edtSurname1.setText(data.getSecondName());
                edtMobileNo1.setText(data.getTelephone());
                edtCompanyName1.setText(data.getCompanyName());
                edtCompanyEmail1.setText(data.getCompanyEmail());
                // Matching uses string equality of the phone code. With duplicates the last
                // matching position wins; with no match the spinner keeps its current selection.
                for (int k = 0; k < countryCodeDataList.size(); k++) {
                    if (String.valueOf(countryCodeDataList.get(k).getCountryPhoneCode()).equalsIgnoreCase(data.getCountryCode())) {
                        spCountryCode1.setSelection(k);
                    }
                }
                edtDeviceName1.setEnabled(false);
                edtName1.setEnabled(false);
                edtSurname1.setEnabled(false);
                edtMobileNo1.setEnabled(false);
                edtCompanyName1.setEnabled(false);
                edtCompanyEmail1.setEnabled(false);
                spCountryCode1.setEnabled(false);

                // "waiting", "accept" and "denied" are compared ignoring case; any other status
                // leaves the label's previous look.
                if (data.getTelephoneStatus().equalsIgnoreCase("waiting")) {
                    tvDeviceStatusOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.waiting_yellow_phone, 0);
                    tvDeviceStatusOne.setTextColor(getResources().getColor(R.color.color_yellow));
                    tvDeviceStatusOne.setText(getResources().getString(R.string.str_waiting));
                    txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                } else if (data.getTelephoneStatus().equalsIgnoreCase("accept")) {
                    tvDeviceStatusOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accept_green_phone, 0);
                    tvDeviceStatusOne.setTextColor(getResources().getColor(R.color.color_green));
                    tvDeviceStatusOne.setText(getResources().getString(R.string.str_accept));
                } else if (data.getTelephoneStatus().equalsIgnoreCase("denied")) {
                    tvDeviceStatusOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.denied_red_phone, 0);
                    tvDeviceStatusOne.setTextColor(getResources().getColor(R.color.color_red));
                    tvDeviceStatusOne.setText(getResources().getString(R.string.str_reject));
                }

                // For slot 1, an accepted status swaps submit for login only while the second form
                // is closed, so a second company can still be submitted.
                if (data.getTelephoneStatus().equalsIgnoreCase("accept") && !isAddCompany2) {
                    txtSubmit.setVisibility(View.GONE);
                    txtLogin.setVisibility(View.VISIBLE);
                }
                ivRemoveCompany1.setBackgroundResource(R.drawable.ic_blue_remove_company);
            } else if (i == 1) {
                db.updateUser(String.valueOf(data.getTelephoneId()), data.getTelephoneStatus(), "2");
                edtDeviceName2.setText(data.getDeviceName());
                edtName2.setText(data.getTelephoneName());
                edtSurname2.setText(data.getSecondName());
                edtMobileNo2.setText(data.getTelephone());
                edtCompanyName2.setText(data.getCompanyName());
                edtCompanyEmail2.setText(data.getCompanyEmail());
                for (int k = 0; k < countryCodeDataList.size(); k++) {
                    if (String.valueOf(countryCodeDataList.get(k).getCountryPhoneCode()).equalsIgnoreCase(data.getCountryCode())) {
                        spCountryCode2.setSelection(k);
                    }
                }
                edtDeviceName2.setEnabled(false);
                edtName2.setEnabled(false);
                edtSurname2.setEnabled(false);
                edtMobileNo2.setEnabled(false);
                edtCompanyName2.setEnabled(false);
                edtCompanyEmail2.setEnabled(false);
                spCountryCode2.setEnabled(false);

                if (data.getTelephoneStatus().equalsIgnoreCase("waiting")) {
                    tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.waiting_yellow_phone, 0);
                    tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_yellow));
                    tvDeviceStatusTwo.setText(getResources().getString(R.string.str_waiting));
                    txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                } else if (data.getTelephoneStatus().equalsIgnoreCase("accept")) {
                    tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accept_green_phone, 0);
                    tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_green));
                    tvDeviceStatusTwo.setText(getResources().getString(R.string.str_accept));
                } else if (data.getTelephoneStatus().equalsIgnoreCase("denied")) {
                    tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.denied_red_phone, 0);
                    tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_red));
                    tvDeviceStatusTwo.setText(getResources().getString(R.string.str_reject));
                }

                // For slot 2, an accepted status always shows login.
                if (data.getTelephoneStatus().equalsIgnoreCase("accept")) {
                    txtSubmit.setVisibility(View.GONE);
                    txtLogin.setVisibility(View.VISIBLE);
                }
                ivRemoveCompany2.setBackgroundResource(R.drawable.ic_blue_remove_company);
            }
        }
    }

    /**
     * BaseActivity's handler runs first, then the view id selects the action. Ids not listed here
     * do nothing more.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_profile:
                // Without the storage permission a request is made, and the picker opens from the
                // permission result. With it, the picker opens only when no slot is stored, or
                // when one is and the second form is open.
                if (checkStoragePermission()) {
                    if(db.getUserInfo().size() == 0){
                        showImagePictureDialog();
                    }else if(db.getUserInfo().size() == 1 && isAddCompany2){
                        showImagePictureDialog();
                    }
                } else {
                    requestStoragePermission();
                }
                break;

            case R.id.img_refresh:
                // Without a stored slot there are no ids to send, so refresh does nothing.
                if (db.getUserInfo().size() != 0) {
                    callWebServiceForGetDriverRegisterInfo();
                }
                break;

            case R.id.txt_add_company2:
                // Toggles the second form. Opening it with fewer than two slots shows a gray
                // submit. Closing it shows login if any accepted slot is stored, and otherwise the
                // gray submit.
                if (llCompany2.getVisibility() == View.GONE) {
                    isAddCompany2 = true;
                    llCompany2.setVisibility(View.VISIBLE);
                    edtName2.requestFocus();
                    if (db.getUserInfo().size() < 2) {
                        txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                        txtSubmit.setVisibility(View.VISIBLE);
                        txtLogin.setVisibility(View.GONE);
                    }
                    scroll.scrollTo(llCompany1.getBottom(), scroll.getBottom());
                } else {
                    isAddCompany2 = false;
                    llCompany2.setVisibility(View.GONE);
                    if (db.getRegisteredAcceptedDriverInfo().size() > 0) {
                        txtLogin.setVisibility(View.VISIBLE);
                        txtSubmit.setVisibility(View.GONE);
                    } else {
                        txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                        txtSubmit.setVisibility(View.VISIBLE);
                        txtLogin.setVisibility(View.GONE);
                    }
                }
                // Opening or closing the second form changes the set of required fields, so the
                // button state is recomputed.
                checkFieldsForEmptyValues();
                break;
            case R.id.rl_remove_company_one:
                // Removal is offered only when a stored slot exists for that form.
                if (db.getRegisteredDriverInfo("1") != null) {
                    showDialogForDeleteCompany(1);
                }
                break;
            case R.id.rl_remove_company_two:
                if (db.getRegisteredDriverInfo("2") != null) {
                    showDialogForDeleteCompany(2);
                }
                break;
            case R.id.txt_submit:
                // Validation runs when no slot is stored, or when one is and the second form is
                // open. In any other state this button does nothing here. Checks run in order, and
                // only the first failure is shown.
                if (db.getUserInfo().size() == 0 || (db.getUserInfo().size() == 1 && isAddCompany2)) {
                    if (edtDeviceName1.getText().toString().trim().length() == 0) {
                        AppUtil.SnackForError(mActivity, txtSubmit, getString(R.string.str_enter_device_name));
                    } else if (edtName1.getText().toString().trim().length() == 0) {
                        AppUtil.SnackForError(mActivity, txtSubmit, getString(R.string.str_enter_name));
                    } else if (edtMobileNo1.getText().toString().trim().length() == 0) {
                        AppUtil.SnackForError(mActivity, txtSubmit, getString(R.string.str_enter_phoneno));
                    } else if (edtMobileNo1.getText().toString().trim().length() > 10 || edtMobileNo1.getText().toString().trim().length() < 7) {
                        AppUtil.SnackForError(mActivity, txtSubmit, getString(R.string.str_valid_phoneno));
                    } else if (edtCompanyEmail1.getText().toString().trim().length() == 0) {
                        AppUtil.SnackForError(mActivity, txtSubmit, getString(R.string.str_enter_companyemail));
                    } else if (!AppUtil.isValidMail(edtCompanyEmail1.getText().toString().trim())) {
                        AppUtil.SnackForError(mActivity, txtSubmit, getString(R.string.str_valid_email));
                    } else if (mUserPicPath == null) {
                        AppUtil.SnackForError(mActivity, txtSubmit, getString(R.string.str_upload_pic));
                    } else {
                        // A demo user's form is locked and the help dialog is shown; its OK runs
                        // the demo registration. Any other user registers directly with no update
                        // requested.
                        if(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_DEMO_USER) == 1) {
                            edtCompanyEmail1.setEnabled(false);
                            spCountryCode1.setEnabled(false);
                            edtMobileNo1.setEnabled(false);

                            edtName1.setEnabled(false);
                            imgProfile.setEnabled(false);
                            showDialogForHelp();
                        }else{
                            callWebServiceForCompanyRegister("0", -1);
                        }
                    }
                }
                break;
            case R.id.txt_login:
                loginClick();
                break;
        }
    }

    /**
     * Marks stored slot 1 as logged in if it is accepted, then always opens FineOptionActivity and
     * finishes. A missing accepted slot 1 only adds an error toast.
     */
    private void loginClick(){
        LoginModel info = db.getRegisteredAcceptedDriverInfo("1");
        if(info!=null) {
            db.updateLoginFlag(info.getTelephoneId(), info.getCompanyId());
        }else{
            AppUtil.Toast(this, getString(R.string.str_error_message));
        }
        startActivity(new Intent(mActivity, FineOptionActivity.class));
        finish();
    }

    /**
     * Asks for confirmation before deleting. companyId 1 deletes slot 1, and any other value
     * deletes slot 2.
     */
    private void showDialogForDeleteCompany(final int companyId) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_delete, null);
        TextView txtYes = v.findViewById(R.id.txt_yes);
        TextView txtNo = v.findViewById(R.id.txt_no);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mActivity);
        builder.setView(v);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (companyId == 1) {
                    callWebServiceForDeleteCompanyOne();
                } else {
                    callWebServiceForDeleteCompanyTwo();
                }
                alertDialog.dismiss();
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Offers to resend the registration with an update flag. companyNo picks which form's code and
     * number appear in the title: code "33" and number "612345678" give "33 612345678".
     * idForUpdate is the 1-based index of the request entry that gets update_info "1".
     */
    private void showDialogForExistingUser(final int companyNo, final int idForUpdate) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_delete, null);
        TextView txtTitle = v.findViewById(R.id.txt_title);
        TextView txtYes = v.findViewById(R.id.txt_yes);
        TextView txtNo = v.findViewById(R.id.txt_no);
        String phoneNo = "";
        if (companyNo == 1) {
            phoneNo = countryCodeList.get(spCountryCode1.getSelectedItemPosition()) + " " + edtMobileNo1.getText().toString();
        } else {
            phoneNo = countryCodeList.get(spCountryCode2.getSelectedItemPosition()) + " " + edtMobileNo2.getText().toString();
        }
        txtTitle.setText(String.format(getString(R.string.str_register_popup_existing), phoneNo));
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mActivity);
        builder.setView(v);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callWebServiceForCompanyRegister("1", idForUpdate);
                alertDialog.dismiss();
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * Sends the registration. Demo users post individual fields with location and zone; other
     * users post a JSON array built from the open forms plus the picture. The reply's success
     * code, error numbers and per-entry errors choose between storing slots, showing a message, or
     * offering an update through showDialogForExistingUser.
     */
    private void callWebServiceForCompanyRegister(String updateInfo, int updateUserId) {
        if (NetworkUtil.isOnline(mActivity)) {
            AppUtil.showLoader(mActivity, txtSubmit);
            if (SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_DEMO_USER) == 1) {
                // The device id is sent in two fields, the image part is built from an empty path,
                // and the location is sent as "lat,lon".
                RegisterTelephone registerProvider = ServiceGenerator.createService(RegisterTelephone.class);
                Call<RegisterTelephoneResponse> register = registerProvider.createDemoProcess(
                        AppUtil.textToBody(countryId1+""),
                        AppUtil.textToBody(edtMobileNo1.getText().toString()),
                        AppUtil.textToBody(edtName1.getText().toString()),
                        AppUtil.textToBody(edtCompanyEmail1.getText().toString()),
                        AppUtil.textToBody(getTelephoneUniqueId()),
                        AppUtil.textToBody(timezoneName),
                        AppUtil.textToBody(AppUtil.LAT+","+AppUtil.LON),
                        AppUtil.textToBody(country),
                        AppUtil.textToBody(state),
                        AppUtil.textToBody(city),
                        AppUtil.textToBody(timezone),
                        AppUtil.textToBody(edtDeviceName1.getText().toString()),
                        AppUtil.textToBody(SharedPreferenceUtil.getString(SharedPreferenceUtil.DEVICE_TOKEN)),
                        AppUtil.textToBody(getTelephoneUniqueId()),
                        AppUtil.imageToBody(""),
                        AppUtil.textToBody(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE)));
                register.enqueue(new Callback<RegisterTelephoneResponse>() {
                    @Override
                    public void onResponse(Call<RegisterTelephoneResponse> call, Response<RegisterTelephoneResponse> response) {
                        AppUtil.hideLoader();
                        registerTelephoneData.clear();
                        if (response.isSuccessful()) {
                            RegisterTelephoneResponse registerTelephoneResponse = response.body();
                            // On success the slots are stored, the first entry's picture URL is
                            // saved and the drawer refreshed. The demo is marked ready if its
                            // timer has already finished, and the device token is then sent for
                            // the accepted slots.
                            if (registerTelephoneResponse.getSuccess() == 1) {
                                List<RegisterTelephoneData> registerTelephoneDataList = registerTelephoneResponse.getData();
                                registerTelephoneData.addAll(registerTelephoneDataList);
                                setUpRegisterData(registerTelephoneData);
                                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PROFILE_PIC, registerTelephoneData.get(0).getProfilePic());
                                setDrawerData();
                                txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));

                                // The demo dialog fields are null unless
                                // showProcessForCreateDemoAccount ran, so completion is recorded
                                // only when that dialog exists.
                                if(txtEnjoy != null && txtDemoDataTitle != null) {
                                    isRegisterComplete = true;
                                    if (isExecutionTimeComplete) {
                                        txtDemoDataTitle.setText(mActivity.getResources().getString(R.string.str_ready));
                                        txtEnjoy.setVisibility(View.VISIBLE);
                                    }
                                }
                                callWebServiceForUpdateToken(SharedPreferenceUtil.getString(SharedPreferenceUtil.DEVICE_TOKEN));
                            } else if (registerTelephoneResponse.getSuccess() == 0) {
                                // Error number 1 still carries registration data, which is stored
                                // as slots before the server message is shown.
                                if(registerTelephoneResponse.getErrorNo()==1) {
                                    List<RegisterTelephoneData> registerTelephoneDataList = registerTelephoneResponse.getData();
                                    registerTelephoneData.addAll(registerTelephoneDataList);
                                    setUpRegisterData(registerTelephoneData);
                                    if (registerTelephoneData.size() > 0) {
                                        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PROFILE_PIC, registerTelephoneData.get(0).getProfilePic());
                                    }
                                    setDrawerData();
                                    txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                                }
                                AppUtil.Toast(mActivity, registerTelephoneResponse.getMessage());
                            }
                        } else {
                            AppUtil.Toast(mActivity, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterTelephoneResponse> call, Throwable t) {
                        AppUtil.hideLoader();
                        AppUtil.Toast(mActivity, getString(R.string.str_server_error));

                    }
                });
            } else{
                RegisterTelephoneRequest registerTelephoneRequest;
                registerRequestData.clear();
                // With no stored slot, form 1 is entry 0 and an open form 2 is entry 1. With one
                // stored slot and form 2 open, form 2 alone is entry 0.
                if (db.getUserInfo().size() == 0) {
                    registerTelephoneRequest = new RegisterTelephoneRequest();
                    registerTelephoneRequest.setDeviceUniqueId(getTelephoneUniqueId());
                    registerTelephoneRequest.setDevicename(edtDeviceName1.getText().toString());
                    registerTelephoneRequest.setTelephoneName(edtName1.getText().toString());
                    registerTelephoneRequest.setSecondName(edtSurname1.getText().toString());
                    registerTelephoneRequest.setCountryId(countryId1);
                    registerTelephoneRequest.setTelephone(edtMobileNo1.getText().toString());
                    registerTelephoneRequest.setCompanyName(edtCompanyName1.getText().toString());
                    registerTelephoneRequest.setCompanyEmail(edtCompanyEmail1.getText().toString());
                    registerRequestData.add(registerTelephoneRequest);

                    if (isAddCompany2) {
                        registerTelephoneRequest = new RegisterTelephoneRequest();
                        registerTelephoneRequest.setDeviceUniqueId(getTelephoneUniqueId());
                        registerTelephoneRequest.setDevicename(edtDeviceName2.getText().toString());
                        registerTelephoneRequest.setTelephoneName(edtName2.getText().toString());
                        registerTelephoneRequest.setSecondName(edtSurname2.getText().toString());
                        registerTelephoneRequest.setCountryId(countryId2);
                        registerTelephoneRequest.setTelephone(edtMobileNo2.getText().toString());
                        registerTelephoneRequest.setCompanyName(edtCompanyName2.getText().toString());
                        registerTelephoneRequest.setCompanyEmail(edtCompanyEmail2.getText().toString());
                        registerRequestData.add(registerTelephoneRequest);
                    }
                } else if (db.getUserInfo().size() == 1 && isAddCompany2) {
                    registerTelephoneRequest = new RegisterTelephoneRequest();
                    registerTelephoneRequest.setDeviceUniqueId(getTelephoneUniqueId());
                    registerTelephoneRequest.setDevicename(edtDeviceName2.getText().toString());
                    registerTelephoneRequest.setTelephoneName(edtName2.getText().toString());
                    registerTelephoneRequest.setSecondName(edtSurname2.getText().toString());
                    registerTelephoneRequest.setCountryId(countryId2);
                    registerTelephoneRequest.setTelephone(edtMobileNo2.getText().toString());
                    registerTelephoneRequest.setCompanyName(edtCompanyName2.getText().toString());
                    registerTelephoneRequest.setCompanyEmail(edtCompanyEmail2.getText().toString());
                    registerRequestData.add(registerTelephoneRequest);
                }
                // The request text is {"data":[...]} with one object per entry, and every object
                // carries the same device id and device token.
                JSONObject data = new JSONObject();
                try {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < registerRequestData.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("device_unique_id", registerRequestData.get(i).getDeviceUniqueId());
                        jsonObject.put("device_name", registerRequestData.get(i).getDevicename());
                        jsonObject.put("telephone_name", registerRequestData.get(i).getTelephoneName());
                        jsonObject.put("second_name", registerRequestData.get(i).getSecondName());
                        jsonObject.put("country_id", registerRequestData.get(i).getCountryId());
                        jsonObject.put("telephone", registerRequestData.get(i).getTelephone());
                        jsonObject.put("company_name", registerRequestData.get(i).getCompanyName());
                        jsonObject.put("company_email", registerRequestData.get(i).getCompanyEmail());
                        jsonObject.put("device_token", SharedPreferenceUtil.getString(SharedPreferenceUtil.DEVICE_TOKEN));
                        // Only the entry at updateUserId - 1 gets updateInfo; the rest get "0".
                        // With updateUserId 2 and "1", entry 1 gets "1" and entry 0 gets "0". With
                        // -1 no index matches, so every entry gets "0".
                        if(i == updateUserId - 1) {
                            jsonObject.put("update_info", updateInfo);
                        }else{
                            jsonObject.put("update_info", "0");
                        }
                        array.put(jsonObject);
                    }

                    data.put("data", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RegisterTelephone registerProvider = ServiceGenerator.createService(RegisterTelephone.class);
                Call<RegisterTelephoneResponse> register = registerProvider.registerTelephone(AppUtil.textToBody(data.toString())
                        , AppUtil.textToBody(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE)), AppUtil.imageToBody(mUserPicPath)
                );
                // The path is saved before the reply arrives, so it is kept whatever the outcome.
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PROFILE_PATH, mUserPicPath);
                register.enqueue(new Callback<RegisterTelephoneResponse>() {
                    @Override
                    public void onResponse(Call<RegisterTelephoneResponse> call, Response<RegisterTelephoneResponse> response) {
                        AppUtil.hideLoader();
                        registerTelephoneData.clear();
                        if (response.isSuccessful()) {
                            RegisterTelephoneResponse registerTelephoneResponse = response.body();
                            if (registerTelephoneResponse.getSuccess() == 1) {
                                List<RegisterTelephoneData> registerTelephoneDataList = registerTelephoneResponse.getData();
                                registerTelephoneData.addAll(registerTelephoneDataList);
                                setUpRegisterData(registerTelephoneData);
                                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PROFILE_PIC, registerTelephoneData.get(0).getProfilePic());
                                setDrawerData();
                                txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                            } else if (registerTelephoneResponse.getSuccess() == 0) {
                                // Error number 1 carries data that is stored as slots; every
                                // success-0 reply then shows the server message.
                                if(registerTelephoneResponse.getErrorNo()==1) {
                                    List<RegisterTelephoneData> registerTelephoneDataList = registerTelephoneResponse.getData();
                                    registerTelephoneData.addAll(registerTelephoneDataList);
                                    setUpRegisterData(registerTelephoneData);
                                    if (registerTelephoneData.size() > 0) {
                                        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PROFILE_PIC, registerTelephoneData.get(0).getProfilePic());
                                    }
                                    setDrawerData();
                                    txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                                }

                                AppUtil.Toast(mActivity, registerTelephoneResponse.getMessage());
                            } else if (registerTelephoneResponse.getSuccess() == 2) {
                                // Success 2 means an entry is already registered. With two
                                // per-entry errors, error number 0 on the first asks about form 1
                                // and entry 1; otherwise error number 1 on the second asks about
                                // form 2 and entry 2. With one error, 0 asks about form 1, while 1
                                // stores the first returned entry as a slot and asks about form 2
                                // with entry 1.
                                if (registerTelephoneResponse.getDataError().size() > 0) {
                                    if (registerTelephoneResponse.getDataError().size() == 2) {
                                        if (registerTelephoneResponse.getDataError().get(0).getErrorNo() == 0) {
                                            showDialogForExistingUser(1, 1);
                                        } else if (registerTelephoneResponse.getDataError().get(1).getErrorNo() == 1) {
                                            showDialogForExistingUser(2, 2);
                                        }

                                    } else {
                                        if (registerTelephoneResponse.getDataError().get(0).getErrorNo() == 0) {
                                            showDialogForExistingUser(1, 1);
                                        } else if (registerTelephoneResponse.getDataError().get(0).getErrorNo() == 1) {
                                            if (registerTelephoneResponse.getData().size() > 0) {
                                                List<RegisterTelephoneData> registerTelephoneDataList = registerTelephoneResponse.getData();
                                                registerTelephoneData.add(registerTelephoneDataList.get(0));
                                                setUpRegisterData(registerTelephoneData);
                                            }
                                            showDialogForExistingUser(2, 1);
                                        }

                                    }
                                } else if (db.getUserInfo().size() == 0) {
                                    if (registerTelephoneResponse.getErrorNo() == 1) {
                                        showDialogForExistingUser(1, 1);
                                    } else if (registerTelephoneResponse.getErrorNo() == 2) {
                                        showDialogForExistingUser(2, 2);
                                    } else {
                                        AppUtil.Toast(mActivity, registerTelephoneResponse.getMessage());
                                    }
                                } else if (db.getUserInfo().size() == 1) {
                                    // With one stored slot the request held only form 2, at index
                                    // 0, so an update for form 2 targets entry 1.
                                    if (registerTelephoneResponse.getErrorNo() == 1) {
                                        showDialogForExistingUser(2, 1);
                                    }
                                }
                            } else if (registerTelephoneResponse.getSuccess() == 3) {
                                // Success 3 with error number 0 only shows the message. With error
                                // number 1 and two records, the data is stored when the per-entry
                                // error count is anything but two; with exactly two errors, the
                                // same update dialogs as success 2 are offered. Other record
                                // totals do nothing.
                                if (registerTelephoneResponse.getErrorNo() == 0) {
                                    AppUtil.Toast(mActivity, registerTelephoneResponse.getMessage());
                                } else if (registerTelephoneResponse.getErrorNo() == 1) {
                                    if (registerTelephoneResponse.getTotalRecord() == 2) {
                                        if (registerTelephoneResponse.getDataError().size() == 0) {
                                            List<RegisterTelephoneData> registerTelephoneDataList = registerTelephoneResponse.getData();
                                            registerTelephoneData.addAll(registerTelephoneDataList);
                                            setUpRegisterData(registerTelephoneData);
                                            if (registerTelephoneData.size() > 0) {
                                                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PROFILE_PIC, registerTelephoneData.get(0).getProfilePic());
                                            }
                                            setDrawerData();
                                            AppUtil.Toast(mActivity, registerTelephoneResponse.getMessage());
                                        } else if (registerTelephoneResponse.getDataError().size() == 2) {
                                            if (registerTelephoneResponse.getDataError().get(0).getErrorNo() == 0) {
                                                showDialogForExistingUser(1, 1);
                                            } else if (registerTelephoneResponse.getDataError().get(1).getErrorNo() == 1) {
                                                showDialogForExistingUser(2, 2);
                                            }
                                        } else {
                                            List<RegisterTelephoneData> registerTelephoneDataList = registerTelephoneResponse.getData();
                                            registerTelephoneData.addAll(registerTelephoneDataList);
                                            setUpRegisterData(registerTelephoneData);
                                            if (registerTelephoneData.size() > 0) {
                                                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PROFILE_PIC, registerTelephoneData.get(0).getProfilePic());
                                            }
                                            setDrawerData();
                                            AppUtil.Toast(mActivity, registerTelephoneResponse.getMessage());
                                        }
                                    }
                                }
                            }
                        } else {
                            AppUtil.Toast(mActivity, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterTelephoneResponse> call, Throwable t) {
                        AppUtil.hideLoader();
                        AppUtil.Toast(mActivity, getString(R.string.str_server_error));
                    }
                });
            }

        } else {
            AppUtil.Toast(mActivity, getString(R.string.str_no_internet));
        }
    }


    /**
     * Turns each reply entry into a stored user row and an appended registerInfoList entry, then
     * fills, locks and labels the matching form. Which form an entry belongs to depends on the
     * stored row count, read before and after each insert.
     */
    private void setUpRegisterData(ArrayList<RegisterTelephoneData> data) {
        for (int i = 0; i < data.size(); i++) {
            RegisterTelephoneData registerTelephoneData = data.get(i);
            LoginModel user = new LoginModel();
            user.setTelephoneId(String.valueOf(registerTelephoneData.getTelephoneID()));
            user.setUserName(registerTelephoneData.getTelephoneName());
            user.setSecondName(registerTelephoneData.getSecondName());
            user.setCompanyId(String.valueOf(registerTelephoneData.getCompanyId()));
            // Fields the reply does not carry get fixed defaults: no email, ids "0", not logged
            // in, and both reports on.
            user.setEmail("");
            user.setDriverId("0");
            user.setSellerId("0");
            user.setBusId("0");
            user.setUserType("");
            user.setLoginStatus("0");
            user.setRegisterStatus(registerTelephoneData.getStatus());
            user.setTimesReport("1");
            user.setSalesReport("1");

            RegisterInfoData info = new RegisterInfoData();
            // The row count is read before this entry is added. On a fresh two-company
            // registration, entry 0 sees 0 rows and uses form 1 and countryId1, then entry 1 sees
            // 1 row and uses form 2. With one slot already stored, entry 0 uses form 2.
            info.setDeviceName((i == 0 && db.getUserInfo().size() == 0 ? edtDeviceName1 : edtDeviceName2).getText().toString());
            info.setTelephone(registerTelephoneData.getTelephone());
            info.setTelephoneName(registerTelephoneData.getTelephoneName());
            info.setSecondName(registerTelephoneData.getSecondName());
            info.setCompanyName(registerTelephoneData.getCompanyName());
            info.setCompanyId(registerTelephoneData.getCompanyId());
            info.setCompanyEmail(registerTelephoneData.getEmail());
            info.setTelephoneStatus(registerTelephoneData.getStatus());
            info.setTelephoneId(registerTelephoneData.getTelephoneID());
            info.setCountryId(i == 0 && db.getUserInfo().size() == 0 ? countryId1 : countryId2);
            info.setCountryCode(registerTelephoneData.getCountryCode());
            registerInfoList.add(info);

            if (i == 0) {
                if (db.getUserInfo().size() == 0) {
                    // Register flag "1" marks slot 1. The row is added here, which changes the
                    // count that the next entry reads.
                    user.setRegisterFlag("1");
                    db.addUser(user);
                    edtName1.setText(registerTelephoneData.getTelephoneName());
                    edtSurname1.setText(registerTelephoneData.getSecondName());
                    edtMobileNo1.setText(registerTelephoneData.getTelephone());
                    edtCompanyName1.setText(registerTelephoneData.getCompanyName());
                    edtCompanyEmail1.setText(registerTelephoneData.getEmail());
                    for (int k = 0; k < countryCodeDataList.size(); k++) {
                        if (String.valueOf(countryCodeDataList.get(k).getCountryPhoneCode()).equalsIgnoreCase(registerTelephoneData.getCountryCode())) {
                            spCountryCode1.setSelection(k);
                        }
                    }
                    edtDeviceName1.setEnabled(false);
                    edtName1.setEnabled(false);
                    edtSurname1.setEnabled(false);
                    edtMobileNo1.setEnabled(false);
                    edtCompanyName1.setEnabled(false);
                    edtCompanyEmail1.setEnabled(false);
                    spCountryCode1.setEnabled(false);
                    // The label is first set to waiting, so an unrecognised status still shows
                    // waiting; the block below replaces it for the three known statuses.
                    tvDeviceStatusOne.setVisibility(View.VISIBLE);
                    tvDeviceStatusOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.waiting_yellow_phone, 0);
                    tvDeviceStatusOne.setTextColor(getResources().getColor(R.color.color_yellow));
                    tvDeviceStatusOne.setText(getResources().getString(R.string.str_waiting));

                    if (registerTelephoneData.getStatus().equalsIgnoreCase("waiting")) {
                        tvDeviceStatusOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.waiting_yellow_phone, 0);
                        tvDeviceStatusOne.setTextColor(getResources().getColor(R.color.color_yellow));
                        tvDeviceStatusOne.setText(getResources().getString(R.string.str_waiting));
                    } else if (registerTelephoneData.getStatus().equalsIgnoreCase("accept")) {
                        tvDeviceStatusOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accept_green_phone, 0);
                        tvDeviceStatusOne.setTextColor(getResources().getColor(R.color.color_green));
                        tvDeviceStatusOne.setText(getResources().getString(R.string.str_accept));
                    } else if (registerTelephoneData.getStatus().equalsIgnoreCase("denied")) {
                        tvDeviceStatusOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.denied_red_phone, 0);
                        tvDeviceStatusOne.setTextColor(getResources().getColor(R.color.color_red));
                        tvDeviceStatusOne.setText(getResources().getString(R.string.str_reject));
                    }

                    // Same rule as in updateStatusField: an accepted slot 1 shows login only while
                    // the second form is closed.
                    if (registerTelephoneData.getStatus().equalsIgnoreCase("accept") && !isAddCompany2) {
                        txtSubmit.setVisibility(View.GONE);
                        txtLogin.setVisibility(View.VISIBLE);
                    }
                    ivRemoveCompany1.setBackgroundResource(R.drawable.ic_blue_remove_company);
                } else {
                    // Entry 0 while slot 1 is already stored is the second company, so it takes
                    // flag "2" and form 2.
                    user.setRegisterFlag("2");
                    db.addUser(user);
                    edtName2.setText(registerTelephoneData.getTelephoneName());
                    edtSurname2.setText(registerTelephoneData.getSecondName());
                    edtMobileNo2.setText(registerTelephoneData.getTelephone());
                    edtCompanyName2.setText(registerTelephoneData.getCompanyName());
                    edtCompanyEmail2.setText(registerTelephoneData.getEmail());
                    for (int k = 0; k < countryCodeDataList.size(); k++) {
                        if (String.valueOf(countryCodeDataList.get(k).getCountryPhoneCode()).equalsIgnoreCase(registerTelephoneData.getCountryCode())) {
                            spCountryCode2.setSelection(k);
                        }
                    }

                    edtDeviceName2.setEnabled(false);
                    edtName2.setEnabled(false);
                    edtSurname2.setEnabled(false);
                    edtMobileNo2.setEnabled(false);
                    edtCompanyName2.setEnabled(false);
                    edtCompanyEmail2.setEnabled(false);
                    spCountryCode2.setEnabled(false);
                    tvDeviceStatusTwo.setVisibility(View.VISIBLE);
                    tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.waiting_yellow_phone, 0);
                    tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_yellow));
                    tvDeviceStatusTwo.setText(getResources().getString(R.string.str_waiting));

                    if (registerTelephoneData.getStatus().equalsIgnoreCase("waiting")) {
                        tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.waiting_yellow_phone, 0);
                        tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_yellow));
                        tvDeviceStatusTwo.setText(getResources().getString(R.string.str_waiting));
                        txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                    } else if (registerTelephoneData.getStatus().equalsIgnoreCase("accept")) {
                        tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accept_green_phone, 0);
                        tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_green));
                        tvDeviceStatusTwo.setText(getResources().getString(R.string.str_accept));
                    } else if (registerTelephoneData.getStatus().equalsIgnoreCase("denied")) {
                        tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.denied_red_phone, 0);
                        tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_red));
                        tvDeviceStatusTwo.setText(getResources().getString(R.string.str_reject));
                    }
                    if (registerTelephoneData.getStatus().equalsIgnoreCase("accept")) {
                        txtSubmit.setVisibility(View.GONE);
                        txtLogin.setVisibility(View.VISIBLE);
                    }
                    ivRemoveCompany2.setBackgroundResource(R.drawable.ic_blue_remove_company);
                }
            } else if (i == 1) {
                // Entry 1 is always slot 2 and fills form 2.
                user.setRegisterFlag("2");
                db.addUser(user);

                edtName2.setText(registerTelephoneData.getTelephoneName());
                edtSurname2.setText(registerTelephoneData.getSecondName());
                edtMobileNo2.setText(registerTelephoneData.getTelephone());
                edtCompanyName2.setText(registerTelephoneData.getCompanyName());
                edtCompanyEmail2.setText(registerTelephoneData.getEmail());
                for (int k = 0; k < countryCodeDataList.size(); k++) {
                    if (String.valueOf(countryCodeDataList.get(k).getCountryPhoneCode()).equalsIgnoreCase(registerTelephoneData.getCountryCode())) {
                        spCountryCode2.setSelection(k);
                    }
                }
                edtDeviceName2.setEnabled(false);
                edtName2.setEnabled(false);
                edtSurname2.setEnabled(false);
                edtMobileNo2.setEnabled(false);
                edtCompanyName2.setEnabled(false);
                edtCompanyEmail2.setEnabled(false);
                spCountryCode2.setEnabled(false);
                tvDeviceStatusTwo.setVisibility(View.VISIBLE);
                tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.waiting_yellow_phone, 0);
                tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_yellow));
                tvDeviceStatusTwo.setText(getResources().getString(R.string.str_waiting));

                if (registerTelephoneData.getStatus().equalsIgnoreCase("waiting")) {
                    tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.waiting_yellow_phone, 0);
                    tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_yellow));
                    tvDeviceStatusTwo.setText(getResources().getString(R.string.str_waiting));
                    txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                } else if (registerTelephoneData.getStatus().equalsIgnoreCase("accept")) {
                    tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accept_green_phone, 0);
                    tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_green));
                    tvDeviceStatusTwo.setText(getResources().getString(R.string.str_accept));
                } else if (registerTelephoneData.getStatus().equalsIgnoreCase("denied")) {
                    tvDeviceStatusTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.denied_red_phone, 0);
                    tvDeviceStatusTwo.setTextColor(getResources().getColor(R.color.color_red));
                    tvDeviceStatusTwo.setText(getResources().getString(R.string.str_reject));
                }

                if (registerTelephoneData.getStatus().equalsIgnoreCase("accept")) {
                    txtSubmit.setVisibility(View.GONE);
                    txtLogin.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Offers gallery or camera. Both start an activity for a result, which onActivityResult
     * handles under PICK_IMAGE or PICK_Camera_IMAGE.
     */
    private void showImagePictureDialog() {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_gallery, null);
        TextView txtGallery = v.findViewById(R.id.txt_gallery);
        TextView txtCamera = v.findViewById(R.id.txt_camera);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mActivity);
        builder.setView(v);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        txtGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
                alertDialog.dismiss();
            }
        });

        txtCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // setImageUri also sets imgPath, so it must run before the intent starts for the
                // result handler to find the photo.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
                // Grants the camera app read access to the content URI of the output file.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(cameraIntent, PICK_Camera_IMAGE);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Gallery picks are decoded and shown at once, while camera shots are processed on a
     * background task. Cancelled results and other request codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        imgProfile.setVisibility(View.VISIBLE);
                        imgProfile.setImageBitmap(null);
                        imgProfile.setBackgroundResource(0);
                        try {
                            // decodeUri receives 500 as its last argument, and the bitmap it
                            // returns is measured before it is accepted.
                            bitmap = ImageLoadingUtils.decodeUri(data.getData(), mActivity, 500);
                            int size = byteSizeOf(bitmap);
                            // A bitmap over 5,000,000 bytes is rejected; a 1200 by 1100 ARGB_8888
                            // bitmap uses 5,280,000 bytes. On rejection the placeholder returns
                            // and mUserPicPath keeps its earlier value.
                            if (size > 5000000) {
                                if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("fr")) {
                                    imgProfile.setImageResource(R.drawable.upload_pic_fr);
                                } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es")) {
                                    imgProfile.setImageResource(R.drawable.upload_pic_sp);
                                } else {
                                    imgProfile.setImageResource(R.drawable.upload_pic);
                                }
                                AppUtil.Toast(mActivity, getString(R.string.str_image_valid));
                            } else {
                                // Only an accepted pick updates mUserPicPath and the blurred
                                // background.
                                mUserPicPath = ImageLoadingUtils.getPathFromUri(mActivity, data.getData());
                                imgProfile.setImageBitmap(bitmap);
                                profileBitmap = ((BitmapDrawable) imgProfile.getDrawable()).getBitmap();
                                blur = AppUtil.blur(mActivity, profileBitmap);
                                background = new BitmapDrawable(blur);
                                llProfile.setBackgroundResource(0);
                                llProfile.setBackgroundDrawable(background);
                            }
                            byteSizeOf(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case PICK_Camera_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The task fixes the orientation and size of the captured file in place, then
                    // shows it.
                    new ImageCompressionAsyncTask(getImagePath()).execute();
                }
                break;
        }
    }

    /**
     * Maps the EXIF orientation to a rotation angle and applies it through rotateImage, returning
     * the same path. Values other than undefined, normal, 90, 180 and 270, such as mirrored
     * orientations, get 90. Any exception returns the path untouched.
     */
    private String getRightAngleImage(String photoPath) {
        try {
            ExifInterface ei = new ExifInterface(photoPath);
            int degree = 0;
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 90;
                    break;
            }
            return rotateImage(degree, photoPath);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoPath;
    }

    /**
     * Decodes the file, scales it to at most 500 px on its longer side, rotates it only when it is
     * landscape, and writes it back over the same file. A 4000 by 3000 shot tagged 90 becomes 500
     * by 375, then 375 by 500. A 3000 by 4000 shot becomes 375 by 500 and is not rotated.
     */
    private String rotateImage(int degree, String imagePath) {
        try {
            Bitmap bm = BitmapFactory.decodeFile(imagePath);
            Matrix matrix = new Matrix();
            Bitmap resizedBitmap = scaleDown(bm, 500, true);
            if (resizedBitmap.getWidth() > resizedBitmap.getHeight()) {
                matrix.setRotate(degree);
                resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(), matrix, true);
            }
            // The format follows the extension after the last dot. setImageUri always names files
            // ".jpeg", so camera shots take the JPEG branch at quality 100.
            String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            String ext = name.substring(name.lastIndexOf(".") + 1);
            FileOutputStream fOut = new FileOutputStream(imagePath);
            if (ext.equalsIgnoreCase("png"))
                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            else if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg"))
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // The scaled copy is freed once it is written; the displayed image is decoded from the
            // file again.
            resizedBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * scale down the bitmap image size to any particular length
     */
    public Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        // Chooses the ratio that fits both sides within maxImageSize. 4000 by 3000 with 500 gives
        // min(0.125, 0.1667) = 0.125, so 500 by 375. Images already within the limit keep their
        // size.
        float ratio = Math.min(
                (float) maxImageSize / realImage.getWidth(),
                (float) maxImageSize / realImage.getHeight());
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());

        Bitmap newBitmap;
        if (realImage.getWidth() > maxImageSize || realImage.getHeight() > maxImageSize) {
            newBitmap = Bitmap.createScaledBitmap(realImage, width,
                    height, filter);
        } else {
            newBitmap = Bitmap.createScaledBitmap(realImage, realImage.getWidth(),
                    realImage.getHeight(), filter);
        }
        return newBitmap;
    }

    public Uri setImageUri() {
        // Store image in DCIM when external storage is mounted, otherwise in the app's files dir
        Uri imgUri;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The name is the app name plus the current time in milliseconds and ".jpeg", so each
            // capture gets a new file.
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", getString(R.string.app_name) + Calendar.getInstance().getTimeInMillis() + ".jpeg");
            // FileProvider.getUriForFile throws IllegalArgumentException unless this authority and
            // the file's directory are declared in the app's provider paths.
            imgUri = FileProvider.getUriForFile(this, "com.busae.inspector.provider", file);
            imgPath = file.getAbsolutePath();

        } else {
            File file = new File(getFilesDir(), getString(R.string.app_name) + Calendar.getInstance().getTimeInMillis() + ".jpeg");
            imgUri = FileProvider.getUriForFile(this, "com.busae.inspector.provider", file);
            imgPath = file.getAbsolutePath();
        }
        return imgUri;
    }

    public String getImagePath() {
        return imgPath;
    }

    /**
     * Image decode factor
     */
    public Bitmap decodeFile(String filePath) {
        // Decode image size
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, o);
            // The new size we want to scale to
            final int REQUIRED_SIZE = 1024;
            // Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 / scale < REQUIRED_SIZE
                        || height_tmp / 2 / scale < REQUIRED_SIZE)
                    break;
                scale *= 2;
            }
            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeFile(filePath, o2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each keystroke in any of the twelve watched fields recomputes the submit and login state.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkFieldsForEmptyValues();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Sets the button state from the field contents. Form 1 needs device name, name, mobile and
     * email; with the second form open, form 2 also needs surname and company name. Lengths are
     * not trimmed, so a single space counts as filled.
     */
    private void checkFieldsForEmptyValues() {
        String dName1 = edtDeviceName1.getText().toString();
        String name1 = edtName1.getText().toString();
        String mNo1 = edtMobileNo1.getText().toString();
        String cmail1 = edtCompanyEmail1.getText().toString();

        String dName2 = edtDeviceName2.getText().toString();
        String name2 = edtName2.getText().toString();
        String sName2 = edtSurname2.getText().toString();
        String mNo2 = edtMobileNo2.getText().toString();
        String cName2 = edtCompanyName2.getText().toString();
        String cmail2 = edtCompanyEmail2.getText().toString();

        if (!isAddCompany2) {
            if (dName1.length() > 0 && name1.length() > 0 && mNo1.length() > 0 && cmail1.length() > 0) {
                // With form 1 filled: an accepted slot shows login; any stored slot shows a gray
                // submit without changing its enabled state; no slot enables the blue submit.
                if (db.getRegisteredAcceptedDriverInfo().size() > 0) {
                    txtLogin.setVisibility(View.VISIBLE);
                    txtSubmit.setVisibility(View.GONE);
                } else if (db.getUserInfo().size() >= 1) {
                    txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                    txtSubmit.setVisibility(View.VISIBLE);
                    txtLogin.setVisibility(View.GONE);
                } else {
                    txtSubmit.setEnabled(true);
                    txtSubmit.setBackground(getResources().getDrawable(R.drawable.btn_press_blue));
                }
            } else {
                txtSubmit.setEnabled(false);
                txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
            }
        } else {
            if (dName1.length() > 0 && name1.length() > 0 && mNo1.length() > 0 && cmail1.length() > 0 && dName2.length() > 0 && name2.length() > 0 && sName2.length() > 0 && mNo2.length() > 0 && cName2.length() > 0 && cmail2.length() > 0) {
                // With both forms filled and the second open: an accepted slot 2 shows login, two
                // stored slots show a gray submit, and otherwise the blue submit is enabled.
                if (db.getRegisteredAcceptedDriverInfo("2") != null) {
                    txtLogin.setVisibility(View.VISIBLE);
                    txtSubmit.setVisibility(View.GONE);
                } else if (db.getUserInfo().size() == 2) {
                    txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                    txtSubmit.setVisibility(View.VISIBLE);
                    txtLogin.setVisibility(View.GONE);
                } else {
                    txtSubmit.setEnabled(true);
                    txtSubmit.setBackground(getResources().getDrawable(R.drawable.btn_press_blue));
                }
            } else {
                // Any empty required field disables submit.
                txtSubmit.setEnabled(false);
                txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
            }
        }
    }

    /**
     * Deletes slot 1 on the server and, on success, locally. Form 1 is cleared or refilled, the
     * row is deleted, any remaining slot moves into form 1, and form 2 is cleared.
     */
    private void callWebServiceForDeleteCompanyOne() {
        if (NetworkUtil.isOnline(mActivity)) {
            AppUtil.showLoader(mActivity, txtSubmit);
            DriverProvider deleteCompanyproviderOne = ServiceGenerator.createService(DriverProvider.class);
            // Read before the call, so the callback deletes the same row it asked the server
            // about.
            final LoginModel info = db.getRegisteredDriverInfo("1");
            Call<ResponseBody> call = deleteCompanyproviderOne.deleteCompany(info.getTelephoneId(),
                    info.getCompanyId(), SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE)
            );

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    AppUtil.hideLoader();
                    if (response.isSuccessful()) {
                        // The submit is grayed first; the demo branch below may replace its
                        // background.
                        txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                        // Demo users get form 1 refilled from the caller's email and phone, with
                        // the enabled button background only when that email is non-empty. Other
                        // users get form 1 cleared and unlocked.
                        if(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_DEMO_USER) == 1) {
                            if(!TextUtils.isEmpty(preEmail)) {
                                edtCompanyEmail1.setText(preEmail);
                                if(!TextUtils.isEmpty(telephone)) {
                                    edtMobileNo1.setText(telephone);
                                }
                                edtName1.setText(preEmail.split("@").length > 0 ? preEmail.split("@")[0] : "");
                                txtSubmit.setBackground(getResources().getDrawable(R.drawable.btn_press_enable));
                            }
                        }else{
                            edtName1.setText("");
                            edtSurname1.setText("");
                            edtCompanyEmail1.setText("");
                            edtMobileNo1.setText("");
                            edtCompanyName1.setText("");
                            edtSurname1.setEnabled(true);
                            edtMobileNo1.setEnabled(true);
                            edtCompanyName1.setEnabled(true);
                            edtCompanyEmail1.setEnabled(true);
                            spCountryCode1.setEnabled(true);
                        }
                        // In both cases slot 1's label is hidden, and the picture and name fields
                        // are unlocked.
                        tvDeviceStatusOne.setVisibility(View.GONE);
                        imgProfile.setEnabled(true);
                        edtName1.setEnabled(true);
                        db.deleteCurrentUser(info.getTelephoneId());
                        ivRemoveCompany1.setBackgroundResource(R.drawable.ic_remove_company);
                        // Dropping index 0 leaves the former slot 2 data at index 0.
                        if (registerInfoList.size() > 0) {
                            registerInfoList.remove(0);
                        }
                        // If a row remains, the database flags are updated and the former slot 2
                        // data, when present in the list, moves into form 1, locked and labelled.
                        // If no list data is left, every row is deleted. Form 2 is then cleared.
                        if (db.getUserInfo().size() > 0) {
                            db.updateFlag();
                            if (registerInfoList.size() > 0) {
                                //                        ------------ setting company 2 details of 1st position --------------
                                RegisterInfoData data = registerInfoList.get(0);
                                edtDeviceName1.setText(data.getDeviceName());
                                edtName1.setText(data.getTelephoneName());
                                edtSurname1.setText(data.getSecondName());
                                edtMobileNo1.setText(data.getTelephone());
                                edtCompanyName1.setText(data.getCompanyName());
                                edtCompanyEmail1.setText(data.getCompanyEmail());
                                for (int k = 0; k < countryCodeDataList.size(); k++) {
                                    if (String.valueOf(countryCodeDataList.get(k).getCountryPhoneCode()).equalsIgnoreCase(data.getCountryCode())) {
                                        spCountryCode1.setSelection(k);
                                    }
                                }
                                edtDeviceName1.setEnabled(false);
                                edtName1.setEnabled(false);
                                edtSurname1.setEnabled(false);
                                edtMobileNo1.setEnabled(false);
                                edtCompanyName1.setEnabled(false);
                                edtCompanyEmail1.setEnabled(false);
                                spCountryCode1.setEnabled(false);
                                tvDeviceStatusOne.setVisibility(View.VISIBLE);
                                if (data.getTelephoneStatus().equalsIgnoreCase("waiting")) {
                                    tvDeviceStatusOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.waiting_yellow_phone, 0);
                                    tvDeviceStatusOne.setTextColor(getResources().getColor(R.color.color_yellow));
                                    tvDeviceStatusOne.setText(getResources().getString(R.string.str_waiting));
                                    txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_gray));
                                } else if (data.getTelephoneStatus().equalsIgnoreCase("accept")) {
                                    tvDeviceStatusOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accept_green_phone, 0);
                                    tvDeviceStatusOne.setTextColor(getResources().getColor(R.color.color_green));
                                    tvDeviceStatusOne.setText(getResources().getString(R.string.str_accept));
                                } else if (data.getTelephoneStatus().equalsIgnoreCase("denied")) {
                                    tvDeviceStatusOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.denied_red_phone, 0);
                                    tvDeviceStatusOne.setTextColor(getResources().getColor(R.color.color_red));
                                    tvDeviceStatusOne.setText(getResources().getString(R.string.str_reject));
                                }
                                if (data.getTelephoneStatus().equalsIgnoreCase("accept")) {
                                    txtSubmit.setVisibility(View.GONE);
                                    txtLogin.setVisibility(View.VISIBLE);
                                }
                                ivRemoveCompany1.setBackgroundResource(R.drawable.ic_blue_remove_company);
                                ivRemoveCompany2.setBackgroundResource(R.drawable.ic_remove_company);
                            } else {
                                db.deleteAllUser();
                            }
//                        ----------------------- reset COmpany 2 detail ----------------------------------
                            edtName2.setText("");
                            edtSurname2.setText("");
                            edtCompanyEmail2.setText("");
                            edtMobileNo2.setText("");
                            edtCompanyName2.setText("");
                            edtName2.setEnabled(true);
                            edtSurname2.setEnabled(true);
                            edtMobileNo2.setEnabled(true);
                            edtCompanyName2.setEnabled(true);
                            edtCompanyEmail2.setEnabled(true);
                            spCountryCode2.setEnabled(true);
                            tvDeviceStatusTwo.setVisibility(View.GONE);
                        }
                        AppUtil.Toast(mActivity, getString(R.string.str_delete_company_msg));
                        // Recomputes the login and submit buttons and the drawer from the
                        // remaining rows.
                        setData();
                        setDrawerData();
                    } else {
                        AppUtil.Toast(mActivity, response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppUtil.hideLoader();
                    AppUtil.Toast(mActivity, t.getMessage());
                }
            });
        } else {
            AppUtil.Toast(mActivity, getString(R.string.str_no_internet));
        }
    }

    /**
     * Deletes slot 2 on the server, then locally: form 2 is cleared and unlocked and its label
     * hidden.
     */
    private void callWebServiceForDeleteCompanyTwo() {
        if (NetworkUtil.isOnline(mActivity)) {
            AppUtil.showLoader(mActivity, txtSubmit);
            DriverProvider deleteCompanyproviderTwo = ServiceGenerator.createService(DriverProvider.class);
            final LoginModel info = db.getRegisteredDriverInfo("2");
            Call<ResponseBody> call = deleteCompanyproviderTwo.deleteCompany(info.getTelephoneId(),
                    info.getCompanyId(), SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE)
            );

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    AppUtil.hideLoader();
                    if (response.isSuccessful()) {
//                        ----------------------- delete company 2 ----------------------------------
                        AppUtil.Toast(mActivity, getString(R.string.str_delete_company_msg));
                        db.deleteCurrentUser(info.getTelephoneId());
                        // Keeps registerInfoList aligned with the forms, as the delete of form 1 does.
                        if (registerInfoList.size() > 1) {
                            registerInfoList.remove(1);
                        }
                        edtName2.setText("");
                        edtSurname2.setText("");
                        edtCompanyEmail2.setText("");
                        edtMobileNo2.setText("");
                        edtCompanyName2.setText("");
                        edtName2.setEnabled(true);
                        edtSurname2.setEnabled(true);
                        edtMobileNo2.setEnabled(true);
                        edtCompanyName2.setEnabled(true);
                        edtCompanyEmail2.setEnabled(true);
                        spCountryCode2.setEnabled(true);
                        tvDeviceStatusTwo.setVisibility(View.GONE);
                        ivRemoveCompany2.setBackgroundResource(R.drawable.ic_remove_company);
                        setData();
                        setDrawerData();
                    } else {
                        AppUtil.Toast(mActivity, response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppUtil.hideLoader();
                    AppUtil.Toast(mActivity, t.getMessage());
                }
            });
        } else {
            AppUtil.Toast(mActivity, getString(R.string.str_no_internet));
        }
    }

    /**
     * Shows login when an accepted slot is stored and the second form is closed; otherwise shows
     * submit.
     */
    private void setData() {
        if (db.getRegisteredAcceptedDriverInfo().size() > 0) {
            if (!isAddCompany2) {
                txtLogin.setVisibility(View.VISIBLE);
                txtSubmit.setVisibility(View.GONE);
            } else {
                txtSubmit.setVisibility(View.VISIBLE);
                txtLogin.setVisibility(View.GONE);
            }
        } else {
            txtSubmit.setVisibility(View.VISIBLE);
            txtLogin.setVisibility(View.GONE);
        }
    }

    //    ----------------- request image for gallery permission -----------------------------------
    private boolean checkStoragePermission() {
        // Only write-external-storage is checked; the result decides whether the picker opens or a
        // permission request is made.
        int result = ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The answer arrives in onRequestPermissionsResult under REQUEST_STORAGE_PERMISSION.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(
                mActivity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_STORAGE_PERMISSION
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // A grant opens the picker directly. A denial, or an empty result as when the request
            // is interrupted, shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImagePictureDialog();
            } else {
                AppUtil.Toast(mActivity, getString(R.string.str_request_picture_permission));
            }
        }
    }

    @Override
    protected void onResume() {
        // Header, drawer icon and title are set on every resume, so they are restored whenever the
        // screen returns.
        super.onResume();
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        setTitle(getString(R.string.str_register_title));
    }

    @Override
    public void setOnDrawerClick() {
        // The keyboard is closed before the menu opens.
        closeKeyBoard();
        openMenu();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected int sizeOf(Bitmap data) {
        // Before API 12 the size is row bytes times height; later versions use the platform count.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return data.getRowBytes() * data.getHeight();
        } else {
            return data.getByteCount();
        }
    }

    public static int byteSizeOf(Bitmap bitmap) {
        // From KitKat the allocated size is used, which can exceed the pixel byte count when a
        // bitmap reuses a larger buffer; older versions fall back as in sizeOf.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Runs the orientation fix and scaling of the captured file off the main thread, then shows
     * the result on the main thread.
     */
    private class ImageCompressionAsyncTask extends AsyncTask<Void, Void, String> {
        String selectedImagePath;

        ImageCompressionAsyncTask(String selectedImagePath) {
            this.selectedImagePath = selectedImagePath;
        }

        @Override
        protected String doInBackground(Void... params) {
            // The returned path is the same file, now rewritten.
            return getRightAngleImage(selectedImagePath);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null path skips display; any error while decoding or blurring is only logged.
                if (result != null) {
                    imgProfile.setVisibility(View.VISIBLE);
                    imgProfile.setBackgroundResource(0);
                    bitmap = decodeFile(result);
                    imgProfile.setImageBitmap(bitmap);
                    profileBitmap = ((BitmapDrawable) imgProfile.getDrawable()).getBitmap();
                    blur = AppUtil.blur(mActivity, profileBitmap);
                    background = new BitmapDrawable(blur);
                    llProfile.setBackgroundResource(0);
                    llProfile.setBackgroundDrawable(background);
                    // The original capture path is kept, because the file was overwritten in
                    // place.
                    mUserPicPath = selectedImagePath;
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private String getTelephoneUniqueId() {
        // The platform's ANDROID_ID for this device, sent as device_unique_id in each
        // registration.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Fetches the country list, sorts it as the cached path does, and fills both spinners. It then
     * selects the position passed in EXTRA_COUNTRY_POSITION, or 0 when the extra is absent.
     */
    private void callWebServiceForCountryCode() {
        if (NetworkUtil.isOnline(mActivity)) {
            AppUtil.showLoader(mActivity, view);
            final CountryProvider countryProvider = ServiceGenerator.createService(CountryProvider.class);
            Call<CountryCodeResponse> call = countryProvider.getCountryCodes(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            call.enqueue(new Callback<CountryCodeResponse>() {
                @Override
                public void onResponse(Call<CountryCodeResponse> call, Response<CountryCodeResponse> response) {
                    AppUtil.hideLoader();
                    // The data list is cleared on any reply, even an unsuccessful one.
                    countryCodeDataList.clear();
                    if (response.isSuccessful()) {
                        CountryCodeResponse countryCodeResponse = response.body();
                        if (countryCodeResponse.getSuccess() == 1) {
                            List<CountryCodeData> countryCodeData1 = countryCodeResponse.getData().getCountryCode();
//                            sort array list
                            Collections.sort(countryCodeData1, new Comparator<CountryCodeData>() {
                                public int compare(CountryCodeData emp1, CountryCodeData emp2) {
                                    return emp1.getCountryPhoneCode().compareTo(emp2.getCountryPhoneCode());
                                }
                            });
                            countryCodeDataList.addAll(countryCodeData1);
                            for (int i = 0; i < countryCodeData1.size(); i++) {
                                countryCodeList.add(String.valueOf(countryCodeData1.get(i).getCountryPhoneCode()));
                            }
                            setCountryCodeSpinner(countryCodeList);
                            spCountryCode1.setSelection(getIntent().getIntExtra("EXTRA_COUNTRY_POSITION", 0));
                        } else {
                            AppUtil.Toast(mActivity, countryCodeResponse.getMessage());
                        }
                    } else {
                        AppUtil.Toast(mActivity, response.message());
                    }
                }

                @Override
                public void onFailure(Call<CountryCodeResponse> call, Throwable t) {
                    AppUtil.hideLoader();
                    AppUtil.Toast(mActivity, t.getMessage());

                }
            });
        } else {
            AppUtil.Toast(mActivity, getString(R.string.str_no_internet));
        }
    }

    private void setCountryCodeSpinner(ArrayList<String> countrycode) {
        // One adapter serves both spinners, so they list the same codes in the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_spinner_usertype, countrycode);
        adapter.setDropDownViewResource(R.layout.item_drop_down_country_code);
        spCountryCode1.setAdapter(adapter);
        spCountryCode2.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.sp_country_code1:
                // The position indexes countryCodeDataList, which depends on that list being
                // parallel to the adapter's countryCodeList.
                countryId1 = countryCodeDataList.get(i).getCountryId();
                break;
            case R.id.sp_country_code2:
                countryId2 = countryCodeDataList.get(i).getCountryId();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Sends the device token for accepted slots only, as a comma-joined id list. Accepted ids 42
     * and 57 give "42,57"; only slot 2 accepted gives "57"; with none, no request is made. A reply
     * is ignored and a failure is only logged.
     */
    private void callWebServiceForUpdateToken(String deviceToken) {
        DbHelper mDb = DbHelper.getInstance(this);
        int telephoneId1 = 0, telephoneId2 = 0;
        if (mDb.getRegisteredAcceptedDriverInfo("1") != null) {
            telephoneId1 = Integer.parseInt(mDb.getRegisteredAcceptedDriverInfo("1").getTelephoneId());
        }
        if (mDb.getRegisteredAcceptedDriverInfo("2") != null) {
            telephoneId2 = Integer.parseInt(mDb.getRegisteredAcceptedDriverInfo("2").getTelephoneId());
        }
        String ids = "";
        if (telephoneId1 > 0) {
            ids = ids + telephoneId1;
        }
        if (telephoneId2 > 0) {
            if (ids.length() > 0) {
                ids += "," + telephoneId2;
            } else {
                ids = ids + telephoneId2;
            }
        }
        if (ids.length() > 0) {
            RegisterTelephone registerTelephone = ServiceGenerator.createServiceRx(RegisterTelephone.class);
            Call<SuccessResponse> call = registerTelephone.updateToken(ids, deviceToken, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            call.enqueue(new Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    LogUtil.e(t.getMessage());
                }
            });
        }
    }
}
