/*
 * Lets an inspector choose a bus and a driver, enter a fine amount and print a fine slip on the
 * printer that the saved preferences select. On creation it loads the logged-in user's company,
 * printer and company settings from the database. It then starts a printer check whose
 * asynchronous callbacks set the shared isConnected flag: Zebra printers report through
 * zebraPrinterHandler, Star printers through two chained AsyncTasks, and CS10 POS devices through
 * a posted PosApiHelper init. Pressing print validates the two spinner selections and the amount.
 * Only once isConnected is true does it dispatch to the matching print routine, which closes the
 * activity after a successful print.
 */
package com.dorberix.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.customViews.CustomEditTextRegular;
import com.dorberix.customViews.CustomTextViewBold;
import com.dorberix.model.BusModel;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.CompanyPrinterModel;
import com.dorberix.model.DriverModel;
import com.dorberix.model.InspectorModel;
import com.dorberix.model.LoginModel;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.LogUtil;
import com.dorberix.utils.MifareClassicUtil;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import vpos.apipackage.PosApiHelper;
import vpos.apipackage.PrintInitException;

public class FineActivity extends BaseActivity
{
    private static final String TAG = "FineActivity";

    /**
     * Root of the inflated fine layout; it is used for every findViewById, as the snackbar anchor
     * for validation errors, and as the queue that the POS printer init is posted to.
     */
    private View view;

    private ZQ110 mZQ110;

    /**
     * These stay empty strings when no login record exists, because onCreate copies them only from
     * a non-null login.
     */
    private String companyId = "", telephoneId = "", mUserType = "", driverId = "";
    private CompanyPrinterModel printerModel;
    private CompanyModel companyModel;
    private CustomTextViewBold btnPrint;
    private CustomEditTextRegular amount;
    /**
     * Written by the printer callbacks, which may arrive at any time after setView starts the
     * check; validateForm prints only while it is true.
     */
    private boolean isConnected = false;
    private InspectorModel inspectorModel = null;
    private DriverModel driverModel = null;
    /**
     * The two driver lists are index-aligned with an offset of one: driverStrList[0] is the
     * placeholder prompt and driverStrList[i] is the name of driverListData[i - 1].
     */
    private ArrayList<String> driverStrList = new ArrayList<>();
    private ArrayList<DriverModel> driverListData = new ArrayList<>();
    private BusModel busModel = null;
    private ArrayList<String> busStrList = new ArrayList<>();
    private ArrayList<BusModel> busListData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated straight into the base activity's container, so the returned view
        // is that container holding the fine form.
        view = LayoutInflater.from(this).inflate(R.layout.activity_fine, getContainer());

        // printerModel and companyModel stay null when no user is logged in; printTicket skips
        // printing when printerModel is null.
        if (db.getCurrentLoginUserInfo() != null) {
            LoginModel loginInfoData = db.getCurrentLoginUserInfo();
            companyId = loginInfoData.getCompanyId();
            telephoneId = loginInfoData.getTelephoneId();
            mUserType = loginInfoData.getUserType();
            driverId = loginInfoData.getDriverId();
            printerModel = db.getPrinterData(loginInfoData.getCompanyId());
            companyModel = db.getCompanyData(loginInfoData.getCompanyId());
        }

        // setView runs after the login fields are loaded because it reads companyModel and
        // companyId.
        setView();
    }

    private void setView()
    {
        checkConnectionPrinter();
        // Reads the active inspector as JSON from preferences; the inspector name is read from it
        // only when print is pressed.
        inspectorModel = new Gson().fromJson(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR), InspectorModel.class);
        amount = view.findViewById(R.id.txt_fine);
        btnPrint = view.findViewById(R.id.btn_print);
        btnPrint.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // busModel and driverModel hold whatever the spinner listeners last assigned, so
                // the current selections are passed on each click.
                validateForm(busModel, driverModel, amount.getText().toString(), inspectorModel.getInspectorName());
            }
        });

        setDriverDataSpinner(view);
        setBusDataSpinner(view);
    }

    private void setDriverDataSpinner(View mView)
    {
        Spinner spDriverData = mView.findViewById(R.id.sp_select_driver);
        // The list is rebuilt with the prompt at index 0 so that spinner positions start one past
        // the data list.
        driverStrList = new ArrayList<>();
        driverStrList.add(getString(R.string.str_select_driver));


        List<DriverModel> driverData = db.getDriverData(companyId);
        // driverListData is appended to, not replaced; the position - 1 mapping below holds
        // because this method runs once per activity.
        driverListData.addAll(driverData);

        for (int i = 0; i < driverData.size(); i++) {
            driverStrList.add(driverData.get(i).getDriverName());
        }

        ArrayAdapter<String> driverAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_ticket, driverStrList);
        driverAdapter.setDropDownViewResource(R.layout.item_drop_down_ticket);

        spDriverData.setAdapter(driverAdapter);
        spDriverData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the prompt. For example, position 3 maps to driverListData.get(2),
                // the third driver loaded.
                if (position != 0) {
                    driverModel = driverListData.get(position - 1);
                } else {
                    // An empty model with no name makes validateForm show the select-driver error
                    // instead of accepting the prompt.
                    driverModel = new DriverModel();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setBusDataSpinner(View mView)
    {
        Spinner spBusData = mView.findViewById(R.id.sp_select_bus);
        busStrList = new ArrayList<>();
        busStrList.add(getString(R.string.str_select_bus));

        // Bus data is loaded without the company filter that the driver query uses.
        List<BusModel> busData = db.getBusData();
        busListData.addAll(busData);

        for (int i = 0; i < busData.size(); i++) {
            busStrList.add(busData.get(i).getBusNumber());
        }

        ArrayAdapter<String> busAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_ticket, busStrList);
        busAdapter.setDropDownViewResource(R.layout.item_drop_down_ticket);

        spBusData.setAdapter(busAdapter);
        spBusData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (position != 0) {
                    // The same offset rule as the driver spinner: position 1 maps to
                    // busListData.get(0).
                    busModel = busListData.get(position - 1);
                } else {
                    // An empty BusModel has no bus number, so validateForm rejects the prompt
                    // entry.
                    busModel = new BusModel();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void checkConnectionPrinter()
    {
        // A flag value of 1 enables printing; any other value leaves isConnected false and no
        // printer is searched for.
        if (companyModel.getIsPrinterUsed() == 1) {
            // The printer name preference is tested before the device type, so a saved Zebra or
            // Star name wins even on a CS10 device.
            if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_ZEBRA)) {
                mZQ110 = new ZQ110(this, zebraPrinterHandler, null);
                ZQ110.D = true;
                mZQ110.setSingleByteFont(2);
                // Connection is not established here; the paired-device set and the later state
                // changes arrive as messages on zebraPrinterHandler.
                mZQ110.findBluetoothPrinters();
            } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_STAR)) {
                // Starts the Star Bluetooth search off the main thread; on a match it chains into
                // a status query that sets isConnected.
                new SearchStarPrinterTask().execute("");
            }
            else if(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_DEVICE_TYPE).equalsIgnoreCase(MifareClassicUtil.PosType.CS10.toString())){
                LogUtil.e("SharedPreferenceUtil.PRINTER_POS = "+ SharedPreferenceUtil.PRINTER_POS);
                checkForPOSDevice();

            } else {
                isConnected = false;
            }
        }
        else
        {
            isConnected = false;
        }

    }

    /**
     * Checks run in order bus, driver, amount, and only the first failure is shown as a snackbar.
     * When every field passes but no printer has reported ready, the method returns without
     * printing or a message.
     */
    public void validateForm(BusModel busModel, DriverModel driverModel, String fineAmount, String inspectorName)
    {
        if (busModel.getBusNumber() == null || busModel.getBusNumber().isEmpty()) {
            AppUtil.SnackForError(this, view, getString(R.string.str_select_bus));
        } else if (driverModel.getDriverName() == null || driverModel.getDriverName().isEmpty()) {
            AppUtil.SnackForError(this, view, getString(R.string.str_select_driver));
        } else if (fineAmount.isEmpty()) {
            AppUtil.SnackForError(this, view, getString(R.string.str_valid_amount));
        } else if (isConnected) {
            // The button is disabled before printing starts and no print path re-enables it, so
            // each form can start at most one print.
            btnPrint.setEnabled(false);
            printTicket(busModel.getBusNumber(), driverModel.getDriverName(), fineAmount, inspectorName);
        }
    }

    /*
     *
     * @Zebra Printer Handling
     *
     * */
    private Handler zebraPrinterHandler = new Handler(new Handler.Callback()
    {
        // Messages from the ZQ110 instance created in checkConnectionPrinter arrive here on the
        // main thread. The flow is: type 7 with the paired devices, then a connect to the saved
        // address, then type 1 state changes, where arg1 2 marks the printer ready.
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what) {
                case 1:
                    // connection state change
                    switch (msg.arg1) {
                        // States 0 and 1 both count as not connected; only state 2 enables
                        // printing.
                        case 0:
                            isConnected = false;
                            break;
                        case 1:
                            isConnected = false;
                            break;
                        case 2:
                            AppUtil.Toast(FineActivity.this, FineActivity.this.getString(R.string.str_prtinter_connected));
                            isConnected = true;
                            break;
                    }
                    break;
                case 2:
                    // printer status report, status bits are in arg2
                    StringBuilder builder = new StringBuilder(0);
                    // The status bits are read only when arg1 is 6; other status reports are
                    // ignored.
                    if (msg.arg1 == 6) {
                        // Bit 0x20 set means the cover is open; both mask bits 0x0C must be set
                        // for the no-paper message.
                        if ((msg.arg2 & 0x20) == 0x20) {
                            builder.append("Cover is open.\n");
                        }
                        if ((msg.arg2 & 0x0C) == 0x0C) {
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
                    Log.i("FineActivity", "connectedDeviceName" + msg.getData().getString("device_name"));
                    break;
                case 5:
                    Log.i("FineActivity", "MESSAGE_TOAST" + msg.getData());
                    break;
                case 7:
                    // set of paired bluetooth devices
                    if (msg.obj == null) {
                        isConnected = false;
                    } else {
                        // An empty paired set counts as no printer, the same as a null object.
                        if (((Set<?>) msg.obj).size() > 0) {
                            boolean isPresent = false;
                            for (BluetoothDevice device : (Set<BluetoothDevice>) msg.obj) {
                                Log.i("FineActivity", device.getName());
                                Log.i("FineActivity", device.getAddress());
                                // The saved printer address is compared to each paired device's
                                // address ignoring case; the first match connects and ends the
                                // loop.
                                if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_ADDRESS).equalsIgnoreCase(device.getAddress())) {
                                    // isConnected is not set here; it waits for the state-2
                                    // message that the connection attempt produces.
                                    mZQ110.connect(device.getAddress());
                                    isPresent = true;
                                    break;
                                }
                            }

                            if (!isPresent) {
                                isConnected = false;
                            }
                        } else {
                            isConnected = false;
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown types.
            return true;
        }
    });

    /**
     * Called only after the search task has set mPortName, which the status task needs.
     */
    private void updateStarPrinterStatusList()
    {
        new StarPrinterStatusTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class SearchStarPrinterTask extends AsyncTask<String, Void, Void>
    {
        /**
         * Filled on the background thread and read in onPostExecute, which the AsyncTask contract
         * runs afterwards on the main thread.
         */
        private List<PortInfo> mPortList;

        SearchStarPrinterTask() {}

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Only Bluetooth ports are searched, so the port names built below always start
                // with the same "BT:" prefix.
                mPortList = StarIOPort.searchPrinter("BT:", FineActivity.this);
            } catch (StarIOPortException e) {
                // A failed search becomes an empty list, so onPostExecute loops zero times and
                // isConnected stays false.
                mPortList = new ArrayList<>();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            for (PortInfo portInfo : mPortList) {
                // The saved printer address must be stored with the "BT:" prefix for the
                // comparison below to match.
                String portName = "BT:" + portInfo.getMacAddress();
                // Settings and emulation come from the saved model number, not from the found
                // port, so every iteration assigns the same values.
                mPortSettings = StarPrinterModelCapability.getPortSettings(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_PRINTER_MODEL));
                mEmulation = StarPrinterModelCapability.getEmulation(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_PRINTER_MODEL));

                if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_ADDRESS).equalsIgnoreCase(portName)) {
                    // mPortName is assigned only on a match, and each match starts its own status
                    // task.
                    mPortName = portName;
                    updateStarPrinterStatusList();
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class StarPrinterStatusTask extends AsyncTask<Void, Void, StarPrinterStatus>
    {

        @Override
        protected void onPreExecute() {}

        @Override
        protected StarPrinterStatus doInBackground(Void... params) {
            // The status is read from the port name and settings chosen by the search task, with a
            // timeout value of 10000.
            return StarPrinterCommunication.retrieveStatus(mPortName, mPortSettings, 10000, FineActivity.this);
        }

        @Override
        protected void onPostExecute(StarPrinterStatus status) {
            if (status != null) {
                // A null status or a zero-length reply leaves isConnected unchanged rather than
                // setting it false.
                if (status.rawLength != 0) {
                    // Reachable and online means ready; an offline printer sets isConnected false.
                    isConnected = !status.offline;
                    if (isConnected) {
                        AppUtil.Toast(FineActivity.this, FineActivity.this.getString(R.string.str_prtinter_connected));
                    }
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SendCommandTask extends AsyncTask<Integer, Void, StarPrinterCommunication.Result>
    {
        /**
         * The values are captured when the task is built, so the background thread never reads the
         * form fields.
         */
        private String busName, driverName, amount, inspectorName;

        private SendCommandTask(String busName, String driverName, String fineAmount, String inspectorName) {
            this.busName = busName;
            this.driverName = driverName;
            this.amount = fineAmount;
            this.inspectorName = inspectorName;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected StarPrinterCommunication.Result doInBackground(Integer... params) {
            byte[] commands;
            // The fine amount is passed in the slot that createGenericDataForPrintTicket names
            // for ticket text.
            commands = PrinterUtil.createGenericDataForPrintTicket(mEmulation, FineActivity.this, companyModel, printerModel, busName, driverName, amount, inspectorName);
            // Sends the built byte commands to the port found during the search, with the same
            // timeout value as the status query.
            return StarPrinterCommunication.sendCommands(commands, mPortName, mPortSettings, 10000, FineActivity.this);
        }

        @Override
        protected void onPostExecute(StarPrinterCommunication.Result result) {
            String title = "";
            switch (result) {
                // Only success closes the activity; every error case shows a toast and leaves the
                // button disabled.
                case Success:
                    btnPrint.setEnabled(false);
                    FineActivity.this.finish();
                    title = "Success!";
                    break;
                case ErrorOpenPort:
                    btnPrint.setEnabled(false);
                    title = getString(R.string.star_printer_error1);
                    AppUtil.Toast(FineActivity.this, title);
                    break;
                // The begin and end checked-block errors share one message string.
                case ErrorBeginCheckedBlock:
                    btnPrint.setEnabled(false);
                    title = getString(R.string.star_printer_error2);
                    AppUtil.Toast(FineActivity.this, title);
                    break;
                case ErrorEndCheckedBlock:
                    btnPrint.setEnabled(false);
                    title = getString(R.string.star_printer_error2);
                    AppUtil.Toast(FineActivity.this, title);
                    break;
                case ErrorReadPort:
                    btnPrint.setEnabled(false);
                    title = getString(R.string.star_printer_error3);
                    AppUtil.Toast(FineActivity.this, title);
                    break;
                case ErrorWritePort:
                    btnPrint.setEnabled(false);
                    title = getString(R.string.star_printer_error4);
                    AppUtil.Toast(FineActivity.this, title);
                    break;
                default:
                    btnPrint.setEnabled(false);
                    title = getString(R.string.star_printer_error5);
                    AppUtil.Toast(FineActivity.this, title);
                    break;
            }
            // title stays "Success!" for success, so the log line records the result of each case.
            Log.i("Message >> ", title);
        }
    }

    /**
     * mEmulation, mPortName and mPortSettings are set by SearchStarPrinterTask and read by the
     * status and send tasks; they stay null on other printer types.
     */
    private StarIoExt.Emulation mEmulation;

    private String mPortName;

    private String mPortSettings;

    /**
     * Chooses the printer with the same preference order as checkConnectionPrinter, so the path
     * that set isConnected is the path that prints. Nothing is printed when printerModel is null
     * or when no branch matches.
     */
    private void printTicket(String busName, String driverName, String fineAmount, String inspectorName)
    {
        if (printerModel != null) {
            if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_ZEBRA)) {
                printFineZebra(busName, driverName, fineAmount, inspectorName);
            } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_STAR)) {
                // The 0 passed to execute is not read by doInBackground.
                new SendCommandTask(busName, driverName, fineAmount, inspectorName).execute(0);
            }
            else if(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_DEVICE_TYPE).equalsIgnoreCase(MifareClassicUtil.PosType.CS10.toString())){
                // POS printing runs on a plain thread, and the field keeps a reference to the
                // latest one.
                printerThread = new PrintFineThread(busName, driverName, fineAmount, inspectorName);
                printerThread.start();

            }
        }
    }


     /**
      * Queues the slip as text lines on the connected ZQ110 and then closes the activity straight
      * away, without waiting for any print result.
      */
     private void printFineZebra(String busName, String driverName, String fineAmount, String inspectorName)
    {
        mZQ110.initialize();
        mZQ110.setPrintDirection(0);
        mZQ110.printText(getString(R.string.str_nfc_fine) + "\n", 1, 16, 16, false);

        // The date is formatted as day-month-year; the time helper is given the current moment in
        // whole seconds, the milliseconds divided by 1000.
        String date = DateFormat.format("dd-MM-yyyy", new Date().getTime()).toString();
        String time = AppUtil.getHourForCalendar(new Date().getTime() / 1000);

        mZQ110.printText(getString(R.string.str_print_date) + ": " + date + " " + time + "\n", 1, 1, 0, false);
        mZQ110.printText(getString(R.string.str_nfc_bus) + " " + busName + "\n", 1, 1, 0, false);
        mZQ110.printText(getString(R.string.str_driver) + ": " + driverName + "\n", 1, 1, 0, false);
        mZQ110.printText(getString(R.string.str_driver_print_amount) + ": " + fineAmount + "\n", 1, 1, 0, false);
        mZQ110.printText(getString(R.string.str_inspector) + ": " + inspectorName + "\n", 1, 1, 0, false);
        // A blank line and one line feed follow the inspector line.
        mZQ110.printText("\n", 1, 1, 0, false);
        mZQ110.lineFeed(1, false);
        finish();
        btnPrint.setEnabled(false);
    }

    /*
     *
     *@Printing for "POS" Devices
     *
     */



@Override
public void checkForPOSDevice()
{

    // Power is set on and gray level 1 is applied before the print init is attempted.
    final PosApiHelper posApiHelper = PosApiHelper.getInstance();
    posApiHelper.SysSetPower(1);
    posApiHelper.PrintSetGray(1);
    // The init runs later through the view's message queue on the main thread, so isConnected is
    // set after setView returns.
    view.post(new Runnable() {
        @Override
        public void run() {
                int ret = 0;
                try {
                    ret = posApiHelper.PrintInit();
                    // An init return of 0 means ready; any other return sets isConnected false.
                    isConnected = ret == 0;
                    if (isConnected) {
                        AppUtil.Toast(FineActivity.this, FineActivity.this.getString(R.string.str_prtinter_connected));
                    }
                } catch (PrintInitException e) {
                    e.printStackTrace();
                }
        }
    });
}


    /**
     * Holds the most recently started POS print thread.
     */
    private PrintFineThread printerThread;
    /**
     * Holds the fine fields passed from printTicket.
     */
    public class PrintFineThread extends Thread implements Runnable {
        private String busName, driverName, amount, inspectorName;

        /**
         * Called from printTicket with the validated form values.
         */
        PrintFineThread(String busName, String driverName, String fineAmount, String inspectorName) {
            this.busName = busName;
            this.driverName = driverName;
            this.amount = fineAmount;
            this.inspectorName = inspectorName;

        }
        @Override
        public void run() {
            // The lock is the thread object itself, so it only orders calls made on this same
            // instance.
            synchronized (this) {
                 startPrinting();
            }
        }
        /**
         * Runs the whole POS print on this background thread: it powers on, initialises, applies
         * optional settings, writes the lines and starts the print. Failures in init or the status
         * check are logged but do not stop the text from being sent.
         */
        private void startPrinting()
        {
            int ret = 0 ;
            PosApiHelper posApiHelper = PosApiHelper.getInstance();
            posApiHelper.SysSetPower(1);
            try {
                ret = posApiHelper.PrintInit();
            } catch (PrintInitException e) {
                e.printStackTrace();
                Log.e("TAG", "initRer : "+e.getExceptionCode());
                // An init exception is treated as return code -1, so the voltage step below is
                // skipped.
                ret = -1;
            }
            Log.e("TAG", "PrintInit -> "+ret);
            if(ret == 0)
            {
                // The voltage value is passed to the helper only after a successful init.
                posApiHelper.PrintSetVoltage(0x4B);
            }
            else
            {
                Log.e("TAG", "init failed ~ "+ ret);
            }
            // ret is reused for the status check, so the earlier init result is not consulted
            // again.
            ret = posApiHelper.PrintCheckStatus();

            if(ret==0){

                // Gray 0x02 replaces the level 1 set in checkForPOSDevice, but only when the
                // status check returns 0.
                posApiHelper.PrintSetGray(0x02);
            }else{

                Log.e("TAG", "CheckStatus failed  ~ "+ret);
            }

            // The title is written with one font setting, and the font is switched back before the
            // body lines are written.
            posApiHelper.PrintSetFont((byte)24, (byte)24, (byte)0x33);
            posApiHelper.PrintStr(getString(R.string.str_nfc_fine));
            posApiHelper.PrintSetFont((byte)24, (byte)24, (byte)0x00);

            String date = DateFormat.format("dd-MM-yyyy", new Date().getTime()).toString();
            String time = AppUtil.getHourForCalendar(new Date().getTime() / 1000);

            // Each body line goes through replaceSpecialCharacters before it is sent to the POS
            // printer; the title line does not.
            posApiHelper.PrintStr(PrinterUtil.replaceSpecialCharacters(getString(R.string.str_print_date) + ": " + date + " " + time + "\n"));
            posApiHelper.PrintStr(PrinterUtil.replaceSpecialCharacters(getString(R.string.str_nfc_bus) + " " + busName + "\n"));
            posApiHelper.PrintStr(PrinterUtil.replaceSpecialCharacters(getString(R.string.str_driver) + ": " + driverName + "\n"));
            posApiHelper.PrintStr(PrinterUtil.replaceSpecialCharacters(getString(R.string.str_driver_print_amount) + ": " + amount + "\n"));
            posApiHelper.PrintStr(PrinterUtil.replaceSpecialCharacters(getString(R.string.str_inspector) + ": " + inspectorName + "\n"));
            // Eleven newlines are written at the end of the slip, after the inspector line.
            posApiHelper.PrintStr(PrinterUtil.replaceSpecialCharacters("\n\n\n\n\n\n\n\n\n\n\n"));

          // The print is started only after every line has been buffered; its return code decides
          // whether the activity closes.
          ret=posApiHelper.PrintStart() ;

            if(ret==0){
                Log.e("TAG", "PrintStart success ~"+ret);
                // A return of 0 closes the activity, as the Star and Zebra paths do after
                // printing.
                FineActivity.this.finish();
                btnPrint.setEnabled(false);
            }
            else{

                Log.e("TAG", "PrintStart Failed ~"+ret);
                // On failure the activity stays open with the print button still disabled.
                btnPrint.setEnabled(false);

            }
        }
    }




    @Override
    protected void onResume()
    {
        super.onResume();
        // The header, drawer icon and title are applied on each resume, not only at creation.
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        setTitle(getString(R.string.str_nfc_fine));

    }

    @Override
    protected void setOnDrawerClick() {
        // Opens the navigation menu and marks its first item as checked.
        openMenu();
        navigationView.getMenu().getItem(0).setChecked(true);
    }
}
