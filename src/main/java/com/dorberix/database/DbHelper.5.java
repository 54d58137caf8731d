package com.dorberix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorberix.model.BusModel;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.CompanyPrinterModel;
import com.dorberix.model.LineJourneyMappingModel;

import java.util.ArrayList;

/**
 * Single SQLiteOpenHelper for the local tables: line/journey mappings, company data, company
 * printer settings and buses. Every reader finds columns by name with getColumnIndex, so a column
 * absent from the query result gives -1 and the following get call throws. The select constants
 * and column constants in DbUtilities must stay in step.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Returns every mapping row whose status matches, or an empty list when none do, never null.
     * The status is bound as text, so 2 becomes "2".
     */
    public ArrayList<LineJourneyMappingModel> getLineJourneyMappingDataByStatus(int lineJourneyMappingStatus) {
        String whereArgs[] = new String[]{"" + lineJourneyMappingStatus};
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<LineJourneyMappingModel> lineJourneyMappingModelArrayList = new ArrayList<LineJourneyMappingModel>();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_LINE_JOURNEY_MAPPING_DATA_STATUS, whereArgs);

        // Each row gets a fresh model, and the list keeps the order in which the query returns
        // rows.
        while (cursor.moveToNext()) {
            LineJourneyMappingModel lineJourneyMappingModel = new LineJourneyMappingModel();
            lineJourneyMappingModel.setId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_ID)));
            lineJourneyMappingModel.setServerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SERVER_ID)));
            lineJourneyMappingModel.setTelephoneId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_TELEPHONE_ID)));
            lineJourneyMappingModel.setBusId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_BUS_ID)));
            lineJourneyMappingModel.setDriverId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_DRIVER_ID)));
            lineJourneyMappingModel.setSellerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SELLER_ID)));
            lineJourneyMappingModel.setLineId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_LINE_ID)));
            lineJourneyMappingModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_JOURNEY_ID)));
            lineJourneyMappingModel.setScheduleTimeType(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SCHEDULE_TIME_TYPE)));
            lineJourneyMappingModel.setScheduleTimeFreqId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SCHEDULE_TIME_FREQ_ID)));
            lineJourneyMappingModel.setUserId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_USER_ID)));
            lineJourneyMappingModel.setStartJourneyTime(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_START_JOURNEY_TIME)));
            lineJourneyMappingModel.setStopJourneyTime(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_STOP_JOURNEY_TIME)));
            lineJourneyMappingModel.setLang(cursor.getString(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_LANGUAGE)));
            lineJourneyMappingModel.setCreatedDate(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_CREATED_DATE)));
            lineJourneyMappingModelArrayList.add(lineJourneyMappingModel);
        }
        // Only the cursor is closed. The database handle is cached by SQLiteOpenHelper and shared
        // with later calls, so closing it here would affect other readers.
        cursor.close();
        return lineJourneyMappingModelArrayList;
    }

    /**
     * Sets only the stop-journey column of the row with this local id and leaves every other
     * column as it is. If no row has that id, the update changes nothing and raises no error.
     */
    public void updateCompleteEntryForLineJourneyMapping(String endTime, int id) {
        SQLiteDatabase db = getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put(DbUtilities.LINE_JOURNEY_MAPPING_STOP_JOURNEY_TIME, endTime);
        String whereArgs[] = {String.valueOf(id)};
        db.update(DbUtilities.TABLE_LINE_JOURNEY_MAPPING, cv, DbUtilities.LINE_JOURNEY_MAPPING_ID + "=?", whereArgs);
    }

    /**
     * Removes every mapping row. Returns true only when at least one row was deleted, so an
     * already empty table gives false, which does not mean failure.
     */
    public boolean deleteLineJourneyData() {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();

        // The null where clause is what makes delete remove all rows rather than a subset.
        int rows = db.delete(DbUtilities.TABLE_LINE_JOURNEY_MAPPING, null, null);
        if (rows > 0)
            result = true;
        return result;
    }

    /**
     * Reads the final row of the unfiltered mapping query. The caller must be sure at least one
     * row exists. On an empty result moveToLast returns false, there is no current row, and the
     * first getInt call throws.
     */
    public LineJourneyMappingModel getLastJourneyMappingData() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_LINE_JOURNEY_MAPPING_DATA, null);
        // "Last" means last in the order the select constant produces. Changing that query's
        // ordering changes which mapping is returned.
        cursor.moveToLast();
        LineJourneyMappingModel lineJourneyMappingModel = new LineJourneyMappingModel();
        lineJourneyMappingModel.setId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_ID)));
        lineJourneyMappingModel.setServerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SERVER_ID)));
        lineJourneyMappingModel.setTelephoneId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_TELEPHONE_ID)));
        lineJourneyMappingModel.setBusId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_BUS_ID)));
        lineJourneyMappingModel.setDriverId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_DRIVER_ID)));
        lineJourneyMappingModel.setSellerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SELLER_ID)));
        lineJourneyMappingModel.setLineId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_LINE_ID)));
        lineJourneyMappingModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_JOURNEY_ID)));
        lineJourneyMappingModel.setScheduleTimeType(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SCHEDULE_TIME_TYPE)));
        lineJourneyMappingModel.setScheduleTimeFreqId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SCHEDULE_TIME_FREQ_ID)));
        lineJourneyMappingModel.setUserId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_USER_ID)));
        lineJourneyMappingModel.setStartJourneyTime(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_START_JOURNEY_TIME)));
        lineJourneyMappingModel.setStopJourneyTime(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_STOP_JOURNEY_TIME)));
        lineJourneyMappingModel.setLang(cursor.getString(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_LANGUAGE)));
        lineJourneyMappingModel.setCreatedDate(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_CREATED_DATE)));
        cursor.close();

        return lineJourneyMappingModel;
    }

    /**
     * Looks up one mapping by its local id. The id must exist: with no match moveToFirst returns
     * false and the reads throw. If several rows match, only the first is read.
     */
    public LineJourneyMappingModel getLineJourneyMappingData(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_LINE_JOURNEY_MAPPING_DATA_ID, new String[]{id + ""});
        cursor.moveToFirst();
        LineJourneyMappingModel lineJourneyMappingModel = new LineJourneyMappingModel();
        lineJourneyMappingModel.setId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_ID)));
        lineJourneyMappingModel.setServerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SERVER_ID)));
        lineJourneyMappingModel.setTelephoneId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_TELEPHONE_ID)));
        lineJourneyMappingModel.setBusId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_BUS_ID)));
        lineJourneyMappingModel.setDriverId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_DRIVER_ID)));
        lineJourneyMappingModel.setSellerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SELLER_ID)));
        lineJourneyMappingModel.setLineId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_LINE_ID)));
        lineJourneyMappingModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_JOURNEY_ID)));
        lineJourneyMappingModel.setScheduleTimeType(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SCHEDULE_TIME_TYPE)));
        lineJourneyMappingModel.setScheduleTimeFreqId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_SCHEDULE_TIME_FREQ_ID)));
        lineJourneyMappingModel.setUserId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_USER_ID)));
        lineJourneyMappingModel.setStartJourneyTime(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_START_JOURNEY_TIME)));
        lineJourneyMappingModel.setStopJourneyTime(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_STOP_JOURNEY_TIME)));
        lineJourneyMappingModel.setLang(cursor.getString(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_LANGUAGE)));
        lineJourneyMappingModel.setCreatedDate(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_CREATED_DATE)));
        cursor.close();

        return lineJourneyMappingModel;
    }

    /**
     * Clears the company table. Returns true only if rows were removed, so an empty table gives
     * false.
     */
    public boolean deleteAllCompanyData() {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        int rows = db.delete(DbUtilities.TABLE_COMPANY_DATA, null, null);
        if (rows > 0)
            result = true;
        return result;
    }

    /**
     * Inserts one company row with COMPANY_ID taken from the model, not generated here.
     * SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is not
     * passed back to the caller.
     */
    public void addCompanyData(CompanyModel companyModel) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.COMPANY_ID, companyModel.getId());
        values.put(DbUtilities.COMPANY_TELEPHONE_ID, companyModel.getTelephoneId());
        values.put(DbUtilities.COMPANY_NAME, companyModel.getName());
        values.put(DbUtilities.COMPANY_EMAIL, companyModel.getEmail());
        values.put(DbUtilities.COMPANY_ADDRESS, companyModel.getAddress());
        values.put(DbUtilities.COMPANY_BUS_ID, companyModel.getBusId());
        values.put(DbUtilities.COMPANY_TELEPHONE_CODE, companyModel.getTelephoneCode());
        values.put(DbUtilities.COMPANY_DRIVER_ID, companyModel.getDriverId());
        values.put(DbUtilities.COMPANY_SELLER_ID, companyModel.getSellerId());
        values.put(DbUtilities.COMPANY_TIME_REPORT, companyModel.getTimeReport());
        values.put(DbUtilities.COMPANY_SALES_REPORT, companyModel.getSalesReport());
        values.put(DbUtilities.COMPANY_IS_PRINTER_USED, companyModel.getIsPrinterUsed());
        values.put(DbUtilities.COMPANY_RADIUS, companyModel.getRadius());
        values.put(DbUtilities.COMPANY_USER_TYPE, companyModel.getUserType());
        values.put(DbUtilities.COMPANY_SELLER_EMAIL, companyModel.getSellerEmail());
        values.put(DbUtilities.COMPANY_TIME_ZONE, companyModel.getTimeZone());
        values.put(DbUtilities.COMPANY_TIME_ZONE_OFFSET, companyModel.getTimeZoneOffset());

        // Inserting Row
        db.insert(DbUtilities.TABLE_COMPANY_DATA, null, values);
    }

    /**
     * Returns all company rows in query order, or an empty list when the table is empty.
     */
    public ArrayList<CompanyModel> getCompanyData() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<CompanyModel> compArray = new ArrayList<CompanyModel>();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_COMPANY_DATA, null);
        while (cursor.moveToNext()) {
            CompanyModel model = new CompanyModel();
            model.setId(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_ID)));
            model.setName(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_NAME)));
            model.setEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_EMAIL)));
            model.setAddress(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_ADDRESS)));
            model.setTelephoneId(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_TELEPHONE_ID)));
            model.setTelephoneCode(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_TELEPHONE_CODE)));
            model.setBusId(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_BUS_ID)));
            model.setDriverId(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_DRIVER_ID)));
            model.setSellerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_SELLER_ID)));
            model.setTimeReport(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_TIME_REPORT)));
            model.setSalesReport(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_SALES_REPORT)));
            model.setIsPrinterUsed(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_IS_PRINTER_USED)));
            model.setRadius(cursor.getDouble(cursor.getColumnIndex(DbUtilities.COMPANY_RADIUS)));
            model.setUserType(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_USER_TYPE)));
            model.setSellerEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_SELLER_EMAIL)));
            model.setDriverEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_DRIVER_EMAIL)));
            model.setTimeZone(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_TIME_ZONE)));
            model.setTimeZoneOffset(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_TIME_ZONE_OFFSET)));
            compArray.add(model);
        }
        cursor.close();

        return compArray;
    }

    /**
     * Returns null when no row matches the id. Each pass of the loop replaces the model, so if
     * several rows match, the fields come from the last one.
     */
    public CompanyModel getCompanyData(String id) {
        SQLiteDatabase db = getReadableDatabase();
        CompanyModel model = null;
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_COMPANY_DATA_ID, new String[]{id});
        while (cursor.moveToNext()) {
            model = new CompanyModel();
            model.setId(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_ID)));
            model.setName(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_NAME)));
            model.setEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_EMAIL)));
            model.setAddress(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_ADDRESS)));
            model.setTelephoneId(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_TELEPHONE_ID)));
            model.setTelephoneCode(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_TELEPHONE_CODE)));
            model.setBusId(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_BUS_ID)));
            model.setDriverId(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_DRIVER_ID)));
            model.setSellerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_SELLER_ID)));
            model.setTimeReport(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_TIME_REPORT)));
            model.setSalesReport(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_SALES_REPORT)));
            model.setIsPrinterUsed(cursor.getInt(cursor.getColumnIndex(DbUtilities.COMPANY_IS_PRINTER_USED)));
            model.setRadius(cursor.getDouble(cursor.getColumnIndex(DbUtilities.COMPANY_RADIUS)));
            model.setUserType(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_USER_TYPE)));
            model.setSellerEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_SELLER_EMAIL)));
            model.setDriverEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_DRIVER_EMAIL)));
            model.setTimeZone(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_TIME_ZONE)));
            model.setTimeZoneOffset(cursor.getString(cursor.getColumnIndex(DbUtilities.COMPANY_TIME_ZONE_OFFSET)));
        }
        cursor.close();

        return model;
    }

    /**
     * Clears the printer table. Returns true only if rows were removed, so an empty table gives
     * false.
     */
    public boolean deleteAllPrinter() {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        int rows = db.delete(DbUtilities.TABLE_COMPANY_PRINTER, null, null);
        if (rows > 0)
            result = true;
        return result;
    }

    /**
     * Inserts one printer settings row keyed by the model's company id. As with the other inserts,
     * a failed insert returns -1 and is not reported.
     */
    public void addPrinterData(CompanyPrinterModel model) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.PRINTER_COMPANY_ID, model.getCompanyId());
        values.put(DbUtilities.PRINTER_TIME_DATE, model.getTimeDate());
        values.put(DbUtilities.PRINTER_PRICE, model.getPrice());
        values.put(DbUtilities.PRINTER_BUS, model.getBus());
        values.put(DbUtilities.PRINTER_PROFILE_PICTURE, model.getProfilePicture());
        values.put(DbUtilities.PRINTER_DRIVER_CODE, model.getDriverCode());
        values.put(DbUtilities.PRINTER_LINE, model.getLine());
        values.put(DbUtilities.PRINTER_DIRECTION, model.getDirection());
        values.put(DbUtilities.PRINTER_ORIGIN, model.getOrigin());
        values.put(DbUtilities.PRINTER_ERISCAL_DATE, model.getEriscalDate());
        values.put(DbUtilities.PRINTER_ERISCAL_DATA, model.getEriscalData());
        values.put(DbUtilities.PRINTER_OTHER_DATA, model.getOtherData());
        values.put(DbUtilities.PRINTER_OTHER_DATA_TEXT, model.getOtherDataText());

        // Inserting Row
        db.insert(DbUtilities.TABLE_COMPANY_PRINTER, null, values);
    }

    /**
     * Returns null when the company has no printer row. If several rows match, the last one read
     * wins because the model is replaced on each pass.
     */
    public CompanyPrinterModel getPrinterData(String companyId) {
        SQLiteDatabase db = getReadableDatabase();
        CompanyPrinterModel model = null;
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_COMPANY_PRINT_TABLE, new String[]{companyId});
        while (cursor.moveToNext()) {
            model = new CompanyPrinterModel();
            model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.PRINTER_COMPANY_ID)));
            model.setTimeDate(cursor.getInt(cursor.getColumnIndex(DbUtilities.PRINTER_TIME_DATE)));
            model.setPrice(cursor.getInt(cursor.getColumnIndex(DbUtilities.PRINTER_PRICE)));
            model.setBus(cursor.getInt(cursor.getColumnIndex(DbUtilities.PRINTER_BUS)));
            model.setProfilePicture(cursor.getString(cursor.getColumnIndex(DbUtilities.PRINTER_PROFILE_PICTURE)));
            model.setDriverCode(cursor.getInt(cursor.getColumnIndex(DbUtilities.PRINTER_DRIVER_CODE)));
            model.setLine(cursor.getInt(cursor.getColumnIndex(DbUtilities.PRINTER_LINE)));
            model.setDirection(cursor.getInt(cursor.getColumnIndex(DbUtilities.PRINTER_DIRECTION)));
            model.setOrigin(cursor.getInt(cursor.getColumnIndex(DbUtilities.PRINTER_ORIGIN)));
            model.setEriscalDate(cursor.getInt(cursor.getColumnIndex(DbUtilities.PRINTER_ERISCAL_DATE)));
            model.setEriscalData(cursor.getString(cursor.getColumnIndex(DbUtilities.PRINTER_ERISCAL_DATA)));
            model.setOtherData(cursor.getInt(cursor.getColumnIndex(DbUtilities.PRINTER_OTHER_DATA)));
            model.setOtherDataText(cursor.getString(cursor.getColumnIndex(DbUtilities.PRINTER_OTHER_DATA_TEXT)));
        }
        cursor.close();

        return model;
    }

    /**
     * Clears the bus table. Returns true only if rows were removed, so an empty table gives false.
     */
    public boolean deleteAllBus() {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        int rows = db.delete(DbUtilities.TABLE_BUS, null, null);
        if (rows > 0)
            result = true;
        return result;
    }

    /**
     * Inserts one bus row with BUS_ID taken from the model. The insert result is discarded, so a
     * failure is not reported to the caller.
     */
    public void addBusData(BusModel model) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.BUS_ID, model.getBusId());
        values.put(DbUtilities.BUS_COMPANY_ID, model.getCompanyId());
        values.put(DbUtilities.BUS_NUMBER, model.getBusNumber());
        values.put(DbUtilities.BUS_RELAY_ENABLE, model.getBusRelayEnable());
        values.put(DbUtilities.BUS_VIDEO_ENABLE, model.getVideoCount());

        // Inserting Row
        db.insert(DbUtilities.TABLE_BUS, null, values);
    }
}
