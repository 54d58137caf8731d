/*
 * Shows a screen where the user picks the app language (English, Spanish or French) and enters a
 * country, phone number and company email before going on to registration. Country phone codes
 * come from a cached list in SharedPreferenceUtil or, if that is null or empty, from a
 * CountryProvider request. Both paths sort by phone code and fill two parallel lists behind a
 * spinner whose position 0 is a placeholder. Picking another language saves the form under
 * temporary preference keys, updates the locale and restarts this activity; the new instance's
 * setView restores those keys and then erases them. The continue button validates the form, calls
 * RegisterTelephone.validateDemoData and, on success, opens RegisterActivity and finishes.
 */
package com.dorberix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.model.CountryCodeData;
import com.dorberix.provider.CountryProvider;
import com.dorberix.provider.RegisterTelephone;
import com.dorberix.responseModel.CountryCodeResponse;
import com.dorberix.responseModel.ValidateCompanyResponse;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.JsonUtil;
import com.dorberix.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageSelectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Held so anonymous callbacks and helper calls can pass the activity without qualifying this.
     */
    private Activity mActivity = LanguageSelectionActivity.this;
    /**
     * Set from inflate with a root given, so it holds the container from getContainer, not the
     * layout's own root; findViewById on it still reaches the inflated children.
     */
    private View view;
    private ImageView imgEnglish, imgSpanish, imgFrench;
    private ImageView imgEnglishCheck, imgSpanishCheck, imgFrenchCheck;
    private TextView tvSelectCountry;
    private EditText edtMobileNo1;
    private Spinner spCountryCode1;
    private TextView txtDrive;
    private EditText edtCompanyEmail1;
    /**
     * Parallel lists: entry i of countryCodeDataList is shown as entry i + 1 of countryCodeList,
     * because countryCodeList starts with the placeholder string. Every index conversion in this
     * class adds or subtracts that 1.
     */
    private ArrayList<CountryCodeData> countryCodeDataList = new ArrayList<>();
    private ArrayList<String> countryCodeList = new ArrayList<>();
    /**
     * Id of the chosen country, or -1 when none is chosen; it is sent to the server and passed to
     * RegisterActivity.
     */
    private int countryId1 = -1;

    /**
     * Preference keys that carry the unsaved form across the restart done by a language change; an
     * empty string or an id of -1 means there is nothing to restore.
     */
    private static final String TEMP_COUNTRY_CODE = "TEMP_COUNTRY_CODE";
    private static final String TEMP_COUNTRY_CODE_ID = "TEMP_COUNTRY_CODE_ID";
    private static final String TEMP_PHONE = "TEMP_PHONE";
    private static final String TEMP_EMAIL = "TEMP_EMAIL";

    /**
     * Left empty, so a drawer click does nothing on this screen.
     */
    @Override
    protected void setOnDrawerClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The layout is attached into the BaseActivity container here, so setView must run after
        // this line to find its views.
        view = layoutInflater.inflate(R.layout.activity_language_selection, getContainer());
        setView();
    }

    private void setView() {

        imgEnglish = view.findViewById(R.id.img_english);
        imgSpanish = view.findViewById(R.id.img_spanish);
        imgFrench = view.findViewById(R.id.img_french);
        imgEnglishCheck = view.findViewById(R.id.img_english_check);
        imgSpanishCheck = view.findViewById(R.id.img_spanish_check);
        imgFrenchCheck = view.findViewById(R.id.img_french_check);

        edtMobileNo1 = view.findViewById(R.id.edt_mobile_no1);
        edtCompanyEmail1 = view.findViewById(R.id.edt_company_email1);
        txtDrive = view.findViewById(R.id.txt_drive);
        tvSelectCountry = view.findViewById(R.id.tvSelectCountry);
        tvSelectCountry.setOnClickListener(this);
        spCountryCode1 = view.findViewById(R.id.sp_country_code1);

        // The listener is attached in a posted Runnable, so it is set some time after setView
        // returns; a selection made before it runs does not update countryId1 or the label.
        spCountryCode1.post(new Runnable() {
            @Override
            public void run() {
                spCountryCode1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the placeholder and clears the choice. Position 3, for
                        // example, maps to countryCodeDataList entry 2 and shows that entry's
                        // phone code in the label.
                        if (position == 0) {
                            countryId1 = -1;
                            tvSelectCountry.setText("");
                        } else {
                            countryId1 = countryCodeDataList.get(position - 1).getCountryId();
                            tvSelectCountry.setText(String.valueOf(countryCodeDataList.get(position - 1).getCountryPhoneCode()));
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });

        // The current language's image is dimmed to 0.3 and its check mark shown. A stored value
        // other than en, es or fr leaves the layout's defaults unchanged.
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("en")) {
            imgEnglish.setAlpha((float) 0.3);
            imgSpanish.setAlpha((float) 1.0);
            imgFrench.setAlpha((float) 1.0);
            imgEnglishCheck.setVisibility(View.VISIBLE);
            imgSpanishCheck.setVisibility(View.GONE);
            imgFrenchCheck.setVisibility(View.GONE);
        } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es")) {
            imgEnglish.setAlpha((float) 1.0);
            imgSpanish.setAlpha((float) 0.3);
            imgFrench.setAlpha((float) 1.0);
            imgEnglishCheck.setVisibility(View.GONE);
            imgSpanishCheck.setVisibility(View.VISIBLE);
            imgFrenchCheck.setVisibility(View.GONE);
        } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("fr")) {
            imgEnglish.setAlpha((float) 1.0);
            imgSpanish.setAlpha((float) 1.0);
            imgFrench.setAlpha((float) 0.3);
            imgEnglishCheck.setVisibility(View.GONE);
            imgSpanishCheck.setVisibility(View.GONE);
            imgFrenchCheck.setVisibility(View.VISIBLE);
        }

        imgEnglish.setOnClickListener(this);
        imgSpanish.setOnClickListener(this);
        imgFrench.setOnClickListener(this);
        txtDrive.setOnClickListener(this);

        // A null cache and an empty cache both fetch the list from the server. Otherwise the
        // cached list is sorted by the compareTo order of its phone codes and used without a
        // request.
        if (SharedPreferenceUtil.getCountryCodeListObject() == null) {
            callWebServiceForCountryCode();
        } else if (SharedPreferenceUtil.getCountryCodeListObject().size() == 0) {
            callWebServiceForCountryCode();
        } else {
            List<CountryCodeData> oldCountryCodeData = SharedPreferenceUtil.getCountryCodeListObject();

            Collections.sort(oldCountryCodeData, new Comparator<CountryCodeData>() {
                @Override
                public int compare(CountryCodeData lhs, CountryCodeData rhs) {
                    return lhs.getCountryPhoneCode().compareTo(rhs.getCountryPhoneCode());
                }
            });

            // Filling both lists the same way as the network path keeps the offset of one that the
            // spinner listener relies on.
            countryCodeDataList.addAll(oldCountryCodeData);
            countryCodeList.add(mActivity.getResources().getString(R.string.country));
            for (int i = 0; i < oldCountryCodeData.size(); i++) {
                countryCodeList.add(String.valueOf(oldCountryCodeData.get(i).getCountryPhoneCode()));
            }
            setCountryCodeSpinner(countryCodeList);
        }

        // This restores what saveLastData stored just before a language restart. Only the label
        // and id are restored; the spinner stays on the placeholder unless the list comes from
        // the network, which selects the country.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getString(TEMP_COUNTRY_CODE))) {
            tvSelectCountry.setText(String.valueOf(SharedPreferenceUtil.getString(TEMP_COUNTRY_CODE)));
            countryId1 = SharedPreferenceUtil.getInt(TEMP_COUNTRY_CODE_ID);
        }
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getString(TEMP_EMAIL))) {
            edtCompanyEmail1.setText(String.valueOf(SharedPreferenceUtil.getString(TEMP_EMAIL)));
            // Saved values were trimmed before storing, so the trimmed length is the full length
            // and the cursor lands after the last character.
            edtCompanyEmail1.setSelection(edtCompanyEmail1.getText().toString().trim().length());
        }
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getString(TEMP_PHONE))) {
            edtMobileNo1.setText(String.valueOf(SharedPreferenceUtil.getString(TEMP_PHONE)));
            edtMobileNo1.setSelection(edtMobileNo1.getText().toString().trim().length());
        }

        // Clearing right after restoring means the values are used once, so a later normal launch
        // of this screen starts with an empty form.
        eraseLastSavedData();
    }

    /**
     * Resets the temporary keys to the values the restore code treats as nothing saved: empty
     * strings and id -1.
     */
    private void eraseLastSavedData() {
        SharedPreferenceUtil.putValue(TEMP_EMAIL, "");
        SharedPreferenceUtil.putValue(TEMP_PHONE, "");
        SharedPreferenceUtil.putValue(TEMP_COUNTRY_CODE, "");
        SharedPreferenceUtil.putValue(TEMP_COUNTRY_CODE_ID, -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_english:
                // Tapping the language already selected does nothing. Another language saves the
                // form first, because reloadActivity finishes this instance and the new one
                // rebuilds the form from the saved keys.
                if (imgEnglishCheck.getVisibility() != View.VISIBLE) {
                    saveLastData();
                    updateLocale("en");
                    imgEnglish.setAlpha((float) 0.3);
                    imgSpanish.setAlpha((float) 1.0);
                    imgFrench.setAlpha((float) 1.0);
                    imgEnglishCheck.setVisibility(View.VISIBLE);
                    imgSpanishCheck.setVisibility(View.GONE);
                    imgFrenchCheck.setVisibility(View.GONE);
                    reloadActivity();
                }
                break;
            case R.id.img_spanish:
                // As for English: only a change of language saves the form, updates the locale to
                // es and restarts.
                if (imgSpanishCheck.getVisibility() != View.VISIBLE) {
                    saveLastData();
                    updateLocale("es");
                    imgEnglish.setAlpha((float) 1.0);
                    imgSpanish.setAlpha((float) 0.3);
                    imgFrench.setAlpha((float) 1.0);
                    imgEnglishCheck.setVisibility(View.GONE);
                    imgSpanishCheck.setVisibility(View.VISIBLE);
                    imgFrenchCheck.setVisibility(View.GONE);
                    reloadActivity();
                }
                break;
            case R.id.img_french:
                // Same steps again, with fr.
                if (imgFrenchCheck.getVisibility() != View.VISIBLE) {
                    saveLastData();
                    updateLocale("fr");
                    imgEnglish.setAlpha((float) 1.0);
                    imgSpanish.setAlpha((float) 1.0);
                    imgFrench.setAlpha((float) 0.3);
                    imgEnglishCheck.setVisibility(View.GONE);
                    imgSpanishCheck.setVisibility(View.GONE);
                    imgFrenchCheck.setVisibility(View.VISIBLE);
                    reloadActivity();
                }
                break;
            case R.id.tvSelectCountry:
                // The label stands in for the spinner, so tapping it opens the spinner's dropdown.
                spCountryCode1.performClick();
                break;
            case R.id.txt_drive:
                // The request is sent only when every field check passes.
                if (validatePhone()) {
                    callWebServiceForValidateCompany();
                }
                break;
        }
    }

    /**
     * Stores the trimmed field values and the chosen id under the temporary keys; setView in the
     * next instance reads them back.
     */
    private void saveLastData() {
        SharedPreferenceUtil.putValue(TEMP_EMAIL, edtCompanyEmail1.getText().toString().trim());
        SharedPreferenceUtil.putValue(TEMP_PHONE, edtMobileNo1.getText().toString().trim());
        SharedPreferenceUtil.putValue(TEMP_COUNTRY_CODE, tvSelectCountry.getText().toString().trim());
        SharedPreferenceUtil.putValue(TEMP_COUNTRY_CODE_ID, countryId1);
    }

    private void callWebServiceForValidateCompany() {
        if (NetworkUtil.isOnline(this)) {
            AppUtil.showLoader(mActivity, view);
            RegisterTelephone service = ServiceGenerator.createService(RegisterTelephone.class);

            // The phone argument joins the country id, not the phone code, with the untrimmed
            // number and one space: id 42 and "5551234" give "42 5551234".
            Call<ValidateCompanyResponse> validateModelCall = service.validateDemoData(countryId1 + " " +
                    edtMobileNo1.getText().toString(), edtCompanyEmail1.getText().toString().trim(), SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));

            Log.e("prueba", JsonUtil.bodyToString(validateModelCall.request()));
            validateModelCall.enqueue(new Callback<ValidateCompanyResponse>() {
                @Override
                public void onResponse(Call<ValidateCompanyResponse> call, Response<ValidateCompanyResponse> response) {
                    // The loader is hidden first on every outcome, including the failure callback
                    // below.
                    AppUtil.hideLoader();
                    if (response.isSuccessful()) {
                        ValidateCompanyResponse validateCompanyResponse = response.body();
                        // A success flag of 1 stores the returned demo-user value and moves on;
                        // any other value shows the server's message and keeps the form open.
                        if (validateCompanyResponse.getSuccess() == 1) {
                            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_DEMO_USER, validateCompanyResponse.getDemoUser());
                            Intent intent = new Intent(LanguageSelectionActivity.this, RegisterActivity.class);
                            intent.putExtra("EXTRA_COUNTRY_CODE", countryId1);
                            // The chosen country's place in the list, found by its id, so it is
                            // right also when the country was restored after a language change
                            // and the spinner still shows the placeholder.
                            intent.putExtra("EXTRA_COUNTRY_POSITION", countryPosition());
                            intent.putExtra("EXTRA_TELEPHONE", edtMobileNo1.getText().toString());
                            intent.putExtra("EXTRA_EMAIL_ID", edtCompanyEmail1.getText().toString());
                            startActivity(intent);
                            // Finishing takes this screen off the back stack, so pressing back in
                            // RegisterActivity does not return to the form.
                            finish();
                        } else {
                            AppUtil.Toast(mActivity, validateCompanyResponse.getMessage());
                        }
                    } else {
                        // A response outside the 2xx range shows the HTTP status message rather
                        // than a message from the body.
                        AppUtil.Toast(mActivity, response.message());
                    }
                }

                @Override
                public void onFailure(Call<ValidateCompanyResponse> call, Throwable t) {
                    AppUtil.hideLoader();
                    AppUtil.Toast(mActivity, t.getMessage());
                }
            });

        } else {
            // When offline, nothing is sent and only a toast is shown.
            AppUtil.Toast(mActivity, getString(R.string.str_no_internet));
        }

    }

    /**
     * Checks run in order and stop at the first failure, which shows its message in a snackbar
     * tied to the continue button. The first phone check uses the raw text, so a number of only
     * spaces passes it and then fails the trimmed length check.
     */
    private boolean validatePhone() {
        if (TextUtils.isEmpty(tvSelectCountry.getText().toString().trim())) {
            AppUtil.SnackForError(this, txtDrive, getString(R.string.str_select_country));
            return false;
        } else if (edtMobileNo1.getText().toString().length() == 0) {
            AppUtil.SnackForError(this, txtDrive, getString(R.string.str_enter_phoneno));
            return false;
        } else if (edtMobileNo1.getText().toString().trim().length() > 10 || edtMobileNo1.getText().toString().trim().length() < 7) {
            AppUtil.SnackForError(this, txtDrive, getString(R.string.str_valid_phoneno));
            return false;
        } else if (edtCompanyEmail1.getText().toString().trim().length() == 0) {
            AppUtil.SnackForError(this, txtDrive, getString(R.string.str_enter_companyemail));
            return false;
        } else if (!AppUtil.isValidMail(edtCompanyEmail1.getText().toString().trim())) {
            AppUtil.SnackForError(this, txtDrive, getString(R.string.str_valid_email));
            return false;
        }
        return true;
    }


    /**
     * Starts a fresh instance with no transition animation and finishes this one, so the screen is
     * rebuilt after updateLocale while the saved form waits in preferences.
     */
    private void reloadActivity() {
        Intent intent = new Intent(this, LanguageSelectionActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the BaseActivity header each time the screen resumes, including after the restart
        // from a language change.
        setHeaderVisibility(View.GONE);
    }


    private void callWebServiceForCountryCode() {
        if (NetworkUtil.isOnline(mActivity)) {
            AppUtil.showLoader(mActivity, view);
            CountryProvider service = ServiceGenerator.createService(CountryProvider.class);
            // The current language code is sent with the request.
            Call<CountryCodeResponse> call = service.getCountryCodes(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            call.enqueue(new Callback<CountryCodeResponse>() {
                @Override
                public void onResponse(Call<CountryCodeResponse> call, Response<CountryCodeResponse> response) {
                    AppUtil.hideLoader();
                    // Both lists are cleared before the success check, so an unsuccessful or
                    // failed response leaves them empty and a later countryPosition returns -1.
                    countryCodeList.clear();
                    countryCodeDataList.clear();
                    if (response.isSuccessful()) {
                        CountryCodeResponse countryCodeResponse = response.body();
                        if (countryCodeResponse.getSuccess() == 1) {
                            List<CountryCodeData> newCountryCodeData = countryCodeResponse.getData().getCountryCode();

                            Collections.sort(newCountryCodeData, new Comparator<CountryCodeData>() {
                                @Override
                                public int compare(CountryCodeData lhs, CountryCodeData rhs) {
                                    return lhs.getCountryPhoneCode().compareTo(rhs.getCountryPhoneCode());
                                }
                            });

                            countryCodeDataList.addAll(newCountryCodeData);
                            // The placeholder goes first, then one phone code per sorted entry,
                            // which keeps the offset of one used by the listener and by
                            // setSelection below.
                            countryCodeList.add(mActivity.getResources().getString(R.string.country));
                            for (int i = 0; i < newCountryCodeData.size(); i++) {
                                countryCodeList.add(String.valueOf(newCountryCodeData.get(i).getCountryPhoneCode()));
                            }
                            setCountryCodeSpinner(countryCodeList);
                            // The listener is attached by now and hears the new adapter's first
                            // selection: select the country restored after a language change, so
                            // it is not cleared by the placeholder.
                            int position = countryPosition();
                            if (position >= 0)
                                spCountryCode1.setSelection(position + 1);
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

    private void setCountryCodeSpinner(ArrayList<String> countryCodeList) {
        // Builds a new adapter over the given list and replaces any earlier one; with a non-empty
        // list the spinner's selection starts at position 0, the placeholder.
        ArrayAdapter countryCodeArrayAdapter = new ArrayAdapter<String>(LanguageSelectionActivity.this, R.layout.layout_spinner_usertype, countryCodeList);
        countryCodeArrayAdapter.setDropDownViewResource(R.layout.item_drop_down_country_code);
        spCountryCode1.setAdapter(countryCodeArrayAdapter);
    }

    /** The place of country countryId1 in countryCodeDataList, or -1 when it is not there. */
    private int countryPosition() {
        // Scans the whole list, so when ids repeat the last match wins. While countryId1 is -1,
        // the result is -1 unless an entry has that id.
        int position = -1;
        for (int k = 0; k < countryCodeDataList.size(); k++) {
            if (countryCodeDataList.get(k).getCountryId() == countryId1) {
                position = k;
            }
        }
        return position;
    }


}
