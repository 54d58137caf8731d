package com.dorberix.utils;

import com.dorberix.database.DbHelper;
import com.dorberix.model.AlarmLogData;
import com.dorberix.model.LineJourneyMappingModel;
import com.dorberix.model.LocationModel;
import com.dorberix.model.StopsReportData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;
import okio.Buffer;

/**
 * Builds the JSON the upload chain of BaseActivity sends: each generator gives a JSON array with
 * one object per local row, or "" when there is nothing to send.
 */
public class JsonUtil {

    /**
     * The request's body as text, for the log; "" when it has no body.
     */
    public static String bodyToString(Request request) {
        try {
            Request copy = request.newBuilder().build();
            if (copy.body() == null) {
                return "";
            }
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return String.valueOf(e.getMessage());
        }
    }

    /**
     * The line journeys in the given status.
     */
    public static String generateOfflineSyncDataByStatus(DbHelper db, int status) {
        return lineJourneysToJson(db.getLineJourneyMappingDataByStatus(status));
    }

    /**
     * The line journeys in any status but the given one (2, already synced).
     */
    public static String generateOfflineDataByNotStatus(DbHelper db, int status) {
        return lineJourneysToJson(db.getLineJourneyMappingDataByNotStatus(status));
    }

    /**
     * Each journey carries its local "id"; the server answers with a map from that id to its own.
     */
    private static String lineJourneysToJson(ArrayList<LineJourneyMappingModel> lineJourneys) {
        JSONArray array = new JSONArray();
        try {
            for (LineJourneyMappingModel model : lineJourneys) {
                JSONObject obj = new JSONObject();
                obj.put("id", model.getId());
                obj.put("server_id", model.getServerId());
                obj.put("telephone_id", model.getTelephoneId());
                obj.put("bus_id", model.getBusId());
                obj.put("driver_id", model.getDriverId());
                obj.put("seller_id", model.getSellerId());
                obj.put("line_id", model.getLineId());
                obj.put("journey_id", model.getJourneyId());
                obj.put("schedule_time_type", model.getScheduleTimeType());
                obj.put("schedule_time_freq_id", model.getScheduleTimeFreqId());
                obj.put("user_id", model.getUserId());
                obj.put("start_journey_time", model.getStartJourneyTime());
                obj.put("stop_journey_time", model.getStopJourneyTime());
                obj.put("language", model.getLang());
                obj.put("created_date", model.getCreatedDate());
                array.put(obj);
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return toText(array);
    }

    /**
     * The oldest 1000 unsent locations, the batch the caller deletes after a successful upload.
     */
    public static String generateOfflineLocationSyncData(DbHelper db) {
        JSONArray array = new JSONArray();
        try {
            for (LocationModel model : db.getLocationData(1000)) {
                JSONObject obj = new JSONObject();
                obj.put("bus_id", model.getBusId());
                obj.put("company_id", model.getCompanyId());
                obj.put("line_id", model.getLineId());
                obj.put("journey_id", model.getJourneyId());
                obj.put("line_journey_id", model.getLineJourneyId());
                obj.put("latitude", model.getLatitude());
                obj.put("longitude", model.getLongitude());
                obj.put("log_time", model.getLogTime());
                obj.put("speed", model.getSpeed());
                obj.put("last_stop", model.getLastStopId());
                obj.put("current_stop", model.getCurrentStopId());
                obj.put("is_last_stop", model.getIsLastStop());
                obj.put("bus_flag", model.getBusFlag());
                array.put(obj);
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return toText(array);
    }

    /**
     * The stop times in the given status.
     */
    public static String generateJsonForStopData(DbHelper db, int status) {
        JSONArray array = new JSONArray();
        try {
            for (StopsReportData model : db.getStopsReportData(status)) {
                JSONObject obj = new JSONObject();
                obj.put("line_journey_id", model.getLineJourneyId());
                obj.put("stop_id", model.getStopId());
                obj.put("actual_stop_time", model.getStopActualTime());
                obj.put("stop_arrival_time", model.getStopArrivalTime());
                obj.put("stop_departure_time", model.getStopDepartureTime());
                obj.put("stop_early_minutes", model.getStopEarlyMinutes());
                obj.put("stop_late_minutes", model.getStopLateMinutes());
                obj.put("stop_reach_flag", model.getStopReachFlag());
                obj.put("stop_advance_min", model.getStopEarlyMin());
                obj.put("stop_late_min", model.getStopLateMin());
                obj.put("entry_complete", model.getEntryComplete());
                obj.put("lang", model.getStopLang());
                obj.put("is_imp_stop", model.getIsImpStop());
                array.put(obj);
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return toText(array);
    }

    /**
     * The completed alarm entries: the ones LoginActivity counts as waiting to be sent and
     * DbHelper.deleteAlarmData() removes once the server accepted them. Alarm rows keep the status
     * they were inserted with (4), so the caller's status (0) selects nothing by itself and is not
     * used here.
     */
    public static String generateJsonForAlarmDataForSubmit(DbHelper db, int status) {
        JSONArray array = new JSONArray();
        try {
            for (AlarmLogData model : db.getAlarmReportData()) {
                JSONObject obj = new JSONObject();
                obj.put("line_journey_id", model.getLineJourneyId());
                obj.put("latitude", model.getLatitude());
                obj.put("longitude", model.getLongitude());
                obj.put("time_off", model.getTimeOff());
                obj.put("time_on", model.getTimeOn());
                obj.put("type", model.getType());
                obj.put("manual", model.getManual());
                obj.put("lang", model.getLang());
                obj.put("entry_complete", model.getEntryComplete());
                array.put(obj);
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return toText(array);
    }

    private static String toText(JSONArray array) {
        return array.length() > 0 ? array.toString() : "";
    }
}
