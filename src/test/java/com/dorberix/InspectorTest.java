package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorberix.activity.FineActivity;
import com.dorberix.activity.FineOptionActivity;
import com.dorberix.activity.NfcActivity;
import com.dorberix.model.InspectorModel;
import com.dorberix.utils.SharedPreferenceUtil;
import com.google.gson.Gson;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubnfc.MifareCard;
import stubnfc.ShadowMifareClassicCard;
import vpos.apipackage.PosApiHelper;

@Config(shadows = ShadowMifareClassicCard.class)
public class InspectorTest extends AppTestCase {

    private static final String PRODUCT = Build.PRODUCT;

    @After
    public void restoreProduct() {
        PosApiHelper.removeCard();
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", PRODUCT);
    }

    /** Logged in, the inspector options download the company data and ask who the inspector is. */
    private ActivityController<FineOptionActivity> openInspectorOptions() throws Exception {
        serverTelephone(7001, "Accept");
        storeTelephone("7001", "1", "Accept", true);
        ActivityController<FineOptionActivity> options = Robolectric.buildActivity(FineOptionActivity.class).setup();
        waitFor(() -> accessDialog() != null);
        allParsed();
        return options;
    }

    /** Ian's inspector card (id 301) with this access code on the POS device's reader. */
    private static void ianCardOnPosReader(String code) {
        PosApiHelper.placeCard("04A1B2C3");
        PosApiHelper.setCardText(1, "301");
        PosApiHelper.setCardText(2, code);
    }

    private static Dialog accessDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.txt_seller_submit) != null ? d : null;
    }

    private static InspectorModel activeInspector() {
        return new Gson().fromJson(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR), InspectorModel.class);
    }

    /** J14: Ian picked with a wrong code is refused; his own code logs him in. */
    @Test
    public void wrongCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
        FineOptionActivity options = openInspectorOptions().get();
        Dialog access = accessDialog();
        pick((Spinner) access.findViewById(R.id.sp_select_seller), 1);
        TextView code = access.findViewById(R.id.seller_password);
        code.setText("9999");
        access.findViewById(R.id.txt_seller_submit).performClick();
        assertEquals(options.getString(R.string.password_does_not_match), lastToast());
        assertTrue(access.isShowing());
        assertNull(activeInspector());

        code.setText("3333");
        access.findViewById(R.id.txt_seller_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(access.isShowing());
        assertEquals(301, activeInspector().getInspectorId());
    }

    /** J14: an inspector card with another code is refused; Ian's own card logs him in. */
    @Test
    public void inspectorCardLogsIn() throws Exception {
        MifareCard.enableNfc(RuntimeEnvironment.getApplication());
        FineOptionActivity options = openInspectorOptions().get();
        MifareCard card = new MifareCard("04A1B2C3");
        card.setText(1, "301");
        card.setText(2, "9999");
        card.tap(options);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(options.getString(R.string.password_does_not_match), lastToast());
        assertTrue(accessDialog() != null);

        card.setText(2, "3333");
        card.tap(options);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(accessDialog());
        assertEquals(301, activeInspector().getInspectorId());
    }

    /** J14 on the POS device: after a card with another code is refused, the reader takes Ian's own card. */
    @Test
    public void posReaderTakesACardAfterARefusedOne() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "CS10");
        FineOptionActivity options = openInspectorOptions().get();
        ianCardOnPosReader("9999");
        waitFor(() -> options.getString(R.string.password_does_not_match).equals(lastToast()));
        ianCardOnPosReader("3333");
        waitFor(() -> activeInspector() != null);
        assertNull(accessDialog());
    }

    /** J14 on the POS device: closed inspector options read no more cards. */
    @Test
    public void closedOptionsReadNoCard() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "CS10");
        openInspectorOptions().pause().stop().destroy();
        ianCardOnPosReader("3333");
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activeInspector());
    }

    /** J10, J14: when the update check fails, the options open and the inspector is still asked for. */
    @Test
    public void failedUpdateCheckStillAsksForTheInspector() throws Exception {
        storeTelephone("7001", "1", "Accept", true);
        server.failNext("telephone/get-update-info", 500, "down");
        FineOptionActivity options = launch(FineOptionActivity.class);
        waitFor(() -> options.findViewById(R.id.ll_fine).isEnabled());
        assertNotNull(accessDialog());
    }

    /**
     * J15: on the POS device (printer saved as PrinterActivity saves it) a fine without amount is
     * refused; with bus, driver and amount the slip is printed and the screen closes. The bus number
     * carries a "$", which the POS slip spells out.
     */
    @Test
    public void fineIsPrintedOnTheSavedPrinter() throws Exception {
        server.state().company(3).buses.get(0).busNumber = "B-5$";
        ReflectionHelpers.setStaticField(Build.class, "PRODUCT", "CS10");
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_NAME, SharedPreferenceUtil.PRINTER_POS);
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_PRINTER_ADDRESS, "");
        loggedInWithCompanyData(launch(NfcActivity.class));
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_ACTIVE_INSPECTOR, new Gson().toJson(db().getInspectorData().get(0)));
        PosApiHelper.clear();

        FineActivity fine = launch(FineActivity.class);
        idleFor(100);
        pick((Spinner) fine.findViewById(R.id.sp_select_bus), 1);
        pick((Spinner) fine.findViewById(R.id.sp_select_driver), 1);
        click(fine, R.id.btn_print);
        assertEquals(fine.getString(R.string.str_valid_amount), text(fine, R.id.snackbar_text));

        type(fine, R.id.txt_fine, "12.50");
        click(fine, R.id.btn_print);
        waitFor(fine::isFinishing);
        List<String> slip = PosApiHelper.printed();
        assertTrue(slip.toString(), slip.contains("text " + fine.getString(R.string.str_nfc_bus) + " B-5USD \n"));
        assertTrue(slip.contains("text " + fine.getString(R.string.str_driver) + ": Dan Driver\n"));
        assertTrue(slip.contains("text " + fine.getString(R.string.str_driver_print_amount) + ": 12.50\n"));
        assertTrue(slip.contains("text " + fine.getString(R.string.str_inspector) + ": Ian Inspector\n"));
        assertTrue(slip.contains("start"));
    }
}
