package com.dorberix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.dorberix.model.JourneyModel;
import com.dorberix.model.ScheduleTimeMasterModel;
import com.dorberix.model.ScheduleTimeSlotModel;
import com.dorberix.model.StopDataModel;
import com.dorberix.model.StopPriceModel;
import com.dorberix.model.StopTicketOfficeInfo;

import java.util.ArrayList;

/**
 * Local SQLite persistence layer for the bus inspector app.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Returns null when no row matches the id. If several rows match, each pass overwrites
     * journeyModel, so the last row read wins.
     */
    public JourneyModel getJourneyDataFromJourneyId(int journey_id) {
        final SQLiteDatabase dbHelper = this.getReadableDatabase();
        // rawQuery takes its arguments only as strings, so the int id is turned into text before
        // binding.
        Cursor cursor = dbHelper.rawQuery(DbUtilities.SELECT_JOURNEY_DATA_JOURNEY_ID, new String[]{"" + journey_id});
        JourneyModel journeyModel = null;
        // getColumnIndex returns -1 for a column name missing from the result set, and the getter
        // then throws, so every DbUtilities name read here must be selected by
        // SELECT_JOURNEY_DATA_JOURNEY_ID.
        while (cursor.moveToNext()) {
            journeyModel = new JourneyModel();
            journeyModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_ID)));
            journeyModel.setLineId(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_LINE_ID)));
            journeyModel.setJourneyName(cursor.getString(cursor.getColumnIndex(DbUtilities.JOURNEY_NAME)));
            journeyModel.setJourneyCode(cursor.getString(cursor.getColumnIndex(DbUtilities.JOURNEY_CODE)));
            journeyModel.setTimeControlFlag(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_TIME_CONTROL_FLAG)));
            journeyModel.setAdvanceMinNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_NORMAL)));
            journeyModel.setLateMinNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_NORMAL)));
            journeyModel.setAdvanceMinWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_WEEKEND)));
            journeyModel.setLateMinWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_WEEKEND)));
            journeyModel.setAdvanceMinHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_HOLIDAY)));
            journeyModel.setLateMinHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_HOLIDAY)));
            journeyModel.setAdvanceMinSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_SPECIAL)));
            journeyModel.setLateMinSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_SPECIAL)));
        }
        cursor.close();
        return journeyModel;
    }

    /**
     * Clears all stop rows for every journey. It returns false when there was nothing to delete.
     */
    public boolean deleteStopData() {
        final SQLiteDatabase dbHelper = this.getReadableDatabase();
        int rowsDeleted = dbHelper.delete(DbUtilities.TABLE_STOP_DATA, null, null);
        return rowsDeleted > 0;
    }

    /**
     * The ticket-office info must be set on the model, because its two flags are read through
     * getStopTicketOfficeInfo() with no null check.
     */
    public void addStopData(StopDataModel topic) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.STOP_ID, topic.getStopId());
        values.put(DbUtilities.STOP_JOURNEY_ID, topic.getJourneyId());
        values.put(DbUtilities.STOP_SEQUENCE, topic.getStopSequence());
        values.put(DbUtilities.STOP_NAME, topic.getStopName());
        values.put(DbUtilities.STOP_LATITUDE, topic.getLatitude());
        values.put(DbUtilities.STOP_LONGITUDE, topic.getLongitude());
        values.put(DbUtilities.STOP_IS_IMP_STOP_NORMAL, topic.getIsImpStopNormal());
        values.put(DbUtilities.STOP_TIME_NORMAL, topic.getStopTimeNormal());
        values.put(DbUtilities.STOP_IS_IMP_STOP_WEEKEND, topic.getIsImpStopWeekend());
        values.put(DbUtilities.STOP_TIME_WEEKEND, topic.getStopTimeWeekend());
        values.put(DbUtilities.STOP_IS_IMP_STOP_HOLIDAY, topic.getIsImpStopHoliday());
        values.put(DbUtilities.STOP_TIME_HOLIDAY, topic.getStopTimeHoliday());
        values.put(DbUtilities.STOP_IS_IMP_STOP_SPECIAL, topic.getIsImpStopSpecial());
        values.put(DbUtilities.STOP_TIME_SPECIAL, topic.getStopTimeSpecial());
        values.put(DbUtilities.STOP_IS_TICKET_OFFICE, topic.getIsTicketOffice());
        // The ticket-office flags go into the same stop row rather than a separate table. The
        // three getStopData-style readers rebuild StopTicketOfficeInfo from these columns.
        values.put(DbUtilities.STOP_ALLOW_SELL_ALL_LINES, topic.getStopTicketOfficeInfo().getAllowSellAllLines());
        values.put(DbUtilities.STOP_FORCE_TICKET_TO_TIME, topic.getStopTicketOfficeInfo().getForceTicketToTime());
        // The row id returned by insert is discarded. A row rejected by a table constraint comes
        // back as -1 rather than an exception, so the caller cannot see the failure.
        db.insert(DbUtilities.TABLE_STOP_DATA, null, values);
    }

    /**
     * Returns an empty list, never null, when the journey has no stops. Row order is whatever
     * SELECT_STOP_DATA__ID yields.
     */
    public ArrayList<StopDataModel> getStopData(int jouney_id) {
        SQLiteDatabase dbHelper;
        dbHelper = this.getReadableDatabase();
        ArrayList<StopDataModel> arrayList = new ArrayList<StopDataModel>();
        Cursor cursor = dbHelper.rawQuery(DbUtilities.SELECT_STOP_DATA__ID, new String[]{jouney_id + ""});
        while (cursor.moveToNext()) {
            StopDataModel stopDataModel = new StopDataModel();
            StopTicketOfficeInfo stopTicketOfficeInfo = new StopTicketOfficeInfo();
            stopDataModel.setStopId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ID)));
            stopDataModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_JOURNEY_ID)));
            stopDataModel.setStopSequence(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_SEQUENCE)));
            stopDataModel.setStopName(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_NAME)));
            stopDataModel.setLatitude(cursor.getDouble(cursor.getColumnIndex(DbUtilities.STOP_LATITUDE)));
            stopDataModel.setLongitude(cursor.getDouble(cursor.getColumnIndex(DbUtilities.STOP_LONGITUDE)));
            stopDataModel.setIsImpStopNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_NORMAL)));
            stopDataModel.setStopTimeNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_NORMAL)));
            stopDataModel.setIsImpStopWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_WEEKEND)));
            stopDataModel.setStopTimeWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_WEEKEND)));
            stopDataModel.setIsImpStopHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_HOLIDAY)));
            stopDataModel.setStopTimeHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_HOLIDAY)));
            stopDataModel.setIsImpStopSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_SPECIAL)));
            stopDataModel.setStopTimeSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_SPECIAL)));
            stopDataModel.setIsTicketOffice(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_TICKET_OFFICE)));
            stopTicketOfficeInfo.setAllowSellAllLines(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ALLOW_SELL_ALL_LINES)));
            stopTicketOfficeInfo.setForceTicketToTime(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_FORCE_TICKET_TO_TIME)));
            stopDataModel.setStopTicketOfficeInfo(stopTicketOfficeInfo);
            arrayList.add(stopDataModel);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns null when no stop matches. If several rows share the id, the last row read
     * overwrites the earlier ones.
     */
    public StopDataModel getStopData(String stop_id) {
        StopDataModel stopDataModel = null;
        SQLiteDatabase dbHelper;
        dbHelper = this.getReadableDatabase();

        Cursor cursor = dbHelper.rawQuery(DbUtilities.SELECT_STOP_DATA_ID, new String[]{stop_id});
        while (cursor.moveToNext()) {
            stopDataModel = new StopDataModel();
            StopTicketOfficeInfo stopTicketOfficeInfo = new StopTicketOfficeInfo();
            stopDataModel.setStopId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ID)));
            stopDataModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_JOURNEY_ID)));
            stopDataModel.setStopSequence(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_SEQUENCE)));
            stopDataModel.setStopName(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_NAME)));
            stopDataModel.setLatitude(cursor.getDouble(cursor.getColumnIndex(DbUtilities.STOP_LATITUDE)));
            stopDataModel.setLongitude(cursor.getDouble(cursor.getColumnIndex(DbUtilities.STOP_LONGITUDE)));
            stopDataModel.setIsImpStopNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_NORMAL)));
            stopDataModel.setStopTimeNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_NORMAL)));
            stopDataModel.setIsImpStopWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_WEEKEND)));
            stopDataModel.setStopTimeWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_WEEKEND)));
            stopDataModel.setIsImpStopHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_HOLIDAY)));
            stopDataModel.setStopTimeHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_HOLIDAY)));
            stopDataModel.setIsImpStopSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_SPECIAL)));
            stopDataModel.setStopTimeSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_SPECIAL)));
            stopDataModel.setIsTicketOffice(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_TICKET_OFFICE)));
            stopTicketOfficeInfo.setAllowSellAllLines(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ALLOW_SELL_ALL_LINES)));
            stopTicketOfficeInfo.setForceTicketToTime(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_FORCE_TICKET_TO_TIME)));
            stopDataModel.setStopTicketOfficeInfo(stopTicketOfficeInfo);
        }
        cursor.close();

        return stopDataModel;
    }

    /**
     * Takes no arguments and binds none. Returns an empty list rather than null when nothing
     * matches.
     */
    public ArrayList<StopDataModel> getOffices() {
        ArrayList<StopDataModel> StopDataModelArrayList = new ArrayList<StopDataModel>();
        final SQLiteDatabase dbHelper = this.getReadableDatabase();
        Cursor cursor = dbHelper.rawQuery(DbUtilities.SELECT_OFFICES, null);
        while (cursor.moveToNext()) {
            StopDataModel stopDataModel = new StopDataModel();
            StopTicketOfficeInfo stopTicketOfficeInfo = new StopTicketOfficeInfo();
            stopDataModel.setStopId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ID)));
            stopDataModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_JOURNEY_ID)));
            stopDataModel.setStopSequence(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_SEQUENCE)));
            stopDataModel.setStopName(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_NAME)));
            stopDataModel.setLatitude(cursor.getDouble(cursor.getColumnIndex(DbUtilities.STOP_LATITUDE)));
            stopDataModel.setLongitude(cursor.getDouble(cursor.getColumnIndex(DbUtilities.STOP_LONGITUDE)));
            stopDataModel.setIsImpStopNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_NORMAL)));
            stopDataModel.setStopTimeNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_NORMAL)));
            stopDataModel.setIsImpStopWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_WEEKEND)));
            stopDataModel.setStopTimeWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_WEEKEND)));
            stopDataModel.setIsImpStopHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_HOLIDAY)));
            stopDataModel.setStopTimeHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_HOLIDAY)));
            stopDataModel.setIsImpStopSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_SPECIAL)));
            stopDataModel.setStopTimeSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_SPECIAL)));
            stopDataModel.setIsTicketOffice(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_TICKET_OFFICE)));
            stopTicketOfficeInfo.setAllowSellAllLines(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ALLOW_SELL_ALL_LINES)));
            stopTicketOfficeInfo.setForceTicketToTime(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_FORCE_TICKET_TO_TIME)));
            stopDataModel.setStopTicketOfficeInfo(stopTicketOfficeInfo);
            StopDataModelArrayList.add(stopDataModel);
        }
        cursor.close();
        return StopDataModelArrayList;
    }

    /**
     * A null where clause deletes every row in the table. A false result means the table was
     * already empty, not that the delete failed.
     */
    public boolean deleteScheduleMasterData() {
        final SQLiteDatabase dbHelper = this.getReadableDatabase();
        int rowsDeleted = dbHelper.delete(DbUtilities.TABLE_SCHEDULE_TIME_MASTER, null, null);
        return rowsDeleted > 0;
    }

    public void addScheduleMasterData(ScheduleTimeMasterModel topic) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.SCHEDULE_ID, topic.getScheduleId());
        values.put(DbUtilities.SCHEDULE_COMPANY_ID, topic.getCompanyId());
        values.put(DbUtilities.SCHEDULE_LINE_ID, topic.getLineId());
        values.put(DbUtilities.SCHEDULE_JOURNEY_ID, topic.getJourneyId());
        values.put(DbUtilities.SCHEDULE_TIME_TYPE, topic.getTimeType());
        values.put(DbUtilities.SCHEDULE_DAY_TYPE, topic.getDayType());

        // Inserting Row
        db.insert(DbUtilities.TABLE_SCHEDULE_TIME_MASTER, null, values);
        //2nd argument is String containing nullColumnHack
    }

    /**
     * Arguments are bound positionally in the order line, journey, date type, day type. They must
     * stay in the order of the placeholders in SELECT_SCHEDULE_TIME_MASTER_DATA_ID.
     */
    public ArrayList<ScheduleTimeMasterModel> getScheduleMasterData(String line_id, String journey_id, int current_date_type, int current_day_type) {
        SQLiteDatabase dbHelper;
        dbHelper = this.getReadableDatabase();
        ArrayList<ScheduleTimeMasterModel> arrayList = new ArrayList<ScheduleTimeMasterModel>();
        // The two ints are bound as text, like the ids, because rawQuery accepts only string
        // arguments.
        Cursor cursor = dbHelper.rawQuery(DbUtilities.SELECT_SCHEDULE_TIME_MASTER_DATA_ID, new String[]{line_id, journey_id, current_date_type + "", current_day_type + ""});
        while (cursor.moveToNext()) {
            ScheduleTimeMasterModel scheduleTimeMasterModel = new ScheduleTimeMasterModel();
            scheduleTimeMasterModel.setScheduleId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_ID)));
            scheduleTimeMasterModel.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_COMPANY_ID)));
            scheduleTimeMasterModel.setLineId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_LINE_ID)));
            scheduleTimeMasterModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_JOURNEY_ID)));
            scheduleTimeMasterModel.setTimeType(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_TIME_TYPE)));
            scheduleTimeMasterModel.setDayType(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_DAY_TYPE)));
            arrayList.add(scheduleTimeMasterModel);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Removes every slot row regardless of master. The master table is cleared separately by
     * deleteScheduleMasterData.
     */
    public boolean deleteScheduleTimeSlotData() {
        final SQLiteDatabase dbHelper = this.getReadableDatabase();
        int rowsDeleted = dbHelper.delete(DbUtilities.TABLE_SCHEDULE_TIME_SLOT, null, null);
        return rowsDeleted > 0;
    }

    /**
     * INSERT OR REPLACE means a row that collides with an existing key replaces it instead of
     * failing. Loading the same slots twice therefore does not duplicate them by key.
     */
    public void insertFast(ArrayList<ScheduleTimeSlotModel> scheduleTimeSlotModels) {
        String sql = "INSERT OR REPLACE INTO " + DbUtilities.TABLE_SCHEDULE_TIME_SLOT + " ( "
                + DbUtilities.SCHEDULE_TIME_ID + ", "
                + DbUtilities.SCHEDULE_TIME_MASTER_ID + ", "
                + DbUtilities.SCHEDULE_TIME_FREQUENCY_ID + ", "
                + DbUtilities.SCHEDULE_TIME_SLOT + " ) VALUES ( ?, ?,?,? )";

        SQLiteDatabase db = this.getWritableDatabase();
        // Wrapping every row in one transaction gives a single commit for the batch instead of one
        // per row. It also means the rows become visible together once the transaction ends.
        db.beginTransactionNonExclusive();
        // The statement is compiled once and reused for every row. Only the bound values change
        // between iterations.
        final SQLiteStatement stmt = db.compileStatement(sql);

        int i;
        for (i = 0; i < scheduleTimeSlotModels.size(); i++) {
            ScheduleTimeSlotModel slotModel = scheduleTimeSlotModels.get(i);
            stmt.bindLong(1, slotModel.getTimeId());
            stmt.bindLong(2, slotModel.getTimeMasterId());
            stmt.bindLong(3, slotModel.getFrequencyId());
            // bindString throws on a null argument, so every slot passed in must carry a non-null
            // time slot.
            stmt.bindString(4, slotModel.getTimeSlot());
            stmt.execute();
            // Clears the values bound for this row so they are not carried into the next
            // iteration.
            stmt.clearBindings();
        }
        // Must come before endTransaction, otherwise endTransaction rolls back every row inserted
        // above. With an empty list an empty transaction is committed.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Single-row counterpart of insertFast. It uses plain insert, so a key collision yields -1
     * instead of replacing the existing row.
     */
    public void addScheduleTimeSlotData(ScheduleTimeSlotModel topic) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.SCHEDULE_TIME_ID, topic.getTimeId());
        values.put(DbUtilities.SCHEDULE_TIME_MASTER_ID, topic.getTimeMasterId());
        values.put(DbUtilities.SCHEDULE_TIME_FREQUENCY_ID, topic.getFrequencyId());
        values.put(DbUtilities.SCHEDULE_TIME_SLOT, topic.getTimeSlot());

        // Inserting Row
        db.insert(DbUtilities.TABLE_SCHEDULE_TIME_SLOT, null, values);
        //2nd argument is String containing nullColumnHack
    }

    /**
     * Runs the same master query as getScheduleMasterData, then one slot query per matching
     * master. It returns the slots of all matched masters flattened into one list, grouped in
     * master-row order. Example: two masters with 3 and 2 slots give a list of 5, the first 3
     * belonging to the first master.
     */
    public ArrayList<ScheduleTimeSlotModel> getScheduleTimeSlotData(String line_id, String journey_id, int current_date_type, int current_day_type) {
        SQLiteDatabase dbHelper;
        dbHelper = this.getReadableDatabase();
        ArrayList<ScheduleTimeSlotModel> arrayList = new ArrayList<ScheduleTimeSlotModel>();
        String master_query = DbUtilities.SELECT_SCHEDULE_TIME_MASTER_DATA_ID;
        Cursor cursor = dbHelper.rawQuery(master_query, new String[]{line_id, journey_id, current_date_type + "", current_day_type + ""});
        while (cursor.moveToNext()) {
            // Only the schedule id of this model is used, as the key for the slot lookup. The
            // model itself is not returned.
            ScheduleTimeMasterModel scheduleTimeMasterModel = new ScheduleTimeMasterModel();
            scheduleTimeMasterModel.setScheduleId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_ID)));
            scheduleTimeMasterModel.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_COMPANY_ID)));
            scheduleTimeMasterModel.setLineId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_LINE_ID)));
            scheduleTimeMasterModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_JOURNEY_ID)));
            scheduleTimeMasterModel.setTimeType(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_TIME_TYPE)));
            scheduleTimeMasterModel.setDayType(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_DAY_TYPE)));

            String detail_query = DbUtilities.SELECT_SCHEDULE_TIME_SLOT_DATA_ID;
            // Both cursors are open on the same database at once. The inner one is closed before
            // the outer cursor moves on, so at most two cursors are open at any time.
            Cursor cursor1 = dbHelper.rawQuery(detail_query, new String[]{scheduleTimeMasterModel.getScheduleId() + ""});
            while (cursor1.moveToNext()) {
                ScheduleTimeSlotModel scheduleTimeSlotModel = new ScheduleTimeSlotModel();
                scheduleTimeSlotModel.setTimeId(cursor1.getInt(cursor1.getColumnIndex(DbUtilities.SCHEDULE_TIME_ID)));
                scheduleTimeSlotModel.setTimeMasterId(cursor1.getInt(cursor1.getColumnIndex(DbUtilities.SCHEDULE_TIME_MASTER_ID)));
                scheduleTimeSlotModel.setFrequencyId(cursor1.getInt(cursor1.getColumnIndex(DbUtilities.SCHEDULE_TIME_FREQUENCY_ID)));
                scheduleTimeSlotModel.setTimeSlot(cursor1.getString(cursor1.getColumnIndex(DbUtilities.SCHEDULE_TIME_SLOT)));
                arrayList.add(scheduleTimeSlotModel);
            }
            cursor1.close();
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Deletes all price rows. It returns true only if at least one row existed.
     */
    public boolean deleteStopPriceData() {
        final SQLiteDatabase dbHelper = this.getReadableDatabase();
        int rowsDeleted = dbHelper.delete(DbUtilities.TABLE_STOP_PRICE, null, null);
        return rowsDeleted > 0;
    }

    /**
     * Stores both stop names and stop ids for the from/to pair in each price row.
     */
    public void addStopPriceData(StopPriceModel topic) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.STOP_PRICE_LINE_ID, topic.getLineId());
        values.put(DbUtilities.STOP_PRICE_JOURNEY_ID, topic.getJourneyId());
        values.put(DbUtilities.STOP_PRICE_STOP_FROM_NAME, topic.getStopFromName());
        values.put(DbUtilities.STOP_PRICE_STOP_TO_NAME, topic.getStopToName());
        values.put(DbUtilities.STOP_PRICE_STOP_FROM_ID, topic.getStopFromId());
        values.put(DbUtilities.STOP_PRICE_STOP_TO_ID, topic.getStopToId());
        values.put(DbUtilities.STOP_PRICE, topic.getPrice());
        values.put(DbUtilities.STOP_PRICE_ALLOW_COMBINATION, topic.getAllowCombination());

        // Inserting Row
        db.insert(DbUtilities.TABLE_STOP_PRICE, null, values);
        //2nd argument is String containing nullColumnHack
    }

}
