package com.dorberix.database;

import static com.dorberix.database.DbUtilities.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorberix.model.AlarmLogData;
import com.dorberix.model.LineJourneyMappingModel;
import com.dorberix.responseModel.TicketOfficeResponse;
import com.dorberix.responseModel.TicketOfflineSuccessResponse;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Returns true only if at least one row was removed. An empty table gives false.
     */
    public boolean deleteStopsData() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.delete(TABLE_STOP_REPORT_DATA, null, null) > 0;
    }

    /**
     * Deletes rows whose status equals the argument. Returns false when none match.
     */
    public boolean deleteStopsDataByStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.delete(TABLE_STOP_REPORT_DATA, STOP_STATUS + " = ?", new String[]{String.valueOf(status)}) > 0;
    }

    public boolean deleteAllStopsData() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.delete(TABLE_STOP_REPORT_DATA, null, null) > 0;
    }

    /**
     * Moves every stop row at fromStatus to toStatus. If no row matches, nothing changes.
     */
    public void updateAllStopDataStatus(int fromStatus, int toStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STOP_STATUS, toStatus);
        String where = STOP_STATUS + "=?";
        String[] whereArgs = new String[]{String.valueOf(fromStatus)};
        db.update(TABLE_STOP_REPORT_DATA, values, where, whereArgs);
    }

    public void addAlarmReportData(AlarmLogData alarmLogData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ALARM_LINE_JOURNEY_ID, alarmLogData.getLineJourneyId());
        values.put(ALARM_LATITUDE, alarmLogData.getLatitude());
        values.put(ALARM_LONGITUDE, alarmLogData.getLongitude());
        values.put(ALARM_TIME_OFF, alarmLogData.getTimeOff());
        values.put(ALARM_TIME_ON, alarmLogData.getTimeOn());
        values.put(ALARM_TYPE, alarmLogData.getType());
        values.put(ALARM_MANUAL, alarmLogData.getManual());
        values.put(ALARM_LANG, alarmLogData.getLang());
        values.put(ALARM_ENTRY_COMPLETE, alarmLogData.getEntryComplete());
        // New alarm rows always start at status 4. updateAllAlarmDataStatus and
        // deleteAlarmDataByStatus select rows by this column, so changing the starting value
        // changes which rows they touch.
        values.put(ALARM_STATUS, 4);
        db.insert(TABLE_ALARM_DATA, null, values);
    }

    /**
     * Returns only the last row the query yields, because each row overwrites model. Returns null
     * when no row matches, so callers must null-check.
     */
    public AlarmLogData getInCompleteAlarmData(int alarm_ent_com) {
        AlarmLogData model = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_ALARM_REPORT_DATA, new String[]{String.valueOf(alarm_ent_com)});

        while (cursor.moveToNext()) {
            model = new AlarmLogData();
            // getColumnIndex gives -1 for a column the query does not select, and reading index -1
            // throws. SELECT_ALARM_REPORT_DATA must therefore return every column read here.
            model.setLineJourneyId(cursor.getInt(cursor.getColumnIndex(ALARM_LINE_JOURNEY_ID)));
            model.setLatitude(cursor.getString(cursor.getColumnIndex(ALARM_LATITUDE)));
            model.setLongitude(cursor.getString(cursor.getColumnIndex(ALARM_LONGITUDE)));
            model.setTimeOff(cursor.getString(cursor.getColumnIndex(ALARM_TIME_OFF)));
            model.setTimeOn(cursor.getString(cursor.getColumnIndex(ALARM_TIME_ON)));
            model.setType(cursor.getInt(cursor.getColumnIndex(ALARM_TYPE)));
            model.setManual(cursor.getInt(cursor.getColumnIndex(ALARM_MANUAL)));
            model.setEntryComplete(cursor.getInt(cursor.getColumnIndex(ALARM_ENTRY_COMPLETE)));
            model.setLang(cursor.getString(cursor.getColumnIndex(ALARM_LANG)));
        }
        cursor.close();
        return model;
    }

    /**
     * Closes every open entry of this type at once. All rows with entry-complete 0 and a matching
     * type get the same time-on and become 1. If there is no open row, nothing changes.
     */
    public void updateCompleteEntryForAlarm(String intimeOn, int itype) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ALARM_TIME_ON, intimeOn);
        values.put(ALARM_ENTRY_COMPLETE, 1);

        String where = ALARM_TYPE + "=?" + " AND " + ALARM_ENTRY_COMPLETE + "=?";
        String[] whereArgs = new String[]{String.valueOf(itype), String.valueOf(0)};

        db.update(TABLE_ALARM_DATA, values, where, whereArgs);

    }

    /**
     * Returns every row the query yields as a new model. An empty table gives an empty list.
     */
    public ArrayList<AlarmLogData> getAlarmReportData() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AlarmLogData> alarmData = new ArrayList<>();
        Cursor cursor = db.rawQuery(SELECT_ALARM_DATA, null);
        while (cursor.moveToNext()) {
            AlarmLogData model = new AlarmLogData();
            model.setLineJourneyId(cursor.getInt(cursor.getColumnIndex(ALARM_LINE_JOURNEY_ID)));
            model.setLatitude(cursor.getString(cursor.getColumnIndex(ALARM_LATITUDE)));
            model.setLongitude(cursor.getString(cursor.getColumnIndex(ALARM_LONGITUDE)));
            model.setTimeOff(cursor.getString(cursor.getColumnIndex(ALARM_TIME_OFF)));
            model.setTimeOn(cursor.getString(cursor.getColumnIndex(ALARM_TIME_ON)));
            model.setType(cursor.getInt(cursor.getColumnIndex(ALARM_TYPE)));
            model.setManual(cursor.getInt(cursor.getColumnIndex(ALARM_MANUAL)));
            model.setEntryComplete(cursor.getInt(cursor.getColumnIndex(ALARM_ENTRY_COMPLETE)));
            model.setLang(cursor.getString(cursor.getColumnIndex(ALARM_LANG)));
            alarmData.add(model);
        }
        cursor.close();
        return alarmData;
    }

    /**
     * Counts the rows of the result set rather than reading a COUNT value. The query must return
     * one row per matching record.
     */
    public int getAlarmDataCountByNotStatus(int alarm_ent_com) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_ALARM_TABLE_COUNT_BY_NOT_STATUS, new String[]{String.valueOf(alarm_ent_com)});
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    public ArrayList<AlarmLogData> getAlarmReportDataSubmit(int alarm_ent_com) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AlarmLogData> alarmData = new ArrayList<>();
        Cursor cursor = db.rawQuery(SELECT_ALARM_DATA_SUBMIT, new String[]{String.valueOf(alarm_ent_com)});
        while (cursor.moveToNext()) {
            AlarmLogData model = new AlarmLogData();
            model.setLineJourneyId(cursor.getInt(cursor.getColumnIndex(ALARM_LINE_JOURNEY_ID)));
            model.setLatitude(cursor.getString(cursor.getColumnIndex(ALARM_LATITUDE)));
            model.setLongitude(cursor.getString(cursor.getColumnIndex(ALARM_LONGITUDE)));
            model.setTimeOff(cursor.getString(cursor.getColumnIndex(ALARM_TIME_OFF)));
            model.setTimeOn(cursor.getString(cursor.getColumnIndex(ALARM_TIME_ON)));
            model.setType(cursor.getInt(cursor.getColumnIndex(ALARM_TYPE)));
            model.setManual(cursor.getInt(cursor.getColumnIndex(ALARM_MANUAL)));
            model.setEntryComplete(cursor.getInt(cursor.getColumnIndex(ALARM_ENTRY_COMPLETE)));
            model.setLang(cursor.getString(cursor.getColumnIndex(ALARM_LANG)));

            alarmData.add(model);
        }
        cursor.close();
        return alarmData;
    }

    /**
     * Removes only entries whose entry-complete flag is 1. Open entries (0) stay until
     * deleteAlarmData(int) or deleteAllAlarmData removes them.
     */
    public boolean deleteAlarmData() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.delete(TABLE_ALARM_DATA, ALARM_ENTRY_COMPLETE + " = ? ", new String[]{String.valueOf(1)}) > 0;
    }

    public boolean deleteAlarmDataByStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.delete(TABLE_ALARM_DATA, ALARM_STATUS + " = ? ", new String[]{String.valueOf(status)}) > 0;
    }

    /**
     * Removes complete and open entries alike. Returns false on an empty table.
     */
    public boolean deleteAllAlarmData() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.delete(TABLE_ALARM_DATA, null, null) > 0;
    }


    public void updateAllAlarmDataStatus(int fromStatus, int toStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ALARM_STATUS, toStatus);
        String where = ALARM_STATUS + "=?";
        String[] whereArgs = new String[]{String.valueOf(fromStatus)};
        db.update(TABLE_ALARM_DATA, values, where, whereArgs);
    }

    /**
     * Unlike the no-argument overload, this removes open entries (entry-complete 0) of one type
     * and leaves completed ones.
     */
    public boolean deleteAlarmData(int itype) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.delete(TABLE_ALARM_DATA, ALARM_ENTRY_COMPLETE + " = ? AND " + ALARM_TYPE + " =?", new String[]{String.valueOf(0), String.valueOf(itype)}) > 0;
    }

    /**
     * Sync value 2 marks a ticket the server has confirmed, and the row also receives its server
     * id. Rows are matched by the local ticket id, which the response echoes as booking_app_id. A
     * response item with no matching local row updates nothing, and an empty list is a no-op.
     */
    public void updateTicketSalesData(ArrayList<TicketOfflineSuccessResponse.TicketOfflineData> model) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < model.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(SALES_SERVER_TICKET_ID, model.get(i).getId());
            values.put(SALES_TICKET_SYNC, 2);
            String whereClause = SALES_TICKET_ID + "=?";
            String[] whereArgs = new String[]{model.get(i).getBooking_app_id()};
            db.update(TABLE_SALES_TICKET, values, whereClause, whereArgs);
        }
    }

    /**
     * Same flow as updateTicketSalesData, but for the office ticket table: 2 means confirmed and
     * the server id is stored.
     */
    public void updateOfficeTicketsData(ArrayList<TicketOfflineSuccessResponse.TicketOfflineData> model) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < model.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(TicketEntity.SERVER_ID, model.get(i).getId());
            values.put(TicketEntity.STATUS, 2);
            String whereClause = TicketEntity.ID + "=?";
            String[] whereArgs = new String[]{model.get(i).getBooking_app_id()};
            db.update(TicketEntity.NAME, values, whereClause, whereArgs);
        }
    }

    /**
     * Reads only the first element of getTicketId. An empty list throws IndexOutOfBoundsException,
     * and an element that is not an Integer throws ClassCastException.
     */
    public void updateOfficeTicketsData(TicketOfficeResponse.OfficeDataResponse model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TicketEntity.SERVER_ID, (Integer) model.getTicketId().get(0));
        values.put(TicketEntity.STATUS, 2);
        String whereClause = TicketEntity.ID + "=?";
        String[] whereArgs = new String[]{model.getBooking_app_id()};
        db.update(TicketEntity.NAME, values, whereClause, whereArgs);
    }

    /**
     * Sync value 1 sits between 0 and 2. updateSynchronizingTicketsToNotSynchronized moves rows at
     * 1 back to 0, and updateAllTicketSync resets them too.
     */
    public void updateTicketSync(String ticketId, String lineJourneyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SALES_TICKET_SYNC, 1);
        String whereClause = SALES_TICKET_ID + " =?" + " AND " + SALES_TICKET_LINE_JOURNEY_ID + " =?";
        String[] whereArgs = new String[]{ticketId, lineJourneyId};
        db.update(TABLE_SALES_TICKET, values, whereClause, whereArgs);
    }

    /**
     * The int id is compared as text through the bound argument, for example 15 becomes "15".
     */
    public void updateOfficeTicketStatus(int ticketId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TicketEntity.STATUS, 1);
        String whereClause = TicketEntity.ID + " =?";
        String[] whereArgs = new String[]{ticketId + ""};
        db.update(TicketEntity.NAME, values, whereClause, whereArgs);
    }

    /**
     * A bulk state change on the sync column. Every row at fromStatus moves to toStatus, and no
     * row outside it is touched.
     */
    public void updateTicketsStatus(int fromStatus, int toStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SALES_TICKET_SYNC, toStatus);
        String where = SALES_TICKET_SYNC + "=?";
        String[] whereArgs = new String[]{String.valueOf(fromStatus)};
        db.update(TABLE_SALES_TICKET, values, where, whereArgs);
    }

    /**
     * Only rows at 1 for the given journey return to 0. Rows at 2 keep their confirmed state, and
     * other journeys are untouched.
     */
    public void updateSynchronizingTicketsToNotSynchronized(int lineJourneyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SALES_TICKET_SYNC, 0);
        String whereClause = SALES_TICKET_LINE_JOURNEY_ID + " =?" + " AND " + SALES_TICKET_SYNC + " = 1";
        String[] whereArgs = new String[]{lineJourneyId + ""};
        db.update(TABLE_SALES_TICKET, values, whereClause, whereArgs);
    }

    /**
     * Resets every ticket that is not at 2 to 0, including rows at 1. Confirmed tickets (2) are
     * never reset by this call.
     */
    public void updateAllTicketSync() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SALES_TICKET_SYNC, 0);
        String whereClause = SALES_TICKET_SYNC + " <> 2";
        db.update(TABLE_SALES_TICKET, values, whereClause, null);
    }

    /**
     * Office ticket counterpart of updateAllTicketSync: every status except 2 goes back to 0.
     */
    public void updateOfficeTicketsStatus() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TicketEntity.STATUS, 0);
        String whereClause = TicketEntity.STATUS + " <> 2";
        db.update(TicketEntity.NAME, values, whereClause, null);
    }

    /**
     * Marks the row deleted without removing it, and sets sync to 0 so the row counts as
     * unsynchronised again. This happens even if the row was already at 2.
     */
    public void updateDeleteTicketSalesData(String ticketId, String lineJourneyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SALES_TICKET_IS_DELETED, "1");
        values.put(SALES_TICKET_SYNC, 0);

        String whereClause = SALES_TICKET_ID + "=?" + " AND " + SALES_TICKET_LINE_JOURNEY_ID + " =?";
        String[] whereArgs = new String[]{ticketId, lineJourneyId};
        db.update(TABLE_SALES_TICKET, values, whereClause, whereArgs);
    }

    /**
     * Mapping rows always start at status 4, which is the value
     * getLineJourneyMappingDataByNotStatus and its count variant compare against.
     */
    public void addLineJourneyMappingData(LineJourneyMappingModel lineJourneyMappingModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LINE_JOURNEY_MAPPING_SERVER_ID, lineJourneyMappingModel.getServerId());
        values.put(LINE_JOURNEY_MAPPING_TELEPHONE_ID, lineJourneyMappingModel.getTelephoneId());
        values.put(LINE_JOURNEY_MAPPING_BUS_ID, lineJourneyMappingModel.getBusId());
        values.put(LINE_JOURNEY_MAPPING_DRIVER_ID, lineJourneyMappingModel.getDriverId());
        values.put(LINE_JOURNEY_MAPPING_SELLER_ID, lineJourneyMappingModel.getSellerId());
        values.put(LINE_JOURNEY_MAPPING_LINE_ID, lineJourneyMappingModel.getLineId());
        values.put(LINE_JOURNEY_MAPPING_JOURNEY_ID, lineJourneyMappingModel.getJourneyId());
        values.put(LINE_JOURNEY_MAPPING_SCHEDULE_TIME_TYPE, lineJourneyMappingModel.getScheduleTimeType());
        values.put(LINE_JOURNEY_MAPPING_SCHEDULE_TIME_FREQ_ID, lineJourneyMappingModel.getScheduleTimeFreqId());
        values.put(LINE_JOURNEY_MAPPING_USER_ID, lineJourneyMappingModel.getUserId());
        values.put(LINE_JOURNEY_MAPPING_START_JOURNEY_TIME, lineJourneyMappingModel.getStartJourneyTime());
        values.put(LINE_JOURNEY_MAPPING_STOP_JOURNEY_TIME, lineJourneyMappingModel.getStopJourneyTime());
        values.put(LINE_JOURNEY_MAPPING_LANGUAGE, lineJourneyMappingModel.getLang());
        values.put(LINE_JOURNEY_MAPPING_CREATED_DATE, lineJourneyMappingModel.getCreatedDate());
        values.put(LINE_JOURNEY_MAPPING_STATUS, 4);
        db.insert(TABLE_LINE_JOURNEY_MAPPING, null, values);
    }

    /**
     * Returns every row whose status differs from the argument. With 4, for example, rows never
     * moved off their initial status are left out. An empty result gives an empty list, not null.
     */
    public ArrayList<LineJourneyMappingModel> getLineJourneyMappingDataByNotStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LineJourneyMappingModel> lineJourneyMappingList = new ArrayList<>();
        Cursor cursor = db.rawQuery(SELECT_LINE_JOURNEY_MAPPING_DATA_BY_NOT_STATUS, new String[]{status + ""});
        while (cursor.moveToNext()) {
            LineJourneyMappingModel model = new LineJourneyMappingModel();
            model.setId(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_ID)));
            model.setServerId(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_SERVER_ID)));
            model.setTelephoneId(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_TELEPHONE_ID)));
            model.setBusId(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_BUS_ID)));
            model.setDriverId(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_DRIVER_ID)));
            model.setSellerId(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_SELLER_ID)));
            model.setLineId(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_LINE_ID)));
            model.setJourneyId(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_JOURNEY_ID)));
            model.setScheduleTimeType(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_SCHEDULE_TIME_TYPE)));
            model.setScheduleTimeFreqId(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_SCHEDULE_TIME_FREQ_ID)));
            model.setUserId(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_USER_ID)));
            model.setStartJourneyTime(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_START_JOURNEY_TIME)));
            model.setStopJourneyTime(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_STOP_JOURNEY_TIME)));
            model.setLang(cursor.getString(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_LANGUAGE)));
            model.setCreatedDate(cursor.getInt(cursor.getColumnIndex(LINE_JOURNEY_MAPPING_CREATED_DATE)));
            lineJourneyMappingList.add(model);
        }
        cursor.close();
        return lineJourneyMappingList;
    }

    /**
     * Counts result rows through getCount, so the query must yield one row per mapping and not a
     * single COUNT row.
     */
    public int getLineJourneyMappingDataCountByNotStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_LINE_JOURNEY_MAPPING_DATA_COUNT, new String[]{String.valueOf(status)});
        int count = cursor.getCount();
        cursor.close();
        return count;

    }
}
