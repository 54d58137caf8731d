/*
 * Drives the sales-report and daily-income screens against the test server. Each test seeds the
 * server's state, sets the saved printer and login, opens an activity, and checks the outcome: the
 * server's recorded reports, the URL loaded in the report page, toasts, and the lines captured by
 * the ZQ110 or PosApiHelper print logs. soldNow adds a ticket timed now, so a report for today has
 * an amount. printedLineWith finds a captured text line by its label and value. pickToday confirms
 * each date picker as it opens, which the tests take as today. todaysIncomePrints overwrites the
 * static Build.PRODUCT, so restoreProduct puts the saved value back after every test.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorberix.activity.AdvancedOptionsActivity;
import com.dorberix.activity.DailyIncomeActivity;
import com.dorberix.activity.NfcActivity;
import com.dorberix.activity.ReportActivity;
import com.dorberix.model.SellerModel;
import com.dorberix.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zebra.zq110.ZQ110;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import stubserver.StubState;
import vpos.apipackage.PosApiHelper;

public class ReportTest extends AppTestCase {

    /**
     * Read once when the class loads, before any test changes it, so that restoreProduct has the
     * real value to restore.
     */
    private static final String PRODUCT = Build.PRODUCT;

    @After
    public void restoreProduct() {
        // ReflectionHelpers writes the static field directly. Without this, later tests in the
        // same run would still see "CS10".
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", PRODUCT);
    }

    /** A ticket of 2.00 sold now on the server, by driver 101 or by office seller 401. */
    private void soldNow(int driverId, int sellerId) {
        StubState.Ticket t = new StubState.Ticket();
        t.id = server.state().newId();
        t.companyId = 3;
        t.telephoneId = 7001;
        t.driverId = driverId;
        t.sellerId = sellerId;
        // The office flag follows from a nonzero seller id. soldNow(0, 401) makes an office sale
        // and soldNow(101, 0) a driver sale.
        t.office = sellerId != 0;
        t.passengerType = "1";
        t.finalPrice = 2.0;
        // Sale time is kept in whole seconds. For example, 5123 ms becomes 5.
        t.saleTime = System.currentTimeMillis() / 1000;
        t.data = new JsonObject();
        server.state().tickets.add(t);
    }

    /**
     * Looks only at entries recorded as "text " followed by the label. trim drops trailing line
     * breaks, so "text L: 2.00\n" matches value "2.00" because it ends with ": 2.00".
     */
    private static boolean printedLineWith(List<String> printed, String label, String value) {
        for (String line : printed)
            if (line.startsWith("text " + label) && line.trim().endsWith(": " + value))
                return true;
        // Also false for an empty print log.
        return false;
    }

    /**
     * Clicks the date field, presses OK on the newest dialog, then idles the main looper so the
     * date listener runs before the next step reads the field.
     */
    private static void pickToday(ReportActivity report, int field) {
        click(report, field);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * J19: with the Zebra printer saved, Dan's wrong code is refused and his own accepted; the
     * report for today loads in the page and its receipt prints.
     */
    @Test
    public void driverCodeCheckedReportShownAndReceiptPrinted() throws Exception {
        // One sale of 2.00 by driver 101 gives the report its 2.00 amount and its user id 101.
        soldNow(101, 0);
        // ZQ110.connect only finds a device bonded to an enabled adapter. So the adapter is turned
        // on, and one device named ZQ110 is bonded at the same address saved below.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice zebra = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(zebra).setName("ZQ110");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(zebra)));
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_NAME, SharedPreferenceUtil.PRINTER_ZEBRA);
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_ADDRESS, "00:11:22:33:44:55");
        loggedInWithCompanyData(launch(NfcActivity.class));
        // Drops anything printed during login, so the receipt holds only the report's lines.
        ZQ110.clear();

        AdvancedOptionsActivity options = launch(AdvancedOptionsActivity.class);
        click(options, R.id.txt_sales_report);
        ReportActivity report = next(options, ReportActivity.class);
        assertEquals(report.getString(R.string.str_sales_report), text(report, R.id.txt_header));
        ((Spinner) report.findViewById(R.id.sp_seller)).setSelection(1);
        idleFor(100);
        Dialog password = ShadowDialog.getLatestDialog();
        TextView code = password.findViewById(R.id.edt_password);
        // "0000" must be refused with a toast and the dialog left open. "1234" must be accepted
        // and the dialog closed.
        code.setText("0000");
        password.findViewById(R.id.txt_submit).performClick();
        assertEquals(report.getString(R.string.password_does_not_match), lastToast());
        code.setText("1234");
        password.findViewById(R.id.txt_submit).performClick();
        assertFalse(password.isShowing());
        pickToday(report, R.id.edtFromDate);
        pickToday(report, R.id.edtToDate);
        // With both dates chosen, Print is expected to be enabled.
        assertTrue(report.findViewById(R.id.txtPrint).isEnabled());

        click(report, R.id.txtPrint);
        // Both the server's report and the printed lines come after the click, not with it, so the
        // test waits for both.
        waitFor(() -> !server.state().reports.isEmpty() && !ZQ110.printed().isEmpty());
        StubState.Report made = server.state().reports.get(0);
        // The report is made for the driver whose code was accepted.
        assertEquals(101, made.userId);
        // The page shows the server's view of the newly made report, at base URL plus report/view/
        // plus its id.
        assertEquals(server.baseUrl() + "report/view/" + made.id,
                shadowOf((WebView) report.findViewById(R.id.webViewReport)).getLastLoadedUrl());
        List<String> receipt = ZQ110.printed();
        // The US locale keeps the digits ASCII whatever the device locale is, matching the
        // receipt's yyyy-MM-dd start date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The whole receipt is passed as the failure message, so a mismatch shows every captured
        // line.
        assertTrue(receipt.toString(), printedLineWith(receipt, report.getString(R.string.str_driver_print_name), "Dan Driver"));
        assertTrue(printedLineWith(receipt, report.getString(R.string.start), today));
        assertTrue(printedLineWith(receipt, report.getString(R.string.str_driver_print_amount), "2.00"));
    }

    /** J19: with the Zebra printer saved while the company prints nothing, Go shows the report and prints nothing. */
    @Test
    public void reportShownWhenTheCompanyPrintsNothing() throws Exception {
        // The company's isPrinterUsed of 0 turns off receipts, even though a Zebra is saved.
        server.state().company(3).isPrinterUsed = 0;
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_NAME, SharedPreferenceUtil.PRINTER_ZEBRA);
        loggedInWithCompanyData(launch(NfcActivity.class));
        ZQ110.clear();
        ReportActivity report = launch(ReportActivity.class);
        pick((Spinner) report.findViewById(R.id.sp_seller), 1);
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.edt_password)).setText("1234");
        password.findViewById(R.id.txt_submit).performClick();
        pickToday(report, R.id.edtFromDate);
        pickToday(report, R.id.edtToDate);
        // Go shows the report instead of printing it.
        click(report, R.id.txtGo);
        // Once the page has a URL, the report has loaded, so the empty print log is checked only
        // after the work is done.
        waitFor(() -> shadowOf((WebView) report.findViewById(R.id.webViewReport)).getLastLoadedUrl() != null);
        assertTrue(ZQ110.printed().isEmpty());
    }

    /** The office seller Olga as her login at the ticket office leaves her, with the company data. */
    private void officeSellerLoggedIn() throws Exception {
        // Looks up company 3's office sellers in the local database and saves seller 401 as JSON
        // under KEY_ACTIVE_INSPECTOR. If 401 is absent, nothing is saved.
        loggedInWithCompanyData(launch(NfcActivity.class));
        for (SellerModel seller : db().getOfficeSellerData("3"))
            if (seller.getSellerId() == 401)
                SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR, new Gson().toJson(seller));
    }

    /** J20: on the POS device, today's income of the office seller prints. */
    @Test
    public void todaysIncomePrints() throws Exception {
        soldNow(0, 401);
        // Makes the device report itself as the POS product. restoreProduct undoes this.
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "CS10");
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_NAME, SharedPreferenceUtil.PRINTER_POS);
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_ADDRESS, "");
        officeSellerLoggedIn();
        // Clears the POS print log, so only the income receipt is checked.
        PosApiHelper.clear();

        DailyIncomeActivity income = launch(DailyIncomeActivity.class);
        click(income, R.id.txtConfirm);
        // Waits until the POS log holds an entry equal to "start".
        waitFor(() -> PosApiHelper.printed().contains("start"));
        List<String> receipt = PosApiHelper.printed();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertTrue(receipt.toString(), printedLineWith(receipt, income.getString(R.string.str_driver_print_name), "Olga Office"));
        // The finish line must carry today's date in yyyy-MM-dd form.
        assertTrue(printedLineWith(receipt, income.getString(R.string.str_finish), today));
        assertTrue(printedLineWith(receipt, income.getString(R.string.str_driver_print_amount), "2.00"));
    }

    /** J20: with no receipt printer (a Zebra saved while the company prints nothing, or none saved), the loader closes. */
    @Test
    public void incomeWithoutPrinterClosesTheLoader() throws Exception {
        server.state().company(3).isPrinterUsed = 0;
        officeSellerLoggedIn();
        // Runs once with a Zebra saved and once with no printer saved. Both cases must end with
        // the loader closed.
        for (String printer : new String[]{SharedPreferenceUtil.PRINTER_ZEBRA, ""}) {
            SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_NAME, printer);
            DailyIncomeActivity income = launch(DailyIncomeActivity.class);
            // Counting reports before the click makes each round wait for its own new report, not
            // the one from the previous round.
            int asked = server.state().reports.size();
            click(income, R.id.txtConfirm);
            waitFor(() -> server.state().reports.size() > asked && !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** J20: with no office seller logged in, today's income asks for a login and closes. */
    @Test
    public void incomeWithoutSellerAsksForLogin() {
        // No KEY_ACTIVE_INSPECTOR is saved, so the screen must finish at launch with the
        // login-first toast.
        DailyIncomeActivity income = launch(DailyIncomeActivity.class);
        assertTrue(income.isFinishing());
        assertEquals(income.getString(R.string.str_validation_login_first), lastToast());
    }

    /** J20: when the server cannot be reached, the screen says there is no income for today. */
    @Test
    public void unreachableServerShowsNoIncomeToday() throws Exception {
        officeSellerLoggedIn();
        DailyIncomeActivity income = launch(DailyIncomeActivity.class);
        // Set after launch but before the click, so the income request goes to port 1 on the local
        // host.
        System.setProperty(StubServer.API_URL_PROPERTY, "http://127.0.0.1:1/");
        click(income, R.id.txtConfirm);
        waitFor(() -> income.getString(R.string.str_not_today).equals(lastToast()));
    }
}
