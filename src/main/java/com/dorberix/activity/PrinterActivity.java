/*
 * Lets the user pick one of three ticket printers (Star over Bluetooth, the ZQ110 over Bluetooth,
 * or the device's built-in POS printer), bring it to a ready state, print a test ticket from the
 * stored PrintData and save the choice to shared preferences. Picking a spinner entry runs
 * setBlueToothPrinterData, which starts that printer's own connect path: a model dialog, port
 * search and status task for Star, a ZQ110 discovery whose results come back through
 * printerHandler, or the POS check. Each path ends by setting isPrinterReady and giving the Test
 * button its enabled look. The Test and Save buttons read that flag and the spinner position. Star
 * settings found during the search (mPortName, mPortSettings, mEmulation) are shared fields that
 * the send and save steps read later.
 */
package com.dorberix.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.responseModel.PrintData;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.PrinterUtil;
import com.dorberix.utils.SharedPreferenceUtil;
import com.dorberix.utils.StarPrinterCommunication;
import com.dorberix.utils.StarPrinterModelCapability;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.StarIoExt;
import com.zebra.zq110.ZQ110;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import vpos.apipackage.PosApiHelper;
import vpos.apipackage.PrintInitException;

/**
 * Screen for selecting, testing and saving the ticket printer
 */
public class PrinterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds what onCreate's inflate call returns; the Star tasks show their loader over it and
     * setView looks up every widget through it.
     */
    private View view;
    private TextView txtViewTicket, txtTestTicket, txtSavePrinter;
    private Spinner spPrinter;
    /**
     * Spinner positions; each value is the index of the matching entry in printerList, so the two
     * must stay in the same order.
     */
    private static final int SELECT_PRINTER = 0;
    private static final int STAR_PRINTER = 1;
    private static final int ZEBRA_PRINTER = 2;
    private static final int POS_PRINTER = 3;
    /**
     * Entry 0 is a placeholder: savePrinter and testPrinter only show a toast for it, and
     * setBlueToothPrinterData has no case for it.
     */
    private String[] printerList = new String[]{"Select Printer", "Star Printer", "Zebra Printer - ZQ110", "POS System Printer"};
    /**
     * Stays null until the runnable posted in setView runs, and also when the device has no
     * Bluetooth; the spinner listener checks for null before using it.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * ZQ110 driver; a new instance replaces the old one, after a disconnect, on each Zebra
     * selection. Star selection and onDestroy also call disconnect on it.
     */
    private ZQ110 mZQ110;
    /**
     * Request code for the Bluetooth settings screen; onActivityResult matches it to rerun the
     * printer setup when the user comes back.
     */
    static final int REQUEST_BT_SETTINGS = 2;
    /**
     * Set by printerHandler to the paired device it connects to; savePrinter stores this device's
     * address for the Zebra printer.
     */
    private BluetoothDevice bluetoothDevice;
    final String TAG = "Printer";
    /**
     * The "printer ready" flag for all three printer types. The Test and Save buttons act only
     * while it is true.
     */
    boolean isPrinterReady = false;
    /**
     * Loaded from the database when Test is tapped. The Zebra, POS and Star print paths all read
     * this field rather than the parameter passed to testPrinter.
     */
    private PrintData printData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a non-null root, inflate attaches the layout and returns that root, so view is the
        // container itself and findViewById searches the whole container.
        view = LayoutInflater.from(this).inflate(R.layout.activity_printer, getContainer());
        AppUtil.hideSoftKeyboard(this);
        // Must run before setView, because setView reads isPosDevice to decide whether to
        // preselect the POS printer.
        checkForPOSDevice();
        setView();
    }

    /**
     * Looks up the widgets, fills the spinner from printerList, preselects POS when the POS check
     * allows it, and wires the listeners; it relies on view and isPosDevice being set by onCreate.
     */
    private void setView() {
        txtViewTicket = view.findViewById(R.id.txt_view_ticket);
        txtTestTicket = view.findViewById(R.id.txt_test_printer);
        txtSavePrinter = view.findViewById(R.id.txt_save_photo);
        spPrinter = view.findViewById(R.id.sp_printer);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_ticket, printerList);
        typeAdapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spPrinter.setAdapter(typeAdapter);
        // When the POS check result is 0, the POS entry is preselected and marked ready at once,
        // so Test works without any Bluetooth step.
        if (isPosDevice == 0) {
            spPrinter.setSelection(POS_PRINTER);
            setPosPrinter();
        }
        // The adapter lookup runs later from the UI message queue, so bluetoothAdapter is still
        // null right after setView returns.
        txtViewTicket.post(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    AppUtil.Toast(PrinterActivity.this, getString(R.string.str_bluetooth_not_supported));
                }
            }
        });

        // Every selection, including POS and the placeholder, first needs a Bluetooth adapter that
        // is on. With Bluetooth off, the user is asked to enable it, and the setup then runs from
        // that dialog instead.
        spPrinter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (bluetoothAdapter == null) {
                    AppUtil.Toast(PrinterActivity.this, getString(R.string.str_bluetooth_not_supported));
                } else {
                    if (bluetoothAdapter.isEnabled()) {
                        setBlueToothPrinterData();
                    } else {
                        showDialogForTurnOnBluetooth();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        txtViewTicket.setOnClickListener(this);
        txtTestTicket.setOnClickListener(this);
        txtSavePrinter.setOnClickListener(this);
    }

    /**
     * Marks the built-in printer as ready with no connection step and gives the Test button its
     * enabled colours and background.
     */
    private void setPosPrinter() {
        AppUtil.Toast(PrinterActivity.this, getString(R.string.str_prtinter_connected));
        isPrinterReady = true;
        txtTestTicket.setEnabled(true);
        txtTestTicket.setTextColor(getResources().getColor(R.color.color_blue));
        txtTestTicket.setBackgroundResource(R.drawable.btn_press_white_blue_rect);
    }

    /**
     * View opens the ticket preview in any state. Test does nothing while no printer is ready or
     * when no print data is stored. Save shows a not-connected toast while no printer is ready.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == txtViewTicket) {
            Intent intent = new Intent(PrinterActivity.this, PreviewTicketActivity.class);
            startActivity(intent);
        } else if (view == txtTestTicket) {
            if (isPrinterReady) {
                printData = db.getPrintData();
                if (printData != null) {
                    testPrinter(printData);
                }
            }
        }else if(view == txtSavePrinter){
            if(isPrinterReady){
                savePrinter();
            }else{
                AppUtil.Toast(this,getString(R.string.str_printer_not_connected));
            }
        }
    }

    /**
     * Stores the printer kind and its address under two preference keys: the Bluetooth device
     * address for Zebra, an empty address for POS, and the Star port name (BT: plus the MAC) for
     * Star.
     */
    private void savePrinter() {
        switch (spPrinter.getSelectedItemPosition()) {
            case SELECT_PRINTER: {
                AppUtil.Toast(PrinterActivity.this, getString(R.string.str_select_printer));
                break;
            }
            case ZEBRA_PRINTER: {
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_NAME, SharedPreferenceUtil.PRINTER_ZEBRA);
                // bluetoothDevice comes from printerHandler's connect step on a paired device.
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_ADDRESS, bluetoothDevice.getAddress());
                AppUtil.Toast(PrinterActivity.this, getString(R.string.str_printer_save_success));
                break;
            }
            case POS_PRINTER: {
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_NAME, SharedPreferenceUtil.PRINTER_POS);
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_ADDRESS, "");
                AppUtil.Toast(PrinterActivity.this, getString(R.string.str_printer_save_success));
            }break;

            case STAR_PRINTER:{
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_NAME, SharedPreferenceUtil.PRINTER_STAR);
                // mPortName is the BT:-prefixed MAC written by the most recent Star search.
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_ADDRESS, mPortName);
                AppUtil.Toast(PrinterActivity.this, getString(R.string.str_printer_save_success));
            }break;
        }
    }

    /**
     * Zebra and POS both try to load the profile picture at 100 by 100 first, and print without it
     * when the URL is empty or loading fails; Star builds its own commands from printData in a
     * background task.
     */
    private void testPrinter(PrintData printData) {
        switch (spPrinter.getSelectedItemPosition()) {
            case SELECT_PRINTER: {
                AppUtil.Toast(PrinterActivity.this, getString(R.string.str_select_printer));
                break;
            }
            case POS_PRINTER: {
                // An empty URL skips the image loader entirely and prints at once with no logo.
                if (printData.getProfilePicture().length() > 0) {
                    ImageSize targetSize = new ImageSize(100, 100); // result Bitmap will be fit to this size
                    ImageLoader.getInstance().loadImage(printData.getProfilePicture(), targetSize, null, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Log.e("ImageLoader >> ", "Image Loaded" + loadedImage);
                            // Print_Thread converts the logo to black and white in its constructor
                            // and does the printing in run(); a failed load below still prints,
                            // just without the logo.
                            new Print_Thread(loadedImage).start();
                        }


                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            new Print_Thread(null).start();
                        }
                    });
                } else {
                    new Print_Thread(null).start();
                }
                break;
            }
            case ZEBRA_PRINTER: {
                if (printData.getProfilePicture().length() > 0) {
                    ImageSize targetSize = new ImageSize(100, 100); // result Bitmap will be fit to this size
                    ImageLoader.getInstance().loadImage(printData.getProfilePicture(), targetSize, null, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // printTicket drives the ZQ110 directly from the loader callback,
                            // unlike the POS path, which prints on a separate thread.
                            printTicket(loadedImage);
                        }


                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            printTicket(null);
                        }
                    });
                } else {
                    printTicket(null);
                }
                break;
            }
            case STAR_PRINTER:{
               // Relies on mPortName, mPortSettings and mEmulation having been filled by a Star
               // search; the status task enables Test only after such a search.
               new SendCommandTask().execute(0);
            }break;
        }
    }

    @Override
    protected void setOnDrawerClick() {
        openMenu();
    }

    /**
     * Header, drawer icon and title are set on every resume, so they are restored after returning
     * from the preview or the Bluetooth settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        setTitle(getString(R.string.str_printer));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ZQ110 connection if a Zebra printer was set up on this screen.
        if (mZQ110 != null) {
            mZQ110.disconnect();
        }
    }

    /**
     * Show Alert dialog to navigate Bluetooth Settings page
     */
    private void showDialogForBlueToothPair() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml(getString(R.string.str_no_pair_device)));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.bluetooth),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                        // Started for a result so that onActivityResult can rerun the printer
                        // setup after the user pairs a device.
                        startActivityForResult(intent, REQUEST_BT_SETTINGS);
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog's views exist only after show(), so the font and button backgrounds are
        // applied afterwards; getButton returns null before the dialog is shown.
        Typeface tFace = Typeface.createFromAsset(getAssets(), "Roboto_Regular.ttf");
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTypeface(tFace);
        }
        Button btnMinus = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnMinus.setBackground(getResources().getDrawable(R.drawable.btn_press_white_rect));
        btnMinus.setTypeface(tFace);
        Button btnPlus = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPlus.setBackground(getResources().getDrawable(R.drawable.btn_press_white_rect));
        btnPlus.setTypeface(tFace);
    }


    /**
     * Show alert dialog for turn on Bluetooth
     */
    private void showDialogForTurnOnBluetooth() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml(getString(R.string.str_turn_bluetooth)));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.turn_on),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // enable() only requests the change and returns at once; the setup below
                        // runs straight after the request. printerHandler also reruns the setup if
                        // the driver reports that it asked for Bluetooth.
                        bluetoothAdapter.enable();
                        // The POS check is rerun here unless it last gave -2, the value for which
                        // the POS entry shows a no-POS-printer toast.
                        if(isPosDevice != -2){
                            checkForPOSDevice();
                        }
                        setBlueToothPrinterData();
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        Typeface tFace = Typeface.createFromAsset(getAssets(), "Roboto_Regular.ttf");
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTypeface(tFace);
        }
        Button btnMinus = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnMinus.setBackground(getResources().getDrawable(R.drawable.btn_press_white_rect));
        btnMinus.setTypeface(tFace);
        Button btnPlus = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPlus.setBackground(getResources().getDrawable(R.drawable.btn_press_white_rect));
        btnPlus.setTypeface(tFace);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Back from the Bluetooth settings: the POS check is repeated only when it last gave -2,
        // then the selected printer's setup runs again.
        if (requestCode == REQUEST_BT_SETTINGS) {
            if(isPosDevice == -2){
                checkForPOSDevice();
            }
            setBlueToothPrinterData();
        }
    }

    /**
     * Starts the connect path for the selected entry; the placeholder has no case and does
     * nothing. Zebra and Star first clear the ready flag and grey out Test, and they become ready
     * again only through printerHandler or StarPrinterStatusTask.
     */
    private void setBlueToothPrinterData() {
        switch (spPrinter.getSelectedItemPosition()) {
            case POS_PRINTER:{
                // A POS result other than 0 or -2 changes nothing here and leaves isPrinterReady
                // as it was.
                if(isPosDevice == 0){
                    setPosPrinter();
                }else if(isPosDevice == -2){
                    AppUtil.Toast(PrinterActivity.this, getString(R.string.no_pos_printer_available));
                }
            }break;
           case ZEBRA_PRINTER: {
               isPrinterReady = false;
               txtTestTicket.setEnabled(false);
               txtTestTicket.setTextColor(getResources().getColor(R.color.color_dark_gray));
               txtTestTicket.setBackgroundResource(R.drawable.rounded_rect_white_gray);
                if (mZQ110 != null) {
                    mZQ110.disconnect();
                }
                // The discovery result comes back to printerHandler as message 7, which connects
                // to a paired device.
                mZQ110 = new ZQ110(this, printerHandler, null);
                // Font 2 is also the setting printTicket returns to after printing the price in
                // the currency font.
                mZQ110.setSingleByteFont(2);
                mZQ110.findBluetoothPrinters();
                break;
            }
            case STAR_PRINTER:{
                // A Zebra connection is dropped when switching to Star. The driver instance is
                // kept, so onDestroy calls disconnect on it again.
                if (mZQ110 != null) {
                    mZQ110.disconnect();
                }
                isPrinterReady = false;
                txtTestTicket.setEnabled(false);
                txtTestTicket.setTextColor(getResources().getColor(R.color.color_dark_gray));
                txtTestTicket.setBackgroundResource(R.drawable.rounded_rect_white_gray);
                showDialogForSelectModel();
            }break;
        }
    }

    /**
     * Dialog entries. The chosen index goes to SearchStarPrinterTask, whose switch maps each index
     * to a STAR_PRINTER_ constant, so adding or reordering entries means changing both.
     */
    private String[] modelList = new String[]{
            "Star Printer - mPOP",
            "Star Printer - FVP10",
            "Star Printer - TSP100",
            "Star Printer - TSP650II",
            "Star Printer - TSP700II",
            "Star Printer - TSP800II",
            "Star Printer - SP700",
            "Star Printer - SM-S210i",
            "Star Printer - SM-S220i",
            "Star Printer - SM-S230i",
            "Star Printer - SM-T300i/T300",
            "Star Printer - SM-T400i",
            "Star Printer - SM-L200",
            "Star Printer - SM-L300",
            "Star Printer - BSC10",
            "Star Printer - SM-S210i StarPRNT",
            "Star Printer - SM-S220i StarPRNT",
            "Star Printer - SM-S230i StarPRNT",
            "Star Printer - SM-T300i/T300 StarPRNT",
            "Star Printer - SM-T400i StarPRNT"
    };


    /**
     * Show Dialog for select star printer model
     */
    private void showDialogForSelectModel() {
        // Choosing an item starts the search. Closing the dialog without a choice leaves Star not
        // ready, with Test greyed out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_printer_model));
        builder.setItems(modelList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the index in modelList; the search runs off the main thread and reports
                // back in onPostExecute.
                new SearchStarPrinterTask(which).execute("");
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @SuppressLint("StaticFieldLeak")
    private class SearchStarPrinterTask extends AsyncTask<String, Void, Void> {
        private int selectedModel;
        private List<PortInfo> mPortList;

        SearchStarPrinterTask(int selectedModel) {
            this.selectedModel = selectedModel;
        }

        @Override
        protected Void doInBackground(String... params) {
            try
            {
                // The BT: prefix limits the search to Bluetooth ports. On a search error the list
                // becomes empty, so onPostExecute loops over nothing and shows no message.
                mPortList = StarIOPort.searchPrinter("BT:", PrinterActivity.this);
            }
            catch (StarIOPortException e)
            {
                mPortList = new ArrayList<>();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            for (PortInfo portInfo : mPortList) {
                // Port names start with the three-character BT: prefix, so substring(3) leaves the
                // rest of the name, which is only logged.
                String modelName = portInfo.getPortName().substring(3);
                // Each port overwrites mPortName, so after the loop the field holds the last port
                // in the list.
                mPortName = "BT:" + portInfo.getMacAddress();
                String macAddress = portInfo.getMacAddress();
                int model = -1;

                // Indexes 0 to 12 map to constants of the same value. Index 13 gives
                // STAR_PRINTER_SM_L300, whose value is 19, and indexes 14 to 19 give the constants
                // valued 13 to 18; for example, picking BSC10 (index 14) yields model 13.
                switch (selectedModel) {
                    case 0:
                        model = STAR_PRINTER_mPOP;
                        break;
                    case 1:
                        model = STAR_PRINTER_FVP10;
                        break;
                    case 2:
                        model = STAR_PRINTER_TSP100;
                        break;
                    case 3:
                        model = STAR_PRINTER_TSP650II;
                        break;
                    case 4:
                        model = STAR_PRINTER_TSP700II;
                        break;
                    case 5:
                        model = STAR_PRINTER_TSP800II;
                        break;
                    case 6:
                        model = STAR_PRINTER_SP700;
                        break;
                    case 7:
                        model = STAR_PRINTER_SM_S210i;
                        break;
                    case 8:
                        model = STAR_PRINTER_SM_S220i;
                        break;
                    case 9:
                        model = STAR_PRINTER_SM_S230i;
                        break;
                    case 10:
                        model = STAR_PRINTER_SM_T300i_T300;
                        break;
                    case 11:
                        model = STAR_PRINTER_SM_T400i;
                        break;
                    case 12:
                        model = STAR_PRINTER_SM_L200;
                        break;
                    case 13:
                        model = STAR_PRINTER_SM_L300;
                        break;
                    case 14:
                        model = STAR_PRINTER_BSC10;
                        break;
                    case 15:
                        model = STAR_PRINTER_SM_S210i_StarPRNT;
                        break;
                    case 16:
                        model = STAR_PRINTER_SM_S220i_StarPRNT;
                        break;
                    case 17:
                        model = STAR_PRINTER_SM_S230i_StarPRNT;
                        break;
                    case 18:
                        model = STAR_PRINTER_SM_T300i_T300_StarPRNT;
                        break;
                    case 19:
                        model = STAR_PRINTER_SM_T400i_StarPRNT;
                        break;
                }

                // Port settings and emulation are derived from the model value; SendCommandTask
                // later uses both to build and send the test ticket.
                mPortSettings = StarPrinterModelCapability.getPortSettings(model);
                mEmulation = StarPrinterModelCapability.getEmulation(model);

                Log.i("info >> ", "model > "+model);
                Log.i("info >> ", "mModelName > "+modelName);
                Log.i("info >> ", "mPortName > "+mPortName);
                Log.i("info >> ", "mMacAddress > "+macAddress);
                Log.i("info >> ", "mPortSettings > "+mPortSettings);
                Log.i("info >> ", "mEmulation > "+mEmulation);

                // The model value, not the dialog index, is saved, so picking SM-L300 stores 19.
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_MODEL, model);
                updateStarPrinterStatusList();
            }
        }
    }

    private void updateStarPrinterStatusList() {
        new StarPrinterStatusTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class StarPrinterStatusTask extends AsyncTask<Void, Void, StarPrinterStatus> {
        @Override
        protected void onPreExecute() {
            AppUtil.showLoader(PrinterActivity.this, view);
        }

        @Override
        protected StarPrinterStatus doInBackground(Void... params) {
            return StarPrinterCommunication.retrieveStatus(mPortName, mPortSettings, 10000, PrinterActivity.this);
        }

        @Override
        protected void onPostExecute(StarPrinterStatus result) {
            AppUtil.hideLoader();

            // A null result, or one with no raw status bytes, counts as a failed connection and
            // leaves isPrinterReady unchanged.
            if (result == null || result.rawLength == 0) {
                AppUtil.Toast(PrinterActivity.this, getString(R.string.star_printer_not_able_to_connect));
            } else {
                // An offline printer sets the flag to false without showing any message.
                isPrinterReady = !result.offline;
                if(isPrinterReady){
                    AppUtil.Toast(PrinterActivity.this, getString(R.string.str_prtinter_connected));
                    txtTestTicket.setEnabled(true);
                    txtTestTicket.setTextColor(getResources().getColor(R.color.color_blue));
                    txtTestTicket.setBackgroundResource(R.drawable.btn_press_white_blue_rect);
                }
            }
        }
    }


    @SuppressLint("StaticFieldLeak")
    private class SendCommandTask extends AsyncTask<Integer, Void, StarPrinterCommunication.Result> {

        private String message;

        @Override
        protected void onPreExecute() {
            AppUtil.showLoader(PrinterActivity.this, view);
        }

        @Override
        protected StarPrinterCommunication.Result doInBackground(Integer... params) {
            byte[] commands =
                    PrinterUtil.createGenericFormatFromPrinterActivity(mEmulation, printData,PrinterActivity.this);

            return StarPrinterCommunication.sendCommands(commands, mPortName, mPortSettings, 10000, PrinterActivity.this);
        }

        @Override
        protected void onPostExecute(StarPrinterCommunication.Result result) {
            AppUtil.hideLoader();
            // Success shows no toast and is only logged. Both checked-block errors share one
            // message, and any result not listed gets the generic error text.
            switch (result) {
                case Success:
                    message = ("Success!");
                    break;
                case ErrorOpenPort:
                    message = (getString(R.string.star_printer_error1));
                    AppUtil.Toast(PrinterActivity.this,message);
                    break;
                case ErrorBeginCheckedBlock:
                    message = (getString(R.string.star_printer_error2));
                    AppUtil.Toast(PrinterActivity.this,message);
                    break;
                case ErrorEndCheckedBlock:
                    message = (getString(R.string.star_printer_error2));
                    AppUtil.Toast(PrinterActivity.this,message);
                    break;
                case ErrorReadPort:
                    message = (getString(R.string.star_printer_error3));
                    AppUtil.Toast(PrinterActivity.this,message);
                    break;
                case ErrorWritePort:
                    message = (getString(R.string.star_printer_error4));
                    AppUtil.Toast(PrinterActivity.this,message);
                    break;
                default:
                    message = (getString(R.string.star_printer_error5));
                    AppUtil.Toast(PrinterActivity.this,message);
                    break;
            }
            Log.i("message", message);
        }
    }




    /**
     * Model values passed to StarPrinterModelCapability and saved in preferences. They do not
     * follow modelList order (BSC10 is 13, SM-L300 is 19), so use the constants, not dialog
     * indexes.
     */
    private static final int STAR_PRINTER_mPOP = 0;
    private static final int STAR_PRINTER_FVP10 = 1;
    private static final int STAR_PRINTER_TSP100 = 2;
    private static final int STAR_PRINTER_TSP650II = 3;
    private static final int STAR_PRINTER_TSP700II = 4;
    private static final int STAR_PRINTER_TSP800II = 5;
    private static final int STAR_PRINTER_SP700 = 6;
    private static final int STAR_PRINTER_SM_S210i = 7;
    private static final int STAR_PRINTER_SM_S220i = 8;
    private static final int STAR_PRINTER_SM_S230i = 9;
    private static final int STAR_PRINTER_SM_T300i_T300 = 10;
    private static final int STAR_PRINTER_SM_T400i = 11;
    private static final int STAR_PRINTER_SM_L200 = 12;
    private static final int STAR_PRINTER_SM_L300 = 19;
    private static final int STAR_PRINTER_BSC10 = 13;
    private static final int STAR_PRINTER_SM_S210i_StarPRNT = 14;
    private static final int STAR_PRINTER_SM_S220i_StarPRNT = 15;
    private static final int STAR_PRINTER_SM_S230i_StarPRNT = 16;
    private static final int STAR_PRINTER_SM_T300i_T300_StarPRNT = 17;
    private static final int STAR_PRINTER_SM_T400i_StarPRNT = 18;

    /**
     * Star connection details written by SearchStarPrinterTask and read by the status task, the
     * send task and savePrinter; they stay null until a Star search finds a port.
     */
    private String mPortName;
    private String mPortSettings;
    private StarIoExt.Emulation mEmulation;

    /**
     * The Handler that gets information back from the Zebra
     */
    private Handler printerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 is a state change with the state in arg1, 7 carries the paired devices, 2
            // the printer status and 5 a toast text from the driver. Only state 2 (connected)
            // marks the Zebra printer ready.
            switch (msg.what) {
                case 1:
                    Log.i("Printer","MESSAGE_STATE_CHANGE");
                    switch (msg.arg1) {
                        case 2:
                            Log.i("Printer","STATE_CONNECTED");
                            if (msg.arg1 == 2) {
                                isPrinterReady = true;
                                AppUtil.Toast(PrinterActivity.this,getString(R.string.str_prtinter_connected));
                                txtTestTicket.setEnabled(true);
                                txtTestTicket.setTextColor(getResources().getColor(R.color.color_blue));
                                txtTestTicket.setBackgroundResource(R.drawable.btn_press_white_blue_rect);
                            }
                            break;
                        case 1:
                            Log.i("Printer","STATE_CONNECTING");
                            isPrinterReady = false;
                            txtTestTicket.setEnabled(false);
                            txtTestTicket.setTextColor(getResources().getColor(R.color.color_dark_gray));
                            txtTestTicket.setBackgroundResource(R.drawable.rounded_rect_white_gray);
                            break;
                        case 0:
                            Log.i("Printer","STATE_NONE");
                            txtTestTicket.setEnabled(false);
                            isPrinterReady = false;
                            txtTestTicket.setTextColor(getResources().getColor(R.color.color_dark_gray));
                            txtTestTicket.setBackgroundResource(R.drawable.rounded_rect_white_gray);
                            break;
                    }
                    break;
                case 7:
                    // discovered (paired) Bluetooth devices; connect to the first one
                    Set<BluetoothDevice> pairedDevices = (Set<BluetoothDevice>) msg.obj;
                    // A null or empty set leaves nothing to connect to, so the user is sent
                    // towards the Bluetooth settings to pair a printer.
                    if (pairedDevices == null) {

                        showDialogForBlueToothPair();

                    } else if (pairedDevices.size() > 0) {
                        // Only the first device returned by the set's iterator is used; the break
                        // stops after one connect call, and the connected state arrives later as
                        // message 1.
                        for (BluetoothDevice btDevice : pairedDevices) {
                            bluetoothDevice = btDevice;
                            Log.i("Printer", bluetoothDevice.getName());
                            Log.i("Printer", bluetoothDevice.getAddress());
                            mZQ110.connect(bluetoothDevice.getAddress());
                            break;
                        }


                    } else {
                        showDialogForBlueToothPair();

                    }
                    break;

                case 2:
                    // printer status; arg1 6 is an error status, arg2 holds the error bits
                    StringBuilder errorMessage = new StringBuilder(0);
                    // Example: an arg2 of 0x2C has bit 0x20 and both 0x0C bits set, so both lines
                    // are shown; 0x04 alone matches neither test and gives "No error.".
                    if (msg.arg1 == 6) {
                        if ((msg.arg2 & 0x20) == 0x20) {
                            errorMessage.append("Cover is open.\n");
                        }
                        if ((msg.arg2 & 0x0C) == 0x0C) {
                            errorMessage.append("Paper end sensor: no paper present.\n");
                        }
                        // The builder starts with capacity 0 and grows only when text is appended,
                        // so a capacity above 0 means at least one line was added.
                        if (errorMessage.capacity() > 0) {
                            Toast.makeText(getApplicationContext(), errorMessage.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "No error.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case 5:
                    Log.i("Printer", "MESSAGE_TOAST" + msg.getData());
                    String toastMessage = msg.getData().getString("toast");
                    // When the driver reports that it asked for Bluetooth to be enabled, the setup
                    // for the selected entry runs again.
                    if (toastMessage != null && toastMessage.equalsIgnoreCase("Requested that Bluetooth be enabled")) {
                        setBlueToothPrinterData();
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Prints the ticket on the ZQ110 section by section. Each section is included only when its
     * flag in printData equals 1 or its text is not blank, so any other flag value leaves that
     * section out.
     */
    private void printTicket(Bitmap img) {
        if (printData != null) {
            // mZQ110 must already exist, which holds once a Zebra setup has run; initialize and
            // print direction are set again before each ticket.
            mZQ110.initialize();
            mZQ110.setPrintDirection(0);
            if (img != null) {
                mZQ110.printBitmap(img, 1, 0, 45, false);
            }
            if (printData.getComapnyName().trim().length() > 0) {
                mZQ110.printText(printData.getComapnyName() + "\n", 1, 16, 16, false);
            }
            if(printData.getEriscalDate() == 1){
                mZQ110.printText(printData.getEriscalData() + "\n", 1, 1, 0, false);
            }
            if (printData.getOrigin() == 1) {
                mZQ110.printText(getString(R.string.from) + "  : " + printData.getOriginStopName() + "\n", 0, 2, 0, false);
                mZQ110.printText(getString(R.string.to) + " : " + printData.getDestinationStopName() + "\n", 0, 2, 0, false);
            }
            if (printData.getPrice() == 1) {
                mZQ110.printText(getString(R.string.normal) + "    ", 0, 2, 0, false);
                // Example: currency type "$" and normal price 2.5 give the format "$%.02f", which
                // prints "$2.50"; Locale.US keeps the decimal point a dot.
                String normalPrice = String.format(Locale.US, printData.getCurrencyType() + "%.02f",
                        Double.parseDouble("" + printData.getNormalPrice()));
                // The single-byte font is switched to the currency's code only while the price
                // prints, then set back to 2, the value used in setBlueToothPrinterData.
                mZQ110.setSingleByteFont(AppUtil.currencyToCode(printData.getCurrencyType()));
                mZQ110.printText(normalPrice + "\n", 0, 2, 16, false);
                mZQ110.setSingleByteFont(2);
                mZQ110.printText(getString(R.string.qty)+"       1", 0, 2, 0, false);
            }
            // Line, journey, driver, ticket number, telephone and bus share one text block.
            // Example: with line L5 and driver 7 on, journey and telephone blank and bus off, the
            // block is the line label with ": L5 ", the driver label with ": 7" and a newline,
            // then the ticket label and number.
            String lineInfo = "";
            if (printData.getLine() == 1) {
                lineInfo += getString(R.string.str_print_line) + ": " + printData.getLineCode() + " ";
            }
            if (printData.getJourneyCode().trim().length() > 0) {
                lineInfo += getString(R.string.journ) + ": " + printData.getJourneyCode() + " ";
            }
            if (printData.getDriverCode() == 1) {
                lineInfo += getString(R.string.str_print_driver) + ": " + printData.getDriverId() + "\n";
            }
            // The ticket number always prints; AppUtil.getTicketId derives it from the counter
            // stored under KEY_TICKET_ID, which this screen reads but never changes.
            lineInfo += getString(R.string.ticket) + ": " + AppUtil.getTicketId(
                    SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_TICKET_ID)) + " ";

            if (printData.getTelephoneCode().trim().length() > 0) {
                lineInfo += getString(R.string.tel) + ": " + printData.getTelephoneCode() + " ";
            }
            if (printData.getBus() == 1) {
                lineInfo += getString(R.string.str_print_bus) + ": " + printData.getBusNumber() + " ";
            }
            mZQ110.printText(lineInfo + "\n", 0, 1, 0, false);

            if (printData.getTimeDate() == 1) {
                String date = DateFormat.format("dd-MM-yyyy", new Date().getTime()).toString();
                // getHourForCalendar receives the current time in seconds, hence the division by
                // 1000; the date is printed as day-month-four-digit-year.
                String time = AppUtil.getHourForCalendar(new Date().getTime() / 1000);
                mZQ110.printText(getString(R.string.str_print_time)+ ": " + time + " " + date + "\n", 1, 1, 0, false);
            }
            if (printData.getOtherData() == 1) {
                mZQ110.printText(printData.getOtherDataText() + "\n", 1, 1, 0, false);
            }
            mZQ110.printText("\n", 1, 1, 0, false);
            mZQ110.lineFeed(1, false);
        }
    }

    /**
     * Prints the same ticket layout as printTicket on the built-in POS printer through
     * PosApiHelper, on its own thread so the print calls do not run on the caller's thread.
     */
    public class Print_Thread extends Thread {
        private Bitmap logoBitmap;

        Print_Thread(Bitmap bitmap) {
            if (bitmap != null) {
                // Conversion to black and white happens here on the calling thread. With no
                // bitmap, logoBitmap stays null and no image is printed.
                logoBitmap = AppUtil.createBlackAndWhite(bitmap);
            }
        }

        @Override
        public void run() {

            PosApiHelper posApiHelper = PosApiHelper.getInstance();

            // Init, voltage and gray setup come first, then the printer is initialised and its
            // status checked again before any content is added. Init and status failures are only
            // logged, and printing still goes ahead.
            synchronized (this) {
                int iRet = 0;
                try {
                    iRet = posApiHelper.PrintInit();
                } catch (PrintInitException e) {
                    e.printStackTrace();
                    Log.e("TAG", "initRer : " + e.getExceptionCode());
                }

                Log.e("TAG", "PrintInit -> " + iRet);

                if (iRet != 0) {
                    Log.e("TAG", "init failed ~ " + iRet);
                } else {
                    posApiHelper.PrintSetVoltage(75);
                }
                if ((iRet = posApiHelper.PrintCheckStatus()) == 0) {

                    posApiHelper.PrintSetGray(2);
                } else {
                    Log.e("TAG", "CheckStatus failed  ~ " + iRet);
                }

                if (printData != null) {
                    try {
                        posApiHelper.PrintInit();
                    } catch (PrintInitException e) {
                        e.printStackTrace();
                    }
                    posApiHelper.PrintCheckStatus();

                    if (logoBitmap != null) {
                        posApiHelper.PrintBmp(logoBitmap);
                    }
                    if (printData.getComapnyName().trim().length() > 0) {
                        // Two font settings alternate: 0x10, 0x10, 0x33 for the company name,
                        // route and price, and 0x18, 0x18, 0x00 for the rest; the smaller setting
                        // is restored after each larger section.
                        posApiHelper.PrintSetFont((byte) 0x10, (byte) 0x10, (byte) 0x33);
                        posApiHelper.PrintStr(printData.getComapnyName() + "\n");
                    }

                    if(printData.getEriscalDate() == 1){
                        posApiHelper.PrintSetFont((byte) 0x18, (byte) 0x18, (byte) 0x00);
                        posApiHelper.PrintStr(printData.getEriscalData()+"\n");

                    }

                    if (printData.getOrigin() == 1) {
                        posApiHelper.PrintSetFont((byte) 0x10, (byte) 0x10, (byte) 0x33);
                        posApiHelper.PrintStr(getString(R.string.from) + "  : " + printData.getOriginStopName() + "\n");
                        posApiHelper.PrintStr(getString(R.string.to) + " : " + printData.getDestinationStopName() + "\n");
                    }

                    posApiHelper.PrintSetFont((byte) 0x18, (byte) 0x18, (byte) 0x00);

                    if (printData.getPrice() == 1) {
                        posApiHelper.PrintSetFont((byte) 0x10, (byte) 0x10, (byte) 0x33);
                        String normalPrice = String.format(Locale.US, printData.getCurrencyType() + "%.02f",
                                Double.parseDouble("" + printData.getNormalPrice()));
                        // The price label and amount share one line, with no currency font change
                        // as on the ZQ110. The quantity text has no newline, so lineInfo follows
                        // it directly.
                        posApiHelper.PrintStr(getString(R.string.normal) + " " + normalPrice + "\n");
                        posApiHelper.PrintSetFont((byte) 0x18, (byte) 0x18, (byte) 0x00);
                        posApiHelper.PrintStr(getString(R.string.qty) + " 1");
                    }
                    posApiHelper.PrintSetFont((byte) 0x18, (byte) 0x18, (byte) 0x00);
                    String lineInfo = "";
                    if (printData.getLine() == 1) {
                        lineInfo += getString(R.string.str_print_line) + ": " + printData.getLineCode() + " ";
                    }
                    if (printData.getJourneyCode().trim().length() > 0) {
                        lineInfo += getString(R.string.journ) + ": " + printData.getJourneyCode() + " ";
                    }
                    if (printData.getDriverCode() == 1) {
                        lineInfo += getString(R.string.str_print_driver) + ": " + printData.getDriverId() + "\n";
                    }
                    lineInfo += getString(R.string.ticket) + ": " + AppUtil.getTicketId(SharedPreferenceUtil
                            .getInt(SharedPreferenceUtil.KEY_TICKET_ID)) + " ";

                    if (printData.getTelephoneCode().trim().length() > 0) {
                        lineInfo += getString(R.string.tel) + ": " + printData.getTelephoneCode() + " ";
                    }
                    if (printData.getBus() == 1) {
                        lineInfo += getString(R.string.str_print_bus) + ": " + printData.getBusNumber() + " ";
                    }
                    posApiHelper.PrintStr(lineInfo + "\n");

                    if (printData.getTimeDate() == 1) {
                        String date = DateFormat.format("dd-MM-yyyy", new Date().getTime()).toString();
                        String time = AppUtil.getHourForCalendar(new Date().getTime() / 1000);
                        posApiHelper.PrintStr(getString(R.string.str_print_time) + ": " + time + " " + date + "\n");
                    }
                    if (printData.getOtherData() == 1) {
                        posApiHelper.PrintStr(printData.getOtherDataText() + "\n");
                    }
                    // Eleven blank lines end the ticket before printing starts.
                    posApiHelper.PrintStr("\n\n\n\n\n\n\n\n\n\n\n");
                }

                // PrintStart runs even when printData is null, and its result is only logged; 0
                // counts as success.
                if ((iRet = posApiHelper.PrintStart()) == 0) {
                    Log.e("TAG", "PrintStart success ~" + iRet);
                } else {
                    Log.e("TAG", "PrintStart Failed ~" + iRet);
                }
            }
        }
    }


}
