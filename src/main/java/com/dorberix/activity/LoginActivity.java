/*
 * Shows the one or two companies a registered driver belongs to, lets the user pick one and
 * records that choice before opening StartActivity. onCreate reads the telephone ids of registered
 * drivers "1" and "2". Once the view is attached, it either downloads fresh data, asks the user to
 * sync pending journey data first, or, when offline, fills the screen straight from the local
 * database. An "event_set_db" event refreshes the screen from the database; events are received
 * only between onStart and onStop. Which company row is selected lives in the "on"/"off" tags of
 * the two check images, and onClick reads them when OK is tapped.
 */
package com.dorberix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.MessageEvent;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * It is a login Screen it provide functionality to login bus Inspector.
 * Class provides UI for login.
 */

public class LoginActivity extends BaseActivity {

    /**
     * Root of the inflated login layout; every child view is looked up from it.
     */
    private View view;
    private RelativeLayout rlProfile;
    private LinearLayout llCompany1, llCompany2;
    private ProgressBar pb;
    private ImageView imgProfile, imgCheckCompany1, imgCheckCompany2;
    private TextView txtDriverName, txtCompanyName1, txtCompanyName2, txtAddress1, txtAddress2, txtOk;
    private View viewDivider1, viewDivider2;
    /**
     * Telephone id of registered driver "1", parsed in onCreate; it stays 0 when no such driver
     * exists, and setDataFromDB then treats company row 1 as unused.
     */
    private int telephoneId1 = 0;
    /**
     * Same as telephoneId1 but for registered driver "2" and company row 2.
     */
    private int telephoneId2 = 0;
    /**
     * The profile bitmap, its blurred copy and the drawable wrapping that copy are set only in
     * onLoadingComplete.
     */
    private Bitmap profileBitmap = null;
    private Bitmap blur = null;
    private BitmapDrawable background = null;

    /**
     * Image loader and options used for the profile picture: black is shown while loading, for an
     * empty URI and on failure, and images are cached in memory and on disk.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Initialise UI elements and set click listener
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the BaseActivity container, so the base header and drawer stay around this
        // screen's content.
        view = LayoutInflater.from(this)
                .inflate(R.layout.activity_login, getContainer());
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.color_black)
                .showImageForEmptyUri(R.color.color_black)
                .showImageOnFail(R.color.color_black)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Must run before anything else touches the view fields, because setDataFromDB and onClick
        // read them.
        setView();
        // Sets the base activity's web service data flag to 1 before any request is made from this
        // screen.
        setWebServiceDataFlag(1);

        // parseInt throws NumberFormatException if the stored telephone id is not a plain integer;
        // the driver record is queried twice for each id.
        if (db.getRegisteredAcceptedDriverInfo("1") != null)
            telephoneId1 = Integer.parseInt(db.getRegisteredAcceptedDriverInfo("1").getTelephoneId());
        if (db.getRegisteredAcceptedDriverInfo("2") != null)
            telephoneId2 = Integer.parseInt(db.getRegisteredAcceptedDriverInfo("2").getTelephoneId());

        // Posting defers the network check and any dialog until the view is attached, so the
        // dialog appears over a laid-out screen.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (AppUtil.isNetworkAvailable(LoginActivity.this)) {
                    // Fresh data is downloaded only when no sales tickets, alarm reports or stop
                    // reports are stored locally; any pending record sends the user through the
                    // sync dialog instead.
                    if (!(db.getSalesTicketDataCount() > 0 || db.getAlarmReportData().size() > 0 ||
                            db.getStopsReportData(0).size() > 0)) {
                        callWebServiceForGetData();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setMessage(getString(R.string.need_to_submit_previous_journey_data));
                        // The dialog is cancelable, and cancelling it skips both the sync and the
                        // download, leaving the screen unfilled.
                        builder.setCancelable(true);
                        builder.setPositiveButton(getString(R.string.str_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                         // Syncs with argument 3; onMessageEvent starts the
                                         // download when an "event_submit_data" event arrives.
                                         callWebServiceForSyncJourneyData(3);
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                } else {
                    // Offline, the screen shows only what the database already holds, and nothing
                    // is downloaded.
                    setDataFromDB();
                }
            }
        });
    }

    /**
     * method to initiate UI
     */
    private void setView() {
        rlProfile = view.findViewById(R.id.rl_profile);
        llCompany1 = view.findViewById(R.id.ll_company1);
        llCompany2 = view.findViewById(R.id.ll_company2);
        pb = view.findViewById(R.id.pb);
        imgProfile = view.findViewById(R.id.img_profile);
        imgCheckCompany1 = view.findViewById(R.id.img_check_company1);
        imgCheckCompany2 = view.findViewById(R.id.img_check_company2);
        txtDriverName = view.findViewById(R.id.txt_driver_name);
        txtCompanyName1 = view.findViewById(R.id.txt_company_name1);
        txtCompanyName2 = view.findViewById(R.id.txt_company_name2);
        txtAddress1 = view.findViewById(R.id.txt_address1);
        txtAddress2 = view.findViewById(R.id.txt_address2);
        txtOk = view.findViewById(R.id.txt_ok);
        viewDivider1 = view.findViewById(R.id.view_divider1);
        viewDivider2 = view.findViewById(R.id.view_divider2);

        // llMain comes from BaseActivity; the blue background covers this screen's whole content
        // area.
        llMain.setBackgroundColor(getResources().getColor(R.color.color_blue));
        // The activity itself handles these clicks; onClick dispatches on view id, and ids it does
        // not list go to BaseActivity.
        txtOk.setOnClickListener(this);
        llCompany1.setOnClickListener(this);
        llCompany2.setOnClickListener(this);

    }

    /**
     * Click listener
     *
     * @param v control that is clicked
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The info icon shown in onResume opens the help dialog.
            case R.id.img_info:
                showDialogForHelp();
                break;
            case R.id.ll_company1:
                // Acts only when row 1 is currently "off", so tapping an already selected row
                // changes nothing. The tags stay mutually exclusive: selecting one row sets the
                // other to "off". getTag() must already be non-null from the layout.
                if (imgCheckCompany1.getTag().toString().equalsIgnoreCase("off")) {
                    imgCheckCompany1.setBackgroundResource(R.drawable.select_correct);
                    imgCheckCompany1.setTag("on");
                    imgCheckCompany2.setBackgroundResource(R.drawable.deselect_correct);
                    imgCheckCompany2.setTag("off");

                    // The selected row's divider turns blue and the other one gray.
                    viewDivider1.setBackgroundColor(getResources().getColor(R.color.color_blue));
                    viewDivider2.setBackgroundColor(getResources().getColor(R.color.color_gray));
                }
                break;
            case R.id.ll_company2:
                if (imgCheckCompany2.getTag().toString().equalsIgnoreCase("off")) {
                    imgCheckCompany2.setBackgroundResource(R.drawable.select_correct);
                    imgCheckCompany2.setTag("on");
                    imgCheckCompany1.setBackgroundResource(R.drawable.deselect_correct);
                    imgCheckCompany1.setTag("off");

                    // Mirror of the row 1 case: row 2 becomes blue and "on", and row 1 goes gray
                    // and "off".
                    viewDivider1.setBackgroundColor(getResources().getColor(R.color.color_gray));
                    viewDivider2.setBackgroundColor(getResources().getColor(R.color.color_blue));
                }
                break;
            case R.id.txt_ok:
                ArrayList<CompanyModel> companies = db.getCompanyData();
                // With no stored companies the login cannot proceed, so only an error toast is
                // shown.
                if (companies.size() > 0) {
                    // Index into companies; it stays 0 unless row 2 is selected and a second
                    // company exists.
                    int chosen = 0;
                    // When neither tag is "on", updateLoginFlag is not called at all.
                    if (imgCheckCompany1.getTag().toString().equalsIgnoreCase("on")) {
                        db.updateLoginFlag(companies.get(0).getTelephoneId(), companies.get(0).getId(),
                                companies.get(0).getEmail(), companies.get(0));
                    } else if (imgCheckCompany2.getTag().toString().equalsIgnoreCase("on")) {
                        // If row 2 is selected but only one company is stored, nothing is flagged
                        // and chosen stays 0.
                        if (companies.size() > 1 && companies.get(1) != null) {
                            chosen = 1;
                            db.updateLoginFlag(companies.get(1).getTelephoneId(), companies.get(1).getId(),
                                    companies.get(1).getEmail(), companies.get(1));
                        }
                    }
                    // Relay settings are reset to 0 and empty strings on every login, so the next
                    // screen starts with no relay setup.
                    SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_RELAY_SET_UP, 0);
                    SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_RELAY_ADDRESS, "");
                    SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_RELAY_ADDRESS_PASSWORD, "");

                    // This stores the id of the company that was logged in, or the first one if none was.
                    SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_COMPANY_ID, companies.get(chosen).getId());
                    Intent intentStartScan = new Intent(LoginActivity.this, StartActivity.class);
                    // Tells StartActivity that it was opened from the login screen.
                    intentStartScan.putExtra("EXTRA_FROM", "login");
                    startActivity(intentStartScan);
                    // Finishing removes this screen from the back stack, so pressing back in
                    // StartActivity does not return here.
                    finish();
                } else {
                    AppUtil.Toast(LoginActivity.this, getString(R.string.str_error_message));
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * method to show help dialog on click of help icon
     */
    private void showDialogForHelp() {
        // Inflated with a null parent because the dialog supplies its own window.
        View dialog = LayoutInflater.from(LoginActivity.this)
                .inflate(R.layout.layout_dialog_help, null);
        TextView txtOkHelp = dialog.findViewById(R.id.txt_ok);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(LoginActivity.this);
        mBuilder.setView(dialog);

        final AlertDialog alertDialog = mBuilder.create();
        if (alertDialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout's own shape visible.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // Outside touches and the back key cannot close the dialog; only its OK button dismisses
        // it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        txtOkHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * method to open side navigation menu
     */
    @Override
    public void setOnDrawerClick() {
        // Closes the keyboard before the drawer opens so it does not cover the menu.
        closeKeyBoard();
        openMenu();

        /** mark the drawer menu item at position 1 as checked */

        navigationView.getMenu().getItem(1).setChecked(true);
    }

    /**
     * screen resume activity life cycle
     */
    @Override
    protected void onResume() {
        super.onResume();
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        // The info icon belongs to BaseActivity's header and is shown only for this screen here.
        imgInfo.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.str_login));
    }

    /**
     * screen start activity life cycle
     */
    @Override
    public void onStart() {
        // Registering here and unregistering in onStop limits event delivery to the visible
        // period; events posted while the screen is stopped are not handled by it.
        super.onStart();
        // register EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * screen stop activity life cycle
     */
    @Override
    public void onStop() {
        super.onStop();
        // unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Event bus method to listen data from other thread
     *
     * @param event event from other thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // ThreadMode.MAIN delivers this on the UI thread, so views can be updated directly;
        // messages are compared case-insensitively.
        if (event.message.equalsIgnoreCase("event_set_db")) {
            // Once the downloaded data is stored, the screen is refreshed from the database before
            // the loader is hidden.
            setDataFromDB();
            AppUtil.hideLoader();

        } else if (event.message.equalsIgnoreCase("event_submit_data")) {
              // A submit event leads straight to downloading fresh data, which is the path after
              // the sync dialog's OK.
              callWebServiceForGetData();
        }
    }

    /**
     * Fills company rows, driver name and profile picture from the local database and preferences,
     * and rewrites stored user data for each shown company when needed.
     */
    private void setDataFromDB() {
        // With telephoneId1 set, row 1 is shown and row 2 hidden; row 2 reappears only if
        // telephoneId2 is also set. For example, ids 5 and 0 show only row 1, and ids 5 and 7 show
        // both rows. With only telephoneId2 set, row 1 keeps its layout visibility.
        if (telephoneId1 > 0) {
            llCompany1.setVisibility(View.VISIBLE);
            llCompany2.setVisibility(View.GONE);
        }
        if (telephoneId2 > 0) {
            llCompany2.setVisibility(View.VISIBLE);
        }

        // The driver name prefers driver 1's user name, falls back to driver 2's, and otherwise is
        // empty.
        String driverName1 = "";
        String driverName2 = "";
        if (db.getRegisteredAcceptedDriverInfo("1") != null) {
            driverName1 = db.getRegisteredAcceptedDriverInfo("1").getUserName();
        }
        if (db.getRegisteredAcceptedDriverInfo("2") != null) {
            driverName2 = db.getRegisteredAcceptedDriverInfo("2").getUserName();
        }
        String url = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PROFILE_PIC);
        if (!driverName1.equalsIgnoreCase(""))
            txtDriverName.setText(driverName1);
        else if (!driverName2.equalsIgnoreCase(""))
            txtDriverName.setText(driverName2);
        else
            txtDriverName.setText("");
        ArrayList<CompanyModel> companies = db.getCompanyData();
        Log.e("company data >> ", "size>> " + companies.size());
        // Only the first two companies are used: index 0 fills row 1 with telephoneId1 and index 1
        // fills row 2 with telephoneId2. Later entries are ignored apart from the logged count.
        for (int i = 0; i < companies.size(); i++) {
            CompanyModel info = companies.get(i);
            if (i == 0) {
                txtCompanyName1.setText(info.getName());
                txtAddress1.setText(info.getAddress());
                if (telephoneId1 != 0) {
                    // Stored user data is rewritten when no user is logged in or when the
                    // logged-in telephone id differs. For example, with telephoneId1 = 12 and a
                    // current user id of "12", nothing is written.
                    if (db.getCurrentLoginUserInfo() != null && !db.getCurrentLoginUserInfo().getTelephoneId()
                            .equalsIgnoreCase(String.valueOf(telephoneId1))) {
                        db.updateUserData(telephoneId1, info);
                    } else if (db.getCurrentLoginUserInfo() == null) {
                        db.updateUserData(telephoneId1, info);
                    }
                }
                // Refreshes the drawer after each row so it reflects any user data just updated.
                setDrawerData();
            } else if (i == 1) {
                txtCompanyName2.setText(info.getName());
                txtAddress2.setText(info.getAddress());
                if (telephoneId2 != 0) {
                    if (db.getCurrentLoginUserInfo() != null && !db.getCurrentLoginUserInfo().getTelephoneId()
                            .equalsIgnoreCase(String.valueOf(telephoneId2))) {
                        db.updateUserData(telephoneId2, info);
                    } else if (db.getCurrentLoginUserInfo() == null) {
                        db.updateUserData(telephoneId2, info);
                    }
                }
                setDrawerData();
            }

        }
        // An empty stored URL skips the download and shows the language placeholder directly.
        if (!url.equalsIgnoreCase("")) {
            imageLoader.loadImage(url, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // While loading, the spinner shows along with the upload placeholder for "fr",
                    // for "es", or the default one for any other language.
                    pb.setVisibility(View.VISIBLE);
                    if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("fr"))
                        imgProfile.setImageResource(R.drawable.upload_pic_fr);
                    else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es"))
                        imgProfile.setImageResource(R.drawable.upload_pic_sp);
                    else
                        imgProfile.setImageResource(R.drawable.upload_pic);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imgProfile.setImageBitmap(loadedImage);
                    pb.setVisibility(View.GONE);
                    // The loaded bitmap is read back from the ImageView and blurred. The profile
                    // area's old background is cleared before the blurred copy is set as its new
                    // background.
                    profileBitmap = ((BitmapDrawable) imgProfile.getDrawable()).getBitmap();
                    blur = AppUtil.blur(LoginActivity.this, profileBitmap);
                    background = new BitmapDrawable(blur);
                    rlProfile.setBackgroundResource(0);
                    rlProfile.setBackgroundDrawable(background);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure only the spinner is hidden; the placeholder set in
                    // onLoadingStarted stays.
                    pb.setVisibility(View.GONE);
                }
            });

        } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("fr"))
            imgProfile.setImageResource(R.drawable.upload_pic_fr);
        else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es"))
            imgProfile.setImageResource(R.drawable.upload_pic_sp);
        else
            imgProfile.setImageResource(R.drawable.upload_pic);
    }
}
