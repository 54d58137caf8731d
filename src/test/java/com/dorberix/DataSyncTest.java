/*
 * Exercises the company data download and the upload of journey data left offline, against the
 * stub server. Each test seeds server state and the local database, launches a screen, then polls
 * with waitFor until a toast, the company name or a table count shows the work is done. Server
 * state is read and changed inside synchronized blocks, since the server answers on its own
 * threads. leaveJourneyData builds the pending rows through the database, the location service and
 * the delete screen. acceptOffer then confirms the login screen's dialog that sends them, and
 * count reads table sizes directly.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dorberix.activity.DeleteActivity;
import com.dorberix.activity.FineOptionActivity;
import com.dorberix.activity.LoginActivity;
import com.dorberix.backgroundServiceReceiver.SimpleLocationUpdateService;
import com.dorberix.model.AlarmLogData;
import com.dorberix.model.LineJourneyMappingModel;
import com.dorberix.model.LineModel;
import com.dorberix.model.StopsReportData;
import com.dorberix.utils.SharedPreferenceUtil;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubState;

public class DataSyncTest extends AppTestCase {

    /**
     * Tables holding rows that wait for upload; every one must be empty after a complete send.
     */
    private static final String[] PENDING_TABLES = {"line_journey_mapping_table", "location_data_table", "Ticket",
            "StopDataTable", "AlarmDataTable"};

    /** J9: the download fills the company, line and price tables; a second one on the same screen completes too. */
    @Test
    public void downloadFillsTablesAndCompletesAgain() throws Exception {
        serverTelephone(7001, "Accept");
        storeTelephone("7001", "1", "Accept", false);
        LoginActivity login = launch(LoginActivity.class);
        // Table counts are checked only once the name is shown and the progress dialog is no
        // longer showing.
        waitFor(() -> "Acme Buses".equals(text(login, R.id.txt_company_name1)) && !loaderShowing());
        String[] tables = {"company_data_table", "bus_data_table", "driver_data_table", "seller_data_table",
                "office_seller_data_table", "inspector_data_table", "line_data_table", "journey_data_table",
                "stop_data_table", "stop_price_table", "schedule_time_master_data_table", "schedule_time_slot_data_table"};
        // seed[i] is the expected row count of tables[i], in the same order: for example 3 stops
        // and 3 stop prices, and 24 schedule slots.
        long[] seed = {1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 1, 24};
        for (int i = 0; i < tables.length; i++)
            assertEquals(tables[i], seed[i], count(tables[i]));
        assertEquals(1.5, db().getStopPriceData(11, 21).get(0).getPrice(), 0.001);

        // The server's threads read this state, so it is changed under the same lock the
        // assertions use.
        synchronized (server.state()) {
            StubState.Company acme = server.state().company(3);
            StubState.Bus bus = new StubState.Bus();
            bus.id = 6;
            bus.busNumber = "B-6";
            bus.plateNumber = "5678DEF";
            acme.buses.add(bus);
            acme.lines.get(0).journeys.get(0).prices.get(0).price = 1.6;
        }
        login.callWebServiceForGetData();
        // Two buses show the second download was stored; the price of 1.6 shows stored rows were
        // refreshed, and 3 stops show nothing was doubled.
        waitFor(() -> count("bus_data_table") == 2 && !loaderShowing());
        assertEquals(1.6, db().getStopPriceData(11, 21).get(0).getPrice(), 0.001);
        assertEquals(3, count("stop_data_table"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_8), lastToast());
    }

    /** J10: the inspector options download the company data only when the server's last-update value changed. */
    @Test
    public void inspectorOptionsDownloadOnlyWhenLastUpdateChanged() throws Exception {
        serverTelephone(7001, "Accept");
        storeTelephone("7001", "1", "Accept", true);
        // This is the stored last-update value the first launch compares with the server's; the
        // assertions below expect it to count as unchanged.
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_LAST_UPDATE, "1714557600");
        launch(FineOptionActivity.class);
        waitFor(() -> inspectorDialog() != null);
        Dialog first = inspectorDialog();
        synchronized (server.state()) {
            // The first launch only asks for update info and never requests the company data.
            assertTrue(server.state().requestLog.contains("telephone/get-update-info"));
            assertFalse(server.state().requestLog.contains("telephone/get-company-data-offline"));
        }
        assertEquals(0, count("inspector_data_table"));

        String changed;
        synchronized (server.state()) {
            // touch gives the company a new lastUpdate, which is read under the lock for the later
            // comparison.
            server.state().touch(server.state().company(3));
            changed = server.state().company(3).lastUpdate;
        }
        launch(FineOptionActivity.class);
        // The first dialog is still the latest until the second launch shows its own, so a
        // different instance marks the second launch.
        waitFor(() -> inspectorDialog() != null && inspectorDialog() != first);
        // After the download, the stored last-update value equals the server's new one.
        assertEquals(changed, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LAST_UPDATE));
        assertEquals(1, count("inspector_data_table"));
        assertEquals(3, count("stop_price_table"));
    }

    /** J11: rows left by a journey are sent from the login screen's offer; the server holds them and the phone clears them. */
    @Test
    public void offerSendsPendingJourneyDataAndClearsIt() throws Exception {
        leaveJourneyData();
        LoginActivity login = launch(LoginActivity.class);
        acceptOffer();
        waitFor(() -> "Acme Buses".equals(text(login, R.id.txt_company_name1)) && !loaderShowing());

        StubState s = server.state();
        synchronized (s) {
            assertEquals(1, s.lineJourneys.size());
            StubState.LineJourney journey = s.lineJourneys.get(0);
            assertEquals(21, journey.journeyId);
            assertEquals(101, journey.driverId);
            assertEquals(1, s.locations.size());
            // Every uploaded row must point at the id the server gave the journey.
            assertEquals(journey.id, s.locations.get(0).get("line_journey_id").getAsInt());
            assertEquals(40.4168, s.locations.get(0).get("latitude").getAsDouble(), 1e-6);
            assertEquals(1, s.tickets.size());
            assertEquals(journey.id, s.tickets.get(0).lineJourneyId);
            assertEquals("K1", s.tickets.get(0).ticketUniqueNo);
            assertEquals(1, s.stopTimes.size());
            assertEquals(journey.id, s.stopTimes.get(0).get("line_journey_id").getAsInt());
            assertEquals(1, s.alarms.size());
            JsonObject alarm = s.alarms.get(0);
            assertEquals(journey.id, alarm.get("line_journey_id").getAsInt());
            assertEquals(4, alarm.get("type").getAsInt());
            assertEquals(1, alarm.get("entry_complete").getAsInt());
        }
        // A complete send empties all pending tables.
        for (String table : PENDING_TABLES)
            assertEquals(table, 0, count(table));
    }

    /** J11: an upload refused half way leaves the unsent rows pending; the next offer sends them without doubling the journey. */
    @Test
    public void refusedUploadLeavesRowsPendingForTheNextOffer() throws Exception {
        leaveJourneyData();
        // The next ticket upload answers with status 200 but a refusal message, and the app shows
        // that message as a toast.
        server.failNext("tickets/offline-book-tickets", 200, "Ticket data refused");
        launch(LoginActivity.class);
        acceptOffer();
        waitFor(() -> "Ticket data refused".equals(lastToast()));
        // Lets delayed main-looper work run before the tables are read.
        idleFor(500);
        assertEquals(1, db().getSalesTicketDataCount());
        // The unsent ticket stays stored with a sync value of 0.
        assertEquals(0, db().getSalesTicketData().get(0).getTicketSync());
        assertEquals(1, db().getStopsReportData(4).size());
        assertEquals(1, db().getAlarmReportData().size());
        // Location rows are already cleared while the ticket, stop time and alarm stay, and the
        // server holds no tickets or alarms.
        assertEquals(0, count("location_data_table"));
        synchronized (server.state()) {
            assertEquals(0, server.state().tickets.size());
            assertEquals(0, server.state().alarms.size());
        }

        LoginActivity again = launch(LoginActivity.class);
        acceptOffer();
        waitFor(() -> "Acme Buses".equals(text(again, R.id.txt_company_name1)) && !loaderShowing());
        synchronized (server.state()) {
            // A single journey on the server shows the retry sent the pending rows without adding
            // the journey a second time.
            assertEquals(1, server.state().lineJourneys.size());
            assertEquals(1, server.state().tickets.size());
            assertEquals(1, server.state().stopTimes.size());
            assertEquals(1, server.state().alarms.size());
        }
        for (String table : PENDING_TABLES)
            assertEquals(table, 0, count(table));
    }

    /** J11: stop times and alarms left after their journey was already sent and cleared still go from the offer. */
    @Test
    public void offerWithoutJourneyRowsStillSendsStopTimesAndAlarms() throws Exception {
        serverTelephone(7001, "Accept");
        storeTelephone("7001", "1", "Accept", false);
        // The stop time and alarm point at journey 90001, which has no local journey row.
        db().addStopReportData(stopTime(90001));
        AlarmLogData alarm = new AlarmLogData();
        alarm.setLineJourneyId(90001);
        alarm.setType(4);
        alarm.setTimeOff("1714557600");
        alarm.setTimeOn("1714557660");
        alarm.setEntryComplete(1);
        alarm.setLang("en");
        db().addAlarmReportData(alarm);

        LoginActivity login = launch(LoginActivity.class);
        acceptOffer();
        waitFor(() -> "Acme Buses".equals(text(login, R.id.txt_company_name1)) && !loaderShowing());
        synchronized (server.state()) {
            assertEquals(1, server.state().stopTimes.size());
            assertEquals(1, server.state().alarms.size());
            assertEquals(90001, server.state().alarms.get(0).get("line_journey_id").getAsInt());
            // With no journey rows there is no journey sync request, but stop times and alarms are
            // still sent.
            assertFalse(server.state().requestLog.contains("driver-line-mapping/sync-offline-journey-data"));
        }
        assertEquals(0, count("StopDataTable"));
        assertEquals(0, count("AlarmDataTable"));
    }

    /**
     * An accepted telephone with line 11 downloaded and a journey on it driven offline: its journey row, a sold ticket and a
     * stop time (no screen in the tree writes these, so they are stored as the ticket screens would), a location
     * stored by the location service and a background period logged by the delete screen.
     */
    private void leaveJourneyData() {
        serverTelephone(7001, "Accept");
        storeTelephone("7001", "1", "Accept", false);
        LineModel line = new LineModel();
        line.setLineId(11);
        line.setCompanyId(3);
        line.setLineName("L1");
        line.setCurrencyType("EUR");
        db().addLineData(line);
        LineJourneyMappingModel journey = new LineJourneyMappingModel();
        journey.setTelephoneId(7001);
        journey.setBusId(5);
        journey.setDriverId(101);
        journey.setLineId(11);
        journey.setJourneyId(21);
        journey.setScheduleTimeType(1);
        journey.setScheduleTimeFreqId(1);
        journey.setUserId(3);
        journey.setStartJourneyTime(1714550000L);
        journey.setLang("en");
        journey.setCreatedDate(1714550000L);
        db().addLineJourneyMappingData(journey);
        // The database assigns the local journey id; it is read back, stored as the current
        // journey in preferences and linked to the ticket and stop time.
        int lineJourneyId = db().getLastJourneyMappingData().getId();
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_LINE_JOURNEY_ID, lineJourneyId);
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_COMPANY_ID, 3);
        // Ticket with unique number K1, linked to the local journey id passed as a string.
        db().addSalesTicketData("1", "" + lineJourneyId, "1.5", "1", "en", "31", "32", "1.5", "0", "", "0", "0",
                "40.4", "-3.7", "31", "1714550600", "K1", "", 0, 0);
        db().addStopReportData(stopTime(lineJourneyId));

        // The service is only created, not started; the simulated location reaches it when the
        // main looper idles, and destroying it afterwards ends its work.
        ServiceController<SimpleLocationUpdateService> service =
                Robolectric.buildService(SimpleLocationUpdateService.class).create();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.4168);
        fix.setLongitude(-3.7038);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();

        // Pausing stores a background log in preferences. Its time-off is moved 60 seconds earlier
        // before the rest of the lifecycle runs. The assertions below then expect exactly one
        // alarm row.
        ActivityController<DeleteActivity> screen = Robolectric.buildActivity(DeleteActivity.class).setup();
        screen.pause();
        AlarmLogData off = SharedPreferenceUtil.getBackgroundDataLog();
        off.setTimeOff(String.valueOf(Long.parseLong(off.getTimeOff()) - 60));
        SharedPreferenceUtil.setBackgroundDataLog(off);
        screen.resume().pause().stop().destroy();

        assertEquals(1, count("location_data_table"));
        assertEquals(1, db().getAlarmReportData().size());
    }

    /**
     * Builds one completed stop time at stop 31 with status 4 for the given journey id; used by
     * two tests.
     */
    private static StopsReportData stopTime(int lineJourneyId) {
        StopsReportData stop = new StopsReportData();
        stop.setLineJourneyId(lineJourneyId);
        stop.setStopId(31);
        stop.setStopActualTime("1714550000");
        stop.setStopArrivalTime("1714550060");
        stop.setStopDepartureTime("1714550120");
        stop.setEntryComplete(1);
        stop.setStopLang("en");
        stop.setStatus(4);
        return stop;
    }

    /**
     * Idles first so the dialog is shown, and checks by its message that the latest dialog is the
     * offer before pressing its positive button.
     */
    private static void acceptOffer() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.need_to_submit_previous_journey_data),
                shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog inspectorDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The inspector dialog is recognised by its submit view; the method returns null when no
        // such dialog is showing.
        return d != null && d.isShowing() && d.findViewById(R.id.txt_seller_submit) != null ? d : null;
    }

    private static boolean loaderShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // While the loader is the latest dialog and showing, a download or upload is still
        // running.
        return d instanceof ProgressDialog && d.isShowing();
    }

    private static long count(String table) {
        // Counts rows straight from the table, apart from DbHelper's own query methods.
        return DatabaseUtils.queryNumEntries(db().getReadableDatabase(), table);
    }
}
