/*
 * Runs the launch screen: it shows the splash layout, picks the UI locale, requests location and
 * storage permission and starts a background download of country phone codes. Routing is gated on
 * permission and then on GPS. A grant leads to a GPS check, and a GPS that is on leads to
 * splashTime. A denial shows a dialog whose OK re-runs the permission check. The GPS path
 * re-checks each time control returns with GPS_CHECK_REQUEST. splashTime then waits two seconds
 * and opens one of three screens depending on what the local database holds. The country download
 * runs independently and never blocks routing.
 */
package com.dorberix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.database.DbHelper;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.model.CountryCodeData;
import com.dorberix.provider.CountryProvider;
import com.dorberix.responseModel.CountryCodeResponse;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.GPSUtil;
import com.dorberix.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to tell a return from the GPS prompt apart from
     * other activity results.
     */
    private static final int GPS_CHECK_REQUEST = 200;
    private LayoutInflater inflater;
    private View view;
    private DbHelper db;
    private int REQUEST_ID_MULTIPLE_PERMISSIONS = 111;

    /**
     * Filled by the country-code response and kept sorted by phone code before being written to
     * preferences.
     */
    private ArrayList<CountryCodeData> countryCodeDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.activity_splash, getContainer());
        db = DbHelper.getInstance(this);
        // Clears the stored active inspector to an empty string on every launch, before any
        // routing happens.
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR, "");

        // Falls back to the "es" locale when no language is stored or no user info row exists, as
        // on a first run. Otherwise the stored language is applied.
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("") || db.getUserInfo().size() == 0) {
            updateLocale("es");
        } else {
            updateLocale(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
        }

        // Starts the permission → GPS → splashTime chain. Until it succeeds, no navigation
        // happens.
        checkAndRequestPermissions();

        // Posted to the view's queue so the request starts only after onCreate returns and the
        // layout is attached.
        view.post(new Runnable() {
            @Override
            public void run() {
                callWebServiceForCountryCode();
            }
        });
    }

    private void callWebServiceForCountryCode() {
        if (NetworkUtil.isOnline(this)) {
            // Sends the stored language preference as the parameter, not the "es" fallback chosen
            // above. On a first run this is whatever the key currently holds.
            Call<CountryCodeResponse> countryCodeCall = ServiceGenerator.createService(CountryProvider.class).getCountryCodes(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            countryCodeCall.enqueue(new Callback<CountryCodeResponse>() {
                @Override
                public void onResponse(Call<CountryCodeResponse> call, Response<CountryCodeResponse> response) {
                    // Cleared before any result is added so a repeated response does not duplicate
                    // entries. An unsuccessful response leaves the list empty.
                    countryCodeDataList.clear();
                    if (response.isSuccessful()) {
                        CountryCodeResponse countryCodeResponse = response.body();
                        // Only a success value of 1 is treated as carrying data. Any other value
                        // shows the server's message instead.
                        if (countryCodeResponse.getSuccess() == 1) {
                            List<CountryCodeData> countryCode = countryCodeResponse.getData().getCountryCode();
                            countryCodeDataList.addAll(countryCode);
                            // Sorts ascending by the natural ordering of getCountryPhoneCode's
                            // return type, so entries stored in preferences are already ordered.
                            Collections.sort(countryCodeDataList, new Comparator<CountryCodeData>() {
                                @Override
                                public int compare(CountryCodeData item1, CountryCodeData item2) {
                                    return (item1.getCountryPhoneCode()).compareTo(item2.getCountryPhoneCode());
                                }
                            });

                            SharedPreferenceUtil.setCountryListObject(countryCodeDataList);
                        } else {
                            AppUtil.Toast(SplashActivity.this, countryCodeResponse.getMessage());
                        }
                    } else {
                        AppUtil.Toast(SplashActivity.this, response.message());
                    }
                }

                @Override
                public void onFailure(Call<CountryCodeResponse> call, Throwable t) {
                    // Network or parsing failure: only a toast is shown, and no retry is made.
                    AppUtil.Toast(SplashActivity.this, t.getMessage());
                }
            });

        } else {
            // Offline: shows a toast and skips the download. Routing still continues through the
            // permission chain.
            AppUtil.Toast(SplashActivity.this, getString(R.string.str_no_internet));
        }
    }

    private void checkAndRequestPermissions() {
        // Only fine location is checked. Storage is requested in the same dialog, but its result
        // never decides the outcome.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_ID_MULTIPLE_PERMISSIONS);
        } else {
            if (!GPSUtil.isGPSOn(this))
                showDialogForGPS();
            else
                splashTime();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Only the first result, fine location, is inspected. An empty result array, as when
            // the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!GPSUtil.isGPSOn(this))
                    showDialogForGPS();
                else
                    splashTime();
            } else {
                showDialogForPermission();
            }
        }
    }

    /**
     * Non-cancelable prompt built from the GPS dialog layout. Its OK button re-runs
     * checkAndRequestPermissions, so the user stays on the splash until location is granted.
     */
    public void showDialogForPermission() {
        final LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
        final View dialogLayout = inflater.inflate(R.layout.layout_dialog_gps, null);

        TextView txtOk = dialogLayout.findViewById(R.id.txt_ok);

        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndRequestPermissions();
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GPS_CHECK_REQUEST) {
            // Re-checks GPS whatever resultCode is. While GPS stays off, the prompt is shown
            // again.
            if (!GPSUtil.isGPSOn(SplashActivity.this))
                showDialogForGPS();
            else
                splashTime();
        }
    }

    @Override
    protected void setOnDrawerClick() {
        openMenu();
    }

    /**
     * After a 2000 ms delay, routes by database state. With no user info it goes to language
     * selection. With no accepted registered driver, or drivers but no current login, it goes to
     * registration. With a current login it goes to FineOptionActivity. Each branch finishes the
     * splash so Back does not return to it.
     */
    private void splashTime() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (db.getUserInfo().size() == 0) {
                    Intent intent = new Intent(SplashActivity.this, LanguageSelectionActivity.class);
                    startActivity(intent);
                    finish();
                } else if (db.getRegisteredAcceptedDriverInfo().size() == 0) {
                    Intent intent = new Intent(SplashActivity.this, RegisterActivity.class);
                    startActivity(intent);
                    finish();
                } else if (db.getRegisteredAcceptedDriverInfo().size() > 0 && db.getCurrentLoginUserInfo() == null) {
                    Intent intent = new Intent(SplashActivity.this, RegisterActivity.class);
                    startActivity(intent);
                    finish();
                } else if (db.getCurrentLoginUserInfo() != null) {
                    Intent intent = new Intent(SplashActivity.this, FineOptionActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 2000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hides the shared header on every resume, since it is visible by default in the base
        // screen.
        setHeaderVisibility(View.GONE);
    }
}
