/*
 * Lets an operator activate a blank NFC ticket card: enter the holder's details or mark the card
 * anonymous, pick a price option, check that a card is present and empty, register it with the
 * server, then write the details onto the card and change its sector passwords. onCreate wires the
 * form. setView calls checkForNFC, which picks a POS reader (CS10, then P20) or the phone's own
 * NFC and stores the choice in posType. On a save tap, isCardNearby and isCardEmpty fill
 * currentUID, and callWebServiceForRegisteringNfcCard sends it with companyId and telephoneId from
 * the login record. A successful answer leads to saveAtCard and then to NfcActivity. posType,
 * nfcListener and posNfcReader are shared by every card step, so checkForNFC has to run before any
 * of them.
 */
package com.dorberix.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.adapter.MessageAdapter;
import com.dorberix.customViews.CustomTextViewMedium;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.interfaces.CustomNfc;
import com.dorberix.model.LoginModel;
import com.dorberix.model.MessageData;
import com.dorberix.model.NfcModel;
import com.dorberix.provider.NfcProvider;
import com.dorberix.responseModel.NfcActivationResponse;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.MifareClassicUtil.NfcType;
import com.dorberix.utils.MifareClassicUtil.PosType;
import com.dorberix.utils.PosNfcReader;
import com.dorberix.utils.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NfcCardDataUser extends BaseActivity {

    /**
     * Value returned by inflate in onCreate; with a non-null root the layout is attached and that
     * root is returned, so this is the container, and every findViewById goes through it.
     */
    private View view;
    private EditText txtName;
    private EditText txtSurname;
    private EditText txtPhone;
    TextView txtEmpty;
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    /**
     * Set only on the phone-NFC path of checkForNFC; on the CS10/P20 path it stays null.
     */
    private CustomNfc nfcListener;
    /**
     * Null when checkForNFC found no usable reader; then isCardNearby and saveAtCard return false
     * and isCardEmpty returns true.
     */
    private PosType posType;
    private PosNfcReader posNfcReader;
    /**
     * Reset to null on each save tap and filled by isCardNearby and isCardEmpty; sent to the
     * server as the card id.
     */
    private String currentUID;
    private CustomTextViewMedium buttonSaveNfcData;
    /**
     * Starts at the moment the screen is created; the date picker opens on it and writes the
     * picked day back into it.
     */
    Calendar myCalendar = Calendar.getInstance();
    EditText edtBirthdate;
    private RadioButton rbIdentified;
    private RadioButton rbAnonymous;
    private RadioButton rbNfcPrice1;
    private RadioButton rbNfcPrice2;
    private RadioButton rbNfcPrice3;
    private RadioButton rbNfcPrice4;

    private ArrayList<MessageData> messageList = new ArrayList<>();
    /**
     * Stay empty strings when no login record exists, and are then sent as they are.
     */
    private String companyId = "", telephoneId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_nfc_card_data_user, getContainer());
        // Must run before the radio and text listeners are wired, since it also calls checkForNFC
        // and sets up recyclerView, which the price listeners use for hiding the keyboard.
        setView();

        edtBirthdate = view.findViewById(R.id.edtBirthdate);
        rbIdentified = view.findViewById(R.id.rb_nfc_identified);
        rbAnonymous = view.findViewById(R.id.rb_nfc_anonymous);

        rbNfcPrice1 = view.findViewById(R.id.rb_nfc_price1);
        rbNfcPrice2 = view.findViewById(R.id.rb_nfc_price2);
        rbNfcPrice3 = view.findViewById(R.id.rb_nfc_price3);
        rbNfcPrice4 = view.findViewById(R.id.rb_nfc_price4);

        txtName = view.findViewById(R.id.editText);
        txtSurname = view.findViewById(R.id.editText2);
        txtPhone = view.findViewById(R.id.editText4);

        buttonSaveNfcData = view.findViewById(R.id.dataUserNfc);

        // Only year, month and day are replaced, so myCalendar keeps the time of day it had when
        // the screen was created.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                updateLabel();
            }

        };

        edtBirthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The picker opens on myCalendar's date: today on the first open, the last picked
                // day after that.
                new DatePickerDialog(NfcCardDataUser.this, AlertDialog.THEME_HOLO_LIGHT, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Save flow: validate the form, require a card near the reader, require it to be empty
        // with a readable UID, then register it with the server.
        buttonSaveNfcData.setOnClickListener(view -> {
            if (validateInput()) {
                // Disabled to block a second tap while the card is read and the server answers.
                // Every exit path below enables it again, including the offline branch and both
                // network callbacks, except a saved card, whose screen closes 1250 ms later.
                buttonSaveNfcData.setEnabled(false);
                // Cleared so a UID read on an earlier tap cannot be sent for a different card.
                currentUID = null;

                // On the phone-NFC path isCardNearby returns true whenever the listener exists, so
                // only the POS path really checks presence here.
                if (!isCardNearby()) {
                    buttonSaveNfcData.setEnabled(true);
                    AppUtil.Toast(NfcCardDataUser.this,getString(R.string.str_nfc_card_keep_close));
                    return;
                }

                // isCardEmpty may overwrite currentUID; on the POS path an empty card leaves the
                // UID from isCardNearby in place.
                boolean cardEmpty= isCardEmpty();
                // An empty card still fails when no UID was read, and each case shows its own
                // message.
                if (!cardEmpty || currentUID.isEmpty()) {
                    buttonSaveNfcData.setEnabled(true);

                    if (!cardEmpty)
                        AppUtil.Toast(NfcCardDataUser.this,getString(R.string.str_nfc_card_not_empty));
                    else if (currentUID.isEmpty())
                        AppUtil.Toast(NfcCardDataUser.this,getString(R.string.str_nfc_card_not_read));

                    return;
                }

                // The button stays disabled here; the network branches re-enable it.
                callWebServiceForRegisteringNfcCard();

                return;
            } else {
                AppUtil.Toast(NfcCardDataUser.this,getString(R.string.str_complete_data));
            }
        });
        // Without a login record companyId and telephoneId keep their empty defaults.
        if (db.getCurrentLoginUserInfo()!=null){
            LoginModel loginModel = db.getCurrentLoginUserInfo();
            companyId = loginModel.getCompanyId();
            telephoneId = loginModel.getTelephoneId();
        }
        // Defaults are set before the listeners are attached, so these two calls fire no listener;
        // with price 1 checked, the price part of validateInput already holds.
        rbIdentified.setChecked(true);
        rbNfcPrice1.setChecked(true);
        rbIdentified.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only restores visibility; the texts the anonymous branch cleared stay empty, so
                // validateInput fails until they are filled in again.
                if (rbIdentified.isChecked()){
                    txtName.setVisibility(View.VISIBLE);
                    txtSurname.setVisibility(View.VISIBLE);
                    txtPhone.setVisibility(View.VISIBLE);
                    edtBirthdate.setVisibility(View.VISIBLE);
                }
            }
        });
        rbAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 if (rbAnonymous.isChecked()){

                     // Unchecking identified makes validateInput rely on rbAnonymous alone for the
                     // holder part.
                     rbIdentified.setChecked(false);

                     // INVISIBLE keeps the fields' space in the layout, and clearing each text
                     // means no stale holder data is sent if identified is chosen again.
                     txtName.setVisibility(View.INVISIBLE);
                     txtName.setText("");
                     txtSurname.setVisibility(View.INVISIBLE);
                     txtSurname.setText("");
                     txtPhone.setVisibility(View.INVISIBLE);
                     txtPhone.setText("");
                     edtBirthdate.setVisibility(View.INVISIBLE);
                     edtBirthdate.setText("");
                 }
            }
        });
        rbNfcPrice1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each price listener unchecks the other three, which leaves at most one checked;
                // those setChecked(false) calls fire the other listeners, but their isChecked
                // guard stops them from doing anything.
                if (rbNfcPrice1.isChecked()){
                    rbNfcPrice2.setChecked(false);
                    rbNfcPrice3.setChecked(false);
                    rbNfcPrice4.setChecked(false);

                    // recyclerView is used only for its window token, which belongs to the whole
                    // window.
                    hideKeyboardFrom(getApplicationContext(),recyclerView);
                }
            }
        });
        rbNfcPrice2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbNfcPrice2.isChecked()){
                    rbNfcPrice1.setChecked(false);
                    rbNfcPrice3.setChecked(false);
                    rbNfcPrice4.setChecked(false);

                    hideKeyboardFrom(getApplicationContext(),recyclerView);
                }
            }
        });
        rbNfcPrice3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbNfcPrice3.isChecked()){
                    rbNfcPrice1.setChecked(false);
                    rbNfcPrice2.setChecked(false);
                    rbNfcPrice4.setChecked(false);

                    hideKeyboardFrom(getApplicationContext(),recyclerView);
                }
            }
        });
        rbNfcPrice4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbNfcPrice4.isChecked()){
                    rbNfcPrice1.setChecked(false);
                    rbNfcPrice2.setChecked(false);
                    rbNfcPrice3.setChecked(false);

                    hideKeyboardFrom(getApplicationContext(),recyclerView);
                }
            }
        });

    }

    private void setView() {
        recyclerView = view.findViewById(R.id.recycler_view);
        txtEmpty = view.findViewById(R.id.txt_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Posted so it runs after onCreate finishes; txtEmpty is shown only when no user is logged
        // in.
        view.post(() -> {
            if (db.getCurrentLoginUserInfo() != null) {

            } else {
                txtEmpty.setVisibility(View.VISIBLE);
            }
        });
        // Reader detection runs once, during onCreate; a reader attached later is not picked up by
        // this screen.
        checkForNFC();
    }

    @Override
    protected void setOnDrawerClick() {
        openMenu();
        // Marks the first drawer entry as the current one.
        navigationView.getMenu().getItem(0).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Header, menu icon and title are set on every resume, so they are restored after
        // returning from other screens.
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        setTitle(getString(R.string.str_nfc_activation));
    }

    private void updateLabel() {

        // Example: picking day 12 with picker month 4 (0-based, May) of 1990 gives "1990-05-12 "
        // followed by the time of day myCalendar already held, and this full string is what is
        // sent and written to the card.
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);


        edtBirthdate.setText(myFormat.format(myCalendar.getTime()));
    }

    private boolean validateInput() {
        // Example: anonymous plus any price gives true; identified with an empty phone gives false
        // even with a price chosen. The chosen price is only checked here and is not sent or
        // written anywhere in this class.
        return ((rbIdentified.isChecked() && !txtName.getText().toString().isEmpty() && !txtSurname.getText().toString().isEmpty() && !txtPhone.getText().toString().isEmpty() &&
                !edtBirthdate.getText().toString().isEmpty()) || rbAnonymous.isChecked())

                &&

                (rbNfcPrice1.isChecked() || rbNfcPrice2.isChecked() || rbNfcPrice3.isChecked() || rbNfcPrice4.isChecked());
    }

    /**
     * Tries CS10 first, then P20; only when neither is available does it fall back to the phone's
     * NFC.
     */
    private void checkForNFC() {
        if (posNfcReader != null)
            posNfcReader = null;

        posNfcReader = new PosNfcReader(NfcType.Tickets);
        // Sets the key used for card access before any read or write.
        posNfcReader.setCurrentPassword("");
        if (posNfcReader.isPosNfcAvailable(PosType.CS10))
           posType = PosType.CS10;
        else if (posNfcReader.isPosNfcAvailable(PosType.P20))
            posType = PosType.P20;
        else {
            // No POS reader: fall back to the device's own NFC
            posNfcReader = null;

            posType = null;
            nfcListener = new CustomNfc(this, NfcCardDataUser.this, NfcType.Tickets);
            // If the phone reader cannot be enabled, posType stays null, and every save tap ends
            // with the keep-close message.
            if (nfcListener.enableReader(true)) {
                nfcListener.setCurrentPassword("");
                posType = PosType.ANDROID_DEVICE;
            }
        }

    }

    /**
     * Reports whether a card can be used and records its UID as a side effect.
     */
    private boolean isCardNearby() {
        if (posType != null) {
            if (posType == PosType.ANDROID_DEVICE) {
                if (nfcListener != null) {
                    currentUID = nfcListener.getUid();
                    return true;
                }
                return false;
            } else {
                if (posNfcReader != null) {
                    // The UID is read before the presence check, so it can be set even when this
                    // returns false.
                    currentUID = posNfcReader.getCardUID();
                    return posNfcReader.isACardNearby(posType);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Treats a card as used when sector 0 block 2, the block saveAtCard writes the phone to, reads
     * back non-empty; any read failure or missing reader counts as empty.
     */
    private boolean isCardEmpty() {
        if (posType != null) {
            if (posType == PosType.ANDROID_DEVICE) {
                if (nfcListener != null) {
                    currentUID = nfcListener.getUid();
                    // The phone path reads no block and always reports empty while the listener
                    // exists.
                    return true;
                }
            } else {
                if (posNfcReader != null && posNfcReader.isACardNearby(posType)) {
                    String result = posNfcReader.readDataFromSectorBlock((byte) 0, (byte) 2, posType);
                    if (result != null && !result.isEmpty()) {
                        currentUID = posNfcReader.getCardUID();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void callWebServiceForRegisteringNfcCard() {
        if (NetworkUtil.isOnline(this)) {

            // The loader stays up until one of the callbacks below hides it.
            AppUtil.showLoader(this, getString(R.string.str_nfc_card_keep_close), view);

            NfcProvider nfcProvider = ServiceGenerator.createService(NfcProvider.class);

            Call<NfcActivationResponse> call;

            // Holder fields come from the form at send time; the anonymous call sends null for
            // name, surname, phone and birthdate.
            if (rbIdentified.isChecked()) {
                call = nfcProvider.activateCard(currentUID,
                        telephoneId,
                        companyId,
                        txtName.getText().toString(),
                        txtSurname.getText().toString(),
                        txtPhone.getText().toString(),
                        edtBirthdate.getText().toString(),
                        SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            } else {
                call = nfcProvider.activateCard(currentUID,
                        telephoneId,
                        companyId,
                        null,
                        null,
                        null,
                        null,
                        SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            }

            // Retrofit runs these callbacks on Android's main thread, so they can touch the views
            // directly.
            call.enqueue(new Callback<NfcActivationResponse>() {

                @Override
                public void onResponse(Call<NfcActivationResponse> call, Response<NfcActivationResponse> response) {

                    Log.e("NFC", "onResponse");

                    if (response.isSuccessful()) {

                        Log.e("NFC", "onResponse isSuccessful");

                        NfcActivationResponse result = response.body();

                        // Only success equal to 1 counts as activation; any other value shows the
                        // server's message.
                        if (result.getSuccess()==1) {

                            Log.e("NFC", "result isSuccessful");

                            NfcModel nfcModel = new NfcModel();
                            // A new card always starts with balance 0.0 and the id the server
                            // assigned.
                            nfcModel.setBalance(0.0);
                            nfcModel.setId(result.getServerCardId());
                            nfcModel.setIdCompany(companyId);


                            // The form is read again here, at response time, not when the request
                            // was sent.
                            if (rbIdentified.isChecked()) {
                                nfcModel.setBirthdate(edtBirthdate.getText().toString());
                                nfcModel.setName(txtName.getText().toString());
                                nfcModel.setSurname(txtSurname.getText().toString());
                                nfcModel.setPhone(txtPhone.getText().toString());
                            } else {
                                // Anonymous cards get empty strings instead of nulls, so the
                                // getBytes calls in saveAtCard have a string to work on.
                                nfcModel.setBirthdate("");
                                nfcModel.setName("");
                                nfcModel.setSurname("");
                                nfcModel.setPhone("");
                            }

                            // The loader is hidden before the card writes start.
                            AppUtil.hideLoaderMessage();

                            if (saveAtCard(nfcModel)) {
                                // After 1250 ms NfcActivity opens and finish removes this screen
                                // from the back stack; the button is never re-enabled on this
                                // path.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent intent = new Intent(getApplicationContext(), NfcActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 1250);
                            }else{
                                Log.e("NFC", "saveAtCard failed");
                                // The server has already accepted the card at this point, even
                                // though writing it failed.
                                AppUtil.Toast(NfcCardDataUser.this,getString(R.string.str_nfc_card_not_activated));
                                buttonSaveNfcData.setEnabled(true);
                            }

                        } else {
                            AppUtil.hideLoaderMessage();

                            AppUtil.Toast(NfcCardDataUser.this, response.body().getMessage());
                            Log.e("NFC", "onResponse failed");
                            buttonSaveNfcData.setEnabled(true);
                        }
                    } else {
                        // HTTP error: a 504 gets the connection-lost message; any other code shows
                        // the HTTP reason text.
                        buttonSaveNfcData.setEnabled(true);
                        AppUtil.hideLoaderMessage();
                        if(response.code() == 504){
                            AppUtil.Toast(NfcCardDataUser.this, getString(R.string.internet_connection_lost));
                        }else {
                            AppUtil.Toast(NfcCardDataUser.this, response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<NfcActivationResponse> call, Throwable t) {
                    // Transport failure or an unparsable body ends here, with a generic message.
                    buttonSaveNfcData.setEnabled(true);
                    AppUtil.hideLoaderMessage();

                    AppUtil.Toast(NfcCardDataUser.this,getString(R.string.str_start_journey_error));

                }
            });

        } else {
            // Offline: no request is made and the button is available again at once.
            buttonSaveNfcData.setEnabled(true);

            AppUtil.Toast(NfcCardDataUser.this,getString(R.string.str_no_internet));

        }
    }

    // Writes the card data (sector 1: name, surname, birthdate; sector 0: phone, balance), then locks all sectors
    private boolean saveAtCard(NfcModel nfcModel) {
        // Writes go in a fixed order: sector 1 blocks 4, 5 and 6, then sector 0 blocks 2 and 1.
        // The first failed write stops the chain, and the passwords change only after all five
        // succeed.
        if (posType != null) {
            if (posType == PosType.ANDROID_DEVICE) {
                try {
                    if (nfcListener != null) {
                        if (nfcListener.writeAndClose(nfcModel.getName().getBytes(), 1, (byte) 4)) {
                            try {
                                // Each successful write is followed by a 250 ms pause, so five
                                // writes add 1250 ms before the password change; this runs on
                                // whichever thread calls the method, here the callback thread.
                                Thread.sleep(250);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (nfcListener.writeAndClose(nfcModel.getSurname().getBytes(), 1, (byte) 5)) {
                                try {
                                    Thread.sleep(250);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (nfcListener.writeAndClose(nfcModel.getBirthdate().getBytes(), 1, (byte) 6)) {
                                    try {
                                        Thread.sleep(250);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (nfcListener.writeAndClose(nfcModel.getPhone().getBytes(), 0, (byte) 2)) {
                                        try {
                                            Thread.sleep(250);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // With balance 0.0, String.valueOf gives "0.0", so three
                                        // bytes are written to sector 0 block 1.
                                        if (nfcListener.writeAndClose(String.valueOf(nfcModel.getBalance()).getBytes(), 0, (byte) 1)) {
                                            try {
                                                Thread.sleep(250);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                            // The new password is set first and then applied to
                                            // every sector; if that change fails, no toast is
                                            // shown here and the method falls through to return
                                            // false.
                                            nfcListener.setNewPassword("XXXXXX");
                                            if (nfcListener.changePasswordForAllSectors()) {
                                                AppUtil.Toast(NfcCardDataUser.this,getString(R.string.str_nfc_card_activated));

                                                return true;
                                            }
                                        } else {
                                            Toast.makeText(this, "saveAtCard failed balance", Toast.LENGTH_LONG)
                                                    .show();
                                        }
                                    } else {
                                        Toast.makeText(this, "saveAtCard failed telephone", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                } else {
                                    Toast.makeText(this, "saveAtCard failed birthdate", Toast.LENGTH_LONG)
                                            .show();
                                }
                            } else {
                                Toast.makeText(this, "saveAtCard failed lastname", Toast.LENGTH_LONG)
                                        .show();
                            }
                        } else {
                            Toast.makeText(this, "saveAtCard failed name", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    AppUtil.Toast(NfcCardDataUser.this,getString(R.string.str_nfc_card_not_activated));

                    e.printStackTrace();
                }
            } else {
                if (posNfcReader != null) {
                    // The POS path uses the same sectors and order as the phone path, but with no
                    // pauses and no message per failed field.
                    if (posNfcReader.writeDataAtSectorBlock(nfcModel.getName().getBytes(), (byte) 1, (byte) 4, posType)) {
                        if (posNfcReader.writeDataAtSectorBlock(nfcModel.getSurname().getBytes(), (byte) 1, (byte) 5, posType)) {
                            if (posNfcReader.writeDataAtSectorBlock(nfcModel.getBirthdate().getBytes(), (byte) 1, (byte) 6, posType)) {
                                if (posNfcReader.writeDataAtSectorBlock(nfcModel.getPhone().getBytes(), (byte) 0, (byte) 2, posType)) {
                                    if (posNfcReader.writeDataAtSectorBlock(String.valueOf(nfcModel.getBalance()).getBytes(), (byte) 0, (byte) 1, posType)) {
                                        posNfcReader.setNewPassword("XXXXXX");
                                        if (posNfcReader.changePasswordForAllSectors(posType)) {
                                            AppUtil.Toast(NfcCardDataUser.this,getString(R.string.str_nfc_card_activated));
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // False covers no reader, any failed write and a failed password change.
        return false;
    }


    /**
     * Hides the soft keyboard for the window that owns the given view; a flag value of 0 adds no
     * extra conditions.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
