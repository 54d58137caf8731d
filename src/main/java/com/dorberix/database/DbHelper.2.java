package com.dorberix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.TicketData;
import com.dorberix.model.TicketOfficeModel;
import com.dorberix.responseModel.PrintData;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Reads and writes the local SQLite tables for users, journeys, sales tickets, office tickets and
 * print data. Each method gets the database from SQLiteOpenHelper, and closes every cursor it
 * opens before returning.
 */
public class DbHelper extends SQLiteOpenHelper {

    // Clears the login flag of every user, then marks the matching user as logged in
    // and stores the company details on that row.
    public void updateLoginFlag(int telephoneId, int companyId, String email, CompanyModel companyModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues resetValues = new ContentValues();
        resetValues.put(DbUtilities.USER_LOGIN_STATUS, "0");
        // The reset must run before the update below. Without it, an earlier login would stay
        // flagged next to the new one. If no row matches the telephone and company ids, every user
        // ends up logged out.
        db.update(DbUtilities.TABLE_USER, resetValues, null, null);
        ContentValues values = new ContentValues();
        values.put(DbUtilities.USER_LOGIN_STATUS, "1");
        // companyModel must not be null. It is first used here, after the reset has already
        // cleared every login flag.
        values.put(DbUtilities.USER_DRIVER_ID, companyModel.getDriverId());
        values.put(DbUtilities.USER_SELLER_ID, companyModel.getSellerId());
        values.put(DbUtilities.USER_BUS_ID, companyModel.getBusId());
        values.put(DbUtilities.USER_TYPE, companyModel.getUserType());
        values.put(DbUtilities.USER_TIME_REPORT, companyModel.getTimeReport());
        values.put(DbUtilities.USER_SALES_REPORT, companyModel.getSalesReport());
        values.put(DbUtilities.USER_EMAIL_ID, email);
        // SQLite bind arguments are strings, so the int ids are turned into text here. For
        // example, 7 becomes "7".
        String[] whereArgs = {"" + telephoneId, "" + companyId};
        db.update(DbUtilities.TABLE_USER, values,
                DbUtilities.USER_TELEPHONE_ID + "=? AND " + DbUtilities.USER_COMPANY_ID + "=?", whereArgs);
    }

    // Clears the login flag of every user, then marks the matching user as logged in.
    public void updateLoginFlag(String telephoneId, String companyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues resetValues = new ContentValues();
        resetValues.put(DbUtilities.USER_LOGIN_STATUS, "0");
        // Same order as the other overload: clear every flag first, then set the matching user's
        // flag to "1".
        db.update(DbUtilities.TABLE_USER, resetValues, null, null);
        ContentValues values = new ContentValues();
        values.put(DbUtilities.USER_LOGIN_STATUS, "1");
        String[] whereArgs = {telephoneId, companyId};
        db.update(DbUtilities.TABLE_USER, values,
                DbUtilities.USER_TELEPHONE_ID + "=? AND " + DbUtilities.USER_COMPANY_ID + "=?", whereArgs);
    }

    public boolean deleteStartJourneyData() {
        // Returns true only if at least one row was removed. An already empty table gives false.
        return getReadableDatabase().delete(DbUtilities.TABLE_START_JOURNEY, null, null) > 0;
    }

    public boolean deleteFinishJourneyData() {
        return getReadableDatabase().delete(DbUtilities.TABLE_FINISH_JOURNEY, null, null) > 0;
    }

    public boolean deleteSalesTicketData() {
        return getReadableDatabase().delete(DbUtilities.TABLE_SALES_TICKET, null, null) > 0;
    }

    public boolean deletePrintData() {
        return getReadableDatabase().delete(DbUtilities.TABLE_PRINT_DATA, null, null) > 0;
    }

    /**
     * The whole PrintData object is stored as one Gson JSON string in a single column.
     * getPrintData turns it back into an object.
     */
    public void addPrintData(PrintData printData) {
        SQLiteDatabase db = this.getWritableDatabase();
        Gson gson = new Gson();
        String printDataStr = gson.toJson(printData);
        ContentValues values = new ContentValues();
        values.put(DbUtilities.PRINT_DATA, printDataStr);
        db.insert(DbUtilities.TABLE_PRINT_DATA, null, values);
    }

    public PrintData getPrintData() {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(DbUtilities.SELECT_PRINT_DATA_TABLE, null);
        PrintData printData = null;
        String printDataStr = null;
        // If the query returns several rows, only the last row's JSON is kept.
        while (cursor.moveToNext()) {
            printDataStr = cursor.getString(cursor.getColumnIndex(DbUtilities.PRINT_DATA));
        }
        cursor.close();
        // Null, empty or whitespace-only JSON leaves the result null, so callers must handle a
        // null return.
        if (printDataStr != null && printDataStr.trim().length() > 0) {
            Gson gson = new Gson();
            printData = gson.fromJson(printDataStr, PrintData.class);
        }
        return printData;
    }

    public void addSalesTicketData(String ticketId, String linejourneyId, String price, String passengerType,
                                   String lang, String fromStopId, String toStopId, String finalPrice,
                                   String discountPrice, String identificationNo, String lastStop, String isLastStop,
                                   String latitude, String longitude, String stopId, String saleTime,
                                   String imageKey, String imagePath, int ignoreTicket, int openTicket) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.SALES_TICKET_ID, ticketId);
        // A new sale starts with server id 0 and a ticket count of 1.
        values.put(DbUtilities.SALES_SERVER_TICKET_ID, 0);
        values.put(DbUtilities.SALES_TICKET_LINE_JOURNEY_ID, linejourneyId);
        values.put(DbUtilities.SALES_TICKET_PRICE, price);
        values.put(DbUtilities.SALES_TICKET_PASSENGER_TYPE, passengerType);
        values.put(DbUtilities.SALES_TICKET_LANG, lang);
        values.put(DbUtilities.SALES_TICKET_FROM_STOP_ID, fromStopId);
        values.put(DbUtilities.SALES_TICKET_TO_STOP_ID, toStopId);
        // The discountPrice argument is stored in the DISCOUNT_PERC column. getSalesTicketData
        // reads that same column back into setDiscountPrice.
        values.put(DbUtilities.SALES_TICKET_DISCOUNT_PERC, discountPrice);
        values.put(DbUtilities.SALES_TICKET_FINAL_PRICE, finalPrice);
        values.put(DbUtilities.SALES_TICKET_IDENTIFICATION_NO, identificationNo);
        values.put(DbUtilities.SALES_TICKET_TICKET_COUNT, 1);
        values.put(DbUtilities.SALES_TICKET_LAST_STOP, lastStop);
        values.put(DbUtilities.SALES_TICKET_IS_LAST_STOP, isLastStop);
        values.put(DbUtilities.SALES_TICKET_LATITUDE, latitude);
        values.put(DbUtilities.SALES_TICKET_LONGITUDE, longitude);
        values.put(DbUtilities.SALES_TICKET_STOP_ID, stopId);
        values.put(DbUtilities.SALES_TICKET_SALE_TIME, saleTime);
        values.put(DbUtilities.SALES_TICKET_IS_DELETED, 0);
        // New rows get sync value 4. Because that is not 2, getSalesTicketData, which skips rows
        // whose sync is 2, will return them.
        values.put(DbUtilities.SALES_TICKET_SYNC, 4);
        values.put(DbUtilities.SALES_TICKET_OPEN, openTicket);
        values.put(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_KEY, imageKey);
        values.put(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_PATH, imagePath);
        values.put(DbUtilities.SALES_TICKET_IGNORE_TICKET, ignoreTicket);
        db.insert(DbUtilities.TABLE_SALES_TICKET, null, values);
    }

    /**
     * Copies every field of the model into one new row of the office ticket table.
     * getOfficeTicketData reads the same columns back.
     */
    public void saveTicket(TicketOfficeModel ticketOfficeModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TicketEntity.SERVER_ID, ticketOfficeModel.getServerId());
        values.put(TicketEntity.PRICE, ticketOfficeModel.getPrice());
        values.put(TicketEntity.PASSENGER_TYPE, ticketOfficeModel.getPassengerType());
        values.put(TicketEntity.LANG, ticketOfficeModel.getLang());
        values.put(TicketEntity.FROM_STOP_ID, ticketOfficeModel.getFromStopId());
        values.put(TicketEntity.TO_STOP_ID, ticketOfficeModel.getToStopId());
        values.put(TicketEntity.DISCOUNT_PERC, ticketOfficeModel.getDiscountPrice());
        values.put(TicketEntity.FINAL_PRICE, ticketOfficeModel.getFinalPrice());
        values.put(TicketEntity.IDENTIFICATION_NO, ticketOfficeModel.getIdentificationNo());
        values.put(TicketEntity.COUNT, ticketOfficeModel.getTicketCount());
        values.put(TicketEntity.IS_LAST_STOP, ticketOfficeModel.getIsLastStop());
        values.put(TicketEntity.LATITUDE, ticketOfficeModel.getLatitude());
        values.put(TicketEntity.LONGITUDE, ticketOfficeModel.getLongitude());
        values.put(TicketEntity.STOP_ID, ticketOfficeModel.getStopId());
        values.put(TicketEntity.SALE_TIME, ticketOfficeModel.getSaleTime());
        values.put(TicketEntity.CATEGORY_IMAGE_KEY, ticketOfficeModel.getImageKey());
        values.put(TicketEntity.CATEGORY_IMAGE_PATH, ticketOfficeModel.getImagePath());
        values.put(TicketEntity.IS_DELETED, ticketOfficeModel.getIsDeleted());
        values.put(TicketEntity.OPEN, ticketOfficeModel.getOpenTicket());
        values.put(TicketEntity.REDEEMED, ticketOfficeModel.getRedeemed());
        values.put(TicketEntity.TELEPHONE_ID, ticketOfficeModel.getTelephoneId());
        values.put(TicketEntity.BUS_ID, ticketOfficeModel.getBusId());
        values.put(TicketEntity.DRIVER_ID, ticketOfficeModel.getDriverId());
        values.put(TicketEntity.SELLER_ID, ticketOfficeModel.getSellerId());
        values.put(TicketEntity.LINE_ID, ticketOfficeModel.getLineId());
        values.put(TicketEntity.JOURNEY_ID, ticketOfficeModel.getJourneyId());
        values.put(TicketEntity.SCHEDULE_TIME_TYPE, ticketOfficeModel.getScheduleTimeType());
        values.put(TicketEntity.SCHEDULE_TIME_FREQ_ID, ticketOfficeModel.getScheduleTimeFreqId());
        values.put(TicketEntity.USER_ID, ticketOfficeModel.getUserId());
        values.put(TicketEntity.START_JOURNEY_TIME, ticketOfficeModel.getStartJourneyTime());
        values.put(TicketEntity.STOP_JOURNEY_TIME, ticketOfficeModel.getStopJourneyTime());
        values.put(TicketEntity.CREATED_DATE, ticketOfficeModel.getCreatedDate());
        values.put(TicketEntity.STATUS, ticketOfficeModel.getStatus());
        values.put(TicketEntity.FIXED_TIME_TICKET, ticketOfficeModel.getFixedTimeTicket());
        // No id is put here, so the stored row's ID column is whatever the table assigns on
        // insert.
        db.insert(TicketEntity.NAME, null, values);
    }

    public int getTotalSalesTicketCount(int ticketType) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The ticket type is passed as a bind argument for SELECT_SALES_TICKET_COUNT.
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_COUNT, new String[]{String.valueOf(ticketType)});
        int count = 0;
        // Reads the first column of the last row. If the query returns no rows, the result stays
        // 0.
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Returns 0 when the query returns no rows. Otherwise it returns the ID column of the last row
     * returned.
     */
    public int getLastTicketId() {
        int id = 0;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(DbUtilities.SELECT_LAST_TICKET_ID, null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex(TicketEntity.ID));
        }
        cursor.close();
        return id;
    }

    public int getSteppingDownPassenger(int stopId, int linejourneyId) {
        SQLiteDatabase database = getReadableDatabase();
        // The int ids are joined straight into the SQL text. The result counts non-deleted,
        // non-ignored sales tickets whose destination is stopId on the given line journey.
        Cursor cursor = database.rawQuery("SELECT * FROM " + DbUtilities.TABLE_SALES_TICKET
                + " WHERE " + DbUtilities.SALES_TICKET_TO_STOP_ID + " = " + stopId + " AND " + DbUtilities.SALES_TICKET_IS_DELETED + " =0 AND "
                + DbUtilities.SALES_TICKET_IGNORE_TICKET + " =0 " + " AND " + DbUtilities.SALES_TICKET_LINE_JOURNEY_ID + " = " + linejourneyId, null);
        // The row count of the cursor is the number of passengers; no column values are read.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getTicketsDataCountByNotStatus(int status) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(DbUtilities.SELECT_SALES_TICKET_COUNT_BY_NOT_STATUS, new String[]{String.valueOf(status)});
        // The result is the number of rows the query yields, not a value read from a column.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getOfficeTicketsDataCountByNotStatus(int status) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(DbUtilities.SELECT_OFFICE_TICKET_COUNT_BY_NOT_STATUS, new String[]{String.valueOf(status)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getTotalTicketsDataCount() {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(DbUtilities.SELECT_SALES_TICKET_COUNT_TOTAL, null);
        // The result is the number of rows returned by SELECT_SALES_TICKET_COUNT_TOTAL, taken from
        // the cursor.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public ArrayList<TicketData> getSalesTicketData() {
        SQLiteDatabase database = getReadableDatabase();
        // The batch size is capped at 1000. For example, a count of 2500 becomes LIMIT 1000, and a
        // count of 0 gives LIMIT 0, which returns an empty list.
        int count = getSalesTicketDataCount();
        if (count > 1000) {
            count = 1000;
        }
        Cursor cursor = database.rawQuery("SELECT * FROM " + DbUtilities.TABLE_SALES_TICKET
                + " WHERE " + DbUtilities.SALES_TICKET_SYNC + " <> 2 " + " LIMIT " + count, null);
        ArrayList<TicketData> salesTicketDataArrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            TicketData data = new TicketData();
            // getColumnIndex returns -1 when a column is missing, and reading index -1 throws. So
            // the table must contain every column read below.
            data.setId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_ID)));
            data.setServerId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_SERVER_TICKET_ID)));
            data.setLineJourneyId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LINE_JOURNEY_ID)));
            data.setPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_PRICE)));
            data.setPassengerType(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_PASSENGER_TYPE)));
            data.setLang(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LANG)));
            data.setFromStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_FROM_STOP_ID)));
            data.setToStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_TO_STOP_ID)));
            data.setDiscountPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_DISCOUNT_PERC)));
            data.setFinalPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_FINAL_PRICE)));
            data.setIdentificationNo(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IDENTIFICATION_NO)));
            // Integer columns such as the ticket count and the deleted flag are read as strings,
            // because the TicketData setters take strings here.
            data.setTicketCount(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_TICKET_COUNT)));
            data.setLastStop(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LAST_STOP)));
            data.setIsLastStop(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IS_LAST_STOP)));
            data.setLatitude(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LATITUDE)));
            data.setLongitude(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LONGITUDE)));
            data.setIsDeleted(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IS_DELETED)));
            data.setStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_STOP_ID)));
            data.setSaleTime(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_SALE_TIME)));
            data.setImageKey(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_KEY)));
            data.setImagePath(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_PATH)));
            // The ignore, sync and open flags are read as ints, matching the int values written by
            // addSalesTicketData.
            data.setIgnoreTicket(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IGNORE_TICKET)));
            data.setTicketSync(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_SYNC)));
            data.setOpenTicket(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_OPEN)));
            salesTicketDataArrayList.add(data);
        }
        cursor.close();

        return salesTicketDataArrayList;
    }

    public ArrayList<TicketOfficeModel> getOfficeTicketData() {
        SQLiteDatabase database = getReadableDatabase();
        getOfficeTicketDataCount();
        // LIMIT 1 means the list holds at most one office ticket whose status is not 2, or is
        // empty when there is none.
        Cursor cursor = database.rawQuery("SELECT * FROM " + TicketEntity.NAME
                + " WHERE " + TicketEntity.STATUS + " <> 2 " + " LIMIT " + 1, null);
        ArrayList<TicketOfficeModel> ticketOfficeModelArrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            TicketOfficeModel ticketOfficeModel = new TicketOfficeModel();
            ticketOfficeModel.setId(cursor.getInt(cursor.getColumnIndex(TicketEntity.ID)));
            ticketOfficeModel.setServerId(cursor.getInt(cursor.getColumnIndex(TicketEntity.SERVER_ID)));
            ticketOfficeModel.setPrice(cursor.getString(cursor.getColumnIndex(TicketEntity.PRICE)));
            ticketOfficeModel.setPassengerType(cursor.getString(cursor.getColumnIndex(TicketEntity.PASSENGER_TYPE)));
            ticketOfficeModel.setLang(cursor.getString(cursor.getColumnIndex(TicketEntity.LANG)));
            ticketOfficeModel.setFromStopId(cursor.getString(cursor.getColumnIndex(TicketEntity.FROM_STOP_ID)));
            ticketOfficeModel.setToStopId(cursor.getString(cursor.getColumnIndex(TicketEntity.TO_STOP_ID)));
            ticketOfficeModel.setDiscountPrice(cursor.getString(cursor.getColumnIndex(TicketEntity.DISCOUNT_PERC)));
            ticketOfficeModel.setFinalPrice(cursor.getString(cursor.getColumnIndex(TicketEntity.FINAL_PRICE)));
            ticketOfficeModel.setIdentificationNo(cursor.getString(cursor.getColumnIndex(TicketEntity.IDENTIFICATION_NO)));
            ticketOfficeModel.setTicketCount(cursor.getString(cursor.getColumnIndex(TicketEntity.COUNT)));
            ticketOfficeModel.setIsLastStop(cursor.getString(cursor.getColumnIndex(TicketEntity.IS_LAST_STOP)));
            ticketOfficeModel.setLatitude(cursor.getString(cursor.getColumnIndex(TicketEntity.LATITUDE)));
            ticketOfficeModel.setLongitude(cursor.getString(cursor.getColumnIndex(TicketEntity.LONGITUDE)));
            ticketOfficeModel.setStopId(cursor.getString(cursor.getColumnIndex(TicketEntity.STOP_ID)));
            ticketOfficeModel.setSaleTime(cursor.getString(cursor.getColumnIndex(TicketEntity.SALE_TIME)));
            ticketOfficeModel.setImageKey(cursor.getString(cursor.getColumnIndex(TicketEntity.CATEGORY_IMAGE_KEY)));
            ticketOfficeModel.setImagePath(cursor.getString(cursor.getColumnIndex(TicketEntity.CATEGORY_IMAGE_PATH)));
            ticketOfficeModel.setIsDeleted(cursor.getString(cursor.getColumnIndex(TicketEntity.IS_DELETED)));
            ticketOfficeModel.setOpenTicket(cursor.getInt(cursor.getColumnIndex(TicketEntity.OPEN)));
            ticketOfficeModel.setRedeemed(cursor.getInt(cursor.getColumnIndex(TicketEntity.REDEEMED)));
            ticketOfficeModel.setTelephoneId(cursor.getInt(cursor.getColumnIndex(TicketEntity.TELEPHONE_ID)));
            ticketOfficeModel.setBusId(cursor.getInt(cursor.getColumnIndex(TicketEntity.BUS_ID)));
            ticketOfficeModel.setDriverId(cursor.getInt(cursor.getColumnIndex(TicketEntity.DRIVER_ID)));
            ticketOfficeModel.setSellerId(cursor.getInt(cursor.getColumnIndex(TicketEntity.SELLER_ID)));
            ticketOfficeModel.setLineId(cursor.getInt(cursor.getColumnIndex(TicketEntity.LINE_ID)));
            ticketOfficeModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(TicketEntity.JOURNEY_ID)));
            ticketOfficeModel.setScheduleTimeType(cursor.getInt(cursor.getColumnIndex(TicketEntity.SCHEDULE_TIME_TYPE)));
            ticketOfficeModel.setScheduleTimeFreqId(cursor.getInt(cursor.getColumnIndex(TicketEntity.SCHEDULE_TIME_FREQ_ID)));
            ticketOfficeModel.setUserId(cursor.getInt(cursor.getColumnIndex(TicketEntity.USER_ID)));
            // The journey start and stop times and the created date are read with getLong, so they
            // keep values beyond the int range.
            ticketOfficeModel.setStartJourneyTime(cursor.getLong(cursor.getColumnIndex(TicketEntity.START_JOURNEY_TIME)));
            ticketOfficeModel.setStopJourneyTime(cursor.getLong(cursor.getColumnIndex(TicketEntity.STOP_JOURNEY_TIME)));
            ticketOfficeModel.setCreatedDate(cursor.getLong(cursor.getColumnIndex(TicketEntity.CREATED_DATE)));
            ticketOfficeModel.setStatus(cursor.getInt(cursor.getColumnIndex(TicketEntity.STATUS)));
            ticketOfficeModel.setFixedTimeTicket(cursor.getInt(cursor.getColumnIndex(TicketEntity.FIXED_TIME_TICKET)));
            ticketOfficeModelArrayList.add(ticketOfficeModel);
        }
        cursor.close();

        return ticketOfficeModelArrayList;
    }

}
