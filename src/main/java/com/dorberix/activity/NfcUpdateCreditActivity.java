/*
 * Reads a ticket card's balance and adds credit to it through a network request, then writes the
 * new balance back to the card. checkForPosNFC picks the reader type on every resume. It tries
 * CS10, then P20, then a plain Android CustomNfc listener, and stores the choice in posType. The
 * add-credit handler, isCardEmpty and updateBalance all branch on posType. Polling sets
 * isNfcReaderBusy after a successful read and keeps it set, so the balance stays on screen. The
 * add-credit outcome or a failed read clears it again.
 */
package com.dorberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.customViews.CustomEditTextRegular;
import com.dorberix.customViews.CustomTextViewMedium;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.interfaces.CustomNfc;
import com.dorberix.model.LineModel;
import com.dorberix.model.LoginModel;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.LogUtil;
import com.dorberix.utils.MifareClassicUtil;
import com.dorberix.utils.NfcUpdateHelper;
import com.dorberix.utils.PosNfcReader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NfcUpdateCreditActivity extends BaseActivity {
    /**
     * Set only by checkForPosNFC. It is null when no reader could be enabled, and the add-credit
     * button then shows "not available".
     */
    private MifareClassicUtil.PosType posType;
    private CustomNfc nfcListener = null;
    private PosNfcReader posNfcReader = null;
    private Timer posNfcTimer;

    private CustomTextViewMedium txtCurrentBalance, txtAddCredit, txtRefresh;
    private CustomEditTextRegular txtCreditToAdd;
    private TextView txtCurrencyType;

    /**
     * Both stay empty strings unless login data and at least one line exist, and they are passed
     * to NfcUpdateHelper as they are.
     */
    private String telephoneId = "", currency = "";
    private double creditToAdd = 0.0;

    private View view;
    /**
     * Unlike the inspector screen, this flag is not cleared when no card is near. After one
     * successful read, polling stays paused until the add-credit callbacks, a failed read or the
     * offline branch clear it.
     */
    public boolean isNfcReaderBusy = false;
    /**
     * Filled by the polling task or by isCardEmpty on the reader thread, and read by the
     * add-credit handler on the main thread.
     */
    private String currentUid;
    private double currentBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = LayoutInflater.from(this).inflate(R.layout.activity_nfc_update_credit, getContainer());
        setupView();

        //Check data login
        if (db.getCurrentLoginUserInfo() != null) {
            LoginModel loginModel = db.getCurrentLoginUserInfo();
            telephoneId = loginModel.getTelephoneId();

            // The currency comes from the first line of the logged-in user's company. Any other
            // lines are not consulted.
            ArrayList<LineModel> lstLines = db.getLineData(loginModel.getCompanyId());
            if (lstLines != null && !lstLines.isEmpty()) {
                currency = lstLines.get(0).getCurrencyType();

                txtCurrencyType.setText(currency);

            }
        }
    }


    @Override
    protected void setOnDrawerClick() {
        openMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A cancelled Timer cannot be rescheduled, which is why checkForPosNFC always builds a new
        // one.
        if (posNfcTimer != null)
            posNfcTimer.cancel();

        if (nfcListener != null) {
            nfcListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        setTitle(getString(R.string.str_nfc_add_balance));


        // Runs on every resume, pairing with the cancel in onPause, so each return to the screen
        // restarts detection and polling from scratch.
        checkForPosNFC();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (posNfcTimer != null)
            posNfcTimer.cancel();

        if (nfcListener != null) {
            nfcListener = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is not in the foreground. The listener reference is
        // dropped here as well.
        if (posNfcTimer != null)
            posNfcTimer.cancel();

        if (nfcListener != null) {
            nfcListener = null;
        }
    }

    private void setupView() {
        txtCurrentBalance = view.findViewById(R.id.txtCurrentBalance);
        txtAddCredit = view.findViewById(R.id.txtAddCredit);
        txtCurrencyType = view.findViewById(R.id.txtCurrencyType);
        txtCreditToAdd = view.findViewById(R.id.txtCreditToAdd);
        txtRefresh = view.findViewById(R.id.txtRefresh);

        txtAddCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null posType means none of the three reader types was enabled in
                // checkForPosNFC.
                if (posType != null) {
                    // Empty input is ignored without any message.
                    if (!txtCreditToAdd.getText().toString().isEmpty()) {
                        try {
                            // For example, "12.5" parses to 12.5. Text such as "12,5" throws
                            // NumberFormatException and shows the "valid amount" toast.
                            creditToAdd = Double.parseDouble(txtCreditToAdd.getText().toString());
                            if (NetworkUtil.isOnline(NfcUpdateCreditActivity.this)) {
                                // On the CustomNfc path the UID comes from the listener. On POS
                                // paths currentUid keeps the value captured by the polling task.
                                if (nfcListener != null && nfcListener.getUid() != null)
                                    currentUid = nfcListener.getUid();

                                // The request is started from the helper's constructor. Its
                                // callbacks decide whether the card is rewritten and whether
                                // polling resumes.
                                new NfcUpdateHelper(telephoneId, currentUid, 1,
                                        creditToAdd, currency, NfcUpdateCreditActivity.this, getString(R.string.str_nfc_card_keep_close), v,
                                        getString(R.string.str_start_journey_error), getString(R.string.internet_connection_lost)) {
                                    @Override
                                    public void onSuccessEvent() {
                                        // The server's final credit is written to the card as
                                        // text. For example, 30.0 becomes "30.0". The label is
                                        // updated only when that write reports success.
                                        if (NfcUpdateCreditActivity.this.updateBalance(String.valueOf(getNfcUpdateCreditResponse().getFinalCredit()))) {
                                            AppUtil.Toast(NfcUpdateCreditActivity.this, NfcUpdateCreditActivity.this.getString(R.string.str_successful_operation));
                                            txtCurrentBalance.setText(Double.toString(getNfcUpdateCreditResponse().getFinalCredit()));
                                        } else {
                                            AppUtil.Toast(NfcUpdateCreditActivity.this, NfcUpdateCreditActivity.this.getString(R.string.str_keep_nfc_close));
                                        }
                                        // Clearing the flag after either outcome lets the timer
                                        // pick up the next card.
                                        isNfcReaderBusy = false;
                                    }

                                    @Override
                                    public void onFailureEvent() {
                                        isNfcReaderBusy = false;
                                    }
                                };
                            } else {
                                AppUtil.Toast(NfcUpdateCreditActivity.this, getString(R.string.str_no_internet));
                                isNfcReaderBusy = false;
                            }
                        } catch (NumberFormatException ex) {
                            AppUtil.Toast(NfcUpdateCreditActivity.this, getString(R.string.str_valid_amount));
                            return;
                        }
                    }
                } else {
                    AppUtil.Toast(NfcUpdateCreditActivity.this, getString(R.string.str_nfc_not_available));
                }
            }
        });
        txtRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshing starts a new instance of this screen and finishes this one, so reader
                // detection and polling begin again.
                Intent intent = new Intent(getApplicationContext(), NfcUpdateCreditActivity.class);
                startActivity(intent);
                NfcUpdateCreditActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the CustomNfc request, the reader is enabled again with false, and a
        // toast appears only if that succeeds.
        if (requestCode == CustomNfc.NFC_RESULT) {
            if ((nfcListener != null) && nfcListener.enableReader(false)) {
                AppUtil.Toast(NfcUpdateCreditActivity.this, getString(R.string.str_nfc_reader_activated));
            }
        }
    }

    private void checkForPosNFC() {
        if (posNfcReader != null) {
            posNfcReader = null;
        }
        // The old Timer is only dereferenced here. Any earlier one was already cancelled by
        // onPause before this call from onResume.
        if (posNfcTimer != null) {
            posNfcTimer = null;
        }

        posNfcReader = new PosNfcReader(MifareClassicUtil.NfcType.Tickets);
        posNfcReader.setCurrentPassword("CARD_PASSWORD");

        // CS10 is probed before P20, so a device reporting both uses CS10.
        if (posNfcReader.isPosNfcAvailable(MifareClassicUtil.PosType.CS10)) {
            posType = MifareClassicUtil.PosType.CS10;
            posNfcTimer = new Timer();
            // The first poll runs 2000 ms after start, then every 1200 ms, on the Timer's
            // background thread.
            posNfcTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isNfcReaderBusy && posNfcReader.isACardNearby(MifareClassicUtil.PosType.CS10)) {
                        isNfcReaderBusy = true;
                        currentUid = "";
                        currentUid = posNfcReader.getCardUID();
                        // For a POS type with a reader, isCardEmpty always returns false, so the
                        // outcome rests on the block 1 read alone.
                        if (!isCardEmpty() && posNfcReader.readFromBlock((byte) 1)) {
                            setTxtCurrentBalance(posNfcReader.getBalance());
                        } else {
                            // A failed read clears the flag at once, so the next tick retries. The
                            // toast is posted to the main thread because this code runs on the
                            // Timer thread.
                            isNfcReaderBusy = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtil.Toast(NfcUpdateCreditActivity.this, getString(R.string.str_nfc_card_not_read));
                                }
                            });

                        }
                    } else {

                        // Also logged while the flag is set, because the flag pauses polling
                        // rather than meaning no card is present.
                        LogUtil.e("Still looking for card");
                    }
                }
            }, 2000, 1200);
        } else if (posNfcReader.isPosNfcAvailable(MifareClassicUtil.PosType.P20)) {
            posType = MifareClassicUtil.PosType.P20;
            posNfcTimer = new Timer();
            posNfcTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isNfcReaderBusy && posNfcReader.isACardNearby(MifareClassicUtil.PosType.P20)) {
                        isNfcReaderBusy = true;
                        currentUid = "";
                        currentUid = posNfcReader.getCardUID();

                        if (!isCardEmpty() &&
                                posNfcReader.readFromBlock((byte) 0, (byte) 1)) {
                            beep();
                            setTxtCurrentBalance(posNfcReader.getBalance());
                        } else {
                            isNfcReaderBusy = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtil.Toast(NfcUpdateCreditActivity.this, getString(R.string.str_nfc_card_not_read));
                                }
                            });
                        }
                    }

                }
            }, 2000, 1200);

        } else {
            posNfcReader = null;
            posType = null;

            // Fallback when neither POS type is available: the card is read by a CustomNfc
            // listener instead of a timer.
            nfcListener = new CustomNfc(this, NfcUpdateCreditActivity.this, MifareClassicUtil.NfcType.Tickets);

            if (nfcListener.enableReader(true)) {
                nfcListener.setCurrentPassword("CARD_PASSWORD");
                // posType is set only when enabling succeeds. A refused enable leaves it null, and
                // the add-credit button then reports that NFC is not available.
                posType = MifareClassicUtil.PosType.ANDROID_DEVICE;
            }
        }
    }


    /**
     * Returns true when posType is null, or when the object needed for the current posType is
     * null. For ANDROID_DEVICE the listener decides. For POS types the result is always false.
     */
    private boolean isCardEmpty() {
        if (posType != null) {
            if (posType == MifareClassicUtil.PosType.ANDROID_DEVICE) {
                if (nfcListener != null) {
                    currentUid = nfcListener.getUid();
                    return nfcListener.isCardEmpty();
                }
            } else if (posNfcReader != null) {
                if (posNfcReader.isACardNearby(posType)) {
                    // A test read of sector 0, block 2 only decides whether currentUid is
                    // refreshed. It does not change the return value.
                    String testRead = posNfcReader.readDataFromSectorBlock((byte) 0, (byte) 2, posType);
                    if (testRead != null && !testRead.isEmpty()) {
                        currentUid = posNfcReader.getCardUID();
                    }
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Stores the value and posts the label update, so it can be called from the Timer thread.
     * Concatenation uses Double's text form, so 15 shows as "15.0".
     */
    public void setTxtCurrentBalance(final double value) {
        this.currentBalance = value;
        NfcUpdateCreditActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtCurrentBalance.setText(value + "");
            }
        });
    }

    /**
     * Writes the text bytes with the write call matching posType and returns false when posType is
     * null.
     */
    private boolean updateBalance(final String value) {
        boolean success = false;
        if (posType == MifareClassicUtil.PosType.CS10) {
            // getBytes uses the platform default charset. For a value such as "30.0", that gives
            // four bytes.
            success = posNfcReader.writeDataAtBlock(value.getBytes(), (byte) 1);
        } else if (posType == MifareClassicUtil.PosType.P20) {
            success = posNfcReader.writeDataAtBlock(value.getBytes(), (byte) 0, (byte) 1);
        } else if (posType == MifareClassicUtil.PosType.ANDROID_DEVICE) {
            success = nfcListener.writeAndClose(value.getBytes(), 0, (byte) 1);
        }

        return success;
    }

}
