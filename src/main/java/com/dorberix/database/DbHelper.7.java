package com.dorberix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorberix.model.JourneyModel;
import com.dorberix.model.LineModel;
import com.dorberix.utils.AppUtil;

import java.util.ArrayList;

/**
 * This class reads and writes the line and journey tables. Every reader opens a cursor, copies
 * each row into a fresh model, and closes the cursor before returning. Column and query names come
 * from DbUtilities.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Every column read below must be present in the query's result. getColumnIndex gives -1 for a
     * missing name, and reading index -1 fails. SQL NULL in a numeric column comes back as 0, and
     * a NULL text column comes back as null.
     */
    public ArrayList<LineModel> getLineData(String companyId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<LineModel> arrayList = new ArrayList<>();
        Cursor rawQuery = readableDatabase.rawQuery(DbUtilities.SELECT_LINE_DATA_COMPANY_ID, new String[]{companyId});
        while (rawQuery.moveToNext()) {
            LineModel lineModel = new LineModel();
            lineModel.setLineId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_ID)));
            lineModel.setCompanyId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_COMPANY_ID)));
            lineModel.setLineName(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_NAME)));
            lineModel.setLineCode(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_CODE)));
            lineModel.setLineType(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_TYPE)));
            lineModel.setLineColorCode(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_COLOR_CODE)));
            lineModel.setCurrencyType(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_CURRENCY_TYPE)));
            lineModel.setUseSeller(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_USE_SELLER)));
            lineModel.setFixVariableFlag(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_FIX_VARIABLE_FLAG)));
            lineModel.setOpenPriceFlag(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_OPEN_PRICE_FLAG)));
            lineModel.setOldIdentityProof(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_OLD_IDENTITY_PROOF)));
            lineModel.setYoungIdentityProof(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_IDENTITY_PROOF)));
            lineModel.setNormalPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_NORMAL_PRICE)));
            lineModel.setAdultPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_ADULT_PRICE)));
            lineModel.setAdultDiscount(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_ADULT_DISCOUNT)));
            lineModel.setYoungPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_PRICE)));
            lineModel.setYoungDiscount(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_DISCOUNT)));
            lineModel.setAllowDeleteTickets(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_ALLOW_DELETE_TICKETS)));
            lineModel.setRoundTicketPrice(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_ROUND_TICKET_PRICE)));
            arrayList.add(lineModel);
        }
        // The cursor is closed only after the loop finishes, so the list is complete before the
        // cursor's resources are released.
        rawQuery.close();
        return arrayList;
    }

    /**
     * This overload reads no company filter. It also leaves allowDeleteTickets and
     * roundTicketPrice unset, so those two fields keep whatever LineModel starts them at.
     */
    public ArrayList<LineModel> getLineData() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<LineModel> arrayList = new ArrayList<>();
        Cursor rawQuery = readableDatabase.rawQuery(DbUtilities.SELECT_LINE_DATA, null);
        while (rawQuery.moveToNext()) {
            LineModel lineModel = new LineModel();
            lineModel.setLineId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_ID)));
            lineModel.setCompanyId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_COMPANY_ID)));
            lineModel.setLineName(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_NAME)));
            lineModel.setLineCode(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_CODE)));
            lineModel.setLineType(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_TYPE)));
            lineModel.setLineColorCode(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_COLOR_CODE)));
            lineModel.setCurrencyType(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_CURRENCY_TYPE)));
            lineModel.setUseSeller(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_USE_SELLER)));
            lineModel.setFixVariableFlag(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_FIX_VARIABLE_FLAG)));
            lineModel.setOpenPriceFlag(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_OPEN_PRICE_FLAG)));
            lineModel.setOldIdentityProof(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_OLD_IDENTITY_PROOF)));
            lineModel.setYoungIdentityProof(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_IDENTITY_PROOF)));
            lineModel.setNormalPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_NORMAL_PRICE)));
            lineModel.setAdultPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_ADULT_PRICE)));
            lineModel.setAdultDiscount(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_ADULT_DISCOUNT)));
            lineModel.setYoungPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_PRICE)));
            lineModel.setYoungDiscount(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_DISCOUNT)));
            arrayList.add(lineModel);
        }
        rawQuery.close();
        return arrayList;
    }

    /**
     * When filterByLineIds is false, lineIds is never read and the result is every line of the
     * company. When it is true, lines are kept only if they match both the company and one of the
     * listed ids.
     */
    public ArrayList<LineModel> getLineData(String companyId, ArrayList<Integer> lineIds, boolean filterByLineIds) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<LineModel> lineList = new ArrayList<>();
        // The appended " AND ..." clause only forms valid SQL if SELECT_LINE_DATA_COMPANY_ID ends
        // in its WHERE condition, with no ORDER BY, GROUP BY or LIMIT after it.
        String query = DbUtilities.SELECT_LINE_DATA_COMPANY_ID;
        // Optionally restrict the company's lines to the given line ids
        if (filterByLineIds) {
            // The ids are written into the SQL text instead of being bound, so companyId stays the
            // only placeholder argument. The IN list holds exactly what
            // AppUtil.getArrayAsCommaSeparated returns for lineIds, for example "3,7,12" for ids
            // 3, 7 and 12.
            query = query + " AND " + DbUtilities.LINE_ID + " IN (" + AppUtil.getArrayAsCommaSeparated(lineIds) + ")";
        }
        Cursor rawQuery = readableDatabase.rawQuery(query, new String[]{companyId});
        while (rawQuery.moveToNext()) {
            LineModel lineModel = new LineModel();
            lineModel.setLineId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_ID)));
            lineModel.setCompanyId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_COMPANY_ID)));
            lineModel.setLineName(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_NAME)));
            lineModel.setLineCode(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_CODE)));
            lineModel.setLineType(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_TYPE)));
            lineModel.setLineColorCode(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_COLOR_CODE)));
            lineModel.setCurrencyType(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_CURRENCY_TYPE)));
            lineModel.setUseSeller(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_USE_SELLER)));
            lineModel.setFixVariableFlag(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_FIX_VARIABLE_FLAG)));
            lineModel.setOpenPriceFlag(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_OPEN_PRICE_FLAG)));
            lineModel.setOldIdentityProof(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_OLD_IDENTITY_PROOF)));
            lineModel.setYoungIdentityProof(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_IDENTITY_PROOF)));
            lineModel.setNormalPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_NORMAL_PRICE)));
            lineModel.setAdultPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_ADULT_PRICE)));
            lineModel.setAdultDiscount(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_ADULT_DISCOUNT)));
            lineModel.setYoungPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_PRICE)));
            lineModel.setYoungDiscount(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_DISCOUNT)));
            lineModel.setAllowDeleteTickets(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_ALLOW_DELETE_TICKETS)));
            lineModel.setRoundTicketPrice(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_ROUND_TICKET_PRICE)));
            lineList.add(lineModel);
        }
        rawQuery.close();
        return lineList;
    }

    /**
     * A new model is built for each row, so with several matching rows the last one is returned.
     * With no matching row the result is null, and callers must handle that.
     */
    public LineModel getLineDataFromLineId(int lineId) {
        LineModel lineModel = null;
        // The int id is turned into a string because rawQuery takes its selection arguments as
        // strings.
        Cursor rawQuery = getReadableDatabase().rawQuery(DbUtilities.SELECT_LINE_DATA_ID, new String[]{"" + lineId});
        while (rawQuery.moveToNext()) {
            lineModel = new LineModel();
            lineModel.setLineId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_ID)));
            lineModel.setCompanyId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_COMPANY_ID)));
            lineModel.setLineName(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_NAME)));
            lineModel.setLineCode(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_CODE)));
            lineModel.setLineType(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_TYPE)));
            lineModel.setLineColorCode(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_COLOR_CODE)));
            lineModel.setCurrencyType(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.LINE_CURRENCY_TYPE)));
            lineModel.setUseSeller(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_USE_SELLER)));
            lineModel.setFixVariableFlag(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_FIX_VARIABLE_FLAG)));
            lineModel.setOpenPriceFlag(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_OPEN_PRICE_FLAG)));
            lineModel.setOldIdentityProof(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_OLD_IDENTITY_PROOF)));
            lineModel.setYoungIdentityProof(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_IDENTITY_PROOF)));
            lineModel.setNormalPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_NORMAL_PRICE)));
            lineModel.setAdultPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_ADULT_PRICE)));
            lineModel.setAdultDiscount(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_ADULT_DISCOUNT)));
            lineModel.setYoungPrice(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_PRICE)));
            lineModel.setYoungDiscount(rawQuery.getDouble(rawQuery.getColumnIndex(DbUtilities.LINE_YOUNG_DISCOUNT)));
            lineModel.setAllowDeleteTickets(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_ALLOW_DELETE_TICKETS)));
            lineModel.setRoundTicketPrice(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.LINE_ROUND_TICKET_PRICE)));
        }
        rawQuery.close();
        return lineModel;
    }

    /**
     * Passing a null where clause removes every journey row. The result is true only when at least
     * one row was deleted, so an already empty table gives false.
     */
    public boolean deleteJourneyData() {
        return getReadableDatabase().delete(DbUtilities.TABLE_JOURNEY, null, null) > 0;
    }

    /**
     * Only the journey table is written, one row per call, and nothing is cleared first. Callers
     * that reload journeys run deleteJourneyData beforehand so that rows with the same journey id
     * do not collide.
     */
    public void addJourneyData(JourneyModel journeyModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The values are boxed so that each one uses ContentValues' Integer overload and is stored
        // as an integer column.
        contentValues.put(DbUtilities.JOURNEY_ID, Integer.valueOf(journeyModel.getJourneyId()));
        contentValues.put(DbUtilities.JOURNEY_LINE_ID, Integer.valueOf(journeyModel.getLineId()));
        contentValues.put(DbUtilities.JOURNEY_NAME, journeyModel.getJourneyName());
        contentValues.put(DbUtilities.JOURNEY_CODE, journeyModel.getJourneyCode());
        contentValues.put(DbUtilities.JOURNEY_TIME_CONTROL_FLAG, Integer.valueOf(journeyModel.getTimeControlFlag()));
        contentValues.put(DbUtilities.JOURNEY_ADVANCE_MIN_NORMAL, Integer.valueOf(journeyModel.getAdvanceMinNormal()));
        contentValues.put(DbUtilities.JOURNEY_LATE_MIN_NORMAL, Integer.valueOf(journeyModel.getLateMinNormal()));
        contentValues.put(DbUtilities.JOURNEY_ADVANCE_MIN_WEEKEND, Integer.valueOf(journeyModel.getAdvanceMinWeekend()));
        contentValues.put(DbUtilities.JOURNEY_LATE_MIN_WEEKEND, Integer.valueOf(journeyModel.getLateMinWeekend()));
        contentValues.put(DbUtilities.JOURNEY_ADVANCE_MIN_HOLIDAY, Integer.valueOf(journeyModel.getAdvanceMinHoliday()));
        contentValues.put(DbUtilities.JOURNEY_LATE_MIN_HOLIDAY, Integer.valueOf(journeyModel.getLateMinHoliday()));
        contentValues.put(DbUtilities.JOURNEY_ADVANCE_MIN_SPECIAL, Integer.valueOf(journeyModel.getAdvanceMinSpecial()));
        contentValues.put(DbUtilities.JOURNEY_LATE_MIN_SPECIAL, Integer.valueOf(journeyModel.getLateMinSpecial()));
        // insert reports failure by returning -1 rather than throwing. That result is not checked
        // here, so a row the table rejects is simply not stored and the caller is not told.
        writableDatabase.insert(DbUtilities.TABLE_JOURNEY, null, contentValues);
    }

    /**
     * The stop id is bound as a string argument. The query must expose STOP_JOURNEY_ID, because
     * that is the only column read, and the list keeps the order and duplicates the query returns.
     */
    public ArrayList<Integer> getOfficeJourneyIds(int stopId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<Integer> arrayList = new ArrayList<>();
        Cursor rawQuery = readableDatabase.rawQuery(DbUtilities.SELECT_DISTINCT_JOURNEY_BY_STOP_ID, new String[]{"" + stopId});
        while (rawQuery.moveToNext()) {
            arrayList.add(Integer.valueOf(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.STOP_JOURNEY_ID))));
        }
        rawQuery.close();
        return arrayList;
    }

    /**
     * The result holds the JOURNEY_LINE_ID of each returned row, in cursor order. It is meant to
     * be fed to getLineData with filterByLineIds set.
     */
    public ArrayList<Integer> getOfficeLineIds(ArrayList<Integer> journeyIds) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<Integer> lineIds = new ArrayList<>();
        // The selection arguments are null, so SELECT_DISTINCT_LINE_BY_JOURNEY_ARRAY must have no
        // placeholders. It must also end just before the parenthesised list, for example with
        // "IN", so that " (4,9)" completes it.
        Cursor rawQuery = readableDatabase.rawQuery(DbUtilities.SELECT_DISTINCT_LINE_BY_JOURNEY_ARRAY + " (" + AppUtil.getArrayAsCommaSeparated(journeyIds) + ")", null);
        while (rawQuery.moveToNext()) {
            lineIds.add(Integer.valueOf(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LINE_ID))));
        }
        rawQuery.close();
        return lineIds;
    }

    /**
     * This returns all journeys of one line, in the order SELECT_JOURNEY_DATA_LINE_ID returns
     * them. An unknown line id gives an empty list, not null.
     */
    public ArrayList<JourneyModel> getJourneyData(int lineId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<JourneyModel> arrayList = new ArrayList<>();
        Cursor rawQuery = readableDatabase.rawQuery(DbUtilities.SELECT_JOURNEY_DATA_LINE_ID, new String[]{"" + lineId});
        while (rawQuery.moveToNext()) {
            JourneyModel journeyModel = new JourneyModel();
            journeyModel.setJourneyId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_ID)));
            journeyModel.setLineId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LINE_ID)));
            journeyModel.setJourneyName(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.JOURNEY_NAME)));
            journeyModel.setJourneyCode(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.JOURNEY_CODE)));
            journeyModel.setTimeControlFlag(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_TIME_CONTROL_FLAG)));
            journeyModel.setAdvanceMinNormal(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_NORMAL)));
            journeyModel.setLateMinNormal(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_NORMAL)));
            journeyModel.setAdvanceMinWeekend(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_WEEKEND)));
            journeyModel.setLateMinWeekend(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_WEEKEND)));
            journeyModel.setAdvanceMinHoliday(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_HOLIDAY)));
            journeyModel.setLateMinHoliday(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_HOLIDAY)));
            journeyModel.setAdvanceMinSpecial(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_SPECIAL)));
            journeyModel.setLateMinSpecial(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_SPECIAL)));
            arrayList.add(journeyModel);
        }
        rawQuery.close();
        return arrayList;
    }

    /**
     * The result is limited to journeys that belong to lineId and also appear in journeyIds, which
     * getOfficeJourneyIds usually supplies. It returns the same fields as getJourneyData.
     */
    public ArrayList<JourneyModel> getOfficeJourneyData(int lineId, ArrayList<Integer> journeyIds) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<JourneyModel> journeyList = new ArrayList<>();
        // The journey filter is appended to SELECT_JOURNEY_DATA_LINE_ID, so that constant must end
        // in its WHERE condition and hold exactly one placeholder, which is filled by lineId. The
        // journey ids go into the SQL text rather than the selection arguments.
        Cursor rawQuery = readableDatabase.rawQuery(DbUtilities.SELECT_JOURNEY_DATA_LINE_ID + " AND " + DbUtilities.JOURNEY_ID + " IN (" + AppUtil.getArrayAsCommaSeparated(journeyIds) + ")", new String[]{"" + lineId});
        while (rawQuery.moveToNext()) {
            JourneyModel journeyModel = new JourneyModel();
            journeyModel.setJourneyId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_ID)));
            journeyModel.setLineId(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LINE_ID)));
            journeyModel.setJourneyName(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.JOURNEY_NAME)));
            journeyModel.setJourneyCode(rawQuery.getString(rawQuery.getColumnIndex(DbUtilities.JOURNEY_CODE)));
            journeyModel.setTimeControlFlag(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_TIME_CONTROL_FLAG)));
            journeyModel.setAdvanceMinNormal(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_NORMAL)));
            journeyModel.setLateMinNormal(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_NORMAL)));
            journeyModel.setAdvanceMinWeekend(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_WEEKEND)));
            journeyModel.setLateMinWeekend(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_WEEKEND)));
            journeyModel.setAdvanceMinHoliday(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_HOLIDAY)));
            journeyModel.setLateMinHoliday(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_HOLIDAY)));
            journeyModel.setAdvanceMinSpecial(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_SPECIAL)));
            journeyModel.setLateMinSpecial(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_SPECIAL)));
            journeyList.add(journeyModel);
        }
        rawQuery.close();
        return journeyList;
    }
}
