package com.dorberix.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorberix.model.AlarmLogData;
import com.dorberix.model.JourneyModel;
import com.dorberix.model.LineJourneyMappingModel;
import com.dorberix.model.LineModel;
import com.dorberix.model.StopDataModel;
import com.dorberix.model.StopsReportData;
import com.dorberix.model.TicketData;

import java.util.ArrayList;

/**
 * Read queries that turn rows into model objects. Every column name comes from DbUtilities and
 * must match a column the query actually returns. getColumnIndex gives -1 for an unknown name, and
 * reading index -1 throws instead of returning a default.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * An empty list means no line has a journey with a stop of this name. A null name binds as SQL
     * NULL, and since nothing equals NULL, the result is empty as well.
     */
    public ArrayList<LineModel> getLinesFromStop(String stopname) {
        // The helper caches this database instance and hands the same one to every caller. Only
        // the cursor is closed here, because closing db would close it for the other users as
        // well.
        final SQLiteDatabase db = this.getReadableDatabase();
        final ArrayList<LineModel> lines = new ArrayList<>();

        // The where on s.stop_name drops every row the left joins leave without a stop, so only
        // lines with at least one journey calling at a stop of this name come back. Stops are
        // matched by name, not id, so same-named stops on different journeys all count. Distinct
        // collapses the repeated line rows this produces: one line with three journeys through the
        // stop yields one model, not three.
        Cursor cursor = db.rawQuery("select distinct l.* from line_data_table l left join journey_data_table j" +
                " on l.line_id = j.line_id" +
                " left join stop_data_table s" +
                " on j.journey_id = s.stop_journey_id" +
                " where s.stop_name = ?", new String[]{stopname});

        while (cursor.moveToNext()) {

            LineModel line = new LineModel();

            line.setLineId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_ID)));
            line.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_COMPANY_ID)));
            line.setLineName(cursor.getString(cursor.getColumnIndex(DbUtilities.LINE_NAME)));
            line.setLineCode(cursor.getString(cursor.getColumnIndex(DbUtilities.LINE_CODE)));
            line.setLineType(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_TYPE)));
            line.setLineColorCode(cursor.getString(cursor.getColumnIndex(DbUtilities.LINE_COLOR_CODE)));
            line.setCurrencyType(cursor.getString(cursor.getColumnIndex(DbUtilities.LINE_CURRENCY_TYPE)));
            line.setUseSeller(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_USE_SELLER)));
            line.setFixVariableFlag(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_FIX_VARIABLE_FLAG)));
            line.setOpenPriceFlag(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_OPEN_PRICE_FLAG)));
            line.setOldIdentityProof(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_OLD_IDENTITY_PROOF)));
            line.setYoungIdentityProof(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_YOUNG_IDENTITY_PROOF)));
            line.setNormalPrice(cursor.getDouble(cursor.getColumnIndex(DbUtilities.LINE_NORMAL_PRICE)));
            line.setAdultPrice(cursor.getDouble(cursor.getColumnIndex(DbUtilities.LINE_ADULT_PRICE)));
            line.setAdultDiscount(cursor.getDouble(cursor.getColumnIndex(DbUtilities.LINE_ADULT_DISCOUNT)));
            line.setYoungPrice(cursor.getDouble(cursor.getColumnIndex(DbUtilities.LINE_YOUNG_PRICE)));
            line.setYoungDiscount(cursor.getDouble(cursor.getColumnIndex(DbUtilities.LINE_YOUNG_DISCOUNT)));
            line.setAllowDeleteTickets(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_ALLOW_DELETE_TICKETS)));
            line.setRoundTicketPrice(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_ROUND_TICKET_PRICE)));
            line.setPrice3IdentityProof(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_PRICE3_IDENTITY_PROOF)));
            line.setPrice3Price(cursor.getDouble(cursor.getColumnIndex(DbUtilities.LINE_PRICE3_PRICE)));
            line.setPrice3Discount(cursor.getDouble(cursor.getColumnIndex(DbUtilities.LINE_PRICE3_DISCOUNT)));
            line.setUseDriverConsole(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_USE_DRIVER_CONSOLE)));

            lines.add(line);
        }
        cursor.close();
        return lines;
    }

    /**
     * An empty list means no journey of this line stops at this stop id.
     */
    public ArrayList<JourneyModel> getJourneysFromStopAndLine(int stopId, int lineId) {
        final SQLiteDatabase db = this.getReadableDatabase();
        final ArrayList<JourneyModel> journeys = new ArrayList<>();

        // Only journeys of lineId that include stopId are returned; the join to line_data_table
        // adds no condition beyond j.line_id. The ids are bound as text because rawQuery takes
        // only strings. Where the id columns have numeric affinity, SQLite turns '5' into 5 before
        // comparing. Distinct keeps a journey that lists the same stop id twice from appearing
        // twice.
        Cursor cursor = db.rawQuery("select distinct j.* from journey_data_table j " +
                "left join line_data_table l " +
                "on l.line_id = j.line_id " +
                " left join stop_data_table s" +
                " on j.journey_id = s.stop_journey_id" +
                " where s.stop_id = ? and j.line_id = ?", new String[]{String.valueOf(stopId), String.valueOf(lineId)});

        while (cursor.moveToNext()) {

            JourneyModel journey = new JourneyModel();

            journey.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_ID)));
            journey.setLineId(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_LINE_ID)));
            journey.setJourneyName(cursor.getString(cursor.getColumnIndex(DbUtilities.JOURNEY_NAME)));
            journey.setJourneyCode(cursor.getString(cursor.getColumnIndex(DbUtilities.JOURNEY_CODE)));
            journey.setTimeControlFlag(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_TIME_CONTROL_FLAG)));
            journey.setAdvanceMinNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_NORMAL)));
            journey.setLateMinNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_NORMAL)));
            journey.setAdvanceMinWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_WEEKEND)));
            journey.setLateMinWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_WEEKEND)));
            journey.setAdvanceMinHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_HOLIDAY)));
            journey.setLateMinHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_HOLIDAY)));
            journey.setAdvanceMinSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_ADVANCE_MIN_SPECIAL)));
            journey.setLateMinSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.JOURNEY_LATE_MIN_SPECIAL)));

            journeys.add(journey);
        }
        cursor.close();
        return journeys;
    }

    public ArrayList<StopDataModel> getDestinationStops(int journeyId, int fromStopId) {
        final SQLiteDatabase db = this.getReadableDatabase();
        final ArrayList<StopDataModel> stops = new ArrayList<>();

        // There is no ORDER BY, so rows arrive in whatever order SQLite returns them, and callers
        // that need travel order must sort by stopSequence. Every stop of the journey is returned,
        // including those before the boarding stop; only fromStopId itself is filtered out below.
        // An id that is not on this journey filters nothing.
        Cursor cursor = db.rawQuery("select distinct s.* from stop_data_table s left join journey_data_table j " +
                "on j.journey_id = s.stop_journey_id " +
                " where j.journey_id = ?", new String[]{String.valueOf(journeyId)});

        while (cursor.moveToNext()) {

            // skip the stop the passenger boards at
            if (fromStopId != cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ID))) {

                StopDataModel destinationStop = new StopDataModel();

                destinationStop.setStopId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ID)));
                destinationStop.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_JOURNEY_ID)));
                destinationStop.setStopSequence(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_SEQUENCE)));
                destinationStop.setStopName(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_NAME)));
                // Coordinates are narrowed to float. Between 16 and 32 degrees a float steps by
                // 2^-19, about 0.0000019 degrees, so a stored 23.7275388 is held as roughly
                // 23.727539.
                destinationStop.setLatitude(cursor.getFloat(cursor.getColumnIndex(DbUtilities.STOP_LATITUDE)));
                destinationStop.setLongitude(cursor.getFloat(cursor.getColumnIndex(DbUtilities.STOP_LONGITUDE)));
                destinationStop.setIsImpStopNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_NORMAL)));
                destinationStop.setStopTimeNormal(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_NORMAL)));
                destinationStop.setIsImpStopWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_WEEKEND)));
                destinationStop.setStopTimeWeekend(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_WEEKEND)));
                destinationStop.setIsImpStopHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_HOLIDAY)));
                destinationStop.setStopTimeHoliday(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_HOLIDAY)));
                destinationStop.setIsImpStopSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP_STOP_SPECIAL)));
                destinationStop.setStopTimeSpecial(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_TIME_SPECIAL)));
                destinationStop.setIsTicketOffice(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_TICKET_OFFICE)));

                stops.add(destinationStop);
            }
        }
        cursor.close();
        return stops;
    }

    /**
     * Returns one LineJourneyMappingModel per row selected by
     * SELECT_ALL_LINE_JOURNEY_MAPPING_DATA, or an empty list when there are none.
     */
    public ArrayList<LineJourneyMappingModel> getAllLineJourneyMappingData() {
        final SQLiteDatabase db = this.getReadableDatabase();
        final ArrayList<LineJourneyMappingModel> lineJourneyMappingArrayList = new ArrayList<>();

        Cursor cursor = db.rawQuery(DbUtilities.SELECT_ALL_LINE_JOURNEY_MAPPING_DATA, null);

        // moveToNext on an empty cursor already returns false, so an empty table yields an empty
        // list here, never null.
        if (cursor.getCount() > 0) {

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
                // The created date is read as an int, so the column must hold a value that fits in
                // 32 bits.
                lineJourneyMappingModel.setCreatedDate(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_CREATED_DATE)));

                lineJourneyMappingArrayList.add(lineJourneyMappingModel);
            }
        }

        cursor.close();
        return lineJourneyMappingArrayList;
    }

    /**
     * Returns one TicketData per row selected by SELECT_SALES_TICKET, or an empty list when there
     * are none.
     */
    public ArrayList<TicketData> getAllTicketSalesData() {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TicketData> ticketArrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET, null);

        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                TicketData salesModel = new TicketData();

                // Most ticket fields are read with getString, so numeric columns come back as
                // their text form; an INTEGER 3 arrives as "3". Only the sync, open, scanned,
                // office id and ignore fields are read as ints.
                salesModel.setId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_ID)));
                salesModel.setServerId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_SERVER_TICKET_ID)));
                salesModel.setLineJourneyId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LINE_JOURNEY_ID)));
                salesModel.setPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_PRICE)));
                salesModel.setPassengerType(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_PASSENGER_TYPE)));
                salesModel.setLang(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LANG)));
                salesModel.setFromStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_FROM_STOP_ID)));
                salesModel.setToStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_TO_STOP_ID)));
                salesModel.setDiscountPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_DISCOUNT_PERC)));
                salesModel.setFinalPrice(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_FINAL_PRICE)));
                salesModel.setIdentificationNo(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IDENTIFICATION_NO)));
                salesModel.setTicketCount(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_TICKET_COUNT)));
                salesModel.setLastStop(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LAST_STOP)));
                salesModel.setIsLastStop(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IS_LAST_STOP)));
                salesModel.setLatitude(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LATITUDE)));
                salesModel.setLongitude(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_LONGITUDE)));
                salesModel.setStopId(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_STOP_ID)));
                salesModel.setSaleTime(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_SALE_TIME)));
                salesModel.setIsDeleted(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IS_DELETED)));
                salesModel.setTicketSync(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_SYNC)));
                salesModel.setOpenTicket(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_OPEN)));
                salesModel.setImageKey(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_KEY)));
                salesModel.setImagePath(cursor.getString(cursor.getColumnIndex(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_PATH)));
                salesModel.setIsOffice(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_SCANNED)));
                salesModel.setTicketOfficeId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_OFFICE_TICKET_ID)));
                salesModel.setIgnoreTicket(cursor.getInt(cursor.getColumnIndex(DbUtilities.SALES_TICKET_IGNORE_TICKET)));
                ticketArrayList.add(salesModel);
            }
        }

        cursor.close();
        return ticketArrayList;
    }

    /**
     * Returns one StopsReportData per row selected by SELECT_ALL_STOP_REPORT_DATA, or an empty
     * list when there are none.
     */
    public ArrayList<StopsReportData> getAllStopReportData() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<StopsReportData> stopArrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_ALL_STOP_REPORT_DATA, null);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                StopsReportData stopsReportData = new StopsReportData();
                // The report query must expose its stop id under the same STOP_ID name used for
                // stop_data_table, since both reads share that constant.
                stopsReportData.setLineJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_LINE_JOURNEY_ID)));
                stopsReportData.setStopId(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ID)));
                stopsReportData.setStopActualTime(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_ACTUAL_TIME)));
                stopsReportData.setStopArrivalTime(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_ARRIVAL_TIME)));
                stopsReportData.setStopDepartureTime(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_DEPARTURE_TIME)));
                // Early and late minutes come from separate text and int columns, and both are
                // kept on the model.
                stopsReportData.setStopEarlyMinutes(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_EARLY_MINUTES)));
                stopsReportData.setStopLateMinutes(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_LATE_MINUTES)));
                stopsReportData.setStopReachFlag(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_REACH_FLAG)));
                stopsReportData.setStopEarlyMin(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_EARLY_MIN)));
                stopsReportData.setStopLateMin(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_LATE_MIN)));
                stopsReportData.setStopLang(cursor.getString(cursor.getColumnIndex(DbUtilities.STOP_LANG)));
                stopsReportData.setEntryComplete(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ENTRY_COMPLETE)));
                stopsReportData.setIsImpStop(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_IS_IMP)));
                stopsReportData.setStatus(cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_STATUS)));
                stopArrayList.add(stopsReportData);
            }
        }

        cursor.close();

        return stopArrayList;
    }

    /**
     * Returns one AlarmLogData per row selected by SELECT_ALL_ALARM_DATA. Times and coordinates
     * stay as stored text; manual, type and entryComplete are read as ints.
     */
    public ArrayList<AlarmLogData> getAllAlarmLogData() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AlarmLogData> alarmLogDataArrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_ALL_ALARM_DATA, null);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                AlarmLogData alarmLogData = new AlarmLogData();
                alarmLogData.setLineJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.ALARM_LINE_JOURNEY_ID)));
                alarmLogData.setLatitude(cursor.getString(cursor.getColumnIndex(DbUtilities.ALARM_LATITUDE)));
                alarmLogData.setLongitude(cursor.getString(cursor.getColumnIndex(DbUtilities.ALARM_LONGITUDE)));
                alarmLogData.setTimeOff(cursor.getString(cursor.getColumnIndex(DbUtilities.ALARM_TIME_OFF)));
                alarmLogData.setTimeOn(cursor.getString(cursor.getColumnIndex(DbUtilities.ALARM_TIME_ON)));
                alarmLogData.setManual(cursor.getInt(cursor.getColumnIndex(DbUtilities.ALARM_MANUAL)));
                alarmLogData.setType(cursor.getInt(cursor.getColumnIndex(DbUtilities.ALARM_TYPE)));
                alarmLogData.setLang(cursor.getString(cursor.getColumnIndex(DbUtilities.ALARM_LANG)));
                alarmLogData.setEntryComplete(cursor.getInt(cursor.getColumnIndex(DbUtilities.ALARM_ENTRY_COMPLETE)));
                alarmLogDataArrayList.add(alarmLogData);
            }
        }

        cursor.close();

        return alarmLogDataArrayList;
    }

}
