/*
 * Dumps five in-memory record lists to a per-app text file and later resolves that file to a
 * shareable URI. appendLog picks a folder: the given path when external storage is mounted
 * read-write, otherwise fileDir/appName. It opens the shared static writer in append mode, writes
 * a timestamp header, then calls the five table writers in a fixed order before closing it. Each
 * table writer expects buf to be open already and writes a table name line, a column line, one
 * comma-joined row per record and a blank line. getUriFromFile resolves the same file location to
 * a URI without creating anything.
 */
package com.dorberix.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.dorberix.model.AlarmLogData;
import com.dorberix.model.LineJourneyMappingModel;
import com.dorberix.model.LocationModel;
import com.dorberix.model.StopsReportData;
import com.dorberix.model.TicketData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ExportDataDB {
    /**
     * Shared by appendLog and every appendInfo helper. It is valid only between its creation and
     * its close in appendLog, so the helpers cannot be called on their own and two exports cannot
     * run at the same time.
     */
    public static BufferedWriter buf;

    public static String pathname;
    public static File fileDir;
    public static String appName;
    /**
     * Appended to appName to form the file name, so an appName of "Bus" gives
     * "BusLogDatabase.txt".
     */
    private static final String BUSAE_DATABASE_LOG_NAME = "LogDatabase.txt";
    public static Uri currentUri;

    /**
     * Returns true only for MEDIA_MOUNTED; a read-only mount returns false, which steers callers
     * to the fileDir location.
     */
    public static boolean checkExternalStorage() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Can read and write the media state
            return true;
        }
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // Can only read the media
        }
        return false;
    }

    /**
     * Mirrors appendLog's choice of location and returns null when the folder or file does not
     * exist, so it yields a URI only after at least one export. If the storage state changes
     * between export and lookup, the other location is searched and null may result. On API 24 and
     * above it returns a content URI through FileProvider with the given authority, since plain
     * file URIs cannot be handed to other apps there; older versions get a file URI.
     */
    public static Uri getUriFromFile(String pathname, String appName, File fileDir, Context context) {
        boolean canWrite = checkExternalStorage();
        if (canWrite) {
            File folder = new File(pathname);
            if (folder.exists()) {
                File logFile = new File(folder, appName + BUSAE_DATABASE_LOG_NAME);
                if (logFile.exists()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        return FileProvider.getUriForFile(context, "com.busae.inspector.provider", logFile);
                    } else
                        return Uri.fromFile(logFile);
                }
            }
        } else {
            File folder = new File(fileDir + "/" + appName);
            if (folder.exists()) {
                File logFile = new File(fileDir + "/" + appName + "/" + appName + BUSAE_DATABASE_LOG_NAME);
                if (logFile.exists()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        return FileProvider.getUriForFile(context, "com.busae.inspector.provider", logFile);
                    } else
                        return Uri.fromFile(logFile);
                }
            }
        }
        return null;
    }

    /**
     * Writes one export block: the header, then line-journey mappings, locations, tickets, stop
     * reports and alarms, in that order. None of the lists may be null, since each helper iterates
     * over it. An empty list still produces its table name and column lines.
     */
    public static void appendLog(String pathname, String appName, File fileDir, ArrayList<LineJourneyMappingModel> listLineJourneyMapping, ArrayList<LocationModel> listLocation, ArrayList<TicketData> listTicketData, ArrayList<StopsReportData> listStopReport, ArrayList<AlarmLogData> listAlarm) {
        boolean canWrite = checkExternalStorage();
        if (canWrite) {
            int mYear;
            int mMonth;
            int mDay;
            int mHour;
            int mMinute;
            int mSecond;

            // Calendar.MONTH starts at 0, hence mMonth + 1 in the header; values are not padded,
            // so 14:03:09 is written as 14:3:9.
            final Calendar c = Calendar.getInstance(Locale.ENGLISH);
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            mSecond = c.get(Calendar.SECOND);

            File folder = new File(pathname);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File logFile;

            logFile = new File(folder, appName + BUSAE_DATABASE_LOG_NAME);
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // If opening the writer or writing the header throws, no table is written for this
            // call; the exception is printed and not rethrown.
            try {
                // BufferedWriter for performance, true to set append to file flag
                buf = new BufferedWriter(new FileWriter(logFile, true));

                String newInfo = "\n\nLogged on : " + appName + " " + mDay;
                newInfo += "-" + (mMonth + 1) + "-" + mYear + " " + mHour + ":" + mMinute + ":" + mSecond + "\n";
                buf.append(newInfo);

                // Each helper catches its own IOException, so a failure in one table does not stop
                // the later tables from being attempted.
                appendInfoLineJourneyMappingData(listLineJourneyMapping);
                appendInfoLocationData(listLocation);
                appendInfoSalesTicketData(listTicketData);
                appendInfoStopReportData(listStopReport);
                appendInfoAlarmData(listAlarm);

                // Closing flushes the buffered text to the file; until then the rows may exist
                // only in memory.
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            int mYear;
            int mMonth;
            int mDay;
            int mHour;
            int mMinute;
            int mSecond;

            final Calendar c = Calendar.getInstance(Locale.ENGLISH);
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            mSecond = c.get(Calendar.SECOND);

            // Fallback location is fileDir/appName/appName + "LogDatabase.txt", the same path
            // getUriFromFile checks when storage is not mounted read-write.
            File folder = new File(fileDir + "/" + appName);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File logFile;

            logFile = new File(fileDir + "/" + appName + "/" + appName + BUSAE_DATABASE_LOG_NAME);
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // BufferedWriter for performance, true to set append to file flag
                buf = new BufferedWriter(new FileWriter(logFile, true));

                String newInfo = "\n\nLogged on : " + appName + " " + mDay;
                newInfo += "-" + (mMonth + 1) + "-" + mYear + " " + mHour + ":" + mMinute + ":" + mSecond + "\n";
                buf.append(newInfo);

                appendInfoLineJourneyMappingData(listLineJourneyMapping);
                appendInfoLocationData(listLocation);
                appendInfoSalesTicketData(listTicketData);
                appendInfoStopReportData(listStopReport);
                appendInfoAlarmData(listAlarm);

                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rows follow the column order of the header line, one record per line. Values are joined by
     * commas as string concatenation renders each getter's result, so a null object prints as
     * "null".
     */
    private static void appendInfoLineJourneyMappingData(ArrayList<LineJourneyMappingModel> listLineMapping) {
        try {
            buf.append("Table name: line_journey_mapping_table \n");
            buf.append("Colums: id, server_id, telephone_id, bus_id, driver_id, seller_id, line_id, journey_id, schedule_time_type, schedule_time_freq_id, user_id, start_journey_time, stop_journey_time, language, created_date \n");
            for (LineJourneyMappingModel lineMapping : listLineMapping) {
                String newInfo = lineMapping.getId() + "," + lineMapping.getServerId() + "," + lineMapping.getTelephoneId() + "," + lineMapping.getBusId() + "," + lineMapping.getDriverId() + "," + lineMapping.getSellerId() + "," + lineMapping.getLineId()
                        + "," + lineMapping.getJourneyId() + "," + lineMapping.getScheduleTimeType() + "," + lineMapping.getScheduleTimeFreqId() + "," + lineMapping.getUserId() + "," + lineMapping.getStartJourneyTime() + "," + lineMapping.getStopJourneyTime()
                        + "," + lineMapping.getLang() + "," + lineMapping.getCreatedDate() + "\n";
                buf.append(newInfo);
            }
            // Each row already ends in "\n", and this adds one more line break after the loop,
            // leaving a blank line between tables.
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the location table with fourteen values per row, matching the fourteen listed columns
     * in the same order.
     */
    private static void appendInfoLocationData(ArrayList<LocationModel> listLocation) {
        try {
            buf.append("Table name: location_data_table \n");
            buf.append("Colums: bus_id, company_id, line_id, journey_id, line_journey_id, latitude, longitude, speed, last_stop, current_stop, is_last_stop, bus_flag, log_time, status \n");
            for (LocationModel location : listLocation) {
                String newInfo = location.getBusId() + "," + location.getCompanyId() + "," + location.getLineId() + "," + location.getJourneyId() + "," + location.getLineJourneyId() + "," + location.getLatitude() + "," + location.getLongitude()
                        + "," + location.getSpeed() + "," + location.getLastStopId() + "," + location.getCurrentStopId() + "," + location.getIsLastStop() + "," + location.getBusFlag() + "," + location.getLogTime() + "," + location.getStatus() + "\n";
                buf.append(newInfo);
            }
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The column line is split across two string literals. Each ticket row carries 26 values in
     * the listed order, and the discount_perc column is filled from getDiscountPrice.
     */
    private static void appendInfoSalesTicketData(ArrayList<TicketData> listTicket) {
        try {
            buf.append("Table name: Ticket \n");
            buf.append("Colums: ticket_id, server_ticket_id, line_journey_id, price, passanger_type, lang, from_stop_id, to_stop_id, discount_perc, final_price, identification_no, ticket_count, last_stop, is_last_stop," +
                    " latitude, longitude, stop_id, sale_time, is_deleted, ticket_sync, open_ticket, category_image_key, category_image_path, is_office, office_ticket_id, ignore_ticket \n");
            for (TicketData ticketData : listTicket) {
                String newInfo = ticketData.getId() + "," + ticketData.getServerId() + "," + ticketData.getLineJourneyId() + "," + ticketData.getPrice() + "," + ticketData.getPassengerType() + "," + ticketData.getLang() + "," +
                        ticketData.getFromStopId() + "," + ticketData.getToStopId() + "," + ticketData.getDiscountPrice() + "," + ticketData.getFinalPrice() + "," + ticketData.getIdentificationNo() + "," + ticketData.getTicketCount() +
                        "," + ticketData.getLastStop() + "," + ticketData.getIsLastStop() + "," + ticketData.getLatitude() + "," + ticketData.getLongitude() + "," + ticketData.getStopId() + "," + ticketData.getSaleTime() +
                        "," + ticketData.getIsDeleted() + "," + ticketData.getTicketSync() + "," + ticketData.getOpenTicket() + "," + ticketData.getImageKey() + "," +
                        ticketData.getImagePath() + "," + ticketData.getIsOffice() + "," + ticketData.getTicketOfficeId() + "," + ticketData.getIgnoreTicket() + "\n";
                buf.append(newInfo);

            }
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop report rows carry fourteen values in the listed order; the stop_advance_min column is
     * filled from getStopEarlyMin.
     */
    private static void appendInfoStopReportData(ArrayList<StopsReportData> listStopReport) {
        try {
            buf.append("Table name: StopDataTable \n");
            buf.append("Colums: line_journey_id, stop_id, actual_stop_time, stop_arrival_time, stop_departure_time, stop_early_minutes, stop_late_minutes, stop_reach_flag, stop_advance_min, stop_late_min, lang, entry_complete, is_imp_stop, status \n");
            for (StopsReportData stopReport : listStopReport) {
                String newInfo = stopReport.getLineJourneyId() + "," + stopReport.getStopId() + "," + stopReport.getStopActualTime() + "," + stopReport.getStopArrivalTime() + "," + stopReport.getStopDepartureTime() + "," + stopReport.getStopEarlyMinutes()
                        + "," + stopReport.getStopLateMinutes() + "," + stopReport.getStopReachFlag() + "," + stopReport.getStopEarlyMin() + "," + stopReport.getStopLateMin() + "," + stopReport.getStopLang() + "," + stopReport.getEntryComplete() + "," + stopReport.getIsImpStop() + "," + stopReport.getStatus() + "\n";
                buf.append(newInfo);
            }
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last table of the export, with nine values per row; after its trailing blank line appendLog
     * closes the writer.
     */
    private static void appendInfoAlarmData(ArrayList<AlarmLogData> listAlarm) {
        try {
            buf.append("Table name: AlarmDataTable \n");
            buf.append("Colums: line_journey_id, latitude, longitude, time_off, time_on, manual, type, lang, entry_complete \n");
            for (AlarmLogData alarmLog : listAlarm) {
                String newInfo = alarmLog.getLineJourneyId() + "," + alarmLog.getLatitude() + "," + alarmLog.getLongitude() + "," + alarmLog.getTimeOff() + "," + alarmLog.getTimeOn()
                        + "," + alarmLog.getManual() + "," + alarmLog.getType() + "," + alarmLog.getLang() + "," + alarmLog.getEntryComplete() + "\n";
                buf.append(newInfo);
            }
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
