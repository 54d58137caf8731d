/*
 * Shows the data stored on a ticket card so it can be inspected. A fresh reader is created in
 * checkForNFC. When the POS reader is available, a Timer polls for a card and fills the form
 * through validAnonymousCard. Otherwise a CustomNfc listener is created, and its results arrive as
 * an EventBus message in onMessageEvent. The isNfcReaderBusy flag is shared by the Timer thread,
 * the UI thread and the OK button. It keeps one shown card from being overwritten until the user
 * returns to the waiting view.
 */
package com.dorberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.customViews.CustomTextViewRegular;
import com.dorberix.interfaces.CustomNfc;
import com.dorberix.model.MessageEvent;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.MifareClassicUtil;
import com.dorberix.utils.PosNfcReader;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NfcInspectorActivity extends BaseActivity implements View.OnClickListener {

    private View view;

    private LinearLayout llNfcReader;
    private LinearLayout llNfcData;

    private CustomTextViewRegular lblUserName;
    private CustomTextViewRegular lblSurname;
    private CustomTextViewRegular lblTelephone;
    private CustomTextViewRegular lblBirthday;
    private CustomTextViewRegular lblPreviousBalance;
    private CustomTextViewRegular lblCurrentBalance;
    private CustomTextViewRegular lblBusNumber;
    private CustomTextViewRegular lblLastDate;
    private CustomTextViewRegular lblTicket;

    private CustomTextViewRegular btnOk;
    private CustomTextViewRegular btnDetail;
    private CustomTextViewRegular btnPenalize;

    private LinearLayout llUserName;
    private LinearLayout llSurname;
    private LinearLayout llTelephone;
    private LinearLayout llBirthday;

    private PosNfcReader posNfcReader;
    private Timer posNfcTimer;
    private CustomNfc nfcListener;
    /**
     * Written from the Timer thread, the main thread and onClick without synchronization. While
     * true, the poller skips the card check and clears the flag instead.
     */
    public boolean isNfcReaderBusy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into BaseActivity's container, so every view lookup in setView
        // goes through the returned view rather than the activity.
        view = LayoutInflater.from(this).inflate(R.layout.activity_inspector_nfc, getContainer());
        setView();
    }

    public void setView() {
        llNfcReader = view.findViewById(R.id.llNfcReader);
        llNfcData = view.findViewById(R.id.llNfcData);
        lblUserName = view.findViewById(R.id.lblUserName);
        lblSurname = view.findViewById(R.id.lblSurname);
        lblTelephone = view.findViewById(R.id.lblTelephone);
        lblBirthday = view.findViewById(R.id.lblBirthday);
        lblPreviousBalance = view.findViewById(R.id.lblPreviousBalance);
        lblCurrentBalance = view.findViewById(R.id.lblCurrentBalance);
        lblBusNumber = view.findViewById(R.id.lblBusNumber);
        lblLastDate = view.findViewById(R.id.lblLastDate);
        lblTicket = view.findViewById(R.id.lblTicket);

        btnOk = view.findViewById(R.id.btn_ok);
        btnDetail = view.findViewById(R.id.btn_detail);
        btnPenalize = view.findViewById(R.id.btn_penalize);

        llUserName = view.findViewById(R.id.llUserName);
        llSurname = view.findViewById(R.id.llSurname);
        llTelephone = view.findViewById(R.id.llTelephone);
        llBirthday = view.findViewById(R.id.llBirthday);

        btnOk.setOnClickListener(this);
        btnDetail.setOnClickListener(this);
        btnPenalize.setOnClickListener(this);

        // The screen starts in the waiting state: the reader prompt is shown and the data panel is
        // hidden until a card is read.
        llNfcReader.setVisibility(View.VISIBLE);
        llNfcData.setVisibility(View.GONE);

        checkForNFC();
    }

    private void checkForNFC() {
        if (posNfcReader != null) {
            posNfcReader = null;
        }

        // A new reader is built on every call, so the reader held by the polling task is whichever
        // one was current when the timer started.
        posNfcReader = new PosNfcReader(MifareClassicUtil.NfcType.Tickets);
        posNfcReader.setCurrentPassword("");

        // Only the CS10 POS type is probed here. Any other device falls through to the CustomNfc
        // path.
        if (posNfcReader.isPosNfcAvailable(MifareClassicUtil.PosType.CS10)) {

            posNfcTimer = new Timer();
            // The task runs on the Timer's own background thread, first after 500 ms and then
            // every 1000 ms. Because of the && short-circuit, the card check runs only when the
            // busy flag is clear.
            posNfcTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    if (!isNfcReaderBusy && posNfcReader.isACardNearby(MifareClassicUtil.PosType.CS10)) {
                        isNfcReaderBusy = true;

                        // Block reads and view updates both run inside this Runnable on the main
                        // thread, not on the Timer thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llNfcReader.setVisibility(View.GONE);
                                llNfcData.setVisibility(View.VISIBLE);

                                // Each label comes from one block: 4 name, 5 surname, 2 telephone,
                                // 6 birthday, 1 current balance, 8 bus number, 9 last date, 10
                                // previous balance, 12 ticket.
                                String userName =posNfcReader.readBlockData((byte) 4);
                                String surname =posNfcReader.readBlockData((byte) 5);
                                String telephone =posNfcReader.readBlockData((byte) 2);
                                String birthday =posNfcReader.readBlockData((byte) 6);
                                String balance =posNfcReader.readBlockData((byte) 1);
                                String busNumer =posNfcReader.readBlockData((byte) 8);
                                String lastDate =posNfcReader.readBlockData((byte) 9);
                                String previousBalance =posNfcReader.readBlockData((byte) 10);
                                String ticket =posNfcReader.readBlockData((byte) 12);

                                validAnonymousCard(userName,surname,telephone,birthday,balance,previousBalance,busNumer,lastDate,ticket);

                            }
                        });
                    } else {
                        // This runs both when no card is present and when the flag was already
                        // set. With a card held still, tick one reads and sets the flag, tick two
                        // clears it, and tick three reads again, so the form refreshes about every
                        // 2 s.
                        isNfcReaderBusy = false;
                    }
                }
            }, 500, 1000);
        } else {
            posNfcReader = null;

            // The listener is created later on the main thread. Its reads come back as an
            // "event_reader_nfc" message handled in onMessageEvent.
            view.post(new Runnable() {
                @Override
                public void run() {
                    posNfcReader = null;
                    nfcListener = new CustomNfc(NfcInspectorActivity.this, NfcInspectorActivity.this, MifareClassicUtil.NfcType.Tickets);


                    if (nfcListener.enableReader(true)) {
                        nfcListener.setCurrentPassword("CARD_PASSWORD");

                    }
                }
            });

        }
    }

    /**
     * Fills every label and then decides whether the personal rows are shown. The first four
     * arguments must be non-null, because isEmpty on null throws NullPointerException.
     */
    private void validAnonymousCard(String user, String surname, String telephone, String birthday, String balance, String previousBalance, String busNumber, String lastDate, String ticket){
        lblUserName.setText(user);
        lblSurname.setText(surname);
        lblTelephone.setText(telephone);
        lblBirthday.setText(birthday);
        lblPreviousBalance.setText(previousBalance);
        lblCurrentBalance.setText(balance);
        lblBusNumber.setText(busNumber);
        lblLastDate.setText(lastDate);
        lblTicket.setText(ticket);

        // If any one of the four personal fields is empty, all four rows are hidden. For example,
        // name "Ana" with an empty telephone hides name, surname, telephone and birthday together.
        if (user.isEmpty() || surname.isEmpty() || telephone.isEmpty() || birthday.isEmpty()){
            llUserName.setVisibility(View.GONE);
            llSurname.setVisibility(View.GONE);
            llTelephone.setVisibility(View.GONE);
            llBirthday.setVisibility(View.GONE);
        }else {
            llUserName.setVisibility(View.VISIBLE);
            llSurname.setVisibility(View.VISIBLE);
            llTelephone.setVisibility(View.VISIBLE);
            llBirthday.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only swaps the panels back. The caller must clear isNfcReaderBusy itself, as the OK branch
     * of onClick does.
     */
    private void resetForm(){
        llNfcReader.setVisibility(View.VISIBLE);
        llNfcData.setVisibility(View.GONE);
    }

    /**
     * Delivered on the main thread by EventBus. Only messages equal to "event_reader_nfc",
     * ignoring case, are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.message.equalsIgnoreCase("event_reader_nfc")) {

            if (nfcListener.isCardReader()){
                try {
                    // The flag is set so that the card shown through the CustomNfc path is not
                    // replaced until OK is pressed.
                    isNfcReaderBusy = true;

                    llNfcReader.setVisibility(View.GONE);
                    llNfcData.setVisibility(View.VISIBLE);

                    validAnonymousCard(nfcListener.getNfcCardTicket().getName(),
                            nfcListener.getNfcCardTicket().getSurname(),
                            nfcListener.getNfcCardTicket().getPhone(),
                            nfcListener.getNfcCardTicket().getBirthdate(),
                            String.valueOf(nfcListener.getNfcCardTicket().getBalance()),
                            nfcListener.getPreviousBalance(),
                            nfcListener.getBusNumer(),
                            nfcListener.getLastDate(),
                            nfcListener.getTypeTickets());
                } catch (Exception e){
                    // Any exception while reading the ticket, including a null field reaching
                    // validAnonymousCard, ends in the same "not read" toast as a failed read.
                    AppUtil.Toast(this, getString(R.string.str_nfc_card_not_read));
                }
            }else {
                AppUtil.Toast(this, getString(R.string.str_nfc_card_not_read));
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so NFC events reach this screen
        // only while it is started.
        EventBus.getDefault().register(this);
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later polls. A poll that is already running still finishes.
        if (posNfcTimer != null)
            posNfcTimer.cancel();
    }

    @Override
    protected void setOnDrawerClick() {
        openMenu();
        // Opens the drawer with the first menu entry marked as the current screen.
        navigationView.getMenu().getItem(0).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        Intent intent;

        switch (v.getId()) {
            // Returns to the waiting view and clears the flag, so the next poll or event can show
            // a new card.
            case R.id.btn_ok:
                resetForm();
                isNfcReaderBusy = false;
                break;
            case R.id.btn_penalize:
                // The fine screen opens on top of this one, and polling keeps running here.
                intent = new Intent(this, FineActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
