package com.dorberix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorberix.model.StopsReportData;
import com.dorberix.model.TicketData;
import com.dorberix.model.TicketOfficeModel;

import java.util.ArrayList;

/**
 * Read and write access to the local SQLite tables for tickets and stop reports. Every query
 * method opens a cursor, copies each row into a model object or counts the rows, and closes the
 * cursor before returning.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Returns a list with at most one element, because both queries use LIMIT 1. With a ticketId
     * of 0 it returns the row with status 4 and the highest id. With any other ticketId it looks
     * the row up by id alone and ignores status. The list is empty when nothing matches.
     */
    public ArrayList<TicketOfficeModel> getLastNewOfficeTicketData(int ticketId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        // A ticketId of 0 means "no specific ticket", so 0 cannot be used to look up a row by id.
        if (ticketId != 0) {
            cursor = db.rawQuery("SELECT * FROM " + TicketEntity.NAME + " WHERE " + TicketEntity.ID + " = " + ticketId + " LIMIT 1 ", null);
        } else {
            cursor = db.rawQuery("SELECT * FROM " + TicketEntity.NAME + " WHERE " + TicketEntity.STATUS + " = 4 ORDER BY " + TicketEntity.ID + " DESC LIMIT 1 ", null);
        }

        ArrayList<TicketOfficeModel> ticketDataList = new ArrayList<>();
        TicketOfficeModel ticketData;
        while (cursor.moveToNext()) {
            ticketData = new TicketOfficeModel();
            // Each getColumnIndex name must match a column of TicketEntity.NAME. An unknown name
            // gives an index of -1, and reading that index fails.
            ticketData.setId(cursor.getInt(cursor.getColumnIndex(TicketEntity.ID)));
            ticketData.setServerId(cursor.getInt(cursor.getColumnIndex(TicketEntity.SERVER_ID)));
            ticketData.setPrice(cursor.getString(cursor.getColumnIndex(TicketEntity.PRICE)));
            ticketData.setPassengerType(cursor.getString(cursor.getColumnIndex(TicketEntity.PASSENGER_TYPE)));
            ticketData.setLang(cursor.getString(cursor.getColumnIndex(TicketEntity.LANG)));
            ticketData.setFromStopId(cursor.getString(cursor.getColumnIndex(TicketEntity.FROM_STOP_ID)));
            ticketData.setToStopId(cursor.getString(cursor.getColumnIndex(TicketEntity.TO_STOP_ID)));
            // The discount-percentage column goes into the discountPrice field.
            ticketData.setDiscountPrice(cursor.getString(cursor.getColumnIndex(TicketEntity.DISCOUNT_PERC)));
            ticketData.setFinalPrice(cursor.getString(cursor.getColumnIndex(TicketEntity.FINAL_PRICE)));
            ticketData.setIdentificationNo(cursor.getString(cursor.getColumnIndex(TicketEntity.IDENTIFICATION_NO)));
            ticketData.setTicketCount(cursor.getString(cursor.getColumnIndex(TicketEntity.COUNT)));
            ticketData.setIsLastStop(cursor.getString(cursor.getColumnIndex(TicketEntity.IS_LAST_STOP)));
            ticketData.setLatitude(cursor.getString(cursor.getColumnIndex(TicketEntity.LATITUDE)));
            ticketData.setLongitude(cursor.getString(cursor.getColumnIndex(TicketEntity.LONGITUDE)));
            ticketData.setStopId(cursor.getString(cursor.getColumnIndex(TicketEntity.STOP_ID)));
            ticketData.setSaleTime(cursor.getString(cursor.getColumnIndex(TicketEntity.SALE_TIME)));
            ticketData.setImageKey(cursor.getString(cursor.getColumnIndex(TicketEntity.CATEGORY_IMAGE_KEY)));
            ticketData.setImagePath(cursor.getString(cursor.getColumnIndex(TicketEntity.CATEGORY_IMAGE_PATH)));
            ticketData.setIsDeleted(cursor.getString(cursor.getColumnIndex(TicketEntity.IS_DELETED)));
            ticketData.setOpenTicket(cursor.getInt(cursor.getColumnIndex(TicketEntity.OPEN)));
            ticketData.setRedeemed(cursor.getInt(cursor.getColumnIndex(TicketEntity.REDEEMED)));
            ticketData.setTelephoneId(cursor.getInt(cursor.getColumnIndex(TicketEntity.TELEPHONE_ID)));
            ticketData.setBusId(cursor.getInt(cursor.getColumnIndex(TicketEntity.BUS_ID)));
            ticketData.setDriverId(cursor.getInt(cursor.getColumnIndex(TicketEntity.DRIVER_ID)));
            ticketData.setSellerId(cursor.getInt(cursor.getColumnIndex(TicketEntity.SELLER_ID)));
            ticketData.setLineId(cursor.getInt(cursor.getColumnIndex(TicketEntity.LINE_ID)));
            ticketData.setJourneyId(cursor.getInt(cursor.getColumnIndex(TicketEntity.JOURNEY_ID)));
            ticketData.setScheduleTimeType(cursor.getInt(cursor.getColumnIndex(TicketEntity.SCHEDULE_TIME_TYPE)));
            ticketData.setScheduleTimeFreqId(cursor.getInt(cursor.getColumnIndex(TicketEntity.SCHEDULE_TIME_FREQ_ID)));
            ticketData.setUserId(cursor.getInt(cursor.getColumnIndex(TicketEntity.USER_ID)));
            ticketData.setStartJourneyTime(cursor.getLong(cursor.getColumnIndex(TicketEntity.START_JOURNEY_TIME)));
            ticketData.setStopJourneyTime(cursor.getLong(cursor.getColumnIndex(TicketEntity.STOP_JOURNEY_TIME)));
            ticketData.setCreatedDate(cursor.getLong(cursor.getColumnIndex(TicketEntity.CREATED_DATE)));
            ticketData.setStatus(cursor.getInt(cursor.getColumnIndex(TicketEntity.STATUS)));
            ticketData.setFixedTimeTicket(cursor.getInt(cursor.getColumnIndex(TicketEntity.FIXED_TIME_TICKET)));
            ticketDataList.add(ticketData);
        }
        cursor.close();
        return ticketDataList;
    }

    /**
     * Returns rows whose sync column equals the given value. At most 1000 rows are returned per
     * call, so a caller handling a larger backlog has to call it again.
     */
    public ArrayList<TicketData> getTicketsDataByStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The row count is read first only to set the LIMIT. Rows added after this count are not
        // picked up until the next call.
        int dataCount = this.getSalesTicketDataCountByStatus(status);
        // Caps the batch size. For example, 2500 matching rows give LIMIT 1000, and 40 matching
        // rows give LIMIT 40.
        if (dataCount > 1000) {
            dataCount = 1000;
        }
        // When the count is 0 this runs with LIMIT 0 and the returned list is empty.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DbUtilities.TABLE_SALES_TICKET + " WHERE " + DbUtilities.SALES_TICKET_SYNC + " = " + status + " LIMIT " + dataCount, null);

        ArrayList<TicketData> ticketDataList = new ArrayList<>();
        TicketData ticketData;
        while (cursor.moveToNext()) {
            ticketData = new TicketData();
            ticketData.setId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_ID)));
            ticketData.setServerId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_SERVER_TICKET_ID)));
            ticketData.setLineJourneyId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LINE_JOURNEY_ID)));
            ticketData.setPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_PRICE)));
            ticketData.setPassengerType(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_PASSENGER_TYPE)));
            ticketData.setLang(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LANG)));
            ticketData.setFromStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_FROM_STOP_ID)));
            ticketData.setToStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_TO_STOP_ID)));
            ticketData.setDiscountPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_DISCOUNT_PERC)));
            ticketData.setFinalPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_FINAL_PRICE)));
            ticketData.setIdentificationNo(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IDENTIFICATION_NO)));
            ticketData.setTicketCount(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_TICKET_COUNT)));
            ticketData.setLastStop(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LAST_STOP)));
            ticketData.setIsLastStop(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IS_LAST_STOP)));
            ticketData.setLatitude(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LATITUDE)));
            ticketData.setLongitude(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LONGITUDE)));
            ticketData.setIsDeleted(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IS_DELETED)));
            ticketData.setStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_STOP_ID)));
            ticketData.setSaleTime(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_SALE_TIME)));
            ticketData.setImageKey(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_KEY)));
            ticketData.setImagePath(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_PATH)));
            ticketData.setIgnoreTicket(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IGNORE_TICKET)));
            ticketData.setTicketSync(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_SYNC)));
            ticketData.setOpenTicket(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_OPEN)));

            ticketDataList.add(ticketData);
        }
        cursor.close();
        return ticketDataList;
    }

    /**
     * The status value is bound as the query's single argument. How many rows come back and in
     * what order is set by SELECT_SALES_TICKET_LAST_THREE, not by this method.
     */
    public ArrayList<TicketData> getSalesLastThreeTicketData(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_LAST_THREE, new String[]{status + ""});
        ArrayList<TicketData> ticketDataList = new ArrayList<>();
        TicketData ticketData;
        while (cursor.moveToNext()) {
            ticketData = new TicketData();
            ticketData.setId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_ID)));
            ticketData.setServerId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_SERVER_TICKET_ID)));
            ticketData.setLineJourneyId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LINE_JOURNEY_ID)));
            ticketData.setPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_PRICE)));
            ticketData.setPassengerType(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_PASSENGER_TYPE)));
            ticketData.setLang(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LANG)));
            ticketData.setFromStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_FROM_STOP_ID)));
            ticketData.setToStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_TO_STOP_ID)));
            ticketData.setDiscountPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_DISCOUNT_PERC)));
            ticketData.setFinalPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_FINAL_PRICE)));
            ticketData.setIdentificationNo(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IDENTIFICATION_NO)));
            ticketData.setTicketCount(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_TICKET_COUNT)));
            ticketData.setLastStop(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LAST_STOP)));
            ticketData.setIsLastStop(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IS_LAST_STOP)));
            ticketData.setLatitude(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LATITUDE)));
            ticketData.setLongitude(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LONGITUDE)));
            ticketData.setStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_STOP_ID)));
            ticketData.setIsDeleted(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IS_DELETED)));
            ticketData.setSaleTime(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_SALE_TIME)));
            ticketData.setImageKey(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_KEY)));
            ticketData.setImagePath(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_PATH)));
            ticketData.setIgnoreTicket(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IGNORE_TICKET)));
            ticketData.setTicketSync(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_SYNC)));
            ticketData.setOpenTicket(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_OPEN)));

            ticketDataList.add(ticketData);
        }
        cursor.close();
        return ticketDataList;
    }

    /**
     * Counts rows by running the full query and taking the cursor's row count, with the value 2
     * bound to the query's parameter.
     */
    public int getSalesTicketDataCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_COUNT_NOT_STATUS, new String[]{String.valueOf(2)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Same approach as getSalesTicketDataCount, applied to the office ticket query, with 2 bound
     * to its parameter.
     */
    public int getOfficeTicketDataCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.rawQuery(DbUtilities.SELECT_OFFICE_TICKET_COUNT_NOT_STATUS, new String[]{String.valueOf(2)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Also used by getTicketsDataByStatus to size its LIMIT, so both must filter on the same
     * column.
     */
    public int getSalesTicketDataCountByStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_COUNT_BY_STATUS, new String[]{String.valueOf(status)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The count methods from here through getNormalSalesTicket each return the number of rows
     * their query yields for the one bound value. They return 0 when no row matches.
     */
    public int getSalesTicketLineJourney(int line_journey_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_LINE_JOURNEY, new String[]{String.valueOf(line_journey_id)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getDeletedSalesTicket(int line_journey_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_DELETED, new String[]{String.valueOf(line_journey_id)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getActiveSalesTicket(int line_journey_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_ACTIVATE, new String[]{String.valueOf(line_journey_id)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getYoungSalesTicket(int line_journey_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_YOUNG, new String[]{String.valueOf(line_journey_id)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getOldSalesTicket(int line_journey_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_OLD, new String[]{String.valueOf(line_journey_id)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getIgnoreSalesTicket(int flag) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_IGNORE, new String[]{String.valueOf(flag)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getOpenSalesTicket(int flag) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_OPEN, new String[]{String.valueOf(flag)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getNormalSalesTicket(int flag) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_NORMAL, new String[]{String.valueOf(flag)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Takes the first column of the first result row as the total. It returns 0.0 when the query
     * yields no row.
     */
    public double getTotalAmountSalesTicket(int flag) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_AMOUNT_COUNT, new String[]{String.valueOf(flag)});
        double totalAmount = 0.0;
        if (cursor.moveToFirst()) {
            totalAmount = cursor.getDouble(0);
        }
        cursor.close();
        return totalAmount;
    }

    /**
     * Returns true when at least one stop report row exists for this stop and line journey pair.
     * Both values are written into the SQL text directly, not bound as arguments.
     */
    public boolean checkStopIdForStopsReportData(Integer stopId, Integer line_journey_id) {
        String countQuery = "SELECT * FROM " + DbUtilities.TABLE_STOP_REPORT_DATA + " WHERE " + DbUtilities.STOP_ID + " = " + stopId + " AND " + DbUtilities.STOP_LINE_JOURNEY_ID + " = " + line_journey_id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Inserts one row without checking for an existing row with the same stop and line journey.
     * checkStopIdForStopsReportData answers that question if duplicates must be avoided.
     */
    public void addStopReportData(StopsReportData stopsReportData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.STOP_LINE_JOURNEY_ID, stopsReportData.getLineJourneyId());
        values.put(DbUtilities.STOP_ID, stopsReportData.getStopId());
        values.put(DbUtilities.STOP_ACTUAL_TIME, stopsReportData.getStopActualTime());
        values.put(DbUtilities.STOP_ARRIVAL_TIME, stopsReportData.getStopArrivalTime());
        values.put(DbUtilities.STOP_DEPARTURE_TIME, stopsReportData.getStopDepartureTime());
        values.put(DbUtilities.STOP_EARLY_MINUTES, stopsReportData.getStopEarlyMinutes());
        values.put(DbUtilities.STOP_LATE_MINUTES, stopsReportData.getStopLateMinutes());
        values.put(DbUtilities.STOP_REACH_FLAG, stopsReportData.getStopReachFlag());
        values.put(DbUtilities.STOP_EARLY_MIN, stopsReportData.getStopEarlyMin());
        values.put(DbUtilities.STOP_LATE_MIN, stopsReportData.getStopLateMin());
        values.put(DbUtilities.STOP_LANG, stopsReportData.getStopLang());
        values.put(DbUtilities.STOP_ENTRY_COMPLETE, stopsReportData.getEntryComplete());
        values.put(DbUtilities.STOP_IS_IMP, stopsReportData.getIsImpStop());
        values.put(DbUtilities.STOP_STATUS, stopsReportData.getStatus());

        db.insert(DbUtilities.TABLE_STOP_REPORT_DATA, null, values);
    }

    /**
     * Walks every row the query returns and keeps the stop id of the last one, so the result
     * depends on the row order SELECT_STOP_REPORT_DATA gives. Returns 0 when there are no rows.
     */
    public int getStopIdForStopsReportData(int lineJourneyId) {
        int stopId = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_STOP_REPORT_DATA, new String[]{"" + lineJourneyId});
        while (cursor.moveToNext()) {
            stopId = cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ID));
        }

        cursor.close();
        return stopId;
    }

    /**
     * Sets the departure time and marks the entry complete (1) on every row matching the stop and
     * line journey pair. If no row matches, nothing changes.
     */
    public void updateCompleteEntryForStop(String departureTime, int stopId, int lineJourneyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.STOP_DEPARTURE_TIME, departureTime);
        values.put(DbUtilities.STOP_ENTRY_COMPLETE, 1);

        // Both values are bound through selectionArgs in the same order as the two placeholders.
        String selection = DbUtilities.STOP_ID + "=? AND " + DbUtilities.STOP_LINE_JOURNEY_ID + " =?";
        String[] selectionArgs = {String.valueOf(stopId), String.valueOf(lineJourneyId)};
        db.update(DbUtilities.TABLE_STOP_REPORT_DATA, values, selection, selectionArgs);
    }

    /**
     * A line_journey_id of 0 selects rows through SELECT_STOP_DATA_WHERE_STATUS_DIFFERENT with 2
     * bound, across all line journeys. Any other value selects that line journey's rows.
     */
    public ArrayList<StopsReportData> getStopsReportData(int line_journey_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        if (line_journey_id == 0)
            cursor = db.rawQuery(DbUtilities.SELECT_STOP_DATA_WHERE_STATUS_DIFFERENT, new String[]{String.valueOf(2)});
        else
            cursor = db.rawQuery(DbUtilities.SELECT_STOP_DATA, new String[]{String.valueOf(line_journey_id)});

        ArrayList<StopsReportData> stopsDataList = new ArrayList<>();
        StopsReportData stopsReportData;
        while (cursor.moveToNext()) {
            stopsReportData = new StopsReportData();
            // The status column is written by addStopReportData but not read back here, so the
            // returned objects leave status at its default.
            stopsReportData.setLineJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_LINE_JOURNEY_ID)));
            stopsReportData.setStopId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ID)));
            stopsReportData.setStopActualTime(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_ACTUAL_TIME)));
            stopsReportData.setStopArrivalTime(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_ARRIVAL_TIME)));
            stopsReportData.setStopDepartureTime(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_DEPARTURE_TIME)));
            stopsReportData.setStopEarlyMinutes(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_EARLY_MINUTES)));
            stopsReportData.setStopLateMinutes(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_LATE_MINUTES)));
            stopsReportData.setStopReachFlag(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_REACH_FLAG)));
            stopsReportData.setStopEarlyMin(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_EARLY_MIN)));
            stopsReportData.setStopLateMin(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_LATE_MIN)));
            stopsReportData.setEntryComplete(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ENTRY_COMPLETE)));
            stopsReportData.setStopLang(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_LANG)));
            stopsReportData.setIsImpStop(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP)));

            stopsDataList.add(stopsReportData);
        }
        cursor.close();
        return stopsDataList;
    }
}
