/*
 * Covers two ways into the app after login. The register screen's login button leads to the
 * inspector options and their access dialog. The company choice screen logs in with the chosen
 * telephone's company and opens the office sale screen. Each case first sets up the accepted
 * telephone on the stub server and in local storage, then checks the stored login row and the
 * started screen.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.dorberix.activity.FineOptionActivity;
import com.dorberix.activity.LoginActivity;
import com.dorberix.activity.RegisterActivity;
import com.dorberix.activity.StartActivity;
import com.dorberix.model.LoginModel;
import com.dorberix.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubState;

public class LoginTest extends AppTestCase {

    /** J8: Login on the register screen logs the accepted telephone in and reaches the inspector options. */
    @Test
    public void loginFromRegisterReachesInspectorOptions() throws Exception {
        serverTelephone(7001, "Accept");
        storeTelephone("7001", "1", "Accept", false);
        RegisterActivity register = launch(RegisterActivity.class);
        // The wait lets the server's status answer reach the screen before Login is clicked.
        waitFor(() -> "Accepted".equals(text(register, R.id.txt_device_status1)));
        click(register, R.id.txt_login);
        assertEquals("7001", db().getCurrentLoginUserInfo().getTelephoneId());
        assertTrue(register.isFinishing());

        next(register, FineOptionActivity.class);
        // The dialog with a seller submit button is the inspector access prompt. The options
        // screen shows it after downloading the company data, which leaves one inspector in the
        // database.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_seller_submit) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, db().getInspectorData().size());
    }

    /** J8: the company choice shows the downloaded company and logs in with it on the way to the office sale. */
    @Test
    public void companyChoiceReachesOfficeSale() throws Exception {
        serverTelephone(7001, "Accept");
        storeTelephone("7001", "1", "Accept", false);
        LoginActivity login = launch(LoginActivity.class);
        // The company block fills from downloaded data, so the wait comes before the address
        // check.
        waitFor(() -> "Acme Buses".equals(text(login, R.id.txt_company_name1)));
        assertEquals("Calle Mayor 1, Madrid", text(login, R.id.txt_address1));

        click(login, R.id.ll_company1);
        click(login, R.id.txt_ok);
        LoginModel in = db().getCurrentLoginUserInfo();
        assertEquals("7001", in.getTelephoneId());
        assertEquals("3", in.getCompanyId());
        assertTrue(login.isFinishing());
        Intent sale = shadowOf(login).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), sale.getComponent().getClassName());
        // The EXTRA_FROM extra tells the office sale screen that it came from login.
        assertEquals("login", sale.getStringExtra("EXTRA_FROM"));
    }

    /** J8: with two accepted companies both show; choosing the second logs in with it, and the office sale offers its seller. */
    @Test
    public void secondCompanyReachesOfficeSale() throws Exception {
        StubState.Person iris = new StubState.Person();
        iris.id = 901;
        iris.name = "Iris";
        iris.accessCode = "4444";
        // Adds an office seller with its own access code to the second company on the stub server.
        secondCompanyOnServer().officeSellers.add(iris);
        serverTelephone(7001, "Accept");
        // The second telephone belongs to company 4, so the choice screen lists two companies.
        serverTelephone(7002, "Accept").companyId = 4;
        storeTelephone("7001", "1", "Accept", false);
        storeTelephone("7002", "4", "2", "Accept", false);

        LoginActivity login = launch(LoginActivity.class);
        waitFor(() -> "Beta Coaches".equals(text(login, R.id.txt_company_name2)));
        assertEquals("Acme Buses", text(login, R.id.txt_company_name1));
        click(login, R.id.ll_company2);
        click(login, R.id.txt_ok);
        LoginModel in = db().getCurrentLoginUserInfo();
        assertEquals("7002", in.getTelephoneId());
        assertEquals("4", in.getCompanyId());
        // Choosing the second block sets both the login row and the company id preference to 4.
        assertEquals(4, SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_COMPANY_ID));

        StartActivity start = next(login, StartActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sp_select_seller) != null);
        Spinner sellers = ShadowDialog.getLatestDialog().findViewById(R.id.sp_select_seller);
        // Two entries: the added seller sits at position 1, after the spinner's first entry.
        assertEquals(2, sellers.getCount());
        assertEquals("Iris", sellers.getItemAtPosition(1));
    }
}
