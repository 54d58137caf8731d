/*
 * Shows a driver's sales or times report for a chosen date range in a WebView, and prints a sales
 * summary on the receipt printer named in shared preferences. onCreate loads the current company's
 * drivers into a spinner. Picking a driver opens an access-code dialog. It also starts the
 * connection path for the configured printer: ZQ110 Bluetooth discovery answered through
 * printerHandler, a StarIO port search followed by a status check, or a delayed POS API init.
 * Those paths set isConnected, and enableDisablePrintButton combines it with driver authentication
 * and both dates to enable Print. Go and Print both call the report service; on success the
 * activity prints the returned DriverSalesReportPrintData and then loads the returned URL.
 */
package com.dorberix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.httpConnection.NetworkUtil;
import com.dorberix.httpConnection.ServiceGenerator;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.DriverModel;
import com.dorberix.model.DriverSalesReportPrintData;
import com.dorberix.provider.BusLocationProvider;
import com.dorberix.responseModel.ReportDataResponse;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.PrinterUtil;
import com.dorberix.utils.SharedPreferenceUtil;
import com.dorberix.utils.StarPrinterCommunication;
import com.dorberix.utils.StarPrinterModelCapability;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.StarIoExt;
import com.zebra.zq110.ZQ110;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vpos.apipackage.PosApiHelper;
import vpos.apipackage.PrintInitException;

/**
 * Inherits db, getContainer, closeKeyBoard, openMenu and the base onClick handling from
 * BaseActivity, and registers itself as the click listener for every tappable view it owns.
 */
public class ReportActivity extends BaseActivity {
    private static final String TAG = ReportActivity.class.getName();
    private LinearLayout llFromDate, llToDate, llTimes, llSales;
    private View view, viewTimes, viewSales;
    private EditText edtFromDate, edtToDate;
    private SimpleDateFormat dateFormat;
    private TextView txtGo, txtPrint, txtTimes, txtSales;
    private WebView webView;
    private String url;
    /**
     * reportType is read from the launching intent in onResume. selectedType is 1 for the sales
     * tab and 2 for the times tab, and is sent to the report service as the report kind.
     */
    private int reportType = 0, selectedType = 1;
    private Spinner spSelectSeller;
    /**
     * Set only by SearchStarPrinterTask when a found Bluetooth port matches the stored printer
     * address. The status and send tasks read them and assume that match has already happened.
     */
    private String mPortName, mPortSettings;
    private ZQ110 mZQ110;
    /**
     * userId and driverId both receive the selected driver's id. driverId is kept when the
     * placeholder is chosen, so a later pick can be compared against the last real driver.
     * companyId stays empty when no user is logged in.
     */
    private String userId, driverId = "", companyId = "";
    /**
     * driverStrList holds a placeholder at index 0 followed by the names in driverListData order,
     * so spinner position p maps to driverListData index p - 1.
     */
    private ArrayList<DriverModel> driverListData = new ArrayList<>();
    private ArrayList<String> driverStrList = new ArrayList<>();
    /**
     * Filled from the last successful report response. All three print routines read it, so a
     * print can only start after that response has arrived.
     */
    private DriverSalesReportPrintData drivingData;
    private StarIoExt.Emulation mEmulation;
    private CompanyModel companyModel;
    private Activity mActivity = this;
    /**
     * True only after the access code typed for the currently selected driver has matched.
     */
    private boolean isAuthenticatedDriver = false;
    /**
     * Written by whichever printer path is active: the POS init callback, the ZQ110 handler
     * messages, or the Star status task.
     */
    private boolean isConnected = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating into the base container attaches the layout, so every later lookup goes
        // through view.
        view = LayoutInflater.from(this).inflate(R.layout.activity_reports, getContainer());
        llToDate = view.findViewById(R.id.llToDate);
        llFromDate = view.findViewById(R.id.llFromDate);
        llTimes = view.findViewById(R.id.llTimes);
        llSales = view.findViewById(R.id.llSales);
        edtFromDate = view.findViewById(R.id.edtFromDate);
        edtToDate = view.findViewById(R.id.edtToDate);
        webView = view.findViewById(R.id.webViewReport);
        txtGo = view.findViewById(R.id.txtGo);
        txtPrint = view.findViewById(R.id.txtPrint);
        txtSales = view.findViewById(R.id.txtSales);
        txtTimes = view.findViewById(R.id.txtTimes);
        viewSales = view.findViewById(R.id.viewSales);
        viewTimes = view.findViewById(R.id.viewTimes);
        spSelectSeller = view.findViewById(R.id.sp_seller);
        // Each listener routes into onClick below, which tells the views apart by identity.
        llFromDate.setOnClickListener(this);
        llToDate.setOnClickListener(this);
        llSales.setOnClickListener(this);
        llTimes.setOnClickListener(this);
        edtFromDate.setOnClickListener(this);
        edtToDate.setOnClickListener(this);
        txtGo.setOnClickListener(this);
        txtPrint.setOnClickListener(this);
        // Called at this point so Print starts disabled: no driver is authenticated and both dates
        // are empty.
        enableDisablePrintButton();

        if (null != db.getCurrentLoginUserInfo()) {
            companyId = db.getCurrentLoginUserInfo().getCompanyId();
        }

        // Without a company id the spinner gets no adapter and no printer is set up, so
        // isConnected stays false and Print stays disabled.
        if (!TextUtils.isEmpty(companyId)) {
            driverStrList.clear();
            driverListData.clear();
            driverListData.addAll(db.getDriverData(companyId));
            // The placeholder goes in first so that spinner index 0 means no driver is selected.
            driverStrList.add(getString(R.string.str_select_driver));
            for (int a = 0; a < driverListData.size(); a++) {
                driverStrList.add(driverListData.get(a).getDriverName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, R.layout.layout_spinner_ticket, driverStrList);
            adapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
            spSelectSeller.setAdapter(adapter);
            spSelectSeller.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                    // Position 0 is the placeholder. Any other position p refers to
                    // driverListData.get(p - 1).
                    if (position != 0) {
                        // Choosing a different driver drops the earlier authentication. For
                        // example, if driver 7 is authenticated and driver 9 is picked, the flag
                        // resets and the dialog opens; picking 7 again while still authenticated
                        // opens no dialog.
                        if (!driverId.equalsIgnoreCase(String.valueOf(driverListData.get(position - 1).getDriverId()))) {
                            isAuthenticatedDriver = false;
                        }
                        if (!isAuthenticatedDriver) {
                            userId = String.valueOf(driverListData.get(position - 1).getDriverId());
                            driverId = String.valueOf(driverListData.get(position - 1).getDriverId());
                            // The dialog handles the result itself. Submitting the correct code
                            // sets isAuthenticatedDriver later, not within this callback.
                            showDialogForPassword(spSelectSeller.getSelectedItemPosition());
                        }
                    } else {
                        // Only userId is cleared. driverId keeps the last real driver, so
                        // re-picking that driver after the placeholder still asks for the code
                        // again because the flag is false.
                        userId = "";
                        isAuthenticatedDriver = false;
                    }
                    enableDisablePrintButton();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // companyModel is loaded only inside the company branch, and the printer check below
            // dereferences it.
            companyModel = db.getCompanyData("" + companyId);

            // Printer setup runs only when a printer name is stored and the company's
            // isPrinterUsed equals 1. Otherwise Print remains disabled for lack of a connection.
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME)) && companyModel.getIsPrinterUsed() == 1) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // BluetoothAdapter.enable() returns before the radio is actually on; the printer
                // connection paths below run right after.
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) { // Bluetooth is supported but turned off
                    bluetoothAdapter.enable();
                }

                if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_ZEBRA)) {
                    // ZQ110 reports back through printerHandler. Discovery results arrive as what
                    // 7, and the later connection state arrives as what 1.
                    mZQ110 = new ZQ110(this, printerHandler, null);
                    ZQ110.D = true;
                    mZQ110.setSingleByteFont(2);
                    mZQ110.findBluetoothPrinters();
                } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_STAR)) {
                    // The search runs off the main thread. Its onPostExecute picks the matching
                    // port and then starts the status task that sets isConnected.
                    new SearchStarPrinterTask().execute("");
                } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_POS)) {
                    checkForPOSDevice();
                }
            } else {
                isConnected = false;
            }
        }
        // Recomputed here, but the Bluetooth and POS paths finish asynchronously, so isConnected
        // usually changes afterwards.
        enableDisablePrintButton();
    }

    /**
     * Waits 2000 ms before PrintInit. A return of 0 marks the printer connected. On
     * PrintInitException, isConnected keeps its previous value. This callback does not refresh the
     * Print button; the next call to enableDisablePrintButton, such as after a date pick, reflects
     * the new state.
     */
    @Override
    public void checkForPOSDevice() {
        final PosApiHelper posApiHelper = PosApiHelper.getInstance();
        posApiHelper.PrintSetGray(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int statusDriverOpen = posApiHelper.PrintInit();
                    isConnected = statusDriverOpen == 0;
                    if (isConnected)
                        AppUtil.Toast(mActivity, mActivity.getString(R.string.str_prtinter_connected));
                } catch (PrintInitException e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    /**
     * Print is enabled only when four conditions hold together: the driver is authenticated, the
     * from date is non-blank, the to date is non-blank, and a printer is connected. If any one
     * fails, the button is disabled and shown grey.
     */
    private void enableDisablePrintButton() {
        if (isAuthenticatedDriver && !TextUtils.isEmpty(edtFromDate.getText().toString().trim())
                && !TextUtils.isEmpty(edtToDate.getText().toString().trim()) && isConnected) {
            txtPrint.setEnabled(true);
            txtPrint.setTextColor(getResources().getColor(R.color.color_white));
            txtPrint.setBackgroundResource(R.drawable.btn_press_blue_rect);
        } else {
            txtPrint.setEnabled(false);
            txtPrint.setTextColor(getResources().getColor(R.color.color_dark_gray));
            txtPrint.setBackgroundResource(R.drawable.rounded_rect_white_gray);
        }
    }

    /**
     * position is the spinner position, so position - 1 indexes driverListData. The dialog closes
     * itself only after a match; an empty entry or a wrong code keeps it open. Dismissing it
     * another way leaves the driver selected but unauthenticated.
     */
    private void showDialogForPassword(final int position) {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_driver_password, null);
        final EditText edtPassword = dialogView.findViewById(R.id.edt_password);
        TextView txtTitle = dialogView.findViewById(R.id.txt_title);
        TextView txtSubmit = dialogView.findViewById(R.id.txt_submit);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        // A transparent window lets the inflated layout's own background show as the dialog's
        // shape.
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtTitle.setText(R.string.str_driver_pwd);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length test uses the untrimmed text, so input of only spaces passes here.
                // The trimmed input is then compared case-insensitively with the untrimmed stored
                // access code.
                if (edtPassword.getText().toString().length() == 0) {
                    AppUtil.SnackForError(mActivity, txtSales, getString(R.string.str_enter_pwd));
                } else if (!driverListData.get(position - 1).getAccessCode().equalsIgnoreCase(edtPassword.getText().toString().trim())) {
                    AppUtil.Toast(mActivity, getString(R.string.password_does_not_match));
                } else {
                    isAuthenticatedDriver = true;
                    alertDialog.dismiss();
                }
                // Runs after every submit, so a successful match can enable Print immediately if
                // dates and printer are ready.
                enableDisablePrintButton();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void setOnDrawerClick() {
        closeKeyBoard();
        openMenu();
    }

    @Override
    protected void onResume() {
        // The extras are read again on every resume, so the title and reportType always follow the
        // intent that started this activity.
        super.onResume();
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);

        if (null != getIntent().getExtras()) {
            setTitle(getIntent().getExtras().getString("EXTRA_TITLE"));
            reportType = getIntent().getExtras().getInt("EXTRA_FLAG");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mZQ110 exists only when the ZQ110 path ran in onCreate.
        if (mZQ110 != null)
            mZQ110.disconnect();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first, then this method checks its own views.
        super.onClick(v);
        Calendar calendar;
        DatePickerDialog dialog;
        // From-date picker. It opens on today, and today is the latest selectable date. The chosen
        // date is written as yyyy-MM-dd, and the picker's zero-based month is formatted one
        // higher, so month index 0 becomes "01". Locale.US keeps the digits ASCII for the service.
        if (v == llFromDate || v == edtFromDate) {
            calendar = Calendar.getInstance();
            dialog = new DatePickerDialog(mActivity, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    edtFromDate.setText(dateFormat.format(calendar.getTime()));
                    enableDisablePrintButton();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // Below API 21 the dialog window background is made transparent; newer versions keep
            // the theme's background.
            if (null != dialog.getWindow() && Build.VERSION.SDK_INT < 21)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
            dialog.setTitle(getString(R.string.from_date));
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            dialog.show();
        } else if (v == llToDate || v == edtToDate) {
            calendar = Calendar.getInstance();
            dialog = new DatePickerDialog(mActivity, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    edtToDate.setText(dateFormat.format(calendar.getTime()));
                    enableDisablePrintButton();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            if (null != dialog.getWindow() && Build.VERSION.SDK_INT < 21)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
            dialog.setTitle(getString(R.string.to_date));
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            dialog.show();
        } else if (v == txtGo) {
            if (isAuthenticatedDriver) {
                if (edtFromDate.getText().toString().trim().length() == 0)
                    AppUtil.Toast(this, getString(R.string.str_valid_select_from_date));
                else if (edtToDate.getText().toString().trim().length() == 0)
                    AppUtil.Toast(this, getString(R.string.str_valid_select_to_date));
                else
                    callWebServiceForGetReportUrl();
            } else {
                AppUtil.Toast(mActivity, getString(R.string.validate_driver));
            }
        } else if (v == txtPrint) {
            if (isAuthenticatedDriver) {
                if (edtFromDate.getText().toString().trim().length() == 0)
                    AppUtil.Toast(this, getString(R.string.str_valid_select_from_date));
                else if (edtToDate.getText().toString().trim().length() == 0)
                    AppUtil.Toast(this, getString(R.string.str_valid_select_to_date));
                else
                    callWebServiceForGetReportUrl();
            } else {
                AppUtil.Toast(mActivity, getString(R.string.validate_driver));
            }
        } else if (v == llSales) {
            if (selectedType == 1)
                return;

            selectedType = 1;
            txtTimes.setTextColor(getResources().getColor(R.color.selected_gray));
            viewTimes.setBackgroundColor(getResources().getColor(R.color.selected_gray));
            txtSales.setTextColor(getResources().getColor(R.color.color_blue));
            viewSales.setBackgroundColor(getResources().getColor(R.color.color_blue));
            webView.loadUrl("about:blank");
            txtPrint.setVisibility(View.VISIBLE);
            enableDisablePrintButton();
        } else if (v == llTimes) {
            if (selectedType == 2)
                return;
            selectedType = 2;
            txtSales.setTextColor(getResources().getColor(R.color.selected_gray));
            viewSales.setBackgroundColor(getResources().getColor(R.color.selected_gray));
            txtTimes.setTextColor(getResources().getColor(R.color.color_blue));
            viewTimes.setBackgroundColor(getResources().getColor(R.color.color_blue));
            webView.loadUrl("about:blank");
            txtPrint.setVisibility(View.GONE);
        }
    }

    /**
     * When offline, only a toast is shown and no loader appears. Once the loader is shown, it is
     * hidden on every error path here, or by setWebView's timer on success. The request carries
     * userId, the company id read again from the logged-in user, both trimmed dates, selectedType
     * and the stored language.
     */
    private void callWebServiceForGetReportUrl() {
        if (!NetworkUtil.isOnline(this)) {
            AppUtil.Toast(this, getString(R.string.str_no_internet));
            return;
        }
        AppUtil.showLoader(this, view);
        Call<ReportDataResponse> call = ServiceGenerator.createService(BusLocationProvider.class).getReportUrl(userId, "1", db.getCurrentLoginUserInfo().getCompanyId(),
                edtFromDate.getText().toString().trim(), edtToDate.getText().toString().trim(), selectedType, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
        call.enqueue(new Callback<ReportDataResponse>() {
            @Override
            public void onResponse(Call<ReportDataResponse> call, Response<ReportDataResponse> response) {
                if (response.isSuccessful()) {
                    ReportDataResponse reportDataResponse = response.body();
                    // success must equal 1. Any other value shows the server's message and leaves
                    // url and drivingData unchanged.
                    if (reportDataResponse.getSuccess() == 1) {
                        url = reportDataResponse.getData().getUrl();
                        drivingData = reportDataResponse.getData().getDriverSalesReportPrintData();

                        // Printing is started before the page loads. If no printer branch matches,
                        // nothing prints but the report is still displayed.
                        printDriverTicket();
                        setWebView();
                    } else {
                        AppUtil.hideLoader();
                        AppUtil.Toast(ReportActivity.this, reportDataResponse.getMessage());
                    }
                } else {
                    AppUtil.hideLoader();
                    AppUtil.Toast(ReportActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<ReportDataResponse> call, Throwable t) {
                AppUtil.hideLoader();
                AppUtil.Toast(ReportActivity.this, t.getMessage());
            }
        });

    }

    /**
     * Enables JavaScript and loads the report URL. The loader is hidden after a fixed 2500 ms,
     * whether or not the page has finished loading.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtil.hideLoader();
            }
        }, 2500);

    }

    /**
     * Receives ZQ110 callbacks on the thread that constructed the activity. Every message, handled
     * or not, ends by recomputing the Print button.
     */
    private Handler printerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // connection state changed
                    switch (msg.arg1) {
                        case 2: // connected
                            AppUtil.Toast(mActivity, getString(R.string.str_prtinter_connected));
                            isConnected = true;
                            break;
                        // Only states 2, 1 and 0 are handled. Any other arg1 leaves isConnected
                        // unchanged.
                        case 1:
                        case 0:
                            isConnected = false;
                            break;
                    }
                    break;
                case 2: // printer status
                    // Built with capacity 0, so capacity grows above 0 only once a line is
                    // appended; that is how the check below tells a reported problem from none.
                    // For example, arg2 0x2C gives 0x2C & 0x20 = 32 and 0x2C & 0xC = 12, so both
                    // lines are shown.
                    StringBuilder message = new StringBuilder(0);

                    // Status is reported only when arg1 equals 6. Other values are ignored.
                    if (msg.arg1 == 6) {
                        // ERROR
                        if ((msg.arg2 & 0x20) == 32) {
                            message.append("Cover is open.\n");
                        }
                        // Both bits of the 0xC mask must be set; a single bit does not match 12.
                        if ((msg.arg2 & 0xc) == 12) {
                            message.append("Paper end sensor: no paper present.\n");
                        }
                        if (message.capacity() > 0) {
                            Toast.makeText(getApplicationContext(),
                                    message.toString(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "No error.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 4: // connected device name
                    String connectedDeviceName = msg.getData().getString("device_name");
                    Log.i(TAG, "connectedDeviceName" + connectedDeviceName);
                    break;
                case 5: // toast message
                    Log.i(TAG, "MESSAGE_TOAST" + msg.getData());
                    break;
                case 7: // bluetooth discovery complete
                    // Connects to the first discovered device whose address equals the stored
                    // printer address, ignoring case. The connection outcome arrives later as a
                    // what 1 message. A null set, an empty set, or no match all leave the printer
                    // disconnected.
                    Set<BluetoothDevice> devices = (Set<BluetoothDevice>) msg.obj;
                    if (devices != null) {
                        if (devices.size() > 0) {
                            Iterator<BluetoothDevice> iterator = devices.iterator();
                            boolean flag = false;
                            while (iterator.hasNext()) {
                                BluetoothDevice btDevice = iterator.next();
                                Log.i(TAG, btDevice.getName());
                                Log.i(TAG, btDevice.getAddress());
                                if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_ADDRESS).equalsIgnoreCase(btDevice.getAddress())) {
                                    mZQ110.connect(btDevice.getAddress());
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {
                                isConnected = false;
                            }
                        } else {
                            isConnected = false;
                        }
                    } else {
                        isConnected = false;
                    }
                    break;
            }
            enableDisablePrintButton();
            return true;
        }
    });

    /**
     * Assumes mPortName and mPortSettings were set by the search task.
     */
    private void updateStarPrinterStatusList() {
        new StarPrinterStatusTask().execute((Void[]) null);
    }

    /**
     * Shows the loader again, anchored on the from-date row, and chooses the printer by stored
     * name. The ZQ110 branch also needs mZQ110 to exist. The Star task captures the trimmed dates
     * when it is created. isConnected is not checked here, so Go can reach this call without a
     * connected printer.
     */
    private void printDriverTicket() {
        AppUtil.showLoader(mActivity, llFromDate);
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_ZEBRA) && mZQ110 != null)
            printThroughZebraPrinter();
        else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_STAR))
            new SendCommandTask(edtFromDate.getText().toString().trim(), edtToDate.getText().toString().trim()).execute(0);
        else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_NAME).equalsIgnoreCase(SharedPreferenceUtil.PRINTER_POS)) {
            new PrintDriverTicketThread().start();
        }
    }

    /**
     * Runs on the main thread and prints straight through mZQ110. The logo comes from the stored
     * file path and is skipped when decoding returns null, for example when the file is missing.
     * The language branches differ only in the spaces after each label, which line up the colons
     * for that language's label lengths.
     */
    private void printThroughZebraPrinter() {
        mZQ110.initialize();
        mZQ110.setPrintDirection(0);

        String filePath = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_COMPANY_LOGO);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap logo = BitmapFactory.decodeFile(filePath, options);
        if (logo != null)
            mZQ110.printBitmap(logo, 1, 0, 45, false);

        mZQ110.printText(getString(R.string.str_sales_driver_print_title),
                1, 16, 17,
                false);

        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("en")) {
            mZQ110.printText(getString(R.string.str_driver_print_name) + "       : " + drivingData.getDriverName() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.start) + "      : " + edtFromDate.getText().toString().trim() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_finish) + "     : " + edtToDate.getText().toString().trim() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_journeys) + "   : " + drivingData.getJourney() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_tickets) + "    : " + drivingData.getTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_deleted) + "    : " + drivingData.getDeletedTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_ignored) + "    : " + drivingData.getIgnoreTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_driver_print_normal) + "     : " + drivingData.getNormalTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_open) + "       : " + drivingData.getOpenTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_young_without_caps) + "      : " + drivingData.getYoungTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_old_without_caps) + "        : " + drivingData.getOldTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.total) + "      : " + drivingData.getTotalTickets() + "\n",
                    0, 1, 0,
                    false);
            // Always two decimals with a dot separator whatever the device locale, so a total of
            // 12.5 prints as "12.50".
            String amount = String.format(Locale.US, "%.2f", drivingData.getTotalAmount());
            mZQ110.printText(getString(R.string.str_driver_print_amount) + "     : " + amount + "\n\n",
                    0, 1, 0,
                    false);
            mZQ110.setSingleByteFont(2);
        } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es")) {
            mZQ110.printText(getString(R.string.str_driver_print_name) + "     : " + drivingData.getDriverName() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.start) + "     : " + edtFromDate.getText().toString().trim() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_finish) + "        : " + edtToDate.getText().toString().trim() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_journeys) + "   : " + drivingData.getJourney() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_tickets) + "    : " + drivingData.getTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_deleted) + "   : " + drivingData.getDeletedTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_ignored) + "  : " + drivingData.getIgnoreTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_driver_print_normal) + "        : " + drivingData.getNormalTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_open) + "    : " + drivingData.getOpenTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_young_without_caps) + "    : " + drivingData.getYoungTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_old_without_caps) + "    : " + drivingData.getOldTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.total) + "      : " + drivingData.getTotalTickets() + "\n",
                    0, 1, 0,
                    false);
            String amount = String.format(Locale.US, "%.2f", drivingData.getTotalAmount());
            mZQ110.printText(getString(R.string.str_driver_print_amount) + "    : " + amount + "\n\n",
                    0, 1, 0,
                    false);
            mZQ110.setSingleByteFont(2);
        } else {
            mZQ110.printText(getString(R.string.str_driver_print_name) + "          : " + drivingData.getDriverName() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.start) + "        : " + edtFromDate.getText().toString().trim() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_finish) + "          : " + edtToDate.getText().toString().trim() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_journeys) + "     : " + drivingData.getJourney() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_tickets) + "      : " + drivingData.getTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_deleted) + "      : " + drivingData.getDeletedTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_ignored) + "       : " + drivingData.getIgnoreTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_open) + "       : " + drivingData.getOpenTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_driver_print_normal) + "    : " + drivingData.getNormalTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_young_without_caps) + "       : " + drivingData.getYoungTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.str_old_without_caps) + "      : " + drivingData.getOldTickets() + "\n",
                    0, 1, 0,
                    false);
            mZQ110.printText(getString(R.string.total) + "        : " + drivingData.getTotalTickets() + "\n",
                    0, 1, 0,
                    false);
            String amount = String.format(Locale.US, "%.2f", drivingData.getTotalAmount());
            mZQ110.printText(getString(R.string.str_driver_print_amount) + "      : " + amount + "\n\n",
                    0, 1, 0,
                    false);
            mZQ110.setSingleByteFont(2);
        }
        mZQ110.lineFeed(1, false);
    }

    /**
     * Prints the summary through PosApiHelper off the main thread. The constructor runs on the
     * calling thread and prepares the logo as a black-and-white bitmap via AppUtil; a missing or
     * undecodable file leaves logoBitmap null, and run then skips it. run reads drivingData and
     * both date fields when it executes.
     */
    public class PrintDriverTicketThread extends Thread {
        private Bitmap logoBitmap = null;

        PrintDriverTicketThread() {
            String filePath = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_COMPANY_LOGO);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap logo = BitmapFactory.decodeFile(filePath, options);
            if (logo != null)
                logoBitmap = AppUtil.createBlackAndWhite(logo);
        }

        @Override
        public void run() {
            PosApiHelper posApiHelper = PosApiHelper.getInstance();
            synchronized (this) {
                int ret = 0;
                try {
                    // A PrintInitException is turned into ret -1. The voltage is set only when
                    // init returns 0, and the rest of run continues either way.
                    ret = posApiHelper.PrintInit();
                } catch (PrintInitException e) {
                    e.printStackTrace();
                    Log.e("TAG", "initRer : " + e.getExceptionCode());
                    ret = -1;
                }

                Log.e("TAG", "PrintInit -> " + ret);

                if (ret == 0) {
                    posApiHelper.PrintSetVoltage(75);
                } else {
                    Log.e("TAG", "init failed ~ " + ret);
                }
            }

            synchronized (this) {
                // The gray level is changed only when the status check returns 0. Any other status
                // is logged and printing still continues.
                int status = posApiHelper.PrintCheckStatus();
                // status == 0: printer is ready
                if (status == 0) {
                    posApiHelper.PrintSetGray(2);
                } else {
                    Log.e("TAG", "CheckStatus failed  ~ " + status);
                }
            }

            if (logoBitmap != null)
                posApiHelper.PrintBmp(logoBitmap);
            // The title is printed with one font setting, and every body line below with another.
            posApiHelper.PrintSetFont((byte) 16, (byte) 16, (byte) (0x33));
            posApiHelper.PrintStr(getString(R.string.str_sales_driver_print_title) + "\n");

            posApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0x00);

            // The same per-language padding scheme as the ZQ110 output. All three branches here
            // print the open count before the normal count.
            if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("en")) {
                posApiHelper.PrintStr(getString(R.string.str_driver_print_name) + "       : " + drivingData.getDriverName() + "\n");
                posApiHelper.PrintStr(getString(R.string.start) + "      : " + edtFromDate.getText().toString().trim() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_finish) + "     : " + edtToDate.getText().toString().trim() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_journeys) + "   : " + drivingData.getJourney() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_tickets) + "    : " + drivingData.getTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_deleted) + "    : " + drivingData.getDeletedTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_ignored) + "    : " + drivingData.getIgnoreTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_open) + "       : " + drivingData.getOpenTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_driver_print_normal) + "     : " + drivingData.getNormalTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_young_without_caps) + "      : " + drivingData.getYoungTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_old_without_caps) + "        : " + drivingData.getOldTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.total) + "      : " + drivingData.getTotalTickets() + "\n");
                String amount = String.format(Locale.US, "%.2f", drivingData.getTotalAmount());
                posApiHelper.PrintStr(getString(R.string.str_driver_print_amount) + "     : " + amount + "\n");
            } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es")) {
                posApiHelper.PrintStr(getString(R.string.str_driver_print_name) + "     : " + drivingData.getDriverName() + "\n");
                posApiHelper.PrintStr(getString(R.string.start) + "     : " + edtFromDate.getText().toString().trim() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_finish) + "        : " + edtToDate.getText().toString().trim() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_journeys) + "   : " + drivingData.getJourney() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_tickets) + "    : " + drivingData.getTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_deleted) + "   : " + drivingData.getDeletedTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_ignored) + "  : " + drivingData.getIgnoreTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_open) + "    : " + drivingData.getOpenTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_driver_print_normal) + "        : " + drivingData.getNormalTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_young_without_caps) + "    : " + drivingData.getYoungTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_old_without_caps) + "    : " + drivingData.getOldTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.total) + "      : " + drivingData.getTotalTickets() + "\n");
                String amount = String.format(Locale.US, "%.2f", drivingData.getTotalAmount());
                posApiHelper.PrintStr(getString(R.string.str_driver_print_amount) + "    : " + amount + "\n");
            } else {
                posApiHelper.PrintStr(getString(R.string.str_driver_print_name) + "          : " + drivingData.getDriverName() + "\n");
                posApiHelper.PrintStr(getString(R.string.start) + "        : " + edtFromDate.getText().toString().trim() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_finish) + "          : " + edtToDate.getText().toString().trim() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_journeys) + "     : " + drivingData.getJourney() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_tickets) + "      : " + drivingData.getTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_deleted) + "      : " + drivingData.getDeletedTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_ignored) + "       : " + drivingData.getIgnoreTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_open) + "       : " + drivingData.getOpenTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_driver_print_normal) + "    : " + drivingData.getNormalTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_young_without_caps) + "       : " + drivingData.getYoungTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.str_old_without_caps) + "      : " + drivingData.getOldTickets() + "\n");
                posApiHelper.PrintStr(getString(R.string.total) + "        : " + drivingData.getTotalTickets() + "\n");
                String amount = String.format(Locale.US, "%.2f", drivingData.getTotalAmount());
                posApiHelper.PrintStr(getString(R.string.str_driver_print_amount) + "      : " + amount + "\n");
            }

            // blank lines to feed the paper out to the tear-off edge
            posApiHelper.PrintStr("\n\n\n\n\n\n\n\n\n\n\n");
            // start printing
            synchronized (this) {
                // The strings queued above are sent to paper only here. The return code is only
                // logged.
                int ret = posApiHelper.PrintStart();
                if (ret == 0) {
                    Log.e("TAG", "PrintStart success ~" + ret);
                } else {
                    Log.e("TAG", "PrintStart Failed ~" + ret);
                }
            }
        }
    }

    /**
     * Sends the Star sales-report print job. The dates are fixed at construction, while
     * drivingData, mEmulation, mPortName and mPortSettings are read when doInBackground runs. The
     * 10000 is passed through as the communication timeout.
     */
    private class SendCommandTask extends AsyncTask<Integer, Void, StarPrinterCommunication.Result> {
        String fromDate = "", toDate = "";

        private SendCommandTask(String fromDate, String toDate) {
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected StarPrinterCommunication.Result doInBackground(Integer... args) {
            return StarPrinterCommunication.sendCommands(
                    PrinterUtil.createGenericDataForSalesReportPrint(mEmulation, drivingData, mActivity, fromDate, toDate),
                    mPortName, mPortSettings, 10000, mActivity);
        }

        @Override
        protected void onPostExecute(StarPrinterCommunication.Result result) {
            AppUtil.hideLoader();
            Intent intent = new Intent(mActivity, StartActivity.class);
            startActivity(intent);
            finish();
            String resultString = "";
            if (result == StarPrinterCommunication.Result.Success) {
                resultString = "Success!";
            } else if (result == StarPrinterCommunication.Result.ErrorOpenPort) {
                resultString = getString(R.string.star_printer_error1);
                AppUtil.Toast(mActivity, resultString);
            } else if (result == StarPrinterCommunication.Result.ErrorBeginCheckedBlock) {
                resultString = getString(R.string.star_printer_error2);
                AppUtil.Toast(mActivity, resultString);
            } else if (result == StarPrinterCommunication.Result.ErrorEndCheckedBlock) {
                resultString = getString(R.string.star_printer_error2);
                AppUtil.Toast(mActivity, resultString);
            } else if (result == StarPrinterCommunication.Result.ErrorReadPort) {
                resultString = getString(R.string.star_printer_error3);
                AppUtil.Toast(mActivity, resultString);
            } else if (result == StarPrinterCommunication.Result.ErrorWritePort) {
                resultString = getString(R.string.star_printer_error4);
                AppUtil.Toast(mActivity, resultString);
            } else {
                resultString = getString(R.string.star_printer_error5);
                AppUtil.Toast(mActivity, resultString);
            }
            Log.i("Message >> ", resultString);
            enableDisablePrintButton();
        }
    }

    /**
     * Checks whether the matched Star printer answers. A null result or a status with rawLength 0
     * leaves isConnected unchanged; otherwise isConnected becomes the inverse of offline. The
     * Print button is not recomputed here.
     */
    private class StarPrinterStatusTask extends AsyncTask<Void, Void, StarPrinterStatus> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected StarPrinterStatus doInBackground(Void... args) {
            return StarPrinterCommunication.retrieveStatus(mPortName, mPortSettings, 10000, mActivity);
        }

        @Override
        protected void onPostExecute(StarPrinterStatus result) {
            if (result != null) {
                if (result.rawLength != 0) {
                    isConnected = !result.offline;
                    if (isConnected)
                        AppUtil.Toast(mActivity, getString(R.string.str_prtinter_connected));
                }
            }
        }
    }

    /**
     * Searches only Bluetooth ports. A StarIOPortException becomes an empty list, so onPostExecute
     * can iterate without a null check.
     */
    private class SearchStarPrinterTask extends AsyncTask<String, Void, Void> {
        private List<PortInfo> mPortList;

        SearchStarPrinterTask() {
        }

        @Override
        protected Void doInBackground(String... portType) {
            try {
                mPortList = StarIOPort.searchPrinter("BT:", mActivity);
            } catch (StarIOPortException e) {
                mPortList = new ArrayList<>();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The stored address is compared with the "BT:" prefix included. Port settings and
            // emulation come from the stored model index and are set on every iteration, even when
            // the port does not match; only a match sets mPortName and starts the status check.
            for (PortInfo portInfo : mPortList) {
                String portName = "BT:" + portInfo.getMacAddress();
                mPortSettings = StarPrinterModelCapability.getPortSettings(
                        SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_PRINTER_MODEL));
                mEmulation = StarPrinterModelCapability.getEmulation(
                        SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_PRINTER_MODEL));
                if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_PRINTER_ADDRESS).equalsIgnoreCase(portName)) {
                    mPortName = portName;
                    updateStarPrinterStatusList();
                }
            }
        }
    }
}
