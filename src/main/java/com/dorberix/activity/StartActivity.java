package com.dorberix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorberix.BaseActivity;
import com.dorberix.BusaeApplication;
import com.dorberix.R;
import com.dorberix.adapter.SelectOfficeAdapter;
import com.dorberix.backgroundServiceReceiver.BluetoothLeService;
import com.dorberix.backgroundServiceReceiver.ConnectivityReceiver;
import com.dorberix.backgroundServiceReceiver.SimpleLocationUpdateService;
import com.dorberix.customViews.CustomEditTextRegular;
import com.dorberix.customViews.DecimalDigitsInputFilter;
import com.dorberix.database.DbHelper;
import com.dorberix.database.DbUtilities;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.interfaces.CustomNfc;
import com.dorberix.model.BusModel;
import com.dorberix.model.CalendarModel;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.CompanyPrinterModel;
import com.dorberix.model.DriverModel;
import com.dorberix.model.FinishDrivingDetailData;
import com.dorberix.model.JourneyModel;
import com.dorberix.model.LineModel;
import com.dorberix.model.LoginModel;
import com.dorberix.model.MessageEvent;
import com.dorberix.model.ScheduleTimeMasterModel;
import com.dorberix.model.ScheduleTimeSlotModel;
import com.dorberix.model.SellerModel;
import com.dorberix.model.StopDataModel;
import com.dorberix.model.StopPriceModel;
import com.dorberix.model.TicketOfficeModel;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.BluetoothLogActivity;
import com.dorberix.utils.GPSUtil;
import com.dorberix.utils.LogUtil;
import com.dorberix.utils.MapUtil;
import com.dorberix.utils.MifareClassicUtil;
import com.dorberix.utils.NfcUpdateHelper;
import com.dorberix.utils.PosNfcReader;
import com.dorberix.utils.PrinterUtil;
import com.dorberix.utils.QrUtil;
import com.dorberix.utils.SharedPreferenceUtil;
import com.dorberix.utils.StarPrinterCommunication;
import com.dorberix.utils.StarPrinterModelCapability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.StarIoExt;
import com.zebra.zq110.ZQ110;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vpos.apipackage.ByteUtil;
import vpos.apipackage.PosApiHelper;
import vpos.apipackage.PrintInitException;

public class StartActivity extends BaseActivity
        implements OnMapReadyCallback, AdapterView.OnItemSelectedListener,
        ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code used when asking for external-storage write access before the company logo is
     * saved to a file for printing.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 122;
    private static final String TAG = "StartActivity";
    /**
     * Request code used by checkAndRequestPermissions for the same storage permission.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 111;
    /**
     * Request code for BluetoothDeviceListActivity; onActivityResult reads the chosen relay's
     * address and name under it, saves them and connects through live.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1001;
    private View view;

    // TextViews
    private TextView txtStart;
    private TextView txtFinalPrice;

    // Spinner declaration
    private Spinner spSelectBus;
    private Spinner spSelectTime;
    private Spinner spSelectJourney;
    private Spinner spSelectLine;
    private Spinner spStartStop;
    private Spinner spDestinationStop;
    private Spinner spTicketType;

    //View
    private View lineUnderTime;
    private View lineUnderStart;
    private View lineUnderDestination;

    /**
     * Backing list of syncList, touched only through that synchronized wrapper, so the POS print
     * queue can be appended on the main thread and drained by PrintTicketThread on its own thread.
     */
    private List<TicketOfficeModel> ticketForms;
    /**
     * POS print queue: printTicket appends each ticket at the tail and PrintTicketThread prints
     * and removes index 0 until the list is empty.
     */
    private List<TicketOfficeModel> syncList;
    /**
     * Set true when a PrintTicketThread is built or handed its next ticket, and cleared only once
     * the queue runs empty; printTicket starts a new thread only while it is false, so a single
     * thread prints at a time.
     */
    private AtomicBoolean isPrinterBusy;
    private PrintTicketThread printerThread;

    /**
     * Kept in a field because validateAuthenticationUser, reached from the NFC card paths rather
     * than from the dialog's own button, has to dismiss it after a card matches.
     */
    private AlertDialog alertDialogAccessSeller;

    private CompanyModel companyModel;
    private CompanyPrinterModel printerModel;
    private FinishDrivingDetailData drivingData;
    /**
     * Company time zone name and offset, loaded by checkTimezone; the offset string is compared
     * with the device's and a mismatch sends the user to the date settings.
     */
    private String timeZoneId;
    private String timeZoneOffset;
    /**
     * Filled from the logged-in user in onCreate and left empty when no login row exists;
     * callWebServiceForStartJourney parses this and telephoneId with Integer.valueOf.
     */
    private String companyId = "";
    private String telephoneId = "";
    private String mUserType = "";
    private String driverId = "";
    private String checkType = "mail";

    /**
     * Becomes false when the startup check finds no network; onNetworkConnectionChanged then
     * reruns the offline-ticket check once on the first reconnection and sets it back to true.
     */
    private boolean isInternetOnStartup = true;
    /**
     * Only read in showDialogForPassword, where together with a "bus" user type it sends a
     * verified driver on to seller selection instead of starting the journey.
     */
    private boolean isSeller = true;
    /**
     * Ticket most recently built by callWebServiceForStartJourney; onMessageEvent shadows it with
     * a local copy loaded from the database.
     */
    private TicketOfficeModel model;

    private List<SellerModel> sellerDataList = new ArrayList<>();

    /**
     * Undiscounted price of the chosen office-to-destination pair on a variable line, or 0 when
     * the price map has no entry for that pair.
     */
    private double previousPrice;
    private ArrayList<StopPriceModel> variablePriceResponseList;
    /**
     * Prices keyed "fromStopId-toStopId" for the current line and journey; it is cleared whenever
     * line or journey changes and refilled lazily by calculateDiscountPrice.
     */
    private HashMap<String, String> priceMapFromStop;

    //Maps
    private MapFragment mapFragment;
    private GoogleMap mMap;
    private MarkerOptions marker;
    private LineModel lineModel;
    private JourneyModel journeyModel;
    private ArrayList<LatLng> markerPoints = new ArrayList<>();
    private ArrayList<String> stopsName = new ArrayList<>();
    private ArrayList<LatLng> newMarkerPoints = new ArrayList<>();
    private ArrayList<LatLng> previousPoints = new ArrayList<>();
    private ArrayList<String> busStrList = new ArrayList<>();
    private ArrayList<String> lineStrList = new ArrayList<>();
    private ArrayList<String> journeyStrList = new ArrayList<>();
    private ArrayList<String> destinationStrList = new ArrayList<>();
    private ArrayList<Long> timeList = new ArrayList<>();
    private ArrayList<String> timeStrList = new ArrayList<>();
    private ArrayList<String> sellerStrList = new ArrayList<>();
    private ArrayList<String> driverStrList = new ArrayList<>();

    private ArrayList<BusModel> busDataList = new ArrayList<>();
    private ArrayList<LineModel> lineDataList = new ArrayList<>();
    private ArrayList<JourneyModel> journeyDataList = new ArrayList<>();
    private ArrayList<StopDataModel> destinationDataList = new ArrayList<>();
    private ArrayList<DriverModel> driverListData = new ArrayList<>();
    private ArrayList<SellerModel> sellerListData = new ArrayList<>();
    private ArrayList<StopDataModel> stopsDataList;
    private ArrayList<String> toStop;

    /**
     * Maps a departure timestamp, as a decimal string, to its schedule frequency id;
     * fillTimeDataList fills it and callWebServiceForStartJourney looks up the chosen time with
     * the same String.valueOf key.
     */
    private HashMap<String, Integer> hmTimeId = new HashMap<>();

    private BusModel busModel = null;
    /**
     * First schedule master row for the line, journey and day type, or null when none exists;
     * without it callWebServiceForStartJourney refuses the sale.
     */
    private ScheduleTimeMasterModel scheduleTimeMasterModel;
    private SellerModel sellerModel = null;
    /**
     * Set once the relay gives a one-byte mode answer; askMode does nothing afterwards, so neither
     * the mode request nor its 3-second fallback is repeated.
     */
    private boolean isModeConnectSuccessed = false;
    /**
     * Says which relay reply the GATT receiver expects: askMode sets 104, sendStatus 105 and
     * sendPassword 106. Starting at 106 means a one-byte reply that arrives before askMode is read
     * as a password answer.
     */
    private int status = 106;
    private boolean isRelayConnected = false;
    /**
     * True while the relay password dialog is pending, so a repeated mode answer of 17 does not
     * open a second dialog; a rejected or malformed password sets it back to false.
     */
    private boolean isNeedPassword = false;
    /**
     * The one pending 3-second mode fallback; askMode stops the previous one before starting
     * another, so only the newest can fire sendStatus.
     */
    private ModeThread modeThread = null;
    private String mConnectedDeviceAddress = null;
    /**
     * Set when the GATT link drops and cleared on connect or service discovery; nothing here reads
     * it back.
     */
    private boolean retryRelayConnection = false;

    //Service
    private boolean shouldCallServiceAgain = true;
    /**
     * Snapshot of line, journey, office and destination taken when a sale passes validation, so
     * the printers print what was sold even if the spinners change while printing runs.
     */
    private JourneyModel printJourneyModel;
    private LineModel printLineModel;
    private StopDataModel printSelectedOffice;
    private StopDataModel printSelectedDestination;

    /**
     * Last password command entered in the relay dialog; it is saved to preferences only after the
     * relay answers 1 to it.
     */
    private String relayPassword;
    /**
     * The value "0" means no seller has been chosen; the seller picker's OK button does nothing
     * while it holds "0".
     */
    private String sellerId = "0";
    private String userId;
    private ProgressDialog progressDialog;
    private FirstTimeThread firstTimeThread;
    private Handler handler;
    /**
     * Reconnects the relay at mConnectedDeviceAddress when run; handler runs on the main looper.
     */
    private Runnable liveRunnable;

    /**
     * Always holds exactly the one office name set by setOfficeData or reloadData; the hidden,
     * disabled spStartStop shows it, and other code reads the office name back from that spinner.
     */
    private ArrayList<String> fromStopList = new ArrayList<>();
    private HashMap<Integer, Integer> hmToStopList = new HashMap<>();

    /**
     * Ticket spinner rows: 0 prompt, 1 normal, 2 young, 3 elderly, 4 price3, and 5 open price only
     * when the line allows it. The selected position is used as passengerType as it stands.
     */
    private ArrayList<String> ticketTypesList = new ArrayList<>();
    private ArrayList<Integer> ticketTypes = new ArrayList<>();
    private String identifyNo = "";
    private String picturePath = "";
    private String pictureKey = "";
    private Activity mActivity = this;

    /**
     * Record which discounted fare the current price came from; every new selection,
     * identification result or open price resets all three before setting at most one.
     */
    private boolean isElderDiscountApplied = false;
    private boolean isYoungDiscountApplied = false;
    private boolean isPrice3DiscountApplied = false;
    private boolean isOpenPriceApplied = false;
    private String openPrice;
    /**
     * Percentage taken from the line for the chosen fare; on variable lines it is applied as price
     * - price / 100 * discountPrice, and it is stored on the ticket as a string.
     */
    private double discountPrice = 0;
    /**
     * Set by callWebServiceForStartJourney: fixed lines always count as a sale to the last stop,
     * while variable lines do so only when the destination position matches the last index of the
     * journey's stop list.
     */
    private boolean isLastStop = false;
    private int lastStopId = 0;
    /**
     * Equals the ticket spinner position (1 to 5) of the current sale, or what
     * IdentificationActivity returns; printTicket(model, qr) uses this field rather than the
     * model's own value.
     */
    private int passengerType;

    /**
     * Printer readiness; each print path returns without printing while it is false. It is set by
     * POS init, the Star status check and Zebra connection messages.
     */
    private boolean isConnected = false;
    private static int stopIdPosition = 0;
    private ArrayList<Integer> officeLineIds;
    private ArrayList<Integer> officeJourneyIds;
    private ArrayList<StopDataModel> offices = new ArrayList<>();
    /**
     * Office the seller works at, which is the fixed start stop of every sale; onPostCreate
     * replaces it with an empty model before the seller dialog restores or picks one.
     */
    private StopDataModel selectedOffice = new StopDataModel();
    private StopDataModel selectedDestination = new StopDataModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The print queue is built before anything else so that no print request can find it
        // missing; the layout is inflated into the base activity's container.
        super.onCreate(savedInstanceState);
        isPrinterBusy = new AtomicBoolean();
        ticketForms = new ArrayList<>();
        syncList = Collections.synchronizedList(ticketForms);
        view = LayoutInflater.from(StartActivity.this).inflate(R.layout.activity_start, getContainer());
        // Without a login row the ids stay empty and companyModel and printerModel stay null;
        // setView reads companyModel only when a printer name has been saved.
        if (db.getCurrentLoginUserInfo() != null) {
            LoginModel loginModel = db.getCurrentLoginUserInfo();
            companyId = loginModel.getCompanyId();
            telephoneId = loginModel.getTelephoneId();
            mUserType = loginModel.getUserType();
            driverId = loginModel.getDriverId();
            printerModel = db.getPrinterData(loginModel.getCompanyId());
            companyModel = db.getCompanyData(loginModel.getCompanyId());
        }
        setView();
        handler = new Handler(this.getMainLooper());
        // Posting this runnable reconnects the relay at the address chosen in
        // BluetoothDeviceListActivity.
        liveRunnable = new Runnable() {
            @Override
            public void run() {
                live(mConnectedDeviceAddress);
            }
        };

        // Probes for a P20 reader once at creation and records the result in isP20Available.
        PosNfcReader posNfcReader = new PosNfcReader(MifareClassicUtil.NfcType.Tickets);
        if (posNfcReader.isPosNfcAvailable(MifareClassicUtil.PosType.P20)) {
            isP20Available = true;
        }
    }

    /**
     * Fetches the DbHelper singleton again; onActivityResult calls this before using db after
     * returning from IdentificationActivity.
     */
    private void initDb() {
        db = DbHelper.getInstance(StartActivity.this);
    }

    private void checkOfflineTicketOfficeData() {
        // Online with tickets in any status but 2 shows both the sync confirmation and the seller
        // dialog. Online with none pending fetches server data. Offline goes straight to the
        // seller dialog and lets a later reconnection run this check again.
        if (NetworkUtil.isOnline(this)) {
            if (db.getOfficeTicketsDataCountByNotStatus(2) > 0) {
                showDialogForSyncConfirm();
                Log.e("seller", "showDialogForSellerAccess 282");

                showDialogForSellerAccess();
            } else {
                // Posted to the view so the loader is anchored to a line spinner that has already
                // been laid out.
                view.post(new Runnable() {
                    public void run() {
                        AppUtil.showLoader(StartActivity.this, spSelectLine);
                        callWebServiceForGetData();
                    }
                });
            }
        } else {
            isInternetOnStartup = false;
            Log.e("seller", "showDialogForSellerAccess 294");

            showDialogForSellerAccess();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events posted while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Stops the location service and the POS card polling and drops the NFC listener; onResume
        // starts the service again and builds a new timer and listener.
        processStopService("BackgroundIntentServiceTag");
        if (posNfcTimer != null) {
            posNfcTimer.cancel();
        }
        if (nfcListener != null) {
            nfcListener = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Comparisons ignore case. "event_set_db" follows a finished data load and opens the
        // seller dialog; the print event carries a ticket id after '&'.
        if (event.message.equalsIgnoreCase("event_set_db")) {
            AppUtil.hideLoaderMessage();
            AppUtil.hideLoader();
            Log.e("seller", "showDialogForSellerAccess 322");

            showDialogForSellerAccess();
        } else if (event.message.equalsIgnoreCase("event_start_service")) {
            processStartService("BackgroundIntentServiceTag");
        } else if (event.message.contains("event_print_ticket&")) {
            // For example "event_print_ticket&42" splits into ["event_print_ticket", "42"], and id
            // 42 is reloaded from the database so the printed ticket matches what was stored.
            String[] eventData = event.message.split("&");
            if (eventData != null && eventData.length > 1) {
                try {
                    int id = Integer.parseInt(eventData[1]);

                    ArrayList<TicketOfficeModel> officeData = db.getLastNewOfficeTicketData(id);
                    // Nothing prints when no row exists for that id or the printer is not
                    // connected.
                    if (!officeData.isEmpty() && isConnected) {
                        TicketOfficeModel model = officeData.get(0);
                        String stopName = "";

                        // The destination name is looked up only when the ticket has a to-stop id;
                        // otherwise it prints with an empty destination.
                        if (!model.getToStopId().isEmpty()) {
                            StopDataModel stopDataModel = db.getStopData(model.getToStopId());
                            if (stopDataModel != null) {
                                stopName = stopDataModel.getStopName();
                            }
                        }
                        // The stored passenger type string is parsed back to an int, and the QR
                        // bitmap is rebuilt from the saved model.
                        printTicket(model.getTicketCount(), model.getFinalPrice(), stopName, model.getId(),
                                Integer.parseInt(model.getPassengerType()), model,
                                QrUtil.getTicketCode(model));
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric id after '&' is only logged, and no ticket is printed.
                    LogUtil.e("NumberFormatException_tryingToParse_event.message");
                }
            }
        }
        // A separate if, not part of the else-if chain: a card read by CustomNfc is checked
        // against the loaded sellers, and any failure to parse its driver id or to validate shows
        // the unreadable-card toast.
        if (event.message.equalsIgnoreCase("event_reader_nfc")) {
            if (nfcListener.isCardReader()) {
                try {
                    validateAuthenticationUser(Integer.valueOf(nfcListener.getDriverId()), nfcListener.getAccessCodeDriver());
                } catch (Exception e) {
                    AppUtil.Toast(this, getString(R.string.str_nfc_card_not_read));
                }
            } else {
                AppUtil.Toast(this, getString(R.string.str_nfc_card_not_read));
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Acts only on the first reconnection after an offline start; once the flag is true again,
        // later changes are ignored.
        if (!isInternetOnStartup && isConnected) {
            isInternetOnStartup = true;
            checkOfflineTicketOfficeData();
        }
    }

    private void setView() {

        // Several views come from the inflated layout and others from findViewById on the
        // activity; both reach the same hierarchy because the layout is attached to the activity's
        // container.
        txtStart = view.findViewById(R.id.txt_start);
        spSelectBus = view.findViewById(R.id.sp_select_bus);
        spSelectLine = view.findViewById(R.id.sp_select_line);
        spSelectJourney = view.findViewById(R.id.sp_select_journey);
        spSelectTime = view.findViewById(R.id.sp_select_time);

        spSelectLine.setOnItemSelectedListener(this);
        spSelectJourney.setOnItemSelectedListener(this);
        spSelectBus.setOnItemSelectedListener(this);
        spSelectTime.setOnItemSelectedListener(this);
        lineUnderStart = view.findViewById(R.id.lineUnderStart);
        lineUnderTime = view.findViewById(R.id.lineUnderTime);
        lineUnderDestination = view.findViewById(R.id.lineUnderDestination);

        txtFinalPrice = view.findViewById(R.id.txt_final_price);
        // The start stop spinner stays hidden and holds only the office name; it is still read by
        // the title, the Zebra print path and the line query.
        spStartStop = findViewById(R.id.sp_start_stop_ac);
        spStartStop.setVisibility(View.GONE);
        spDestinationStop = findViewById(R.id.sp_destination_stop_ac);
        spTicketType = findViewById(R.id.sp_ticket_type);
        spTicketType.setOnItemSelectedListener(this);
        spDestinationStop.setOnItemSelectedListener(this);
        // ticketTypesList is still empty at this point, so the ticket spinner has no rows until
        // loadSpinners or a line selection fills it.
        setTicketSpinner();
        priceMapFromStop = new HashMap<>();

        // Validates and, if everything is chosen, sells a ticket. Once the line spinner has items
        // (its prompt counts), every press then reloads the form from the office's lines, whether
        // the sale went through or was rejected.
        txtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidation();
                if (spSelectLine.getSelectedItem() != null) {
                    loadSpinners(true);
                }
            }
        });

        if (lineModel != null && lineModel.getFixVariableFlag() == 0) {
            spDestinationStop.setVisibility(View.GONE);
            spSelectBus.setVisibility(View.GONE);
            spSelectJourney.setVisibility(View.GONE);
            spSelectLine.setVisibility(View.GONE);
            spSelectTime.setVisibility(View.GONE);
        }

        // The printer is chosen by the saved name and used only when the company enables printing.
        // Zebra searches paired devices and answers through printerHandler; Star searches
        // Bluetooth ports in the background; POS powers its built-in printer. Otherwise
        // isConnected stays false and printTicket prints nothing.
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).trim().length() > 0 && companyModel.getIsPrinterUsed() == 1) {
            if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_ZEBRA)) {
                // Connection and status callbacks of this printer arrive as messages on
                // printerHandler, whose message 7 connects to the saved address.
                mZQ110 = new ZQ110(this, printerHandler, null);
                ZQ110.D = true;
                mZQ110.setSingleByteFont(2);
                mZQ110.findBluetoothPrinters();
            } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_STAR)) {
                SearchStarPrinterTask searchStarPrinterTask = new SearchStarPrinterTask();
                searchStarPrinterTask.execute("");
            } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_POS)) {
                LogUtil.e("SharedPreferenceUtil.PRINTER_POS = " + SharedPreferenceUtil.PRINTER_POS);
                checkForPOSDevice();
            }
        } else {
            isConnected = false;
        }
    }

    @Override
    public void checkForPOSDevice() {
        // Powers the POS printer and sets its gray level, then waits 2000 ms before PrintInit.
        // isConnected becomes true only when init returns 0; an init exception leaves the flag as
        // it was.
        final PosApiHelper posApiHelper = PosApiHelper.getInstance();
        posApiHelper.SysSetPower(1);
        posApiHelper.PrintSetGray(1);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    int initResult = posApiHelper.PrintInit();
                    isConnected = initResult == 0;
                    if (isConnected) {
                        AppUtil.Toast(StartActivity.this, getString(R.string.str_prtinter_connected));
                    }
                } catch (PrintInitException e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    private void checkValidation() {
        // Position 0 of each spinner is its prompt row, so a position of 0 or below means nothing
        // is chosen. Time and destination are required only on variable lines (flag 1); the first
        // failing check shows its message and stops the sale.
        if (spSelectLine.getSelectedItemPosition() <= 0) {
            AppUtil.SnackForError(StartActivity.this, view, getString(R.string.str_valid_line));
            return;
        } else if (spSelectJourney.getSelectedItemPosition() <= 0) {
            AppUtil.SnackForError(StartActivity.this, view, getString(R.string.str_valid_journey));
            return;
        } else if (spSelectTime.getSelectedItemPosition() <= 0 && lineModel.getFixVariableFlag() == 1) {
            AppUtil.SnackForError(StartActivity.this, view, getString(R.string.str_valid_time));
            return;
        } else if (spDestinationStop.getSelectedItemPosition() <= 0 && lineModel.getFixVariableFlag() == 1) {
            AppUtil.SnackForError(StartActivity.this, view, getString(R.string.str_please_select_destination));
            return;
        } else if (spTicketType.getSelectedItemPosition() <= 0) {
            AppUtil.SnackForError(StartActivity.this, view, getString(R.string.str_please_select_ticket_type));
            return;
        }
        // Snapshot used by the print paths, which may run after the spinners have been reset for
        // the next sale.
        printLineModel = lineModel;
        printJourneyModel = journeyModel;
        printSelectedOffice = selectedOffice;
        printSelectedDestination = selectedDestination;
        // A demo user sells as the first driver stored for the company, and that driver's id and
        // email are saved before the sale.
        if (SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_DEMO_USER) == 1) {
            driverListData.clear();
            driverListData.addAll(db.getDriverData(companyId));
            userId = String.valueOf(driverListData.get(0).getDriverId());
            driverId = String.valueOf(driverListData.get(0).getDriverId());
            SharedPreferenceUtil.putValue("remaining_user_id", driverListData.get(0).getDriverId());
            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_DRIVER_EMAIL, driverListData.get(0).getDriverEmail());
            callWebServiceForStartJourney();
        } else {
            callWebServiceForStartJourney();
        }
    }

    private void setSellerData() {
        // Nothing happens when the company has no sellers. Otherwise the list gets a "none" row
        // first, so picker positions map to list index position - 1.
        if (db.getSellerData(companyId).isEmpty()) {
            return;
        }
        sellerStrList.clear();
        sellerListData.clear();

        ArrayList<SellerModel> sellerData = db.getSellerData(companyId);
        sellerListData.addAll(sellerData);
        sellerStrList.add(getString(R.string.str_none));
        for (int i = 0; i < sellerData.size(); i++) {
            sellerStrList.add(sellerData.get(i).getSellerName());
        }

        Log.e("seller", "showDialogForSellerDriver 503");
        // Without a saved active inspector the user must pick one in the dialog; otherwise the
        // saved JSON is turned back into sellerModel and no dialog is shown.
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR).isEmpty()) {
            showDialogForSellerDriver("seller");
        } else {
            activeSeller = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR);
            sellerModel = gson.fromJson(activeSeller, SellerModel.class);
        }
    }

    private void showDialogForSellerDriver(final String driverString) {
        // One dialog serves both driver and seller choice, chosen by the driverString argument
        // ("driver" or anything else).
        View dialogLayout = LayoutInflater.from(StartActivity.this).inflate(R.layout.layout_dialog_seller_list, null);
        final Spinner spSelectSeller = dialogLayout.findViewById(R.id.sp_seller);
        TextView txtTitle = dialogLayout.findViewById(R.id.txt_title);

        TextView txtOk = dialogLayout.findViewById(R.id.txt_ok);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        ArrayAdapter<String> adapter;
        if (driverString.equalsIgnoreCase("driver")) {
            txtTitle.setText(R.string.str_select_driver);
            adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, driverStrList);
        } else {
            txtTitle.setText(R.string.str_select_collector);

            adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, sellerStrList);
        }

        adapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spSelectSeller.setAdapter(adapter);
        spSelectSeller.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the "none" row and clears the choice; other positions index the
                // data list at position - 1.
                if (position != 0) {
                    if (driverString.equalsIgnoreCase("driver")) {
                        userId = String.valueOf(driverListData.get(position - 1).getDriverId());
                        driverId = String.valueOf(driverListData.get(position - 1).getDriverId());
                        SharedPreferenceUtil.putValue("remaining_user_id", driverListData.get(position - 1).getDriverId());
                    } else {
                        sellerId = String.valueOf(sellerListData.get(position - 1).getSellerId());
                        SharedPreferenceUtil.putValue("remaining_user_id", sellerListData.get(position - 1).getSellerId());
                    }
                } else {
                    userId = "";
                    sellerId = "0";
                    SharedPreferenceUtil.putValue("remaining_user_id", 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A driver needs a non-empty userId before the password dialog opens; a seller
                // needs sellerId other than "0", and otherwise the press does nothing.
                if (driverString.equalsIgnoreCase("driver")) {
                    if (!userId.equalsIgnoreCase("")) {
                        showDialogForPassword("driver", userId, spSelectSeller.getSelectedItemPosition(), alertDialog);
                    } else {
                        AppUtil.Toast(StartActivity.this, getString(R.string.str_select_one_driver));
                    }
                } else {
                    if (!sellerId.equalsIgnoreCase("0")) {
                        showDialogForPassword("seller", sellerId, spSelectSeller.getSelectedItemPosition(), alertDialog);
                    }
                }
            }
        });
        alertDialog.show();
    }

    private void showDialogForSellerAccess() {

        // Do we have already seller user logged in
        if (SharedPreferenceUtil.getBoolean(SharedPreferenceUtil.KEY_IS_SELLER_LOGGED_IN)) {
            int officeSellerId = SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_SELLER_OFFICE_ID);
            sellerModel = db.getOfficeSeller(officeSellerId);
            sellerId = "" + sellerModel.getSellerId();
            int officeStopId = SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_CURRENT_OFFICE_ID);
            StopDataModel officeStop = db.getStopData("" + officeStopId);
            if (officeStop != null) {
                selectedOffice = officeStop;
                setOfficeData(selectedOffice);
                setTitle(selectedOffice.getStopName());
                return;
            } else {
                LogUtil.e("OFFICE_MODEL_NOT_FOUND->REQUESTING PASSWORD");
            }
        }

        View dialogLayout = LayoutInflater.from(StartActivity.this).inflate(R.layout.layout_dialog_inspector_access, null);
        setSellerDataSpinner(dialogLayout);
        TextView txtSubmit = dialogLayout.findViewById(R.id.txt_seller_submit);
        final CustomEditTextRegular edtPassword = dialogLayout.findViewById(R.id.seller_password);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayout);
        alertDialogAccessSeller = builder.create();
        if (alertDialogAccessSeller.getWindow() != null) {
            alertDialogAccessSeller.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        alertDialogAccessSeller.setCanceledOnTouchOutside(false);
        alertDialogAccessSeller.setCancelable(false);
        // Allows the POS polling timer to read a card while this dialog is open;
        // validateAuthenticationUser sets the flag again after a match.
        isNfcReaderBusy = false;
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No selection, or the empty SellerModel set by the prompt row (id below 1), asks
                // for a username before the code is checked.
                if (sellerModel == null || sellerModel.getSellerId() < 1) {
                    AppUtil.Toast(StartActivity.this, getString(R.string.str_please_select_username));
                } else if (edtPassword.getText().length() > 0) {
                    String password = edtPassword.getText().toString();
                    // The typed code is compared with the seller's access code ignoring case; on a
                    // match the office picker is shown and the chosen seller's JSON is saved as
                    // the active inspector.
                    if (sellerModel.getAccessCode().equalsIgnoreCase(password)) {
                        showDialogForSelectOffice(alertDialogAccessSeller);
                        alertDialogAccessSeller.dismiss();
                        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR, activeSeller);
                    } else {
                        AppUtil.Toast(StartActivity.this, getString(R.string.password_does_not_match));
                    }
                } else {
                    AppUtil.Toast(StartActivity.this, getString(R.string.please_input_password));
                }
            }
        });
        alertDialogAccessSeller.show();
    }

    private void validateAuthenticationUser(int userId, String accessCode) {
        // Card path of the same sign-in: the id and code read from the card must match one loaded
        // seller (code compared ignoring case). The first match opens the office picker and stops
        // the loop; no match shows the password error.
        boolean isFound = false;
        for (SellerModel sellerData : sellerListData) {
            if (sellerData.getSellerId() == userId &&
                    sellerData.getAccessCode().equalsIgnoreCase(accessCode)) {
                isFound = true;
                sellerModel = sellerData;
                activeSeller = gson.toJson(sellerModel);
                showDialogForSelectOffice(alertDialogAccessSeller);
                alertDialogAccessSeller.dismiss();
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR, activeSeller);
                // Keeps the POS polling timer from reading another card once a seller has been
                // accepted.
                isNfcReaderBusy = true;
                break;
            }
        }
        if (!isFound) {
            AppUtil.Toast(StartActivity.this, getString(R.string.password_does_not_match));
        }
    }

    private void setSellerDataSpinner(View dialogLayout) {
        Spinner spSeller = dialogLayout.findViewById(R.id.sp_select_seller);
        // A fresh list with the prompt first, so row p maps to sellerDataList index p - 1.
        sellerStrList = new ArrayList<>();
        sellerStrList.clear();

        sellerStrList.add(getString(R.string.str_select_inspector));

        int i = 0;
        // An empty seller table shows the loader; the data is expected to arrive later through the
        // "event_set_db" event.
        if (db.getOfficeSellerData(companyId).isEmpty()) {
            AppUtil.showLoader(StartActivity.this, spSelectLine);
        }
        List<SellerModel> sellerData = db.getOfficeSellerData(companyId);
        // sellerListData is appended to rather than replaced. validateAuthenticationUser only
        // needs one id and code match, so repeated rows do not change its result.
        sellerListData.addAll(sellerData);
        sellerDataList = sellerData;
        while (i < sellerData.size()) {
            sellerStrList.add(sellerData.get(i).getSellerName());
            i++;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, sellerStrList);
        adapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spSeller.setAdapter(adapter);
        spSeller.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    // Also saves the choice as JSON so the submit handler can persist it as the
                    // active inspector.
                    sellerModel = sellerDataList.get(position - 1);
                    activeSeller = gson.toJson(sellerModel);
                } else {
                    // Choosing the prompt row replaces the seller with a new empty SellerModel,
                    // which the submit check treats as unselected when its id is below 1.
                    sellerModel = new SellerModel();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void showDialogForPassword(final String driverType, final String driverId, final int selectedDriverPosition, final AlertDialog sellerAlertDialog) {
        // selectedDriverPosition is a spinner position that includes the prompt row, so the data
        // lists are indexed at selectedDriverPosition - 1. Codes here are compared exactly, after
        // trimming the input.
        View dialogLayout = LayoutInflater.from(StartActivity.this).inflate(R.layout.layout_dialog_driver_password, null);
        final EditText edtPassword = dialogLayout.findViewById(R.id.edt_password);
        TextView txtTitle = dialogLayout.findViewById(R.id.txt_title);
        TextView txtSubmit = dialogLayout.findViewById(R.id.txt_submit);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        if (driverType.equalsIgnoreCase("driver")) {
            txtTitle.setText(R.string.str_driver_pwd);
        } else {
            txtTitle.setText(R.string.str_collector_pwd);
        }
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtPassword.getText().toString().length() == 0) {
                    AppUtil.SnackForError(StartActivity.this, txtStart, getString(R.string.str_enter_pwd));
                } else {
                    // A verified driver of a "bus" user goes on to seller selection while isSeller
                    // is true; otherwise the journey starts at once. The driver's email is saved
                    // in both cases.
                    if (driverType.equalsIgnoreCase("driver")) {
                        if (!driverListData.get(selectedDriverPosition - 1).getAccessCode().equals(edtPassword.getText().toString().trim())) {
                            AppUtil.Toast(StartActivity.this, getString(R.string.password_does_not_match));
                        } else {
                            if (mUserType.equalsIgnoreCase("bus") && isSeller) {
                                alertDialog.dismiss();
                                setSellerData();

                            } else {
                                alertDialog.dismiss();
                                callWebServiceForStartJourney();
                            }
                            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_DRIVER_EMAIL, driverListData.get(selectedDriverPosition - 1).getDriverEmail());
                        }
                    } else {
                        if (!sellerListData.get(selectedDriverPosition - 1).getAccessCode().equals(edtPassword.getText().toString().trim())) {
                            AppUtil.Toast(StartActivity.this, getString(R.string.password_does_not_match));
                        } else {

                            // A verified seller closes both the picker and this dialog, and the
                            // screen title becomes the office name held by the start spinner.
                            sellerAlertDialog.dismiss();
                            alertDialog.dismiss();
                            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_SELLER_EMAIL, sellerListData.get(selectedDriverPosition - 1).getSellerEmail());
                            setTitle(spStartStop.getSelectedItem().toString());
                        }
                    }
                }
            }
        });
        alertDialog.show();
    }

    /*
    * Inspector Offices
    * */

    private void showDialogForSelectOffice(final AlertDialog seller) {
        // Lists every office from the database; tapping one finishes the sign-in.
        offices = db.getOffices();
        View dialogLayout = LayoutInflater.from(StartActivity.this).inflate(R.layout.layout_dialog_for_select_office, null);
        ListView lstOffices = dialogLayout.findViewById(R.id.lv_offices);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        SelectOfficeAdapter adapter = new SelectOfficeAdapter(this, offices);
        adapter.notifyDataSetChanged();
        lstOffices.setAdapter(adapter);

        lstOffices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                selectedOffice = offices.get(pos);
                // These preferences let showDialogForSellerAccess restore the seller and office
                // after a restart without asking again; the office's sell-all-lines and
                // forced-time settings are stored with them.
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_CURRENT_OFFICE_ID, selectedOffice.getStopId());
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_SELLER_OFFICE_ID, sellerModel.getSellerId());
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_IS_SELLER_LOGGED_IN, true);
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_SELLER_ALLOW_ALL_LINE, selectedOffice.getStopTicketOfficeInfo().getAllowSellAllLines());
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_FORCE_TICKET_TIME, selectedOffice.getStopTicketOfficeInfo().getForceTicketToTime());
                // Must run before setTitle, because the start spinner holds the office name only
                // after setOfficeData has filled it.
                setOfficeData(selectedOffice);
                seller.dismiss();
                setTitle(spStartStop.getSelectedItem().toString());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Shared converter for the active seller; activeSeller holds that seller's JSON, which is
     * persisted under KEY_ACTIVE_INSPECTOR after a successful sign-in.
     */
    private Gson gson = new Gson();
    private String activeSeller = "";

    private void setOfficeData(StopDataModel model) {
        // Checks the device time zone first, then puts the single office name into the disabled
        // start spinner and reloads the lines served from that office.
        checkTimezone();

        fromStopList.clear();
        fromStopList.add(model.getStopName());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, fromStopList);
        adapter.setDropDownViewResource(R.layout.item_drop_down_ticket);

        spStartStop.setAdapter(adapter);
        spStartStop.setEnabled(false);

        loadSpinners(true);
    }

    private void reloadData(Bundle savedInstanceState) {
        // Rebuilds the whole form after IdentificationActivity returns to a freshly created
        // screen. Each saved position is a spinner position, so every data list is read at
        // position - 1, matching the extras sent by showIdentificationIfNeeded.
        fromStopList.clear();
        fromStopList.add(selectedOffice.getStopName());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, fromStopList);
        adapter.setDropDownViewResource(R.layout.item_drop_down_ticket);

        spStartStop.setAdapter(adapter);
        spStartStop.setEnabled(false);


        // Lines are looked up by the office's name as shown in the start spinner, while journeys
        // and destinations are looked up by stop id.
        lineDataList = db.getLinesFromStop(spStartStop.getSelectedItem().toString());
        fillLineStrList();
        setLineSpinner();

        spSelectLine.setSelection(savedInstanceState.getInt("line_position"));
        lineModel = lineDataList.get(savedInstanceState.getInt("line_position") - 1);

        journeyDataList = db.getJourneysFromStopAndLine(selectedOffice.getStopId(), lineModel.getLineId());
        fillJourneyStrList();
        setJourneySpinner();

        spSelectJourney.setSelection(savedInstanceState.getInt("journey_position"));
        journeyModel = journeyDataList.get(savedInstanceState.getInt("journey_position") - 1);
        // Times are rebuilt from the schedule for today rather than restored, so the saved time
        // position selects into the list as it is now.
        timeList.clear();
        fillTimeDataList();
        fillTimeStrList();
        setTimeSpinner();

        spSelectTime.setSelection(savedInstanceState.getInt("time_position"));
        destinationDataList = db.getDestinationStops(journeyModel.getJourneyId(), selectedOffice.getStopId());
        fillDestinationStrList();
        setDestinationSpinner();
        spDestinationStop.setSelection(savedInstanceState.getInt("destination_position"));
        selectedDestination = destinationDataList.get(savedInstanceState.getInt("destination_position") - 1);
        fillTicketStrList();
        setTicketSpinner();
        // The passenger type returned by IdentificationActivity doubles as the ticket spinner
        // position, since the two are equal.
        spTicketType.setSelection(savedInstanceState.getInt("EXTRA_PASSENGER_TYPE"));
    }

    private void checkTimezone() {
        // The company offset and the device offset are compared as strings; any difference opens
        // the dialog that sends the user to the date settings.
        CompanyModel companyModel = db.getCompanyData(companyId);
        timeZoneOffset = companyModel.getTimeZoneOffset();
        timeZoneId = companyModel.getTimeZone();
        String offset = AppUtil.getCurrentTimezoneOffset(TimeZone.getDefault());
        if (!timeZoneOffset.equalsIgnoreCase(offset)) {
            showDialogForSetTimeZone();
        }
    }

    private void fillLineStrList() {
        // Each list starts with its prompt row, which keeps data index = spinner position - 1
        // across the form.
        lineStrList.clear();
        lineStrList.add(getString(R.string.str_select_line));
        for (LineModel lineModel : lineDataList) {
            lineStrList.add(lineModel.getLineName());
        }
    }

    private void fillJourneyStrList() {
        journeyStrList.clear();
        journeyStrList.add(getString(R.string.str_select_journey));
        for (JourneyModel journeyModel : journeyDataList) {
            journeyStrList.add(journeyModel.getJourneyName());
        }
    }

    private void fillTimeStrList() {
        timeStrList.clear();
        timeStrList.add(getString(R.string.str_select_time));
        // Turns each departure timestamp into an hour label for the time spinner, in the same
        // order as timeList.
        for (long timeStamp : timeList) {
            timeStrList.add(AppUtil.getHour(timeStamp));
        }
    }

    private void fillTimeDataList() {
        // The day type comes from today's calendar row for the company and defaults to normal;
        // schedules are then chosen by line, journey and that day type.
        int dayType = DbUtilities.DAY_TYPE_NORMAL;
        String date = AppUtil.getCurrentDate();
        ArrayList<CalendarModel> calendarModels = db.getCalendarData(date, companyId);
        if (calendarModels.size() > 0) {
            dayType = calendarModels.get(0).getDayTypeId();
        }

        // With no line or journey chosen the time list stays empty, so the time spinner shows only
        // its prompt.
        if (lineModel != null && journeyModel != null) {
            ArrayList<Long> timeStamps = new ArrayList<>();
            ArrayList<ScheduleTimeMasterModel> scheduleTimeMasterModels = db.getScheduleMasterData(companyId, String.valueOf(lineModel.getLineId()),
                    journeyModel.getJourneyId(), dayType);

            scheduleTimeMasterModel = scheduleTimeMasterModels.size() > 0 ? scheduleTimeMasterModels.get(0) : null;

            ArrayList<ScheduleTimeSlotModel> scheduleTimeSlotModels = db.getScheduleTimeSlotData(companyId,
                    String.valueOf(lineModel.getLineId()), journeyModel.getJourneyId(), dayType);
            for (ScheduleTimeSlotModel model : scheduleTimeSlotModels) {
                // Each slot time is joined to today's date and turned into a timestamp in seconds
                // (callWebServiceForStartJourney multiplies it by 1000); the timestamp is also
                // mapped to the slot's frequency id.
                long timeStamp = AppUtil.getCurrentTimeStamp(date + " " + model.getTimeSlot());
                timeStamps.add(timeStamp);
                hmTimeId.put(String.valueOf(timeStamp), model.getFrequencyId());
            }
            // The final list is whatever AppUtil.getNearDate keeps from these timestamps, given 30
            // as its second argument.
            timeList = AppUtil.getNearDate(timeStamps, 30);
        }
    }

    private void fillDestinationStrList() {
        destinationStrList.clear();
        destinationStrList.add(getString(R.string.str_select_destination));
        for (StopDataModel destination : destinationDataList) {
            destinationStrList.add(destination.getStopName());
        }
    }

    private void fillTicketStrList() {
        // Row order fixes the passenger type codes used throughout: normal 1, young 2, elderly 3,
        // price3 4, and open price 5 only for lines with the open-price flag.
        ticketTypesList.clear();
        ticketTypesList.add(getString(R.string.str_select_ticket_type));
        ticketTypesList.add(getString(R.string.str_driver_print_normal));
        ticketTypesList.add(getString(R.string.ticket_young));
        ticketTypesList.add(getString(R.string.elderly));
        ticketTypesList.add(getString(R.string.str_price3));
        if (lineModel != null && lineModel.getOpenPriceFlag() == 1) {
            ticketTypesList.add(getString(R.string.str_open_price));
        }
    }

    private void setLineSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, lineStrList);
        adapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spSelectLine.setAdapter(adapter);
    }

    private void setJourneySpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, journeyStrList);
        adapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spSelectJourney.setAdapter(adapter);
    }

    private void setTimeSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, timeStrList);
        adapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spSelectTime.setAdapter(adapter);
    }

    private void setDestinationSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, destinationStrList);
        adapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spDestinationStop.setAdapter(adapter);
    }

    private void setTicketSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, ticketTypesList);
        adapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spTicketType.setAdapter(adapter);
        // Selecting the prompt row means any change further up the form forces a new fare choice;
        // the listener ignores position 0.
        spTicketType.setSelection(0);
    }

    private void loadSpinners(boolean isClearLine) {
        // Clears everything below the line. With isClearLine the lines themselves are reloaded for
        // the office, and the price ends at "0", which setPriceView shows blank.
        journeyModel = null;
        if (isClearLine) {
            lineModel = null;
            lineDataList = db.getLinesFromStop(spStartStop.getSelectedItem().toString());

            fillLineStrList();
            setLineSpinner();
        }
        journeyDataList.clear();
        fillJourneyStrList();
        setJourneySpinner();

        timeList.clear();
        fillTimeDataList();
        fillTimeStrList();
        setTimeSpinner();

        destinationDataList.clear();
        fillDestinationStrList();
        setDestinationSpinner();

        fillTicketStrList();
        setTicketSpinner();

        clearPrice();
        setPriceView(finalPrice);
    }

    private void showDialogForSetTimeZone() {
        View dialogLayout = LayoutInflater.from(StartActivity.this).inflate(R.layout.layout_dialog_gps, null);
        TextView txtMessage = dialogLayout.findViewById(R.id.txtMessage);
        TextView txtOk = dialogLayout.findViewById(R.id.txt_ok);
        // The message names the company zone and offset; OK opens the date settings under
        // Date_CHECK_REQUEST, and onActivityResult re-checks and shows this dialog again until the
        // offsets agree.
        txtMessage.setText(getString(R.string.message_timezone_difference) + " \"" + timeZoneId + "(" + timeZoneOffset + ")\"");

        android.app.AlertDialog.Builder gpsBuilder = new android.app.AlertDialog.Builder(StartActivity.this);
        gpsBuilder.setView(dialogLayout);
        final android.app.AlertDialog alertDialog = gpsBuilder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        alertDialog.setCancelable(false);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), Date_CHECK_REQUEST);
                alertDialog.dismiss();
            }
        });
        // show() is wrapped in a try so a failure to show the dialog is only printed.
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callWebServiceForStartJourney() {
        // Builds the sale record and stores it locally. It needs a schedule master row, otherwise
        // only an error toast is shown.
        if (scheduleTimeMasterModel != null) {
            int selectedPosition;
            Calendar calendar = Calendar.getInstance();
            // Variable lines use the chosen time row; fixed lines, whose time spinner is hidden,
            // take the last row. For example, timeStrList [prompt, "08:00", "08:30"] gives
            // position 2 and timeList index 1.
            if (lineModel.getFixVariableFlag() == 1) {
                selectedPosition = spSelectTime.getSelectedItemPosition();
            } else {
                selectedPosition = timeStrList.size() - 1;
            }

            // Timestamps are in seconds and Calendar takes milliseconds; seconds and milliseconds
            // are then zeroed so the journey start is a whole minute.
            calendar.setTimeInMillis(timeList.get(selectedPosition - 1) * 1000);
            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_TIME, hmTimeId.get(String.valueOf(timeList.get(selectedPosition - 1))));
            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_TIME_VALUE, timeStrList.get(selectedPosition));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            int stopId;
            // A fixed line always sells to its last stop, which the journey handler put in
            // selectedDestination. A variable line counts as last stop only when the destination
            // position equals the last index of the journey's stop list.
            if (lineModel.getFixVariableFlag() == 0) {
                stopId = selectedDestination.getStopId();
                lastStopId = stopId;
                isLastStop = true;
            } else {
                if (stopsDataList != null && stopsDataList.size() > 0) {
                    if (spDestinationStop.getSelectedItemPosition() == (stopsDataList.size() - 1)) {
                        stopId = stopsDataList.get(spDestinationStop.getSelectedItemPosition()).getStopId();
                        lastStopId = stopId;
                        isLastStop = true;
                    } else {
                        isLastStop = false;
                        lastStopId = 0;
                    }
                } else {
                    isLastStop = false;
                    lastStopId = 0;
                }
            }
            String isLast = "0";
            if (isLastStop) {
                isLast = "1";
            }
            // From and to stop ids are stored only for variable lines; fixed lines store 0 for
            // both.
            if (lineModel.getFixVariableFlag() != 0) {
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_STOP_FROM_ID, String.valueOf(selectedOffice.getStopId()));
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_STOP_TO_ID, selectedDestination.getStopId());
            } else {
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_STOP_FROM_ID, 0);
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_STOP_TO_ID, 0);
            }

            // Server id 0 marks a record that has not reached the server yet. Bus and driver are 0
            // for office sales, and every time is converted to a UTC timestamp in seconds.
            model = new TicketOfficeModel();
            model.setServerId(0);
            model.setTelephoneId(Integer.valueOf(telephoneId));
            model.setBusId(0);
            model.setDriverId(0);
            model.setSellerId(sellerModel.getSellerId());
            model.setLineId(lineModel.getLineId());
            model.setJourneyId(journeyModel.getJourneyId());
            model.setScheduleTimeType(scheduleTimeMasterModel.getTimeType());
            model.setScheduleTimeFreqId(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_TIME));
            model.setUserId(Integer.valueOf(companyId));
            model.setStartJourneyTime(AppUtil.parseTimeStampToUTC(calendar.getTimeInMillis() / 1000, TimeZone.getTimeZone("UTC")));
            model.setStopJourneyTime(0L);
            model.setLang(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));

            model.setCreatedDate(AppUtil.parseTimeStampToUTC(new Date().getTime() / 1000, TimeZone.getTimeZone("UTC")));
            // Price holds the undiscounted amount and final price the discounted one; the discount
            // is stored as its percentage.
            model.setPrice(getActualPrice());
            model.setPassengerType(String.valueOf(passengerType));
            model.setLang(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
            model.setFromStopId(String.valueOf(selectedOffice.getStopId()));
            model.setToStopId(String.valueOf(selectedDestination.getStopId()));
            model.setStopId(String.valueOf(selectedOffice.getStopId()));
            model.setFinalPrice(getFinalPrice());
            model.setDiscountPrice("" + discountPrice);
            model.setIdentificationNo(getIdentifyNo());
            model.setIsLastStop(isLast);
            model.setLatitude(String.valueOf(AppUtil.LAT));
            model.setLongitude(String.valueOf(AppUtil.LON));
            model.setSaleTime(String.valueOf(AppUtil.parseTimeStampToUTC(new Date().getTime() / 1000, TimeZone.getTimeZone("UTC"))));
            model.setImageKey(getPictureKey());
            model.setImagePath(getPicturePath());

            model.setOpenTicket(isOpenPriceApplied ? 1 : 0);

            // Sales are saved with status 4 and a count of 1; checkOfflineTicketOfficeData treats
            // any status other than 2 as still waiting to sync.
            model.setStatus(4);
            model.setIsDeleted("0");
            model.setTicketCount("1");

            model.setTimeValue(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_TIME_VALUE));

            model.setRedeemed(0);
            model.setFixedTimeTicket(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_FORCE_TICKET_TIME));

            // The logo is downloaded and saved in the background when storage permission exists,
            // otherwise permission is requested; in either case this sale goes on without waiting
            // for the logo file.
            CompanyPrinterModel printerModel = db.getPrinterData(companyId);
            if (printerModel.getProfilePicture() != null && printerModel.getProfilePicture().length() > 0) {
                if (checkStoragePermission()) {
                    saveCompanyLogo(printerModel.getProfilePicture());
                } else {
                    requestStoragePermission();
                }
            }
            // Cleared after use so the next sale does not carry the open-price mark unless that
            // fare is chosen again.
            isOpenPriceApplied = false;

            // The new row's id is read back and stored in preferences and on the model, because
            // the QR code and the print event refer to the ticket by this id.
            db.saveTicket(model);
            int id = db.getLastTicketId();
            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_TICKET_ID, id);

            model.setId(id);

            AppUtil.Toast(this, getString(R.string.str_booked_ticket_success));

            // Online sales go to the sync call with argument 2 instead of being printed here;
            // offline sales print straight away.
            if (NetworkUtil.isOnline(this)) {
                callWebServiceForSyncOfficeTicketData(2);
            } else {
                printTicket(model, QrUtil.getTicketCode(model));
            }
            setPriceView("0");
        } else {
            AppUtil.Toast(this, getString(R.string.str_start_journey_error));
        }
    }

    private boolean checkStoragePermission() {
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_STORAGE_PERMISSION);
    }

    private void saveCompanyLogo(String imageUrl) {
        // Loads the logo at a 100 by 100 target size and saves it as a file whose path goes into
        // KEY_COMPANY_LOGO, where the Zebra and POS print paths decode it.
        ImageSize targetSize = new ImageSize(100, 100);
        ImageLoader.getInstance().loadImage(imageUrl, targetSize, null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                String path = AppUtil.saveBitmap(StartActivity.this, loadedImage,
                        AppUtil.MY_COMPANY_LOGO_PATH, AppUtil.MY_IMAGE_START_NAME, AppUtil.IMAGE_EXTENSION);
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_COMPANY_LOGO, path);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Handles the cascade: each spinner resets everything below it, and the price is cleared
        // before setPriceView redraws it.
        switch (adapterView.getId()) {
            case R.id.sp_select_line:
                // The price map is keyed by stop pairs of one line and journey, so it is emptied
                // whenever the line or journey changes.
                priceMapFromStop.clear();
                if (position != 0) {
                    lineModel = lineDataList.get(position - 1);

                    journeyModel = null;
                    selectedDestination = null;

                    journeyDataList = db.getJourneysFromStopAndLine(selectedOffice.getStopId(), lineModel.getLineId());
                    fillJourneyStrList();
                    setJourneySpinner();

                    timeList.clear();
                    fillTimeDataList();
                    fillTimeStrList();
                    setTimeSpinner();
                    destinationDataList.clear();
                    fillDestinationStrList();
                    setDestinationSpinner();
                    fillTicketStrList();
                    setTicketSpinner();
                    clearPrice();
                    setPriceView(finalPrice);
                    // Fixed lines (flag 0) hide time and destination together with their divider
                    // lines; checkValidation and setPriceView skip those two for such lines.
                    if (lineModel.getFixVariableFlag() == 0) {
                        spDestinationStop.setVisibility(View.GONE);
                        spSelectTime.setVisibility(View.GONE);
                        lineUnderDestination.setVisibility(View.GONE);
                        lineUnderTime.setVisibility(View.GONE);
                    } else {
                        spDestinationStop.setVisibility(View.VISIBLE);
                        spSelectTime.setVisibility(View.VISIBLE);
                        lineUnderDestination.setVisibility(View.VISIBLE);
                        lineUnderTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Choosing the line prompt keeps the office's line list but resets journeys,
                    // times, destinations, fares and price.
                    loadSpinners(false);
                    journeyModel = null;
                    selectedDestination = null;
                }
                break;
            case R.id.sp_select_journey:
                priceMapFromStop.clear();
                if (position != 0) {
                    journeyModel = journeyDataList.get(position - 1);
                    // The journey's full stop list feeds the last-stop test and the Zebra from/to
                    // text on fixed lines; destinations are limited to stops reachable from the
                    // office.
                    stopsDataList = db.getStopData(journeyModel.getJourneyId());
                    selectedDestination = null;
                    timeList.clear();
                    fillTimeDataList();
                    fillTimeStrList();
                    setTimeSpinner();

                    destinationDataList = db.getDestinationStops(journeyModel.getJourneyId(), selectedOffice.getStopId());
                    fillDestinationStrList();
                    setDestinationSpinner();
                    setTicketSpinner();
                    clearPrice();
                    setPriceView(finalPrice);
                    // A fixed line needs no destination choice, so the last reachable stop becomes
                    // the destination.
                    if (lineModel.getFixVariableFlag() == 0) {
                        selectedDestination = destinationDataList.get(destinationDataList.size() - 1);
                    }
                } else {
                    journeyModel = null;
                    selectedDestination = null;
                    timeList.clear();
                    fillTimeDataList();
                    fillTimeStrList();
                    setTimeSpinner();
                    destinationDataList.clear();
                    fillDestinationStrList();
                    setDestinationSpinner();
                    setTicketSpinner();
                    clearPrice();
                    setPriceView(finalPrice);
                }
                break;

            case R.id.sp_select_time:
                selectedDestination = null;
                // Setting the same adapter again resets the destination to its prompt, so a new
                // time always needs a new destination and fare.
                setDestinationSpinner();
                setTicketSpinner();
                clearPrice();
                setPriceView(finalPrice);
                break;

            case R.id.sp_destination_stop_ac:
                // The destination prompt keeps the previous destination object but still resets
                // the fare and price.
                if (position != 0) {
                    selectedDestination = destinationDataList.get(position - 1);
                }
                setTicketSpinner();
                clearPrice();
                setPriceView(finalPrice);
                break;

            case R.id.sp_ticket_type:
                // A fresh choice drops any earlier open price; only choosing row 5 and confirming
                // its dialog sets it again.
                isOpenPriceApplied = false;
                if (position != 0) {
                    passengerType = position;
                    // Elderly, young and price3 take their discount percentages from the line and
                    // clear any earlier identification; open price (5) asks for an amount instead
                    // of computing one.
                    if (passengerType == 3) {
                        discountPrice = lineModel.getAdultDiscount();
                        setPicturePath("");
                        setIdentifyNo("0");
                        setPictureKey("");
                        calculateDiscountPrice();
                        isElderDiscountApplied = true;
                        isYoungDiscountApplied = false;
                        isPrice3DiscountApplied = false;
                    } else if (passengerType == 2) {
                        discountPrice = lineModel.getYoungDiscount();
                        setPicturePath("");
                        setIdentifyNo("0");
                        setPictureKey("");
                        calculateDiscountPrice();
                        isElderDiscountApplied = false;
                        isYoungDiscountApplied = true;
                        isPrice3DiscountApplied = false;
                    } else if (passengerType == 4) {
                        discountPrice = lineModel.getPrice3Discount();
                        setPicturePath("");
                        setIdentifyNo("0");
                        setPictureKey("");
                        calculateDiscountPrice();
                        isElderDiscountApplied = false;
                        isYoungDiscountApplied = false;
                        isPrice3DiscountApplied = true;
                    } else if (passengerType == 5) {
                        showDialogForOpenPrice();
                    } else {
                        setPicturePath("");
                        setIdentifyNo("0");
                        setPictureKey("");
                        discountPrice = 0;
                        calculateDiscountPrice();
                        isElderDiscountApplied = false;
                        isYoungDiscountApplied = false;
                        isPrice3DiscountApplied = false;
                    }
                    // Runs after every non-prompt fare choice, including open price, and does
                    // nothing when the line asks no proof for that fare.
                    showIdentificationIfNeeded();
                }
                break;
        }
    }

    /**
     * A young (2), elderly (3) or price3 (4) fare on a line that asks proof for it opens the
     * identification screen; its answer comes back in onActivityResult (request 1) with the
     * selection given here.
     */
    private void showIdentificationIfNeeded() {
        int proof;
        if (passengerType == 2) {
            proof = lineModel.getYoungIdentityProof();
        } else if (passengerType == 3) {
            proof = lineModel.getOldIdentityProof();
        } else if (passengerType == 4) {
            proof = lineModel.getPrice3IdentityProof();
        } else {
            proof = 0;
        }
        if (proof != 0) {
            Intent intent = new Intent(this, IdentificationActivity.class);
            intent.putExtra("old_flag", lineModel.getOldIdentityProof());
            // When price3 is sold, its proof flag travels in the young_flag extra, so the
            // identification screen reads one field for both fares.
            intent.putExtra("young_flag", passengerType == 4 ? proof : lineModel.getYoungIdentityProof());
            intent.putExtra("passenger_type", passengerType);
            intent.putExtra("selected_office", new Gson().toJson(selectedOffice));
            intent.putExtra("line_position", spSelectLine.getSelectedItemPosition());
            intent.putExtra("journey_position", spSelectJourney.getSelectedItemPosition());
            intent.putExtra("time_position", spSelectTime.getSelectedItemPosition());
            // indexOf + 1 turns the destination back into its spinner position; a null or unlisted
            // destination gives 0.
            intent.putExtra("destination_position", destinationDataList.indexOf(selectedDestination) + 1);
            startActivityForResult(intent, 1);
        }
    }

    private int getFromStopId(int position) {
        // Matches the office name with the journey's stops by name, ignoring case, and returns -1
        // when none matches; position is a spinner position, hence position - 1.
        for (int i = 0; i < stopsDataList.size(); i++) {
            if (stopsDataList.get(i).getStopName().equalsIgnoreCase(fromStopList.get(position - 1))) {
                return stopsDataList.get(i).getStopId();
            }
        }
        return -1;
    }

    private int getToStopId(int position) {
        for (int i = 0; i < stopsDataList.size(); i++) {
            // Returns -1 when toStop is null or empty or no stop name matches.
            if (toStop != null && toStop.size() > 0 && stopsDataList.get(i).getStopName().equalsIgnoreCase(toStop.get(position - 1))) {
                return stopsDataList.get(i).getStopId();
            }
        }
        return -1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code is checked on its own: the GPS dialog returns while GPS is still off,
        // and the time zone dialog returns while the offsets still differ.
        if (requestCode == GPS_CHECK_REQUEST && !GPSUtil.isGPSOn(this)) {
            showDialogForGPS();
        }

        if (requestCode == Date_CHECK_REQUEST) {
            String offset = AppUtil.getCurrentTimezoneOffset(TimeZone.getDefault());
            if (!timeZoneOffset.equalsIgnoreCase(offset)) {
                showDialogForSetTimeZone();
            }
        }

        if (requestCode == REQUEST_CONNECT_DEVICE) {
            BluetoothLogActivity.addInfo(TAG, "onActivityResult requestCode == REQUEST_CONNECT_DEVICE <Si>");
            if (resultCode == Activity.RESULT_OK) {
                BluetoothLogActivity.addInfo(TAG, "onActivityResult resultCode == RESULT_OK <Si>");
                AppUtil.showLoader(StartActivity.this, view);
                // Saves the chosen relay's address and name for later sessions and connects to it;
                // the loader stays up until service discovery hides it.
                mConnectedDeviceAddress = data.getStringExtra(BluetoothDeviceListActivity.DEVICE_ADDRESS);
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_RELAY_ADDRESS, mConnectedDeviceAddress);
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_RELAY_NAME, data.getStringExtra(BluetoothDeviceListActivity.DEVICE_NAME));

                BluetoothLogActivity.addInfo(TAG, "onActivityResult KEY_RELAY_ADDRESS <" + mConnectedDeviceAddress + ">");
                BluetoothLogActivity.addInfo(TAG, "onActivityResult KEY_RELAY_NAME <" + data.getStringExtra(BluetoothDeviceListActivity.DEVICE_NAME) + ">");
                live(mConnectedDeviceAddress);
            }
        }
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        final Bundle bundle = data.getExtras();
                        initDb();
                        // The office comes back as JSON, because this screen may have been created
                        // anew while IdentificationActivity was in front.
                        selectedOffice = new Gson().fromJson(bundle.getString("selected_office"), StopDataModel.class);
                        // Only a screen made anew has lost the sale: reloading a kept one makes the
                        // spinners' listeners clear it and ask for identification again.
                        if (lineModel == null) {
                            reloadData(bundle);
                        }
                        isElderDiscountApplied = false;
                        isYoungDiscountApplied = false;
                        isPrice3DiscountApplied = false;
                        this.passengerType = data.getExtras().getInt("EXTRA_PASSENGER_TYPE");
                        // EXTRA_SELECTED 0 means no proof, 1 an id number and 2 a photo. The photo
                        // key is the file name without its directory and extension, so
                        // "/a/b/abc123.jpg" gives "abc123".
                        if (bundle.getInt("EXTRA_SELECTED", 0) == 0) {
                            setPicturePath("");
                            setIdentifyNo("0");
                            setPictureKey("");
                        } else if (bundle.getInt("EXTRA_SELECTED", 0) == 1) {
                            setIdentifyNo(bundle.getString("EXTRA_ID_NUMBER"));
                            setPictureKey("");
                            setPicturePath("");
                        } else if (bundle.getInt("EXTRA_SELECTED", 0) == 2) {
                            setPicturePath(bundle.getString("EXTRA_PHOTO_PATH"));
                            setIdentifyNo("");
                            setPictureKey(getPicturePath().substring(getPicturePath().lastIndexOf("/") + 1, getPicturePath().lastIndexOf(".")));
                        }
                        // Sets the discount again from the returned fare type; types other than 2,
                        // 3 and 4 keep the current discountPrice before the price is recalculated.
                        if (passengerType == 2) {
                            discountPrice = lineModel.getYoungDiscount();
                            isElderDiscountApplied = false;
                            isYoungDiscountApplied = true;
                            isPrice3DiscountApplied = false;
                        } else if (passengerType == 3) {
                            discountPrice = lineModel.getAdultDiscount();
                            isElderDiscountApplied = true;
                            isYoungDiscountApplied = false;
                            isPrice3DiscountApplied = false;
                        } else if (passengerType == 4) {
                            discountPrice = lineModel.getPrice3Discount();
                            isElderDiscountApplied = false;
                            isYoungDiscountApplied = false;
                            isPrice3DiscountApplied = true;
                        }
                        calculateDiscountPrice();
                    }
                } else {
                    // A cancelled identification takes the office from the result's JSON, or from
                    // the saved office id when no data came back, and resets the whole form
                    // through setOfficeData.
                    initDb();
                    if (data == null) {
                        int officeId = SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_CURRENT_OFFICE_ID);
                        selectedOffice = db.getStopData(String.valueOf(officeId));
                    } else {
                        selectedOffice = new Gson().fromJson(data.getStringExtra("selected_office"), StopDataModel.class);
                    }
                    setOfficeData(selectedOffice);
                    isElderDiscountApplied = false;
                    isYoungDiscountApplied = false;
                    isPrice3DiscountApplied = false;
                }
                break;

            // Returning from the NFC settings re-enables the reader through enableReader(false)
            // and confirms with a toast when that call succeeds.
            case CustomNfc.NFC_RESULT:
                if (nfcListener != null) {
                    if (nfcListener.enableReader(false)) {
                        AppUtil.Toast(this, getString(R.string.str_nfc_reader_activated));
                    }
                }
                break;
        }
    }

    @Override
    protected void setOnDrawerClick() {
        openMenu();
        // Marks the third menu item as checked when the drawer opens.
        navigationView.getMenu().getItem(2).setChecked(true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // One MarkerOptions is reused for every stop marker; ParserTask repositions it before each
        // addMarker call.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        marker = new MarkerOptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeKeyBoard();
        setHeaderVisibility(View.VISIBLE);
        // register connection status listener
        BusaeApplication.getInstance().setConnectivityListener(this);
        BluetoothLogActivity.addInfo(TAG, "onResume registerReceiver(mGattUpdateReceiver)");
        // Paired with the unregister in onPause; registering in one and not the other would leak
        // the receiver or make unregisterReceiver throw.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        processStartService("BackgroundIntentServiceTag");

        // Restarts POS card polling, which onPause cancels.
        checkForPosNFC();

        // A new listener for driver cards is built on each resume because onPause and onStop drop
        // the previous one.
        nfcListener = new CustomNfc(this, this, MifareClassicUtil.NfcType.Driver);
        nfcListener.setCurrentPassword("NFC_CARD_PASSWORD");
        nfcListener.enableReader(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: connectivity listener, GATT receiver, location service, POS polling
        // timer and NFC listener are all released.
        BusaeApplication.getInstance().setConnectivityListener(null);
        BluetoothLogActivity.addInfo(TAG, "onPause unregisterReceiver(mGattUpdateReceiver)");
        unregisterReceiver(mGattUpdateReceiver);
        processStopService("BackgroundIntentServiceTag");
        if (posNfcTimer != null) {
            posNfcTimer.cancel();
        }
        if (nfcListener != null) {
            nfcListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("desctrouStartActivity", "true");

        // The relay service is unbound only when the bus has its relay enabled; the status polling
        // thread is stopped as well.
        if (busModel != null && busModel.getBusRelayEnable() == 1) {
            unbindService(mServiceConnection);
        }
        mBluetoothLeService = null;
        if (posNfcTimer != null) {
            posNfcTimer.cancel();
        }
        if (firstTimeThread != null) {
            firstTimeThread.StopThread();
        }
    }

    private void processStartService(String tag) {
        // Start and stop build the same intent with the same category, so stopService matches the
        // service that this screen started.
        Intent startServiceIntent = new Intent(getApplicationContext(), SimpleLocationUpdateService.class);
        startServiceIntent.addCategory(tag);
        startService(startServiceIntent);
    }

    private void processStopService(String tag) {
        Intent stopServiceIntent = new Intent(getApplicationContext(), SimpleLocationUpdateService.class);
        stopServiceIntent.addCategory(tag);
        stopService(stopServiceIntent);
    }

    private BluetoothLeService mBluetoothLeService;
    private String mPortName;
    private String mPortSettings;
    private BluetoothAdapter bluetoothAdapter;
    private StarIoExt.Emulation mEmulation;
    private ZQ110 mZQ110;

    private void sendData(String addressPw) {
        // Writes to the relay only while the GATT link is up and the service is bound; otherwise
        // the data is dropped and only logged.
        if (!isRelayConnected) {
            BluetoothLogActivity.addInfo(TAG, "sendData isRelayConnected <" + isRelayConnected + ">");
            return;
        }
        if (mBluetoothLeService != null) {
            BluetoothLogActivity.addInfo(TAG, "sendData -> WriteString");
            mBluetoothLeService.WriteString(addressPw);
        }
    }

    private void liveData(String addressPw) {
        // With no relay connected this opens the device list instead of sending, and the chosen
        // device is connected in onActivityResult.
        if (!isRelayConnected) {
            BluetoothLogActivity.addInfo(TAG, "liveData isRelayConnected < " + isRelayConnected + " >");
            startActivityForResult(new Intent(this, BluetoothDeviceListActivity.class), REQUEST_CONNECT_DEVICE);
        } else {
            BluetoothLogActivity.addInfo(TAG, "liveData sendData(" + addressPw + ")");
            sendData(addressPw);
        }
    }

    private void live(String mConnectedDevice) {
        BluetoothLogActivity.addInfo(TAG, "live(" + mConnectedDevice + ") -> mBluetoothLeService.connect(" + mConnectedDevice + ")");
        // mBluetoothLeService is set only once onServiceConnected has run.
        mBluetoothLeService.connect(mConnectedDevice);
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // If Bluetooth cannot be initialised the activity finishes; the log lines after it
            // still run.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            mBluetoothLeService.setDirsForBluetoothLog(getFilesDir(), Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), getString(R.string.app_name));
            if (!mBluetoothLeService.initialize()) {
                BluetoothLogActivity.addInfo(TAG, "ServiceConnection() < Unable to initialize Bluetooth >");
                LogUtil.e("Unable to initialize Bluetooth");
                finish();
            }
            LogUtil.e("mBluetoothLeService is okay");
            BluetoothLogActivity.addInfo(TAG, "ServiceConnection() < mBluetoothLeService is okay >");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothLogActivity.addInfo(TAG, "mGattUpdateReceiver action <" + action + ">");
            byte[] datas;
            // Connection and discovery set isRelayConnected; discovery also marks the relay as set
            // up and asks for its mode.
            if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
                isRelayConnected = true;
                retryRelayConnection = false;
            } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
                isRelayConnected = false;
                retryRelayConnection = true;
            } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                isRelayConnected = true;
                retryRelayConnection = false;
                AppUtil.hideLoader();
                AppUtil.Toast(StartActivity.this, getString(R.string.relay_device_connected));
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_RELAY_SET_UP, 1);
                askMode();
            } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
                BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE isRelayConnected <" + isRelayConnected + ">");
                // Replies are ignored while the relay is not connected. Otherwise the expected
                // reply is chosen by status, and each branch below checks its own status value.
                if (isRelayConnected) {
                    datas = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
                    BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE status<" + status + ">");

                    // waiting for the mode answer of the relay
                    if (status == 104) {
                        // With status 104, a 7-byte answer asks for the mode again, and a 1-byte
                        // answer marks the mode as received. A value of 17 then leads to the
                        // password step, sending the saved password or opening the password
                        // dialog, while any other value starts status polling.
                        if (datas != null && datas.length == 7) {
                            BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE datas.length<" + datas.length + "> -> askmode()");
                            askMode();
                        } else if (datas != null && datas.length == 1) {
                            isModeConnectSuccessed = true;
                            BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE isModeConnectSuccessed<" + isModeConnectSuccessed + ">");
                            int value = datas[0] & 0xFF;
                            BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE value<" + value + ">");
                            if (value == 17) {
                                BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE isNeedPassword<" + isNeedPassword + ">");
                                if (!isNeedPassword) {
                                    BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE isRelayDevicePasswordSaved()<" + isRelayDevicePasswordSaved() + ">");
                                    if (!isRelayDevicePasswordSaved()) {
                                        popEditPassword();
                                    } else {
                                        sendData(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_RELAY_ADDRESS_PASSWORD));
                                    }
                                }
                            } else {
                                BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE sendStatus()");
                                sendStatus();
                            }
                        } else {
                            // Any other answer length, or no data at all, asks for the mode again.
                            BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE datas.length<" + (datas != null ? datas.length : 0) + "> -> askmode()");
                            askMode();
                        }
                    }
                    // A separate if: when the 104 branch has just called sendStatus, status is
                    // already 105, so the same one-byte reply also falls into this branch and
                    // closes any progress dialog.
                    if (status == 105) {
                        BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE status == AppUtil.BT_DATA_STATUS <Si>");
                        if (datas == null || datas.length != 1) {
                            return;
                        }
                        int statusValue = datas[0];
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE AppUtil.BT_DATA_STATUS value <" + (statusValue & 0xff) + ">");
                    } else if (status == 106) {
                        BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE status == AppUtil.BT_DATA_PASSWORD <Si>");
                        // With status 106 the single byte is the password reply: 1 saves the relay
                        // as set up, stores the entered password and starts status polling behind
                        // a progress dialog; anything else shows the failure and asks again when
                        // no password is saved.
                        if (datas == null || datas.length != 1) {
                            return;
                        }
                        int password = datas[0] & 0xFF;
                        BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE password <" + password + ">");
                        if (password == 1) {
                            sendStatus();
                            BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE <" + getString(R.string.device_password_verified) + ">");
                            AppUtil.Toast(StartActivity.this, getString(R.string.device_password_verified));
                            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_RELAY_SET_UP, 1);
                            if (!TextUtils.isEmpty(relayPassword)) {
                                BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE relayPassword<***>");
                                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_RELAY_ADDRESS_PASSWORD, relayPassword);
                            }
                            progressDialog = ProgressDialog.show(StartActivity.this,
                                    getString(R.string.please_wait), "\n" + getString(R.string.device_updating_status), true, true);
                        } else {
                            isNeedPassword = false;
                            BluetoothLogActivity.addInfo(TAG, "ACTION_DATA_AVAILABLE relayPassword <incorrect>");
                            AppUtil.Toast(StartActivity.this, getString(R.string.device_verification_fail));
                            if (!isRelayDevicePasswordSaved()) {
                                popEditPassword();
                            }
                        }
                    }
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // ACL events only raise toasts; reconnecting is left to the relay flow above.
                if (bluetoothAdapter != null) {
                    AppUtil.Toast(StartActivity.this, "Paired off");
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                AppUtil.Toast(StartActivity.this, "Paired ON");
                if (!isRelayConnected) {
                    AppUtil.Toast(StartActivity.this, "TRYING RECONnECT ON");
                }
            }
        }
    };

    private static IntentFilter makeGattUpdateIntentFilter() {
        // Static because it depends on no instance state; the same filter is built on every
        // resume.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(BluetoothDevice.ACTION_UUID);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return intentFilter;
    }

    private void askMode() {
        BluetoothLogActivity.addInfo(TAG, "askMode isModeConnectSuccessed<" + isModeConnectSuccessed + ">");
        // Sends the mode request "3C" and arms a 3-second fallback that starts status polling if
        // no mode answer arrives. Once a mode answer has come, calls do nothing.
        if (!isModeConnectSuccessed) {
            status = 104;
            BluetoothLogActivity.addInfo(TAG, "askMode status<104>");
            liveData("3C");
            if (modeThread != null) {
                modeThread.modeStop();
                modeThread = null;
            }
            modeThread = new ModeThread();
            modeThread.start();
        }
    }

    private void sendStatus() {
        // Status becomes 105 before polling starts, so the replies to the polling byte are read by
        // the 105 branch; any previous polling thread is stopped first.
        status = 105;
        BluetoothLogActivity.addInfo(TAG, "sendStatus() status <105>");
        if (firstTimeThread != null) {
            firstTimeThread.StopThread();
        }
        BluetoothLogActivity.addInfo(TAG, "firstTimeThread.start()");

        firstTimeThread = new FirstTimeThread();
        firstTimeThread.start();
    }

    private void popEditPassword() {
        // Marks the dialog as pending; a second mode answer of 17 will not open another one.
        isNeedPassword = true;
        CustomEditTextRegular inputPassword = new CustomEditTextRegular(this);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(6);
        inputPassword.setFilters(filterArray);
        inputPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        View dialogLayout = LayoutInflater.from(StartActivity.this).inflate(R.layout.layout_dialog_relay_password, null);
        final EditText edtPassword = dialogLayout.findViewById(R.id.edt_password);
        TextView txtSubmit = dialogLayout.findViewById(R.id.txt_submit);

        AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = edtPassword.getText().toString();
                // Only exactly six characters are accepted. They are turned into bytes by
                // AppUtil.int2Byte and prefixed with "3F"; any other input shows a message and
                // opens the dialog again.
                if (!password.equals("") && password.length() == 6) {
                    String passwordToInt = "3F" + AppUtil.int2Byte(password);
                    BluetoothLogActivity.addInfo(TAG, "popEditPassword() sendPassword(***)");
                    sendPassword(passwordToInt);
                    relayPassword = passwordToInt;
                } else {
                    AppUtil.Toast(StartActivity.this, getString(R.string.relay_device_password_validation));
                    isNeedPassword = false;
                    popEditPassword();
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void sendPassword(String password) {
        // Status is set to 106 before sending, so the relay's one-byte reply is read as the
        // password answer.
        status = 106;
        BluetoothLogActivity.addInfo(TAG, "sendPassword() status(106)");
        BluetoothLogActivity.addInfo(TAG, "sendData() <***>");
        sendData(password);
    }

    private class FirstTimeThread extends Thread {
        boolean flag = true;

        @Override
        public void run() {
            // Sends the single byte 91 every 500 ms while the relay is connected; StopThread ends
            // the loop after the current sleep.
            while (flag) {
                if (isRelayConnected) {
                    if (mBluetoothLeService != null) {
                        byte[] data = {91};
                        BluetoothLogActivity.addInfo(TAG, "FirstTimeThread " +
                                "WriteBytes <91>");
                        mBluetoothLeService.WriteBytes(data);
                    }
                }
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        private void StopThread() {
            flag = false;
        }
    }

    private class ModeThread extends Thread {
        private boolean isStop = false;

        @Override
        public void run() {
            super.run();
            try {
                // After 3000 ms, starts status polling unless this thread was stopped by a newer
                // askMode call or a mode answer has arrived.
                sleep(3000);
                if (!isStop) {
                    if (!isModeConnectSuccessed) {
                        sendStatus();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void modeStop() {
            isStop = true;
        }
    }

    public boolean isRelayDevicePasswordSaved() {
        // Any non-empty saved password lets the relay flow send it instead of asking.
        return !TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_RELAY_ADDRESS_PASSWORD));
    }

    public void showDialogForSyncConfirm() {
        View dialogLayout = LayoutInflater.from(StartActivity.this).inflate(R.layout.layout_dialog_sync_confirm, null);
        TextView txtTitle = dialogLayout.findViewById(R.id.text_title_sync);
        TextView txtYes = dialogLayout.findViewById(R.id.txt_yes_sync);
        TextView txtNo = dialogLayout.findViewById(R.id.txt_no_sync);

        AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        txtTitle.setText(R.string.sync_confirmation);
        // Yes syncs pending tickets with argument 3 behind a loader; No skips the sync and goes on
        // to loading data or the seller dialog.
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                view.post(new Runnable() {
                    public void run() {
                        AppUtil.showLoader(StartActivity.this, spSelectBus);
                        callWebServiceForSyncOfficeTicketData(3);
                    }
                });
                alertDialog.dismiss();
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                requestDataIfNeeded();
            }
        });
        alertDialog.show();
    }

    private void requestDataIfNeeded() {
        // Server data is fetched only when the activity was started without extras and the
        // connection is fast; otherwise the seller dialog opens with the data already stored.
        setWebServiceDataFlag(2);
        if (getIntent().getExtras() == null) {
            if (NetworkUtil.isConnectedFast(this)) {
                callWebServiceForGetData();
            } else {
                Log.e("seller", "showDialogForSellerAccess 2189");
                showDialogForSellerAccess();
            }
        } else {
            Log.e("seller", "showDialogForSellerAccess 2193");
            showDialogForSellerAccess();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both overloads store false, so an instance restored from saved state does not fetch
        // server data again.
        outState.putBoolean("shouldCallServiceAgain", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("shouldCallServiceAgain", false);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android runs onRestoreInstanceState before onPostCreate, so the restored false is in
        // place when onPostCreate decides what to do.
        shouldCallServiceAgain = savedInstanceState.getBoolean("shouldCallServiceAgain");
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears the office before the seller dialog restores or picks one.
        selectedOffice = new StopDataModel();
        officeLineIds = new ArrayList<>();
        if (shouldCallServiceAgain) {
            checkOfflineTicketOfficeData();
        } else {
            Log.e("seller", "showDialogForSellerAccess 2233");
            showDialogForSellerAccess();
        }
    }

    private String actualPrice;
    private String finalPrice;

    private void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    private String getActualPrice() {
        return actualPrice;
    }

    public void setPriceView(String finalPrice) {
        // The price stays blank while line, journey, time or destination is at its prompt row. A
        // fixed line has time and destination hidden at position 0, so its price is shown by the
        // second block below.
        if (spSelectLine.getSelectedItemPosition() == 0 || spSelectJourney.getSelectedItemPosition() == 0 ||
                spSelectTime.getSelectedItemPosition() == 0 || spDestinationStop.getSelectedItemPosition() == 0) {
            txtFinalPrice.setText("");
        } else {
            // With rounding on, "12.5" becomes 13 and is also stored as the final price; text that
            // does not parse is kept as it is.
            if (lineModel.getRoundTicketPrice() == 1) {
                try {
                    this.finalPrice = "" + (int) Math.round(Double.parseDouble(finalPrice));
                } catch (NumberFormatException e) {
                    this.finalPrice = finalPrice;
                }
                finalPrice = this.finalPrice;
            }
            if (finalPrice == null) {
                finalPrice = "0";
            }
            // "0" counts as no price and clears the label; any other value is shown after the
            // line's currency text.
            if (!finalPrice.equalsIgnoreCase("0")) {
                txtFinalPrice.setText(lineModel.getCurrencyType() + finalPrice);
            } else {
                txtFinalPrice.setText("");
            }
        }

        // Fixed lines need only a line and a journey chosen; rounding and display then repeat the
        // rules of the first block.
        if (lineModel != null && lineModel.getFixVariableFlag() == 0
                && spSelectLine.getSelectedItemPosition() != 0
                && spSelectJourney.getSelectedItemPosition() != 0) {
            if (lineModel.getRoundTicketPrice() == 1) {
                try {
                    this.finalPrice = "" + (int) Math.round(Double.parseDouble(finalPrice));
                } catch (NumberFormatException e) {
                    this.finalPrice = finalPrice;
                }
                finalPrice = this.finalPrice;
            }
            if (finalPrice == null) {
                finalPrice = "0";
            }
            if (!finalPrice.equalsIgnoreCase("0")) {
                txtFinalPrice.setText(lineModel.getCurrencyType() + finalPrice);
            } else {
                txtFinalPrice.setText("");
            }
        }
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setIdentifyNo(String identifyNo) {
        this.identifyNo = identifyNo;
    }

    public String getIdentifyNo() {
        return identifyNo;
    }

    public void setPictureKey(String pictureKey) {
        this.pictureKey = pictureKey;
    }

    public String getPictureKey() {
        return pictureKey;
    }

    private void calculateDiscountPrice() {
        // Fixed lines (flag 0) take the fare's own price from the line, and their actual price is
        // always the normal fare. Without a line the price is cleared.
        if (lineModel != null) {
            if (lineModel.getFixVariableFlag() == 0) {
                if (passengerType == 2) {
                    finalPrice = String.valueOf(lineModel.getYoungPrice());
                } else if (passengerType == 3) {
                    finalPrice = String.valueOf(lineModel.getAdultPrice());
                } else if (passengerType == 4) {
                    finalPrice = String.valueOf(lineModel.getPrice3Price());
                } else {
                    finalPrice = String.valueOf(lineModel.getNormalPrice());
                }
                setActualPrice(String.valueOf(lineModel.getNormalPrice()));
            } else {
                // The stop-pair price map is loaded lazily, once per line and journey, because the
                // spinner handlers clear it on each change.
                if (priceMapFromStop.size() == 0) {
                    variablePriceResponseList = db.getStopPriceData(lineModel.getLineId(), journeyModel.getJourneyId());
                    fillPriceMap(variablePriceResponseList);
                }
                previousPrice = 0;
                // A pair missing from the map prices the ticket at 0. With a price of 20 and a
                // discount of 25: 20 - 20 / 100 * 25 = 15, formatted with Locale.US as "15.00".
                if (priceMapFromStop != null && priceMapFromStop.containsKey(selectedOffice.getStopId() + "-" + selectedDestination.getStopId())) {
                    previousPrice = Double.parseDouble(priceMapFromStop.get(selectedOffice.getStopId() + "-" + selectedDestination.getStopId()));
                }
                setActualPrice(String.valueOf(previousPrice));
                Double resultPrice = previousPrice - previousPrice / 100 * discountPrice;
                finalPrice = String.format(Locale.US, "%.02f", resultPrice);
            }
        } else {
            clearPrice();
        }
        setPriceView(getFinalPrice());
    }

    private boolean checkAndRequestPermissions() {
        // Returns true only when the permission is already granted; otherwise it asks and returns
        // false at once, without waiting for the answer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    public String getPicturePath() {
        return picturePath;
    }

    private Timer posNfcTimer;
    /**
     * Set while a card is being handled so the polling timers skip new reads; it is cleared again
     * on failed reads, finished NFC dialogs and failed balance updates.
     */
    public boolean isNfcReaderBusy = false;
    private CustomNfc nfcListener = null;

    private void printTicket(TicketOfficeModel model, final Bitmap qr) {
        // Prints only with a connected printer. Variable lines print the chosen destination name
        // and fixed lines pass an empty one, always with quantity "1".
        if (isConnected) {
            String stopName = "";
            if (lineModel.getFixVariableFlag() == 1) {
                stopName = spDestinationStop.getSelectedItem().toString();
            }
            printTicket("1", model.getFinalPrice(), stopName, model.getId(), passengerType, model, qr);
        }
    }

    private void fillPriceMap(ArrayList<StopPriceModel> variablePriceResponseList) {
        // Keys look like "3-7" for a fare from stop 3 to stop 7, the same form
        // calculateDiscountPrice builds from the office and destination.
        for (StopPriceModel model : variablePriceResponseList) {
            priceMapFromStop.put(model.getStopFromId() + "-" + model.getStopToId(), model.getPrice() + "");
        }
    }

    private void printTicket(String qty, String price, String destinationStop, int id, int type, TicketOfficeModel model, Bitmap qr) {
        // Nothing prints without printer settings. The saved printer name picks the path, and each
        // path formats from the print snapshot taken when the sale passed validation.
        if (printerModel != null) {
            if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_ZEBRA)) {
                mZQ110.initialize();
                mZQ110.setPrintDirection(0);

                String path = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_COMPANY_LOGO);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bmp = BitmapFactory.decodeFile(path, options);
                if (bmp != null) {
                    mZQ110.printBitmap(bmp, 1, 0, 45, false);
                }

                // Departure time comes from the time label saved when the sale was made.
                mZQ110.printText(this.getString(R.string.str_departure_time) + " : " + SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_TIME_VALUE) + "\n", 1, 16, 16, false);

                // Variable lines print the office and the given destination; fixed lines print the
                // first and last stop of the journey.
                if (printLineModel.getFixVariableFlag() == 1) {
                    mZQ110.printText(this.getString(R.string.from) + "  : " + spStartStop.getSelectedItem() + "\n", 0, 2, 0, false);
                    mZQ110.printText(this.getString(R.string.to) + " : " + destinationStop + "\n", 0, 2, 0, false);
                } else {
                    if (stopsDataList.size() != 0) {
                        mZQ110.printText(this.getString(R.string.from) + "  : " + stopsDataList.get(0).getStopName() + "\n", 0, 2, 0, false);
                        mZQ110.printText(this.getString(R.string.to) + " : " + stopsDataList.get(stopsDataList.size() - 1).getStopName() + "\n", 0, 2, 0, false);
                    }
                }
                // Only normal, young and elderly get a type label on this printer.
                if (type == 1) {
                    mZQ110.printText(this.getString(R.string.normal) + "    ", 0, 2, 0, false);
                } else if (type == 2) {
                    mZQ110.printText(this.getString(R.string.young) + "     ", 0, 2, 0, false);
                } else if (type == 3) {
                    mZQ110.printText(this.getString(R.string.old) + "       ", 0, 2, 0, false);
                }
                if (price != null && price.length() > 0) {
                    if (printLineModel.getFixVariableFlag() == 0) {
                        // The currency text is removed before parsing and the price is multiplied
                        // by the quantity; "$2.50" with qty "2" gives 5.0, which getPrice formats.
                        // The font is switched for the currency and back to 2 afterwards.
                        float fPrice = Float.parseFloat(price.replace(printLineModel.getCurrencyType(), "")) * Integer.parseInt(qty);
                        String finalPrice = getPrice(fPrice);
                        mZQ110.setSingleByteFont(AppUtil.currencyToCode(printLineModel.getCurrencyType()));
                        mZQ110.printText(finalPrice + "\n", 0, 2, 16, false);
                        mZQ110.setSingleByteFont(2);
                    } else {
                        float fPrice = Float.parseFloat(price.replace(printLineModel.getCurrencyType(), "")) * Integer.parseInt(qty);
                        String finalPrice = getPrice(fPrice);
                        mZQ110.setSingleByteFont(AppUtil.currencyToCode(printLineModel.getCurrencyType()));
                        mZQ110.printText(finalPrice + "\n", 0, 2, 16, false);
                        mZQ110.setSingleByteFont(2);
                    }
                }
                mZQ110.printText(this.getString(R.string.qty) + " ", 0, 2, 0, false);
                mZQ110.printText(qty + "  ", 0, 2, 16, false);

                // The code line holds line code, journey code and the local ticket id.
                String code = getString(R.string.str_print_line) + ": " + printLineModel.getLineCode() + " " + getString(R.string.journ) + ": " + printJourneyModel.getJourneyCode() + " " + getString(R.string.ticket) + ": " + id + " ";
                mZQ110.printText(code + "\n", 0, 1, 0, false);

                CharSequence s = DateFormat.format("dd-MM-yyyy", new Date().getTime());
                String timeInStamp = AppUtil.getHourForCalendar(new Date().getTime() / 1000);
                mZQ110.printText(this.getString(R.string.str_print_time) + ": " + timeInStamp + " " + s.toString() + "\n", 1, 1, 0, false);
                mZQ110.printText(printerModel.getOtherDataText() + "\n", 1, 1, 0, false);

                if (qr != null) {
                    mZQ110.printText(this.getString(R.string.str_qr_message) + "\n", 1, 1, 0, false);
                }
                mZQ110.printText("\n", 1, 1, 0, false);
                mZQ110.lineFeed(1, false);
            } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_STAR)) {
                // Star printing is built and sent on a background task; value 0 selects the ticket
                // layout.
                SendCommandTask task = new SendCommandTask(qty, price, 0, spStartStop.getSelectedItem().toString(), destinationStop, id, type, qr);
                task.execute(0);
            } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_POS)) {
                // POS tickets are queued. A new thread starts only when none is printing; a
                // running thread picks up added tickets when it finishes the one in hand.
                syncList.add(model);
                if (!isPrinterBusy.get()) {
                    printerThread = new PrintTicketThread(syncList.get(0), qr);
                    printerThread.start();
                }
            }
        }
    }

    public String getPrice(Float price) {
        return getPrice(Double.valueOf(price.floatValue()));
    }

    public String getPrice(Double price) {
        // Rounding prints the currency and a whole number, so 2.5 becomes "$3"; otherwise the
        // currency text is placed before a two-decimal format, so 2.5 becomes "$2.50". Since the
        // currency becomes part of the format pattern, a '%' in it would be read as a format
        // token.
        if (printLineModel.getRoundTicketPrice() == 1) {
            try {
                double number = price;
                number = Math.round(number);
                return printLineModel.getCurrencyType() + (int) number;
            } catch (NumberFormatException e) {
                return "" + price;
            }
        }
        return String.format(Locale.US, printLineModel.getCurrencyType() + "%.02f", price);
    }

    @SuppressLint("StaticFieldLeak")
    private class SendCommandTask extends AsyncTask<Integer, Void, StarPrinterCommunication.Result> {
        private String qty = "0";
        private String price = "0";
        private int value = 0;
        private String fromStop = "";
        private String destinationStop = "";
        private int id = 0;
        private int type = 1;
        private Bitmap qr = null;

        private SendCommandTask(String qty, String price, int value, String fromStop, String destinationStop, int id, int type, Bitmap qr) {
            this.qty = qty;
            this.price = price;
            this.value = value;
            this.fromStop = fromStop;
            this.destinationStop = destinationStop;
            this.id = id;
            this.type = type;
            this.qr = qr;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected StarPrinterCommunication.Result doInBackground(Integer... params) {
            byte[] commands;
            // Value 0 builds the passenger ticket from the print snapshot; any other value builds
            // the driver summary from drivingData.
            if (value == 0) {
                commands = PrinterUtil.createGenericDataForPrintTicket(mEmulation, qty, price, stopsDataList, fromStop, destinationStop, type,
                        db, StartActivity.this, companyModel, printerModel, printLineModel, printJourneyModel, id);
            } else {
                commands = PrinterUtil.createGenericDataForPrintDriverTicket(mEmulation, drivingData, StartActivity.this, lineModel.getCurrencyType());
            }
            // Commands are sent to the port found by SearchStarPrinterTask, with 10000 passed as
            // the timeout argument.
            return StarPrinterCommunication.sendCommands(commands,
                    mPortName, mPortSettings, 10000, StartActivity.this);
        }

        @Override
        protected void onPostExecute(final StarPrinterCommunication.Result result) {
            String message = "";
            type = 1;

            // Value 1 ends the session: the screen restarts itself and the saved preferences are
            // cleared.
            if (value == 1) {
                AppUtil.hideLoader();
                Intent intent = new Intent(StartActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
                AppUtil.clearSharedPreferenceData();
            }

            // Each failure result shows its own message; success is only logged.
            switch (result) {
                case Success:
                    message = "Success!";
                    break;
                case ErrorOpenPort:
                    message = StartActivity.this.getString(R.string.star_printer_error1);
                    AppUtil.Toast(StartActivity.this, message);
                    break;
                case ErrorBeginCheckedBlock:
                    message = StartActivity.this.getString(R.string.star_printer_error2);
                    AppUtil.Toast(StartActivity.this, message);
                    break;
                case ErrorEndCheckedBlock:
                    message = StartActivity.this.getString(R.string.star_printer_error2);
                    AppUtil.Toast(StartActivity.this, message);
                    break;
                case ErrorReadPort:
                    message = StartActivity.this.getString(R.string.star_printer_error3);
                    AppUtil.Toast(StartActivity.this, message);
                    break;
                case ErrorWritePort:
                    message = StartActivity.this.getString(R.string.star_printer_error4);
                    AppUtil.Toast(StartActivity.this, message);
                    break;
                default:
                    message = StartActivity.this.getString(R.string.star_printer_error5);
                    AppUtil.Toast(StartActivity.this, message);
                    break;
            }
            Log.i("Message >> ", message);
        }
    }

    public class PrintTicketThread extends Thread implements Runnable {
        private Bitmap logoBitmap = null;
        private String qty = "1";
        private String price;
        private String destination = "";
        private int ticketId = 0;
        private int passengerType = 0;
        private Bitmap qr = null;

        /**
         * Built on the caller's thread, which marks the printer busy at once so printTicket does
         * not start a second thread before this one runs.
         */
        PrintTicketThread(TicketOfficeModel model, Bitmap qr) {
            price = model.getFinalPrice();
            destination = spDestinationStop.getSelectedItem().toString();
            ticketId = model.getId();
            passengerType = Integer.parseInt(model.getPassengerType());
            isPrinterBusy.set(true);
            this.qr = qr;
            setupSettings();
        }


        /**
         * Loads the next queued ticket into this thread before startPrinting runs again; the QR
         * bitmap is rebuilt from the model.
         */
        public void setTicket(TicketOfficeModel model) {
            this.qty = "1";
            price = model.getFinalPrice();
            destination = spDestinationStop.getSelectedItem().toString();
            ticketId = model.getId();
            passengerType = Integer.parseInt(model.getPassengerType());
            qr = QrUtil.getTicketCode(model);
            isPrinterBusy.set(true);
            setupSettings();
        }

        private void setupSettings() {
            // The saved logo is converted to black and white for the POS printer; a missing or
            // unreadable file means no logo is printed.
            String path = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_COMPANY_LOGO);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bmp = BitmapFactory.decodeFile(path, options);
            if (bmp != null) {
                logoBitmap = AppUtil.createBlackAndWhite(bmp);
            }
        }


        @Override
        public void run() {
            synchronized (this) {
                // Card polling is stopped while printing; checkForPosNFC restarts it once the
                // queue is empty.
                if (posNfcTimer != null) {
                    posNfcTimer.cancel();
                }
                startPrinting();
            }
        }

        private void startPrinting() {
            PosApiHelper posApiHelper = PosApiHelper.getInstance();
            int ret = 0;
            posApiHelper.SysSetPower(1);
            try {
                ret = posApiHelper.PrintInit();//打印初始化
            } catch (PrintInitException e) {
                e.printStackTrace();
                Log.e("TAG", "initRer : " + e.getExceptionCode());

            }
            Log.e("TAG", "PrintInit -> " + ret);
            // A failed init is only logged and printing goes on; the voltage is set only after a
            // successful init.
            if (0 != ret) {
                Log.e("TAG", "init failed ~ " + ret);
            } else {
                posApiHelper.PrintSetVoltage(75);
            }
            ret = posApiHelper.PrintCheckStatus();
            if (0 == ret) {//CheckStatus
                posApiHelper.PrintSetGray(2);//设置打印灰度
            } else {
                Log.e("TAG", "CheckStatus failed  ~ " + ret);
            }
            if (null != logoBitmap) {
                posApiHelper.PrintBmp(logoBitmap);
            }

            posApiHelper.PrintSetFont((byte) 16, (byte) 16, (byte) 0x33);
            posApiHelper.PrintStr(getString(R.string.str_departure_time) + ": " + SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_TIME_VALUE) + "\n");
            posApiHelper.PrintSetFont((byte) 16, (byte) 16, (byte) 0x33);
            posApiHelper.PrintStr(companyModel.getName() + "\n");
            // From and to come from the print snapshot, not from the spinners, which may already
            // be reset.
            posApiHelper.PrintStr(getString(R.string.from) + "  : " + printSelectedOffice.getStopName() + "\n");
            posApiHelper.PrintStr(getString(R.string.to) + " : " + printSelectedDestination.getStopName() + "\n");
            posApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0x00);
            posApiHelper.PrintSetFont((byte) 16, (byte) 16, (byte) 0x33);
            String data = "";
            // Types other than 1, 2 and 3 print the price3 label, open price included.
            if (passengerType == 1) data = getString(R.string.normal);
            else if (passengerType == 2) data = getString(R.string.young);
            else if (passengerType == 3) data = getString(R.string.old);
            else data = getString(R.string.price3);
            // The price line joins the type label and the price times the quantity, formatted by
            // getPrice.
            if (price != null && price.length() > 0) {
                if (printLineModel.getFixVariableFlag() == 0) {
                    float fPrice = Float.parseFloat(price.replace(printLineModel.getCurrencyType(), "")) * Integer.parseInt(qty);

                    posApiHelper.PrintStr(data + getPrice(fPrice) + "\n");
                } else {
                    float fPrice = Float.parseFloat(price.replace(printLineModel.getCurrencyType(), "")) * Integer.parseInt(qty);

                    posApiHelper.PrintStr(data + getPrice(fPrice) + "\n");
                }
            }


            posApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0x00);
            posApiHelper.PrintStr(getString(R.string.qty) + " " + qty);
            posApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0x00);
            String code = "";
            code = getString(R.string.str_print_line) + ": " + printLineModel.getLineCode() + " " + getString(R.string.journ) + ": " + printJourneyModel.getJourneyCode() + " " + getString(R.string.ticket) + ": " + ticketId + " ";
            posApiHelper.PrintStr(code + "\n");

            CharSequence s = DateFormat.format("dd-MM-yyyy", new Date().getTime());
            String timeInStamp = AppUtil.getHourForCalendar(new Date().getTime() / 1000);
            posApiHelper.PrintStr(getString(R.string.str_print_time) + ": " + timeInStamp + " " + s.toString() + "\n");


            posApiHelper.PrintStr(printerModel.getOtherDataText() + "\n");

            if (qr != null) {
                posApiHelper.PrintSetFont((byte) 16, (byte) 16, (byte) 0x33);
                posApiHelper.PrintStr("\n" + getString(R.string.str_qr_message) + "\n");
                posApiHelper.PrintBmp(qr);
            }
            // Blank lines feed the paper past the cutter before PrintStart.
            posApiHelper.PrintStr("\n\n\n\n\n\n\n");
            int result = posApiHelper.PrintStart();//start
            if (result == 0)
                Log.e("TAG", "PrintStart success ~" + result);
            else {
                Log.e("TAG", "PrintStart Failed ~" + result);
            }
            // The ticket is removed whatever PrintStart returned. The next one is printed by
            // calling this method again, so the call depth grows with the queue length.
            syncList.remove(0);

            if (!syncList.isEmpty()) {
                setTicket(syncList.get(0));
                startPrinting();
            } else {
                // With the queue empty the busy flag clears and card polling restarts from this
                // worker thread.
                isPrinterBusy.set(false);
                LogUtil.e("should be called once");
                checkForPosNFC();
            }
        }
    }

    private void updateStarPrinterStatusList() {
        StarPrinterStatusTask task = new StarPrinterStatusTask();
        task.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class StarPrinterStatusTask extends AsyncTask<Void, Void, StarPrinterStatus> {


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected StarPrinterStatus doInBackground(Void... params) {

            return StarPrinterCommunication.retrieveStatus(mPortName, mPortSettings, 10000, StartActivity.this);

        }

        @Override
        protected void onPostExecute(StarPrinterStatus status) {
            // A null or empty status leaves isConnected unchanged; otherwise the printer counts as
            // connected unless it reports offline.
            if (status != null && status.rawLength != 0) {
                isConnected = status.offline ? false : true;
                if (isConnected) {
                    AppUtil.Toast(StartActivity.this, StartActivity.this.getString(R.string.str_prtinter_connected));
                }
            }
        }
    }

    private void clearPrice() {
        // "0" rather than null or empty, which setPriceView treats as no price and shows blank.
        actualPrice = "0";
        finalPrice = "0";
    }

    private boolean isP20Available = false;

    private void showDialogForOpenPrice() {
        View dialogLayout = LayoutInflater.from(StartActivity.this).inflate(R.layout.layout_dialog_open_price, null);
        TextView txtCurrencyType = dialogLayout.findViewById(R.id.txt_currency_type);
        final EditText edtPrice = dialogLayout.findViewById(R.id.edt_price);
        TextView txtOk = dialogLayout.findViewById(R.id.txt_ok);
        TextView txtCancel = dialogLayout.findViewById(R.id.txt_cancel);

        // Input goes through DecimalDigitsInputFilter(4, 2).
        edtPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});
        txtCurrencyType.setText(lineModel.getCurrencyType());

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(StartActivity.this);
        builder.setView(dialogLayout);
        final android.app.AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty field and a value of 0 or less are refused; text that is not a
                    // number throws and shows the invalid-price message.
                    if (edtPrice.getText().toString().length() == 0) {
                        AppUtil.Toast(StartActivity.this, getString(R.string.str_enter_price));
                    } else if (Double.valueOf(edtPrice.getText().toString()) <= 0) {
                        AppUtil.Toast(StartActivity.this, getString(R.string.str_valid_price));
                    } else {
                        // An open price is both the actual and the final price, with no discount
                        // applied.
                        isOpenPriceApplied = true;
                        openPrice = edtPrice.getText().toString();
                        actualPrice = edtPrice.getText().toString();
                        finalPrice = edtPrice.getText().toString();
                        setPriceView(getFinalPrice());
                        alertDialog.dismiss();
                        AppUtil.hideKeyboard(mActivity);
                        isElderDiscountApplied = false;
                        isYoungDiscountApplied = false;
                        isPrice3DiscountApplied = false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    AppUtil.Toast(StartActivity.this, getString(R.string.str_valid_price));
                }
            }
        });
        // Cancelling leaves fare row 5 selected with no open price and the price as it was.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                AppUtil.hideKeyboard(mActivity);
            }
        });
        alertDialog.show();

        edtPrice.requestFocus();
        AppUtil.openKeyboard(mActivity);
    }

    @Override
    public void onClick(View view) {
        view.getId();
        super.onClick(view);
    }

    public void showDialogForCloseOfficeConfirm() {
        View dialogLayout = LayoutInflater.from(StartActivity.this).inflate(R.layout.layout_dialog_close_office_confirm, null);
        TextView txtYes = dialogLayout.findViewById(R.id.txt_yes_close);
        TextView txtNo = dialogLayout.findViewById(R.id.txt_no_close);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StartActivity.this);
        dialogBuilder.setView(dialogLayout);
        final AlertDialog alertDialog = dialogBuilder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        // Clearing the seller session flag makes the restarted screen show the seller dialog
        // instead of restoring the office.
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                view.post(new Runnable() {
                    public void run() {
                        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_IS_SELLER_LOGGED_IN, false);
                        Intent intent = new Intent(StartActivity.this, StartActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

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


    private void checkForPosNFC() {
        // Both the reader and the timer are replaced; callers cancel the old timer first, since
        // these lines only drop the reference.
        if (posNfcReader != null) {
            posNfcReader = null;
        }
        if (posNfcTimer != null) {
            posNfcTimer = null;
        }
        posNfcReader = new PosNfcReader(MifareClassicUtil.NfcType.Driver);
        posNfcReader.setCurrentPassword("NFC_CARD_PASSWORD");
        // A CS10 reader is tried before a P20. Each is polled every 1200 ms after a 2000 ms delay,
        // and each tick reads only when no card is being handled.
        if (posNfcReader.isPosNfcAvailable(MifareClassicUtil.PosType.CS10)) {
            posNfcTimer = new Timer();
            posNfcTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isNfcReaderBusy && posNfcReader.isACardNearby(MifareClassicUtil.PosType.CS10)) {
                        isNfcReaderBusy = true;
                        currentUid = "";
                        currentUid = posNfcReader.getCardUID();
                        // Blocks 1 and 2 must both read; validation then runs on the UI thread,
                        // while a failed read clears the busy flag so the next tick can try again.
                        if (posNfcReader.readFromBlock((byte) 1) && posNfcReader.readFromBlock((byte) 2)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        validateAuthenticationUser(Integer.valueOf(posNfcReader.getIdDriver()), posNfcReader.getAccessCodeDriver());
                                    } catch (Exception e) {
                                        AppUtil.Toast(StartActivity.this, getString(R.string.str_nfc_card_not_read));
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
        } else if (posNfcReader.isPosNfcAvailable(MifareClassicUtil.PosType.P20)) {
            posNfcTimer = new Timer();
            posNfcTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isNfcReaderBusy && posNfcReader.isACardNearby(MifareClassicUtil.PosType.P20)) {
                        isNfcReaderBusy = true;
                        currentUid = "";
                        currentUid = posNfcReader.getCardUID();
                        // The P20 reads blocks 1 and 2 of sector 0 and beeps once both have been
                        // read.
                        if (posNfcReader.readFromBlock((byte) 0, (byte) 1) && posNfcReader.readFromBlock((byte) 0, (byte) 2)) {
                            beep();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        validateAuthenticationUser(Integer.valueOf(posNfcReader.getIdDriver()), posNfcReader.getAccessCodeDriver());
                                    } catch (Exception e) {
                                        AppUtil.Toast(StartActivity.this, getString(R.string.str_nfc_card_not_read));
                                    }
                                }
                            });
                        } else {
                            isNfcReaderBusy = false;
                        }
                    } else {
                        LogUtil.e("P20_NOT_BUSSY");
                    }
                }
            }, 2000L, 1200L);
        }
    }

    private PosNfcReader posNfcReader = null;
    /**
     * UID of the last card read, passed to NfcUpdateHelper when the card's balance is charged.
     */
    private String currentUid = "";

    public void showDialogForNfcCard(final double previousBalance, final MifareClassicUtil.PosType deviceType) {
        // With no price shown there is nothing to charge, so the reader is released and no dialog
        // appears.
        if (txtFinalPrice.getText().equals(""))
            isNfcReaderBusy = false;
        else {
            View dialogLayout = LayoutInflater.from(StartActivity.this).inflate(R.layout.layout_nfc_card, null);

            TextView txtPreviousBalance = dialogLayout.findViewById(R.id.previous_balance);
            txtPreviousBalance.setText(previousBalance + " " + lineModel.getCurrencyType());
            // New balance = previous - price; 10.00 and 2.50 give 7.5. Any comma from the default
            // locale is turned into a dot so parseDouble accepts it.
            final double total = Double.parseDouble(getFinalPrice());
            final double afterBalance = Double.parseDouble(String.format("%.2f", previousBalance - total).replace(',', '.'));

            TextView txtBalance = dialogLayout.findViewById(R.id.balance);
            txtBalance.setText(afterBalance + " " + lineModel.getCurrencyType());
            TextView txtNfcStatus = dialogLayout.findViewById(R.id.txt_nfc_status);
            TextView txtOk = dialogLayout.findViewById(R.id.txt_nfc_ok);
            TextView txtHappyJourney = dialogLayout.findViewById(R.id.txt_happy_journey);
            // The card is accepted only when the remaining balance stays above 0; exactly 0 is
            // rejected.
            if (afterBalance > 0) {
                txtNfcStatus.setText(R.string.str_nfc_status_accepted);
                txtNfcStatus.setTextColor(getResources().getColor(R.color.color_green));
                txtBalance.setTextColor(getResources().getColor(R.color.color_green));
                txtOk.setBackgroundResource(R.drawable.rounded_rect_green);
                txtHappyJourney.setText(R.string.str_nfc_happy_journey);
                txtHappyJourney.setBackgroundResource(R.drawable.rounded_rect_green);
            } else {
                txtNfcStatus.setText(R.string.str_nfc_status_rejected);
                txtNfcStatus.setTextColor(getResources().getColor(R.color.color_red));
                txtBalance.setTextColor(getResources().getColor(R.color.color_red));
                txtOk.setBackgroundResource(R.drawable.rounded_rect_red);
                txtHappyJourney.setText(R.string.str_nfc_insufficient_credit);
                txtHappyJourney.setBackgroundResource(R.drawable.rounded_rect_red);
            }

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(StartActivity.this);
            builder.setView(dialogLayout);
            final android.app.AlertDialog alertDialog = builder.create();
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            // On a P20 with a fixed line the dialog has no OK button and closes itself after 9000
            // ms, which also releases the reader.
            if (deviceType == MifareClassicUtil.PosType.P20 && lineModel.getFixVariableFlag() == 0) {
                Handler dismissHandler = new Handler();
                dismissHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                        isNfcReaderBusy = false;
                    }
                }, 9000);
                txtOk.setVisibility(View.GONE);
                txtHappyJourney.setVisibility(View.VISIBLE);
            } else {
                txtOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        // Charging needs a network connection. After the server accepts, the new
                        // balance is written back to the card for its reader type and the sale is
                        // made through checkValidation; if the write fails, the user is asked to
                        // keep the card close.
                        if (afterBalance > 0) {
                            if (NetworkUtil.isOnline(StartActivity.this)) {
                                alertDialog.dismiss();
                                NfcUpdateHelper nfcUpdateHelper = new NfcUpdateHelper(telephoneId, currentUid, 2, total,
                                        lineModel.getCurrencyType(), StartActivity.this, getString(R.string.str_nfc_card_keep_close),
                                        view, getString(R.string.str_start_journey_error), getString(R.string.internet_connection_lost)) {
                                    @Override
                                    public void onSuccessEvent() {
                                        String value = String.valueOf(afterBalance);
                                        if (deviceType == MifareClassicUtil.PosType.CS10) {
                                            LogUtil.e("" + ByteUtil.bytesToString(value.getBytes()));
                                            if (posNfcReader.writeDataAtBlock(value.getBytes(), (byte) 1)) {
                                                checkValidation();
                                            } else {
                                                AppUtil.Toast(StartActivity.this, getString(R.string.str_keep_nfc_close));
                                            }
                                        } else if (deviceType == MifareClassicUtil.PosType.P20) {
                                            if (posNfcReader.writeDataAtBlock(value.getBytes(), (byte) 0, (byte) 1)) {
                                                checkValidation();
                                            } else {
                                                AppUtil.Toast(StartActivity.this, getString(R.string.str_keep_nfc_close));
                                            }
                                        } else if (deviceType == MifareClassicUtil.PosType.ANDROID_DEVICE) {
                                            if (nfcListener.writeAndClose(value.getBytes(), 0, (byte) 1)) {
                                                checkValidation();
                                            } else {
                                                AppUtil.Toast(StartActivity.this, getString(R.string.str_keep_nfc_close));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailureEvent() {
                                        isNfcReaderBusy = false;
                                    }
                                };
                            } else {
                                alertDialog.dismiss();
                                isNfcReaderBusy = false;
                                AppUtil.Toast(StartActivity.this, getString(R.string.str_no_internet));
                            }
                        } else {
                            // A rejected card closes the Android NFC connection and releases the
                            // reader.
                            if (deviceType == MifareClassicUtil.PosType.ANDROID_DEVICE) {
                                nfcListener.closeConnection();
                            }
                            alertDialog.dismiss();
                            isNfcReaderBusy = false;
                        }
                    }
                });
            }
            // Tapping the balance adds 100.0 credit to the card through the matching reader.
            txtBalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deviceType == MifareClassicUtil.PosType.ANDROID_DEVICE) {
                        if (nfcListener != null) {
                            if (nfcListener.addCreditToBlockAtSector(100.0, 0, (byte) 1)) {
                                AppUtil.Toast(StartActivity.this, "Saldo agregado");
                            }
                        }
                    } else {
                        if (posNfcReader != null) {
                            if (posNfcReader.addCredit(100.0, (byte) 1, deviceType)) {
                                AppUtil.Toast(StartActivity.this, "Saldo agregado");
                            }
                        }
                    }
                }
            });
            alertDialog.show();

        }
    }

    @Override
    public void beep() {
        try {
            // Plays the default notification sound; any failure is only printed.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SearchStarPrinterTask extends AsyncTask<String, Void, Void> {
        private List<PortInfo> mPortList;

        SearchStarPrinterTask() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // A search error is treated as finding no printers.
            try {
                mPortList = StarIOPort.searchPrinter("BT:", StartActivity.this);
            } catch (StarIOPortException e) {
                mPortList = new ArrayList<>();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            for (PortInfo info : mPortList) {
                // Ports are named "BT:" plus the MAC address; only the one equal to the saved
                // printer address is kept, and its status is then checked.
                final String portName = "BT:" + info.getMacAddress();
                // Port settings and emulation come from the saved printer model.
                mPortSettings = StarPrinterModelCapability.getPortSettings(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_PRINTER_MODEL));
                mEmulation = StarPrinterModelCapability.getEmulation(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_PRINTER_MODEL));

                if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_ADDRESS).equalsIgnoreCase(portName)) {
                    mPortName = portName;
                    updateStarPrinterStatusList();
                }

            }
        }
    }

    private Handler printerHandler = new Handler(new Handler.Callback() {
        @Override
        @SuppressWarnings("unchecked")
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // connection state changed
                case 1:
                    // For message 1, arg1 values 0 and 1 mark the printer disconnected and 2 marks
                    // it connected.
                    switch (msg.arg1) {
                        case 0:
                        case 1:
                            isConnected = false;
                            break;
                        case 2:
                            AppUtil.Toast(StartActivity.this, StartActivity.this.getString(R.string.str_prtinter_connected));
                            isConnected = true;
                            break;
                    }
                    break;
                // printer status read
                case 2:
                    StringBuilder builder = new StringBuilder(0);
                    if (msg.arg1 == 6) {
                        // Bit 0x20 adds the cover message and both 0x0C bits add the paper
                        // message; arg2 0x2C adds both. Capacity stays 0 only when nothing was
                        // appended.
                        if ((msg.arg2 & 0x20) == 32) {
                            builder.append("Cover is open.\n");
                        }
                        if ((msg.arg2 & 0xc) == 12) {
                            builder.append("Paper end sensor: no paper present.\n");
                        }
                        if (builder.capacity() > 0) {
                            Toast.makeText(getApplicationContext(), builder.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "No error.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 4:
                    Log.i(TAG, "connectedDeviceName" + msg.getData().getString("device_name"));
                    break;
                case 5:
                    Log.i(TAG, "MESSAGE_TOAST" + msg.getData());
                    break;
                // paired bluetooth devices: connect to the saved printer
                case 7:
                    Set<BluetoothDevice> pairedDevices = (Set<BluetoothDevice>) msg.obj;
                    // Connects to the first paired device whose address matches the saved printer;
                    // with no match, or no paired devices, isConnected is set to false.
                    if (pairedDevices != null && pairedDevices.size() > 0) {
                        boolean isPrinterFound = false;
                        for (BluetoothDevice device : pairedDevices) {
                            Log.i(TAG, device.getName());
                            Log.i(TAG, device.getAddress());
                            if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_ADDRESS).equalsIgnoreCase(device.getAddress())) {
                                mZQ110.connect(device.getAddress());
                                isPrinterFound = true;
                                break;
                            }
                        }
                        if (!isPrinterFound) {
                            isConnected = false;
                        }
                    } else {
                        isConnected = false;
                    }
                    break;
            }
            return true;
        }
    });

    @SuppressLint("StaticFieldLeak")
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            // Returns null when the JSON cannot be parsed, and onPostExecute then draws nothing.
            List<List<HashMap<String, String>>> routes = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonData[0]);
                routes = new DirectionsJSONParser().parse(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> routes) {
            if (routes != null) {
                PolylineOptions lineOptions = null;
                // Only the polyline built from the last route is drawn.
                for (int i = 0; i < routes.size(); i++) {
                    ArrayList<LatLng> points = new ArrayList<>();
                    lineOptions = new PolylineOptions();
                    List<HashMap<String, String>> path = routes.get(i);
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        points.add(new LatLng(lat, lng));
                    }
                    lineOptions.addAll(points);
                    lineOptions.width(6.0F);
                    lineOptions.color(getResources().getColor(R.color.color_blue));
                }
                if (lineOptions != null) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // The first stop gets a green marker, the last a red one and the rest stop
                    // markers; stopsName must line up index by index with markerPoints.
                    for (int i = 0; i < markerPoints.size(); i++) {
                        if (i == 0) {
                            marker.position(markerPoints.get(0))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.green_circle));
                        } else if (i == markerPoints.size() - 1) {
                            marker.position(markerPoints.get(markerPoints.size() - 1))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_circle));
                        } else {
                            marker.position(markerPoints.get(i))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.stop_circle));
                        }
                        marker.title(stopsName.get(i));
                        mMap.addMarker(marker);
                        builder.include(marker.getPosition());
                    }
                    // The camera fits every marker with 50 pixels of padding.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
                    mMap.addPolyline(lineOptions);
                    mMap.animateCamera(cameraUpdate);
                    mMap.getUiSettings().setMapToolbarEnabled(false);
                } else {
                    AppUtil.Toast(StartActivity.this, getString(R.string.str_start_journey_error));
                }
            }
        }

        private class DirectionsJSONParser {
            private List<List<HashMap<String, String>>> parse(JSONObject jsonObject) {
                List<List<HashMap<String, String>>> routes = new ArrayList<>();
                try {
                    JSONArray jsonRoutes = jsonObject.getJSONArray("routes");
                    // Only the first route is read, and each step's encoded polyline is decoded
                    // into lat/lng string pairs.
                    if (jsonRoutes.length() > 0) {
                        JSONArray jsonLegs = ((JSONObject) jsonRoutes.get(0)).getJSONArray("legs");
                        List<HashMap<String, String>> path = new ArrayList<>();
                        for (int i = 0; i < jsonLegs.length(); i++) {
                            JSONArray jsonSteps = ((JSONObject) jsonLegs.get(i)).getJSONArray("steps");
                            for (int j = 0; j < jsonSteps.length(); j++) {
                                String polyline = (String) ((JSONObject) ((JSONObject) jsonSteps.get(j)).get("polyline")).get("points");
                                List<LatLng> decodedPoints = MapUtil.decodePoly(polyline);
                                for (int k = 0; k < decodedPoints.size(); k++) {
                                    HashMap<String, String> point = new HashMap<>();
                                    point.put("lat", Double.toString(decodedPoints.get(k).latitude));
                                    point.put("lng", Double.toString(decodedPoints.get(k).longitude));
                                    path.add(point);
                                }
                            }
                            routes.add(path);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return routes;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            String data;
            try {
                // A failed download gives an empty string, which ParserTask fails to parse, so no
                // route is drawn.
                data = MapUtil.downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
                data = "";
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            new ParserTask().execute(result);
        }
    }

}
