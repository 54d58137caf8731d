/*
 * Robolectric tests of RegisterActivity against the stub server, covering registration in the two
 * company forms, take-over of an existing number, status refresh, removal and demo-company
 * creation. fillForm types one form's fields, pickPicture answers the gallery request with a PNG
 * file, and submit waits for the local user table to reach a row count. Each test then compares
 * the screen, local database records (db()) and server telephones found by onServer.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorberix.activity.FineOptionActivity;
import com.dorberix.activity.RegisterActivity;
import com.dorberix.model.LoginModel;
import com.dorberix.utils.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubState;

public class RegisterActivityTest extends AppTestCase {

    private static void fillForm(Activity screen, int form, String device, String name, String code, String phone,
                                 String company, String email) throws Exception {
        // Any form other than 1 fills the ids of form 2.
        boolean one = form == 1;
        type(screen, one ? R.id.edt_device_name1 : R.id.edt_device_name2, device);
        type(screen, one ? R.id.edt_name1 : R.id.edt_name2, name);
        type(screen, one ? R.id.edt_surname1 : R.id.edt_surname2, "Ruiz");
        // The country is chosen by its dialing code, with LanguageSelectionActivityTest's helper.
        LanguageSelectionActivityTest.pickCountry(screen, one ? R.id.sp_country_code1 : R.id.sp_country_code2, code);
        type(screen, one ? R.id.edt_mobile_no1 : R.id.edt_mobile_no2, phone);
        type(screen, one ? R.id.edt_company_name1 : R.id.edt_company_name2, company);
        type(screen, one ? R.id.edt_company_email1 : R.id.edt_company_email2, email);
    }

    /** Taps the picture, chooses the gallery and hands back a picture file. */
    private static void pickPicture(Activity screen) throws Exception {
        click(screen, R.id.img_profile);
        // The latest dialog is the picture-source choice opened by the tap on the picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery).performClick();
        // The file is written in the cache folder before the gallery result is delivered.
        File file = new File(screen.getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The gallery answer is OK with the file's Uri as data.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void submit(Activity screen, int rows) throws Exception {
        // Asserts submit is enabled first, so a form the screen still blocks fails here rather
        // than in the wait.
        assertTrue(screen.findViewById(R.id.txt_submit).isEnabled());
        click(screen, R.id.txt_submit);
        // rows is the total of local user rows expected after this submit: 1 for the first
        // company, 2 after the second.
        waitFor(() -> db().getUserInfo().size() == rows);
    }

    private StubState.Telephone onServer(String phone) {
        // Deleted telephones are skipped, so only a live record with the number is returned, or
        // null.
        for (StubState.Telephone t : server.state().telephones)
            if (t.telephone.equals(phone) && !t.deleted) return t;
        return null;
    }

    private static boolean visible(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** J4: one company registered with a picture (accepted at once), then a second one on the same phone (waiting). */
    @Test
    public void registersOneCompanyThenASecond() throws Exception {
        // The second company must exist on the server for form 2's registration, which gets
        // companyId 4.
        secondCompanyOnServer();
        RegisterActivity register = launch(RegisterActivity.class);
        fillForm(register, 1, "FRONT DESK", "Ana", "34", "600111222", "Acme", "ops@acme.test");
        pickPicture(register);
        submit(register, 1);
        // The server's "Accept" shows as "Accepted", with the Login button visible and form 1
        // locked.
        assertEquals("Accepted", text(register, R.id.txt_device_status1));
        assertTrue(visible(register, R.id.txt_login));
        assertFalse(register.findViewById(R.id.edt_name1).isEnabled());
        LoginModel first = db().getRegisteredDriverInfo("1");
        StubState.Telephone one = onServer("600111222");
        assertEquals(String.valueOf(one.id), first.getTelephoneId());
        assertEquals("Accept", first.getRegisterStatus());
        // Dialing code "34" gives countryId 1; later "33" gives countryId 2.
        assertEquals(1, one.countryId);
        assertEquals("FRONT DESK", one.deviceName);
        // The profile picture path contains "/uploads/", so the picture was uploaded.
        assertTrue(one.profilePic.contains("/uploads/"));

        // Opens form 2; this registration is sent without a picture.
        click(register, R.id.txt_add_company2);
        fillForm(register, 2, "BACK OFFICE", "Ana", "33", "600333444", "Beta", "desk@beta.test");
        submit(register, 2);
        assertEquals("Waiting for approval", text(register, R.id.txt_device_status2));
        assertFalse(register.findViewById(R.id.edt_name2).isEnabled());
        StubState.Telephone two = onServer("600333444");
        assertEquals(String.valueOf(two.id), db().getRegisteredDriverInfo("2").getTelephoneId());
        assertEquals(4, two.companyId);
        assertEquals(2, two.countryId);
        assertEquals("BACK OFFICE", two.deviceName);
    }

    /** J4: a number the company already has asks before taking it over; yes updates the server's telephone. */
    @Test
    public void existingNumberIsTakenOverAfterConfirming() throws Exception {
        StubState.Telephone old = serverTelephone(7001, "Accept");
        RegisterActivity register = launch(RegisterActivity.class);
        fillForm(register, 1, "NEW PHONE", "Ana", "34", "600111222", "Acme", "ops@acme.test");
        pickPicture(register);
        // Clicked directly rather than through submit, because no local row appears until the
        // take-over is confirmed.
        click(register, R.id.txt_submit);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The title joins dialing code and number with a space: "34 600111222".
        assertEquals(register.getString(R.string.str_register_popup_existing, "34 600111222"),
                ((TextView) ask.findViewById(R.id.txt_title)).getText().toString());
        // Nothing is stored locally before the answer.
        assertEquals(0, db().getUserInfo().size());
        ask.findViewById(R.id.txt_yes).performClick();
        waitFor(() -> db().getUserInfo().size() == 1);
        // The local record takes the existing server id 7001, and the server record gets the new
        // device name.
        assertEquals("7001", db().getRegisteredDriverInfo("1").getTelephoneId());
        assertEquals("NEW PHONE", old.deviceName);
    }

    /** J5: on opening and on refresh, the status label and the Login button follow the server. */
    @Test
    public void statusFollowsTheServer() throws Exception {
        StubState.Telephone t = serverTelephone(7001, "Waiting");
        storeTelephone("7001", "1", "Waiting", false);
        RegisterActivity register = launch(RegisterActivity.class);
        // Waits until the form is filled from the stored telephone.
        waitFor(() -> "600111222".equals(text(register, R.id.edt_mobile_no1)));
        assertEquals("Waiting for approval", text(register, R.id.txt_device_status1));
        assertFalse(visible(register, R.id.txt_login));

        synchronized (server.state()) {
            // The server's "Accept" shows as "Accepted" after a refresh, and "Denied" as
            // "Rejected".
            t.status = "Accept";
        }
        click(register, R.id.img_refresh);
        waitFor(() -> "Accepted".equals(text(register, R.id.txt_device_status1)));
        assertTrue(visible(register, R.id.txt_login));
        // Once accepted, the telephone is also an accepted local record.
        assertEquals("7001", db().getRegisteredAcceptedDriverInfo("1").getTelephoneId());

        synchronized (server.state()) {
            t.status = "Denied";
        }
        click(register, R.id.img_refresh);
        waitFor(() -> "Rejected".equals(text(register, R.id.txt_device_status1)));
        // After the rejection, no accepted local record is left.
        assertEquals(0, db().getRegisteredAcceptedDriverInfo().size());
    }

    /** J6: two companies registered together; removing the first moves the second into form 1, then it goes too. */
    @Test
    public void removesACompany() throws Exception {
        secondCompanyOnServer();
        RegisterActivity register = launch(RegisterActivity.class);
        fillForm(register, 1, "FRONT DESK", "Ana", "34", "600111222", "Acme", "ops@acme.test");
        click(register, R.id.txt_add_company2);
        fillForm(register, 2, "BACK OFFICE", "Ana", "33", "600333444", "Beta", "desk@beta.test");
        // One picture serves both companies, which are submitted together.
        pickPicture(register);
        submit(register, 2);
        StubState.Telephone one = onServer("600111222");
        StubState.Telephone two = onServer("600333444");

        click(register, R.id.rl_remove_company_one);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        waitFor(() -> db().getUserInfo().size() == 1);
        // The held reference still sees the deleted flag, though onServer would now skip it.
        assertTrue(one.deleted);
        assertEquals(register.getString(R.string.str_delete_company_msg), lastToast());
        // The second company moves into form 1 and local row "1"; form 2 is emptied and editable
        // again.
        assertEquals(String.valueOf(two.id), db().getRegisteredDriverInfo("1").getTelephoneId());
        assertEquals("BACK OFFICE", text(register, R.id.edt_device_name1));
        assertEquals("desk@beta.test", text(register, R.id.edt_company_email1));
        assertEquals("", text(register, R.id.edt_company_email2));
        assertTrue(register.findViewById(R.id.edt_name2).isEnabled());

        click(register, R.id.rl_remove_company_one);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        // After the second removal no local rows remain, and form 1 is empty and editable.
        waitFor(() -> db().getUserInfo().isEmpty());
        assertTrue(two.deleted);
        assertEquals("", text(register, R.id.edt_company_email1));
        assertTrue(register.findViewById(R.id.edt_company_email1).isEnabled());
    }

    /** J7: a demo user's help dialog creates the demo company, shows the progress, then logs in. */
    @Test
    public void demoCompanyIsCreatedAndLoggedInto() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.4168);
        here.setLongitude(-3.7038);
        // The simulated GPS fix is timestamped now and handed to the location manager.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_DEMO_USER, 1);
        Intent fromLanguage = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("EXTRA_COUNTRY_CODE", 1).putExtra("EXTRA_COUNTRY_POSITION", 1)
                .putExtra("EXTRA_TELEPHONE", "600555666").putExtra("EXTRA_EMAIL_ID", "boss@newbus.test");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, fromLanguage).setup().get();
        assertEquals("boss", text(register, R.id.edt_name1));
        // The phone number from the extras is locked.
        assertFalse(register.findViewById(R.id.edt_mobile_no1).isEnabled());

        // The latest dialog is the demo help; its OK starts creating the demo company.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        Dialog progress = null;
        // Keeps the last shown dialog that holds txtEnjoy, the progress dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.findViewById(R.id.txtEnjoy) != null) progress = shown;
        View enjoy = progress.findViewById(R.id.txtEnjoy);
        waitFor(() -> db().getUserInfo().size() == 1);
        // Advances 8000 of test time so the timed progress reaches its ready state.
        idleFor(8000);
        assertEquals(register.getString(R.string.str_ready),
                ((TextView) progress.findViewById(R.id.txtDemoDataTitle)).getText().toString());
        assertEquals(View.VISIBLE, enjoy.getVisibility());
        // The server holds a demo company (isDemo 1) for the email, with the accepted telephone
        // linked to it.
        StubState.Company demo = server.state().companyByEmail("boss@newbus.test");
        assertEquals(1, demo.isDemo);
        StubState.Telephone t = onServer("600555666");
        assertEquals(demo.id, t.companyId);
        assertEquals("Accept", t.status);

        // Waits for the token update request before the Enjoy tap.
        waitFor(() -> server.state().requestLog.contains("telephone/update-telephone-token"));

        // Enjoy logs the new telephone in, finishes the register screen and starts
        // FineOptionActivity.
        enjoy.performClick();
        LoginModel in = db().getCurrentLoginUserInfo();
        assertNotNull(in);
        assertEquals(String.valueOf(t.id), in.getTelephoneId());
        assertTrue(register.isFinishing());
        assertEquals(FineOptionActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }
}
