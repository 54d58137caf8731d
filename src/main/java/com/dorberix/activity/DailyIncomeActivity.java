/*
 * Shows a screen that, on confirm, fetches today's sales report for the logged-in seller and
 * prints it on the receipt printer chosen in saved preferences. onCreate loads the seller and
 * company, then prepares the printer. A Zebra ZQ110 is found through Bluetooth pairing and the
 * printerHandler callbacks, a Star printer through a Bluetooth port search, or a built-in POS
 * printer is used. Pressing confirm calls the report service, and a successful reply fills
 * drivingData. printTicket then hands the data to the Zebra routine, to a SendCommandTask for
 * Star, or to a PrintDriverTicketThread for POS. The Zebra and Star paths share mZQ110, mPortName,
 * mPortSettings, mEmulation and isConnected, which the setup steps in onCreate fill before
 * printing reads them.
 */
package com.dorberix.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.customViews.CustomTextViewMedium;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.DriverSalesReportPrintData;
import com.dorberix.model.SellerModel;
import com.dorberix.provider.BusLocationProvider;
import com.dorberix.responseModel.ReportDataResponse;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.PrinterUtil;
import com.dorberix.utils.SharedPreferenceUtil;
import com.dorberix.utils.StarPrinterCommunication;
import com.dorberix.utils.StarPrinterModelCapability;
import com.google.gson.Gson;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.StarIoExt;
import com.zebra.zq110.ZQ110;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vpos.apipackage.PosApiHelper;
import vpos.apipackage.PrintInitException;

/**
 * Activity whose layout is inflated into the container BaseActivity supplies; this activity is the
 * click listener for both buttons, so their clicks come to onClick.
 */
public class DailyIncomeActivity extends BaseActivity {
    private CustomTextViewMedium txtOK, txtNO;
    private View view;
    /**
     * Logged-in seller parsed from the stored active-inspector JSON; its company id keys the
     * company lookup and its seller id goes into the report request.
     */
    private SellerModel currentSeller = null;
    private Gson gson = new Gson();
    private CompanyModel companyModel;
    /**
     * Report URL from the last successful reply, stored at the same time as drivingData.
     */
    private String url;
    // Printer SDKs
    private ZQ110 mZQ110;
    /**
     * Set by the Zebra handler callbacks and by the Star status task; it stays false when no
     * printer is configured or no saved address matches a found device.
     */
    private boolean isConnected = false;
    /**
     * Star port name in the form BT: followed by the MAC address; set only when the search finds a
     * port equal to the saved printer address, and read by the status and print tasks.
     */
    private String mPortName;
    /**
     * Port settings and emulation are both derived from the saved printer model number during the
     * Star search; the emulation selects the command set PrinterUtil builds for the ticket.
     */
    private String mPortSettings;
    private StarIoExt.Emulation mEmulation;
    private static final String TAG = DailyIncomeActivity.class.getCanonicalName();
    /**
     * Report figures from the latest successful response; every print path reads it, so
     * printTicket is called only after this field is assigned.
     */
    private DriverSalesReportPrintData drivingData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned view is kept because the loader and the two button lookups need it.
        view = LayoutInflater.from(this).inflate(R.layout.activity_daily_income, getContainer());
        txtOK = view.findViewById(R.id.txtConfirm);
        txtOK.setOnClickListener(this);
        txtNO = view.findViewById(R.id.txtCancel);
        txtNO.setOnClickListener(this);
        setView();

        String activeInspector = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR);
        // An active inspector must already be stored. Without it currentSeller is null and the
        // screen asks for a login and closes.
        currentSeller = gson.fromJson(activeInspector, SellerModel.class);
        if (currentSeller == null) {
            AppUtil.Toast(this, getString(R.string.str_validation_login_first));
            finish();
            return;
        }
        // The company row is looked up by the seller's company id turned into a string; its
        // printer flag decides below whether any printer is prepared.
        companyModel = db.getCompanyData(currentSeller.getCompanyId() + "");

        // Printer setup needs both a saved printer name and the company flag equal to 1; otherwise
        // isConnected is set to false. printTicket checks the saved names again on its own,
        // without this company flag.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME)) && companyModel.getIsPrinterUsed() == 1) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A null adapter skips enabling; enable() only starts turning Bluetooth on and returns
            // without waiting for it.
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                // Bluetooth is disable. Enable it.
                mBluetoothAdapter.enable();
            }
            if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_ZEBRA)) {
                // printerHandler is a field initialized when the activity object is constructed,
                // so it already exists here; the SDK reports connection state and paired devices
                // to it, and findBluetoothPrinters leads to the paired-devices message that opens
                // the connection.
                mZQ110 = new ZQ110(this, printerHandler, null);
                ZQ110.D = true;
                mZQ110.setSingleByteFont(2);
                mZQ110.findBluetoothPrinters();

            } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_STAR)) {
                // The port search runs off the main thread; its onPostExecute picks the port
                // matching the saved address and starts a status check.
                new SearchStarPrinterTask().execute("");

            } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_DEVICE_TYPE).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_POS)) {
                checkForPOSDevice();
            }
        } else {
            isConnected = false;
        }
    }

    private void setView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    protected void setOnDrawerClick() {
        openMenu();
        // Marks the drawer item at index 2, the third one, as checked when the drawer opens from
        // this screen.
        navigationView.getMenu().getItem(2).setChecked(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Confirm starts the report request and printing; cancel only reopens the drawer menu.
        if (view == txtOK) {
            callWebServiceForGetReportUrl();
        }
        if (view == txtNO) {
            openMenu();
        }
    }

    /**
     * Requests today's report for the current seller and prints it on success; nothing is printed
     * when offline, on a non-2xx reply, or when the body's success field is not 1.
     */
    private void callWebServiceForGetReportUrl() {
        if (!NetworkUtil.isOnline(this)) {
            AppUtil.Toast(this, getString(R.string.str_no_internet));
            return;
        }
        AppUtil.showLoader(this, view);
        BusLocationProvider busLocationProvider = ServiceGenerator.createService(BusLocationProvider.class);
        // The company code comes from the login user record in the local database, while the
        // seller id comes from currentSeller.
        String busCompanyCode = db.getCurrentLoginUserInfo().getCompanyId();
        // getTime() is passed as both the start and the end date, so the two date arguments of the
        // request are always the same day.
        Call<ReportDataResponse> call = busLocationProvider.getReportUrl(String.valueOf(currentSeller.getSellerId()), "1", busCompanyCode, getTime(), getTime(), 1, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
        // enqueue runs the request in the background and Retrofit delivers these callbacks on the
        // Android main thread, which is why they can touch the loader and show toasts.
        call.enqueue(new Callback<ReportDataResponse>() {
            @Override
            public void onResponse(Call<ReportDataResponse> call, Response<ReportDataResponse> response) {
                if (response.isSuccessful()) {
                    ReportDataResponse res = response.body();
                    // Only success value 1 leads to printing; url and drivingData are assigned
                    // before printTicket because the print routines read drivingData from the
                    // field.
                    if (res.getSuccess() == 1) {
                        AppUtil.hideLoader();
                        url = res.getData().getUrl();
                        drivingData = res.getData().getDriverSalesReportPrintData();
                        printTicket();
                    } else {
                        // A reply with any other success value only hides the loader and logs the
                        // server message; the user sees no toast.
                        AppUtil.hideLoader();
                        Log.e("err", res.getMessage());
                    }
                } else {
                    // An HTTP error status shows and logs the status message.
                    AppUtil.hideLoader();
                    AppUtil.Toast(DailyIncomeActivity.this, response.message());
                    Log.e("err", response.message());
                }
            }

            @Override
            public void onFailure(Call<ReportDataResponse> call, Throwable t) {
                // A network or parsing failure shows the not-today string instead of the error
                // text.
                AppUtil.hideLoader();
                AppUtil.Toast(DailyIncomeActivity.this, getResources().getString(R.string.str_not_today));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the shared header shows this screen's title and menu icon.
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        setTitle(getString(R.string.str_daily_income));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Zebra Bluetooth link; mZQ110 is null unless the Zebra branch of onCreate ran.
        if (mZQ110 != null)
            mZQ110.disconnect();
    }

    public String getTime() {
        // The pattern gives a four-digit year, two-digit month and two-digit day joined by
        // hyphens, in the default locale and time zone; a new formatter per call keeps this usable
        // from the POS printing thread.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Chooses the print path with the same order of checks as onCreate: Zebra name first, then
     * Star name, then POS device type.
     */
    private void printTicket() {
        AppUtil.showLoader(this, txtOK);
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_ZEBRA)) {
            // Zebra printing runs synchronously on the main thread, and only if onCreate created
            // mZQ110; the loader is hidden either way.
            if (mZQ110 != null)
                printThroughZebraPrinter();
            AppUtil.hideLoader();
        } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_STAR)) {
            // Star printing runs in SendCommandTask; the loader is hidden right after the task
            // starts, and the task hides it again and leaves this screen when done.
            new SendCommandTask(getTime().trim(), getTime().trim()).execute(0);
            AppUtil.hideLoader();
        } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_DEVICE_TYPE).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_POS)) {
            // POS printing runs on its own thread; its constructor decodes the logo here on the
            // calling thread before start.
            new PrintDriverTicketThread().start();
            AppUtil.hideLoader();
        } else {
            AppUtil.hideLoader();
        }
    }

    /**
     * Builds the ticket on the ZQ110 in order: the optional logo, the title, the label-value lines
     * in the current language's layout, the amount, and a final line feed.
     */
    public void printThroughZebraPrinter() {
        mZQ110.initialize();
        mZQ110.setPrintDirection(0);

        String imagePath = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_COMPANY_LOGO);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The logo path comes from preferences; a missing or unreadable file decodes to null and
        // the logo is skipped.
        Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath, options);
        if (imageBitmap != null) {
            mZQ110.printBitmap(imageBitmap, 1, 0, 45, false);
        }
        mZQ110.printText(getString(R.string.str_sales_driver_print_title), 1, 16, 17, false);
        // There are three layouts: en, es, and any other language. Each pads its labels with its
        // own spaces, so changing a translation may need the padding changed in that branch alone.
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("en")) {
            mZQ110.printText(getString(R.string.str_driver_print_name) + "       : " + drivingData.getDriverName() + "\n", 0, 1, 0, false);
            // getParent() returns this activity's parent activity; when that is a
            // DailyIncomeActivity a single date line prints, otherwise start and finish lines both
            // print today's date.
            if (getParent() instanceof DailyIncomeActivity) {
                mZQ110.printText(getString(R.string.str_date) + "        : " + getTime().trim() + "\n", 0, 1, 0, false);
            } else {
                mZQ110.printText(getString(R.string.start) + "        : " + getTime().trim() + "\n", 0, 1, 0, false);
                mZQ110.printText(getString(R.string.str_finish) + "          : " + getTime().trim() + "\n", 0, 1, 0, false);
            }
            mZQ110.printText(getString(R.string.str_journeys) + "   : " + drivingData.getJourney() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_tickets) + "    : " + drivingData.getTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_deleted) + "    : " + drivingData.getDeletedTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_ignored) + "    : " + drivingData.getIgnoreTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_driver_print_normal) + "     : " + drivingData.getNormalTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_open) + "       : " + drivingData.getOpenTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_young_without_caps) + "      : " + drivingData.getYoungTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_old_without_caps) + "        : " + drivingData.getOldTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.total) + "      : " + drivingData.getTotalTickets() + "\n", 0, 1, 0, false);
            // Locale.US fixes the decimal separator to a dot and %.2f rounds to two places; for
            // example, an amount of 12.5 prints as 12.50 and 3.456 prints as 3.46.
            String formattedWithLocale = String.format(Locale.US, "%.2f", Float.valueOf(drivingData.getTotalAmount()));
            mZQ110.printText(getString(R.string.str_driver_print_amount) + "     : " + formattedWithLocale + "\n\n", 0, 1, 0, false);
            // Restores single-byte font 2, the value set in onCreate, after the body lines.
            mZQ110.setSingleByteFont(2);
        } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es")) {
            mZQ110.printText(getString(R.string.str_driver_print_name) + "     : " + drivingData.getDriverName() + "\n", 0, 1, 0, false);
            if (getParent() instanceof DailyIncomeActivity) {
                mZQ110.printText(getString(R.string.str_date) + "        : " + getTime().trim() + "\n", 0, 1, 0, false);
            } else {
                mZQ110.printText(getString(R.string.start) + "        : " + getTime().trim() + "\n", 0, 1, 0, false);
                mZQ110.printText(getString(R.string.str_finish) + "          : " + getTime().trim() + "\n", 0, 1, 0, false);
            }
            mZQ110.printText(getString(R.string.str_journeys) + "   : " + drivingData.getJourney() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_tickets) + "    : " + drivingData.getTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_deleted) + "   : " + drivingData.getDeletedTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_ignored) + "  : " + drivingData.getIgnoreTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_driver_print_normal) + "        : " + drivingData.getNormalTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_open) + "    : " + drivingData.getOpenTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_young_without_caps) + "    : " + drivingData.getYoungTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_old_without_caps) + "    : " + drivingData.getOldTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.total) + "      : " + drivingData.getTotalTickets() + "\n", 0, 1, 0, false);
            String formattedWithLocale = String.format(Locale.US, "%.2f", Float.valueOf(drivingData.getTotalAmount()));
            mZQ110.printText(getString(R.string.str_driver_print_amount) + "    : " + formattedWithLocale + "\n\n", 0, 1, 0, false);
            mZQ110.setSingleByteFont(2);
        } else {
            mZQ110.printText(getString(R.string.str_driver_print_name) + "          : " + drivingData.getDriverName() + "\n", 0, 1, 0, false);
            if (getParent() instanceof DailyIncomeActivity) {
                mZQ110.printText(getString(R.string.str_date) + "        : " + getTime().trim() + "\n", 0, 1, 0, false);
            } else {
                mZQ110.printText(getString(R.string.start) + "        : " + getTime().trim() + "\n", 0, 1, 0, false);
                mZQ110.printText(getString(R.string.str_finish) + "          : " + getTime().trim() + "\n", 0, 1, 0, false);
            }
            mZQ110.printText(getString(R.string.str_journeys) + "     : " + drivingData.getJourney() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_tickets) + "      : " + drivingData.getTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_deleted) + "      : " + drivingData.getDeletedTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_ignored) + "       : " + drivingData.getIgnoreTickets() + "\n", 0, 1, 0, false);
            // In this branch the open line comes before the normal line, while the en and es Zebra
            // layouts print normal first.
            mZQ110.printText(getString(R.string.str_open) + "       : " + drivingData.getOpenTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_driver_print_normal) + "    : " + drivingData.getNormalTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_young_without_caps) + "       : " + drivingData.getYoungTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.str_old_without_caps) + "      : " + drivingData.getOldTickets() + "\n", 0, 1, 0, false);
            mZQ110.printText(getString(R.string.total) + "        : " + drivingData.getTotalTickets() + "\n", 0, 1, 0, false);
            String formattedWithLocale = String.format(Locale.US, "%.2f", Float.valueOf(drivingData.getTotalAmount()));
            mZQ110.printText(getString(R.string.str_driver_print_amount) + "      : " + formattedWithLocale + "\n\n", 0, 1, 0, false);
            mZQ110.setSingleByteFont(2);
        }
        mZQ110.lineFeed(1, false);
    }

    // The Handler that gets information back from the SDK
    @SuppressLint("HandlerLeak")
    private Handler printerHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // connection state changed
                    // Only state 2 marks the printer connected; states 1 and 0 clear the flag, and
                    // any other state leaves it unchanged.
                    switch (msg.arg1) {
                        case 2: // connected
                            if (msg.arg1 == 2) {
                                AppUtil.Toast(mActivity, getString(R.string.str_prtinter_connected));
                                isConnected = true;
                            }
                            break;
                        case 1:
                        case 0:
                            isConnected = false;
                            break;
                    }
                    break;
                case 4: // connected device name
                    String connectedDeviceName = msg.getData().getString("device_name");
                    Log.i(TAG, "connectedDeviceName" + connectedDeviceName);
                    break;
                case 7: // paired bluetooth devices
                    // A null device set means no paired devices were reported, so no connection is
                    // attempted.
                    if (msg.obj == null) {
                        isConnected = false;
                    } else {
                        Set<BluetoothDevice> pairedDevices = (Set<BluetoothDevice>) msg.obj;

                        if (pairedDevices.size() > 0) {
                            boolean isDevicePaired = false;
                            for (BluetoothDevice device : pairedDevices) {
                                Log.i(TAG, device.getName());

                                Log.i(TAG, device.getAddress());
                                // The saved printer address is compared with each paired device's
                                // MAC address, ignoring case; the first match is connected and the
                                // loop stops.
                                if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_ADDRESS).equalsIgnoreCase(device.getAddress())) {
                                    mZQ110.connect(device.getAddress());
                                    isDevicePaired = true;
                                    break;
                                }
                            }
                            // No paired device matched the saved address.
                            if (!isDevicePaired) {
                                isConnected = false;
                            }
                        } else {
                            isConnected = false;
                        }
                    }
                    break;
                case 5: // toast message
                    Log.i(TAG, "MESSAGE_TOAST" + msg.getData());
                    break;
                case 2: // printer status
                    StringBuilder builder = new StringBuilder(0);
                    // Only status reply 6 is decoded. arg2 carries bit flags; for example, an arg2
                    // of 0x2C sets both the 0x20 and 0x0C bits, so both lines are appended.
                    if (msg.arg1 == 6) {
                        // cover open flag
                        if ((msg.arg2 & 0x20) == 0x20) {
                            builder.append("Cover is open.\n");
                        }
                        // no paper flags
                        if ((msg.arg2 & 0x0C) == 0x0C) {
                            builder.append("Paper end sensor: no paper present.\n");
                        }
                        // The builder starts with capacity 0 and grows only when a line is
                        // appended, so a capacity above 0 means at least one flag matched.
                        if (builder.capacity() > 0) {
                            Toast.makeText(getApplicationContext(), builder.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "No error.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // Returning true marks every message as handled, so Handler.handleMessage is not
            // called after this callback.
            return true;
        }
    });

    /**
     * Starts an asynchronous Star status query on the chosen port.
     */
    private void updateStarPrinterStatusList() {
        new StarPrinterStatusTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class StarPrinterStatusTask extends AsyncTask<Void, Void, StarPrinterStatus> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected StarPrinterStatus doInBackground(Void... params) {
            return StarPrinterCommunication.retrieveStatus(
                    mPortName,
                    mPortSettings,
                    10000,
                    mActivity);
        }

        @Override
        protected void onPostExecute(StarPrinterStatus result) {
            // A null result or an empty raw status leaves isConnected unchanged; otherwise the
            // printer counts as connected whenever it is not offline.
            if (result != null && result.rawLength != 0) {
                isConnected = !result.offline;
                if (isConnected)
                    AppUtil.Toast(mActivity, getString(R.string.str_prtinter_connected));
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SearchStarPrinterTask extends AsyncTask<String, Void, Void> {
        private List<PortInfo> mPortList;

        @Override
        protected Void doInBackground(String... ports) {
            try {
                // A search error yields an empty list, so the loop in onPostExecute does nothing
                // and mPortName stays unset.
                mPortList = StarIOPort.searchPrinter("BT:", mActivity);
            } catch (StarIOPortException e) {
                mPortList = new ArrayList<>();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void value) {
            for (PortInfo p : mPortList) {
                String portName = "BT:" + p.getMacAddress();
                // Port settings and emulation are read from the saved model number and assigned on
                // every pass of the loop, including passes for ports that do not match.
                mPortSettings = StarPrinterModelCapability.getPortSettings(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_PRINTER_MODEL));
                mEmulation = StarPrinterModelCapability.getEmulation(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_PRINTER_MODEL));
                // The saved address must include the BT: prefix, because it is compared with the
                // built port name ignoring case; a match sets mPortName and starts the status
                // check.
                if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_ADDRESS).equalsIgnoreCase(portName)) {
                    mPortName = portName;
                    updateStarPrinterStatusList();
                }
            }
        }
    }


    /**
     * Sends the report ticket to the Star printer in the background, then returns to
     * StartActivity.
     */
    private class SendCommandTask extends AsyncTask<Integer, Void, StarPrinterCommunication.Result> {
        String fromDate = "";
        String toDate = "";

        private SendCommandTask(String fromDate, String toDate) {
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected StarPrinterCommunication.Result doInBackground(Integer... params) {
            // PrinterUtil builds the command data for the current emulation from drivingData, with
            // today's date as both dates; sendCommands then opens mPortName with mPortSettings and
            // a timeout value of 10000.
            return StarPrinterCommunication.sendCommands(
                            PrinterUtil.createGenericDataForSalesReportPrint(mEmulation, drivingData,
                                    DailyIncomeActivity.this, getTime(), getTime())
                            , mPortName,
                            mPortSettings,
                            10000,
                            mActivity);
        }

        @Override
        protected void onPostExecute(StarPrinterCommunication.Result result) {
            AppUtil.hideLoader();
            String message;
            // StartActivity is launched and this screen is finished before the result is checked,
            // so any error toast appears after the navigation.
            Intent intent = new Intent(mActivity, StartActivity.class);
            startActivity(intent);
            finish();
            switch (result) {
                // Success only sets the log message; every other result shows a toast from a
                // string resource, and both checked-block errors share one string.
                case Success:
                    message = ("Success!");
                    break;
                case ErrorOpenPort:
                    message = getString(R.string.star_printer_error1);
                    AppUtil.Toast(mActivity, message);
                    break;
                case ErrorBeginCheckedBlock:
                    message = getString(R.string.star_printer_error2);
                    AppUtil.Toast(mActivity, message);
                    break;
                case ErrorEndCheckedBlock:
                    message = getString(R.string.star_printer_error2);
                    AppUtil.Toast(mActivity, message);
                    break;
                case ErrorReadPort:
                    message = getString(R.string.star_printer_error3);
                    AppUtil.Toast(mActivity, message);
                    break;
                case ErrorWritePort:
                    message = getString(R.string.star_printer_error4);
                    AppUtil.Toast(mActivity, message);
                    break;
                default:
                    message = getString(R.string.star_printer_error5);
                    AppUtil.Toast(mActivity, message);
                    break;
            }
            Log.i("Message >> ", message);
        }
    }

    /**
     * Prints the report on the built-in POS printer from a background thread.
     */
    public class PrintDriverTicketThread extends Thread {
        private Bitmap logoBitmap = null;

        /**
         * Runs on the thread that creates the object; the logo is decoded and turned black and
         * white here, and logoBitmap stays null when the file cannot be read.
         */
        PrintDriverTicketThread() {
            String imagePath = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_COMPANY_LOGO);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath, options);
            if (imageBitmap != null) {
                logoBitmap = AppUtil.createBlackAndWhite(imageBitmap);
            }
        }

        public void run() {
            PosApiHelper printer = PosApiHelper.getInstance();
            // The printer is powered on before initialization.
            printer.SysSetPower(1);
            // Locks on this thread object for the whole print job.
            synchronized (this) {
                int ret = 0;
                try {
                    // A PrintInitException is logged with its code and treated as result -1.
                    ret = printer.PrintInit();
                } catch (PrintInitException e) {
                    e.printStackTrace();
                    Log.e("TAG", "initRer : " + e.getExceptionCode());
                    ret = -1;
                }
                Log.e("TAG", "PrintInit -> " + ret);
                // A non-zero init result is only logged; the voltage is set only after a result of
                // 0, and the job goes on in both cases.
                if (ret != 0) {
                    Log.e("TAG", "init failed ~ " + ret);
                } else {
                    printer.PrintSetVoltage(75);
                }
                // The status check follows the same rule: the gray level is set only when the
                // check returns 0.
                ret = printer.PrintCheckStatus();
                if (ret != 0) {
                    Log.e("TAG", "CheckStatus failed  ~ " + ret);
                } else {
                    printer.PrintSetGray(2);
                }

                if (logoBitmap != null) {
                    printer.PrintBmp(logoBitmap);
                }
                // The title is printed in its own font before the body font is set for the label
                // lines.
                printer.PrintSetFont((byte) 16, (byte) 0x10, (byte) 0x33);
                printer.PrintStr(getString(R.string.str_sales_driver_print_title) + "\n");
                printer.PrintSetFont((byte) 0x18, (byte) 0x18, (byte) 0x00);
                // Uses the same three language branches as the Zebra path but with its own
                // padding; here the en layout prints open before normal. drivingData and
                // getParent() are read from this background thread.
                if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("en")) {
                    printer.PrintStr(getString(R.string.str_driver_print_name) + "       : " + drivingData.getDriverName() + "\n");
                    if (getParent() instanceof DailyIncomeActivity) {
                        printer.PrintStr(getString(R.string.str_date) + "      : " + getTime() + "\n");
                    } else {
                        printer.PrintStr(getString(R.string.start) + "      : " + getTime() + "\n");
                        printer.PrintStr(getString(R.string.str_finish) + "   : " + getTime() + "\n");
                    }
                    printer.PrintStr(getString(R.string.str_journeys) + "   : " + drivingData.getJourney() + "\n");
                    printer.PrintStr(getString(R.string.str_tickets) + "    : " + drivingData.getTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_deleted) + "    : " + drivingData.getDeletedTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_ignored) + "    : " + drivingData.getIgnoreTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_open) + "       : " + drivingData.getOpenTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_driver_print_normal) + "   : " + drivingData.getNormalTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_young_without_caps) + "      : " + drivingData.getYoungTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_old_without_caps) + "        : " + drivingData.getOldTickets() + "\n");
                    printer.PrintStr(getString(R.string.total) + "      : " + drivingData.getTotalTickets() + "\n");
                    // Uses the same US-locale two-decimal formatting as the Zebra ticket, so 12.5
                    // prints as 12.50.
                    String formattedWithLocale = String.format(Locale.US, "%.2f", Float.valueOf(drivingData.getTotalAmount()));
                    printer.PrintStr(getString(R.string.str_driver_print_amount) + "      : " + formattedWithLocale + "\n");
                } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es")) {
                    printer.PrintStr(getString(R.string.str_driver_print_name) + "     : " + drivingData.getDriverName() + "\n");
                    if (getParent() instanceof DailyIncomeActivity) {
                        printer.PrintStr(getString(R.string.str_date) + "      : " + getTime() + "\n");
                    } else {
                        printer.PrintStr(getString(R.string.start) + "      : " + getTime() + "\n");
                        printer.PrintStr(getString(R.string.str_finish) + "   : " + getTime() + "\n");
                    }
                    printer.PrintStr(getString(R.string.str_journeys) + "   : " + drivingData.getJourney() + "\n");
                    printer.PrintStr(getString(R.string.str_tickets) + "    : " + drivingData.getTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_deleted) + "   : " + drivingData.getDeletedTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_ignored) + "  : " + drivingData.getIgnoreTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_open) + "    : " + drivingData.getOpenTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_driver_print_normal) + "        : " + drivingData.getNormalTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_young_without_caps) + "    : " + drivingData.getYoungTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_old_without_caps) + "    : " + drivingData.getOldTickets() + "\n");
                    printer.PrintStr(getString(R.string.total) + "      : " + drivingData.getTotalTickets() + "\n");
                    String formattedWithLocale = String.format(Locale.US, "%.2f", Float.valueOf(drivingData.getTotalAmount()));
                    printer.PrintStr(getString(R.string.str_driver_print_amount) + "     : " + formattedWithLocale + "\n");
                } else {
                    printer.PrintStr(getString(R.string.str_driver_print_name) + "          : " + drivingData.getDriverName() + "\n");
                    if (getParent() instanceof DailyIncomeActivity) {
                        printer.PrintStr(getString(R.string.str_date) + "      : " + getTime() + "\n");
                    } else {
                        printer.PrintStr(getString(R.string.start) + "      : " + getTime() + "\n");
                        printer.PrintStr(getString(R.string.str_finish) + "   : " + getTime() + "\n");
                    }
                    printer.PrintStr(getString(R.string.str_journeys) + "     : " + drivingData.getJourney() + "\n");
                    printer.PrintStr(getString(R.string.str_tickets) + "      : " + drivingData.getTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_deleted) + "      : " + drivingData.getDeletedTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_ignored) + "       : " + drivingData.getIgnoreTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_open) + "       : " + drivingData.getOpenTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_driver_print_normal) + "    : " + drivingData.getNormalTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_young_without_caps) + "       : " + drivingData.getYoungTickets() + "\n");
                    printer.PrintStr(getString(R.string.str_old_without_caps) + "      : " + drivingData.getOldTickets() + "\n");
                    printer.PrintStr(getString(R.string.total) + "        : " + drivingData.getTotalTickets() + "\n");
                    String formattedWithLocale = String.format(Locale.US, "%.2f", Float.valueOf(drivingData.getTotalAmount()));
                    printer.PrintStr(getString(R.string.str_driver_print_amount) + "      : " + formattedWithLocale + "\n");
                }

                // Eleven newlines add blank paper after the amount before the job is sent.
                printer.PrintStr("\n\n\n\n\n\n\n\n\n\n\n");
                // PrintStart sends the queued lines; a result of 0 is logged as success and any
                // other value as failure.
                ret = printer.PrintStart();
                if (ret == 0) {
                    Log.e("TAG", "PrintStart success ~" + ret);
                } else {
                    Log.e("TAG", "PrintStart Failed ~" + ret);
                }
            }
        }
    }
}
