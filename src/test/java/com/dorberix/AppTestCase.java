package com.dorberix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorberix.database.DbHelper;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import stubserver.StubState;

/**
 * The phone for a job test: a fresh replacement server running, location granted, GPS on, on Wi-Fi,
 * and a fresh database for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void setUpPhone() throws Exception {
        server = StubServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDownPhone() throws Exception {
        // Work a screen left running in the background (the downloaded data being stored) ends
        // before the database closes under it.
        FutureTask<Void> drained = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(drained);
        drained.get(15, TimeUnit.SECONDS);
        server.stop();
        // Screens of this test that were never stopped stay subscribed: the next test gets its own bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field instance = DbHelper.class.getDeclaredField("dbHelper");
        instance.setAccessible(true);
        DbHelper db = (DbHelper) instance.get(null);
        if (db != null)
            db.close();
        instance.set(null, null);
    }

    protected static DbHelper db() {
        return DbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, with the clock, until the condition holds (the server answers on its own threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Lets time pass on the main looper (postDelayed work runs). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the screen that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static void click(Activity screen, int id) {
        View v = screen.findViewById(id);
        if (v == null)
            throw new AssertionError("no view " + id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a spinner's entry as a user would and lets its listener run. */
    protected static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        idleFor(100);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A telephone row as registration leaves it (slot flag "1"/"2", status), as driver 101 of company 3, bus 5; logged in or not. */
    protected static void storeTelephone(String telephoneId, String flag, String status, boolean loggedIn) {
        storeTelephone(telephoneId, "3", flag, status, loggedIn);
    }

    protected static void storeTelephone(String telephoneId, String companyId, String flag, String status,
                                         boolean loggedIn) {
        com.dorberix.model.LoginModel m = new com.dorberix.model.LoginModel();
        m.setTelephoneId(telephoneId);
        m.setUserName("Dana");
        m.setSecondName("Ruiz");
        m.setCompanyId(companyId);
        m.setEmail("ops@acme.test");
        m.setDriverId("101");
        m.setSellerId("0");
        m.setBusId("5");
        m.setUserType("driver");
        m.setRegisterFlag(flag);
        m.setRegisterStatus(status);
        m.setLoginStatus(loggedIn ? "1" : "0");
        db().addUser(m);
    }

    /** A telephone the server already knows: company 3, Spain, 600111222, with the company's default assignment. */
    protected StubState.Telephone serverTelephone(int id, String status) {
        StubState.Telephone t = new StubState.Telephone();
        t.id = id;
        t.companyId = 3;
        t.countryId = 1;
        t.telephone = "600111222";
        t.telephoneName = "Dana";
        t.deviceName = "DESK";
        t.status = status;
        t.assignment = server.state().company(3).defaultAssignment;
        server.state().telephones.add(t);
        return t;
    }

    /** A second company on the server (4, Beta Coaches), which accepts telephones by hand. */
    protected StubState.Company secondCompanyOnServer() {
        StubState.Company beta = new StubState.Company();
        beta.id = 4;
        beta.companyName = "Beta Coaches";
        beta.companyEmail = "desk@beta.test";
        server.state().companies.add(beta);
        return beta;
    }

    /** Telephone 7001 accepted and logged in, then the company, line and price data downloaded by the screen and stored. */
    protected void loggedInWithCompanyData(BaseActivity screen) throws Exception {
        serverTelephone(7001, "Accept");
        storeTelephone("7001", "1", "Accept", true);
        screen.callWebServiceForGetData();
        waitFor(() -> screen.getString(R.string.message_8).equals(lastToast()));
        allParsed();
    }

    /** The download is stored by a background task (BaseActivity.parseJSON): let it finish. */
    protected static void allParsed() throws Exception {
        CountDownLatch parsed = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(parsed::countDown);
        waitFor(() -> parsed.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second journey of line 11 (22, "Central - Express") over the same stops, with no stop prices and the first journey's departures. */
    protected void secondJourneyOnServer() {
        Gson gson = new Gson();
        StubState.Company acme = server.state().company(3);
        StubState.Journey express = gson.fromJson(gson.toJson(acme.lines.get(0).journeys.get(0)), StubState.Journey.class);
        express.journeyId = 22;
        express.journeyName = "Central - Express";
        express.prices.clear();
        acme.lines.get(0).journeys.add(express);
        StubState.Schedule departures = gson.fromJson(gson.toJson(acme.schedules.get(0)), StubState.Schedule.class);
        departures.scheduleId = 62;
        departures.journeyId = 22;
        departures.timeList = acme.schedules.get(0).timeList;
        acme.schedules.add(departures);
    }

    /** FileProvider keeps the folders of the first test that asked it for a Uri; each test has folders of its own. */
    @After
    public void forgetFileProviderFolders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
