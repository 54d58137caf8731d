/*
 * Shows the two fine options on this screen and makes an inspector sign in before using them. Both
 * option views start disabled. After onPostCreate, checkForUpdates either compares the company's
 * last update stamp from the server with the stored one, or, when offline, enables the options and
 * shows the inspector access dialog straight away. An inspector signs in by picking a name and
 * typing the access code, or by presenting a driver card read through CustomNfc (delivered as the
 * "event_reader_nfc" EventBus message) or through a polling PosNfcReader timer. Each sign-in path
 * stores the matched inspector as JSON under KEY_ACTIVE_INSPECTOR.
 */
package com.dorberix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.customViews.CustomEditTextRegular;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.interfaces.CustomNfc;
import com.dorberix.model.CompanyDataUpdate;
import com.dorberix.model.InspectorModel;
import com.dorberix.model.MessageEvent;
import com.dorberix.provider.RegisterTelephone;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.LogUtil;
import com.dorberix.utils.MifareClassicUtil;
import com.dorberix.utils.PosNfcReader;
import com.dorberix.utils.SharedPreferenceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FineOptionActivity extends BaseActivity implements View.OnClickListener {

    private View view;
    private LinearLayout llFineNfc;
    private RelativeLayout llFine;
    private AlertDialog alertDialogAccessInspector;
    /**
     * The inspector picked in the spinner or matched from a card. It is null until a pick is made,
     * and a blank InspectorModel when the hint row is chosen.
     */
    private InspectorModel inspectorModel = null;
    /**
     * Spinner labels, with the hint at index 0, so label i+1 belongs to inspectorListData index i.
     */
    private ArrayList<String> inspectorStrList = new ArrayList<>();
    private ArrayList<InspectorModel> inspectorListData = new ArrayList<>();
    /**
     * The last update stamp returned by the server, compared with the stamp stored under
     * KEY_LAST_UPDATE.
     */
    private String currentUpdate;
    private String companyId = "";
    /**
     * JSON of the chosen inspector. It is written to preferences only after the access code
     * matches.
     */
    private String activeInspector = "";
    private CustomNfc nfcListener = null;
    private PosNfcReader posNfcReader = null;
    private Timer posNfcTimer;
    private String currentUid = "";
    /**
     * Set while a POS card read or its validation is in progress, so timer ticks skip reading. It
     * is cleared on failure and left set after a successful sign-in, so later ticks no longer read
     * cards.
     */
    public boolean isNfcReaderBusy = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_fine_option, getContainer());
        llFineNfc = view.findViewById(R.id.ll_fine_nfc);
        llFine = view.findViewById(R.id.ll_fine);
        llFineNfc.setOnClickListener(this);
        llFine.setOnClickListener(this);
        // The options stay disabled until the update check or the "event_set_db" message calls
        // enableOption.
        llFineNfc.setEnabled(false);
        llFine.setEnabled(false);

        if (db.getCurrentLoginUserInfo() != null)
            companyId = db.getCurrentLoginUserInfo().getCompanyId();

        // view.post queues the reader setup on the UI thread, to run after onCreate returns.
        view.post(new Runnable() {
            @Override
            public void run() {
                nfcListener = new CustomNfc(FineOptionActivity.this, FineOptionActivity.this, MifareClassicUtil.NfcType.Driver);
                nfcListener.setCurrentPassword("L4jaR4");
                // Both readers use the same password and the Driver card type, so a card works
                // with either path.
                nfcListener.enableReader(true);
                checkForPosNFC();
            }
        });


    }
    public void enableOption () {
        llFineNfc.setEnabled(true);
        llFine.setEnabled(true);
    }

    private void checkForUpdates() {
        // Online, the loader and the server call are posted to the view. Offline, the local data
        // is used as it stands and the inspector dialog opens at once.
        if (NetworkUtil.isOnline(this)) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    AppUtil.showLoader(FineOptionActivity.this, view);
                    callWebserviceToCheckForUpdates();
                }
            });
        }else {
            showDialogForInspectorAccess();
            enableOption();
        }
    }

    private void callWebserviceToCheckForUpdates() {
        Call<CompanyDataUpdate> lastUpdateCall = ServiceGenerator.createServiceRx(RegisterTelephone.class).getLastUpdate(companyId);
        lastUpdateCall.enqueue(new Callback<CompanyDataUpdate>() {
            @Override
            public void onResponse(Call<CompanyDataUpdate> call, Response<CompanyDataUpdate> response) {
                if (response.isSuccessful()) {
                    AppUtil.hideLoader();
                    CompanyDataUpdate companyDataUpdate = response.body();
                    currentUpdate = companyDataUpdate.getLastUpdate();
                    // Example: stored stamp "A" and server stamp "B" make the data stale, so the
                    // download flags are reset and the data is fetched again. Equal stamps go
                    // straight to enabling the options.
                    if (!SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LAST_UPDATE).equals(currentUpdate)) {
                        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_LAST_UPDATE, currentUpdate);
                        // Zeroing these three flags marks the company, line and line-price data as
                        // not yet downloaded. Options are not enabled on this branch.
                        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_COMPANYDATA_DOWNLOADED, 0);
                        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_LINEDATA_DOWNLOADED, 0);
                        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_LINEPRICEDATA_DOWNLOADED, 0);
                        callWebServiceForGetData();
                    } else {
                        enableOption();
                        showDialogForInspectorAccess();
                    }

                } else {
                    enableOption();
                    showDialogForInspectorAccess();
                    AppUtil.hideLoader();
                    LogUtil.e(response.message());
                    // Only a 504 response gets a lost-connection toast. Other error codes are
                    // logged, and the code carries on with the local data.
                    if (response.code() == 504) {
                        AppUtil.Toast(FineOptionActivity.this, getString(R.string.internet_connection_lost));
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyDataUpdate> call, Throwable t) {
                LogUtil.e(t.getMessage());
                AppUtil.hideLoader();
                enableOption();
                showDialogForInspectorAccess();
            }
        });
    }


    private void setInspectorDataSpinner(View dialogView) {
        Spinner inspectorSpinner = dialogView.findViewById(R.id.sp_select_seller);
        // Labels are rebuilt each time the dialog is built, with the select-inspector hint first.
        inspectorStrList = new ArrayList<>();
        inspectorStrList.clear();
        inspectorStrList.add(getString(R.string.str_select_inspector));
        List<InspectorModel> inspectorData = db.getInspectorData();
        // The rows are appended to inspectorListData, which is the list that
        // validateAuthenticationUser also searches for card sign-ins.
        inspectorListData.addAll(inspectorData);
        for (int i = 0; i < inspectorData.size(); i++) {
            inspectorStrList.add(inspectorData.get(i).getInspectorName());
        }

        ArrayAdapter<String> inspectorAdapter = new ArrayAdapter<String>(FineOptionActivity.this, R.layout.layout_spinner_ticket, inspectorStrList);
        inspectorAdapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        inspectorSpinner.setAdapter(inspectorAdapter);
        inspectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position p above 0 maps to inspectorListData index p-1; for example, position 2
                // selects the second inspector loaded.
                if (position != 0) {
                    inspectorModel = inspectorListData.get(position - 1);
                    Gson gson = new Gson();
                    // The JSON is prepared here but saved only after the submit check passes.
                    activeInspector = gson.toJson(inspectorModel);
                } else {
                    inspectorModel = new InspectorModel();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void showDialogForInspectorAccess() {
        // Returns at once when an inspector is already stored, so the dialog appears only while no
        // one is signed in.
        if (!SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR).isEmpty())
            return;
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(R.layout.layout_dialog_inspector_access, null);
        setInspectorDataSpinner(dialogLayout);

        TextView txtSellerSubmit = dialogLayout.findViewById(R.id.txt_seller_submit);
        CustomEditTextRegular sellerPassword = dialogLayout.findViewById(R.id.seller_password);
        AlertDialog.Builder builder = new AlertDialog.Builder(FineOptionActivity.this);
        builder.setView(dialogLayout);
        alertDialogAccessInspector = builder.create();
        if (alertDialogAccessInspector.getWindow() != null) {
            alertDialogAccessInspector.getWindow().setBackgroundDrawable(new ColorDrawable(Color
                    .TRANSPARENT));
        }
        // The dialog cannot be dismissed by the user. It closes only on a correct access code or a
        // matching card.
        alertDialogAccessInspector.setCanceledOnTouchOutside(false);
        alertDialogAccessInspector.setCancelable(false);
        txtSellerSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a selected inspector with an id of at least 1, then a
                // non-empty password, then a case-insensitive match with the access code. Each
                // failure shows its own toast and leaves the dialog open.
                if (inspectorModel != null && inspectorModel.getInspectorId() >= 1) {
                    if (sellerPassword.getText().length() > 0) {
                        String password = sellerPassword.getText().toString();
                        if (inspectorModel.getAccessCode().equalsIgnoreCase(password)) {
                            alertDialogAccessInspector.dismiss();
                            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR, activeInspector);
                        } else {
                            AppUtil.Toast(FineOptionActivity.this, getString(R.string.password_does_not_match));
                        }
                    } else {
                        AppUtil.Toast(FineOptionActivity.this, getString(R.string.please_input_password));
                    }
                } else {
                    AppUtil.Toast(FineOptionActivity.this, getString(R.string.str_please_select_username));
                }

            }
        });
        alertDialogAccessInspector.show();
    }

    private void checkForPosNFC() {

        // Drops the previous reader and timer references before new ones are built.
        if (posNfcReader != null)
            posNfcReader = null;
        if (posNfcTimer != null)
            posNfcTimer = null;

        posNfcReader = new PosNfcReader(MifareClassicUtil.NfcType.Driver);
        posNfcReader.setCurrentPassword("L4jaR4");

        /*
         * For CS10 Device
         */
        if (posNfcReader.isPosNfcAvailable(MifareClassicUtil.PosType.CS10)) {
            // The Timer runs its ticks on a background thread, starting after 2000 ms and
            // repeating every 1200 ms.
            posNfcTimer = new Timer();
            posNfcTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A tick reads only when no read is in progress and a card is present. Setting
                    // the busy flag before the block reads makes overlapping ticks skip.
                    if (!isNfcReaderBusy && posNfcReader.isACardNearby(MifareClassicUtil.PosType.CS10)) {
                        isNfcReaderBusy = true;
                        currentUid = "";
                        currentUid = posNfcReader.getCardUID();
                        // Both blocks 1 and 2 must read. Validation then moves to the UI thread
                        // because it touches the dialog and shows toasts.
                        if (posNfcReader.readFromBlock((byte) 1) && posNfcReader.readFromBlock((byte) 2)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Integer.valueOf throws NumberFormatException on a
                                        // non-numeric id. That case is reported as an unread card
                                        // and frees the reader for the next tick.
                                        validateAuthenticationUser(Integer.valueOf(posNfcReader.getIdDriver()), posNfcReader.getAccessCodeDriver());
                                    } catch (Exception e) {
                                        AppUtil.Toast(FineOptionActivity.this, getString(R.string.str_nfc_card_not_read));
                                        isNfcReaderBusy = false;
                                    }
                                }
                            });
                        } else {
                            isNfcReaderBusy = false;
                        }
                    } else {
                        LogUtil.e("POS_NOT_BUSSY");
                    }
                }
            }, 2000L, 1200L);
        }

    }

    /**
     * Searches inspectorListData for a matching id and a case-insensitive access code. For
     * example, card id 7 with code "abc" matches an inspector with id 7 and code "ABC". With no
     * match, the user gets a toast and the POS reader is freed.
     */
    private void validateAuthenticationUser(int idDriver, String accessCodeDriver) {
        boolean loginSuccess = false;
        for (InspectorModel model : inspectorListData) {
            if (model.getInspectorId() == idDriver &&
                    model.getAccessCode().equalsIgnoreCase(accessCodeDriver)) {
                inspectorModel = model;
                Gson gson = new Gson();
                activeInspector = gson.toJson(inspectorModel);
                alertDialogAccessInspector.dismiss();
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR, activeInspector);
                loginSuccess = true;
                // The busy flag stays set after a match, so POS polling stops reading further
                // cards.
                isNfcReaderBusy = true;
                break;
            }
        }

        if (!loginSuccess) {
            AppUtil.Toast(FineOptionActivity.this, getString(R.string.password_does_not_match));
            isNfcReaderBusy = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events are handled only while
        // the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // This message also enables the options and asks for an inspector, just as the update
        // check does when no download is needed.
        if (messageEvent.message.equalsIgnoreCase("event_set_db")) {
            enableOption();
            showDialogForInspectorAccess();
        }
        if (messageEvent.message.equalsIgnoreCase("event_reader_nfc")){
            // isCardReader reports whether CustomNfc read the card. If it did not, only a toast is
            // shown.
            if (nfcListener.isCardReader()) {
                try {
                    validateAuthenticationUser(Integer.valueOf(nfcListener.getDriverId()), nfcListener.getAccessCodeDriver());
                } catch (Exception e){
                    AppUtil.Toast(FineOptionActivity.this, getString(R.string.str_nfc_card_not_read));
                }
            } else {
                AppUtil.Toast(FineOptionActivity.this, getString(R.string.str_nfc_card_not_read));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity can handle its own views. The switch then
        // opens the manual fine screen or the NFC inspector screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_fine:
                startActivity(new Intent(FineOptionActivity.this, FineActivity.class));
                break;
            case R.id.ll_fine_nfc:
                startActivity(new Intent(FineOptionActivity.this, NfcInspectorActivity.class));
                break;
        }
    }

    @Override
    protected void setOnDrawerClick() {
        openMenu();
        // Marks the first drawer menu item as checked after the menu opens.
        navigationView.getMenu().getItem(0).setChecked(true);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The update check starts only after onCreate has inflated the views it posts to and
        // enables.
        checkForUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        setTitle(getString(R.string.str_nfc_control));
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the background card polling once the activity is destroyed.
        if (posNfcTimer != null)
            posNfcTimer.cancel();
    }
}
