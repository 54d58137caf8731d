package com.dorberix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteTransactionListener;
import com.dorberix.model.LocationModel;
import com.dorberix.model.StopPriceModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each method gets the database from the helper on every call and closes only its own cursors.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Binding is positional: lineId fills the first placeholder and companyId the second. An empty
     * list means no price rows matched.
     */
    public ArrayList<StopPriceModel> getStopPriceData(int lineId, int companyId) {
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        ArrayList<StopPriceModel> stopPriceModels = new ArrayList<>();
        Cursor c = db.rawQuery(DbUtilities.SELECT_STOP_PRICE_DATA, new String[]{lineId + "", companyId + ""});
        while (c.moveToNext()) {
            StopPriceModel stopPriceModel = new StopPriceModel();
            stopPriceModel.setLineId(c.getInt(c.getColumnIndex(DbUtilities.STOP_PRICE_LINE_ID)));
            stopPriceModel.setJourneyId(c.getInt(c.getColumnIndex(DbUtilities.STOP_PRICE_JOURNEY_ID)));
            stopPriceModel.setStopFromName(c.getString(c.getColumnIndex(DbUtilities.STOP_PRICE_STOP_FROM_NAME)));
            stopPriceModel.setStopToName(c.getString(c.getColumnIndex(DbUtilities.STOP_PRICE_STOP_TO_NAME)));
            stopPriceModel.setStopFromId(c.getInt(c.getColumnIndex(DbUtilities.STOP_PRICE_STOP_FROM_ID)));
            stopPriceModel.setStopToId(c.getInt(c.getColumnIndex(DbUtilities.STOP_PRICE_STOP_TO_ID)));
            stopPriceModel.setPrice(c.getDouble(c.getColumnIndex(DbUtilities.STOP_PRICE)));
            stopPriceModel.setAllowCombination(c.getInt(c.getColumnIndex(DbUtilities.STOP_PRICE_ALLOW_COMBINATION)));
            stopPriceModels.add(stopPriceModel);
        }
        c.close();
        return stopPriceModels;
    }


    /**
     * Sets only the server id column. The mapping row keeps its local id, which is what the where
     * clause matches.
     */
    public void updateLineJourneyServerId(String lineJourneyId, Integer serverId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.LINE_JOURNEY_MAPPING_SERVER_ID, serverId);
        String whereClause = DbUtilities.LINE_JOURNEY_MAPPING_ID + "=?";
        String[] whereArgs = {String.valueOf(lineJourneyId)};
        // updating row
        db.update(DbUtilities.TABLE_LINE_JOURNEY_MAPPING, values, whereClause, whereArgs);
    }

    /**
     * Moves every mapping row in oldStatus to newStatus in one statement. Rows in other states are
     * untouched, and if none match, nothing changes.
     */
    public void updateAllLineJourneyStatus(int oldStatus, int newStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.LINE_JOURNEY_MAPPING_STATUS, newStatus);
        String whereClause = DbUtilities.LINE_JOURNEY_MAPPING_STATUS + "=?";
        String[] whereArgs = {String.valueOf(oldStatus)};
        // updating row
        db.update(DbUtilities.TABLE_LINE_JOURNEY_MAPPING, values, whereClause, whereArgs);
    }

    public void updateLineJourneyStatus(int id, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.LINE_JOURNEY_MAPPING_STATUS, status);
        String whereClause = DbUtilities.LINE_JOURNEY_MAPPING_ID + "=?";
        String[] whereArgs = {String.valueOf(id)};
        // updating row
        db.update(DbUtilities.TABLE_LINE_JOURNEY_MAPPING, values, whereClause, whereArgs);
    }

    /**
     * Rewrites the line-journey id of every matching ticket from the local id to the server id.
     * Afterwards the old local id no longer finds those rows, so a repeat call with it changes
     * nothing. A null serverId sets the column to NULL. The stop, alarm and location variants
     * below follow the same rule on their own tables.
     */
    public void updateServerIdForTickets(String lineJourneyId, Integer serverId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.SALES_TICKET_LINE_JOURNEY_ID, serverId);
        String whereClause = DbUtilities.SALES_TICKET_LINE_JOURNEY_ID + "=?";
        String[] whereArgs = {String.valueOf(lineJourneyId)};
        // updating row
        db.update(DbUtilities.TABLE_SALES_TICKET, values, whereClause, whereArgs);
    }

    public void updateServerIdForStopsData(String lineJourneyId, Integer serverId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.STOP_LINE_JOURNEY_ID, serverId);
        String whereClause = DbUtilities.STOP_LINE_JOURNEY_ID + "=?";
        String[] whereArgs = {String.valueOf(lineJourneyId)};
        // updating row
        db.update(DbUtilities.TABLE_STOP_REPORT_DATA, values, whereClause, whereArgs);
    }

    public void updateServerIdForAlarmData(String lineJourneyId, Integer serverId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.ALARM_LINE_JOURNEY_ID, serverId);
        String whereClause = DbUtilities.ALARM_LINE_JOURNEY_ID + "=?";
        String[] whereArgs = {String.valueOf(lineJourneyId)};
        // updating row
        db.update(DbUtilities.TABLE_ALARM_DATA, values, whereClause, whereArgs);
    }

    public void updateServerIdForLocationData(String lineJourneyId, Integer serverId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.LOCATION_LINE_JOURNEY_ID, serverId);
        String whereClause = DbUtilities.LOCATION_LINE_JOURNEY_ID + "=?";
        String[] whereArgs = {String.valueOf(lineJourneyId)};
        // updating row
        db.update(DbUtilities.TABLE_LOCATION_DATA, values, whereClause, whereArgs);
    }

    /**
     * Returns true only if at least one row was removed, so an already empty table gives false.
     */
    public boolean deleteAllLocations() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.delete(DbUtilities.TABLE_LOCATION_DATA, null, null) > 0;
    }

    /**
     * Deletes the limit rows with the lowest rowid, which follows insertion order while rowids
     * only grow. With 250 rows and limit 100, the 100 oldest go and 150 remain. A limit of 0
     * deletes nothing, and a negative limit means no limit in SQLite and empties the table.
     */
    public void deleteAllLocations(int limit) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + DbUtilities.TABLE_LOCATION_DATA + " WHERE rowid IN (SELECT rowid FROM " + DbUtilities.TABLE_LOCATION_DATA + " ORDER BY rowid ASC LIMIT " + limit + ")");
    }

    /**
     * Runs the same oldest-first delete as deleteAllLocations(int), but inside a transaction whose
     * listener hears begin and then commit or rollback. setTransactionSuccessful is reached only
     * if the delete does not throw. endTransaction in finally then commits, or else rolls back,
     * notifies the listener and lets the exception propagate.
     */
    public void listenDeleteLocations(int limit, final SQLiteTransactionListener listener) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransactionWithListener(listener);
        try {
            db.execSQL("DELETE FROM " + DbUtilities.TABLE_LOCATION_DATA + " WHERE rowid IN (SELECT rowid FROM " + DbUtilities.TABLE_LOCATION_DATA + " ORDER BY rowid ASC LIMIT " + limit + ")");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The subquery has no ORDER BY, so SQLite decides which matching rows go first, and they are
     * not promised to be the oldest. The same limit rules hold: 0 removes none, and a negative
     * value removes every row of that line journey.
     */
    public void deleteAllLocations(int lineJourneyId, int limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        String deleteSql = "DELETE FROM " + DbUtilities.TABLE_LOCATION_DATA + " WHERE rowid IN (SELECT rowid FROM "
                + DbUtilities.TABLE_LOCATION_DATA + " WHERE " + DbUtilities.LOCATION_LINE_JOURNEY_ID + " = " + lineJourneyId + " LIMIT " + limit + ")";
        db.execSQL(deleteSql);
    }

    /**
     * rowId is bound as a parameter, so the string is passed as a value and not spliced into the
     * SQL.
     */
    public void deleteLocation(String rowId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String deleteTandLocationId = "DELETE FROM " + DbUtilities.TABLE_LOCATION_DATA + " WHERE rowid = ?";
        db.execSQL(deleteTandLocationId, new Object[]{rowId});
    }

    /**
     * Each element must be an object with a "rowid" key. An element that is not an object, or
     * lacks the key, is logged and skipped, and the rest are still deleted. Deletes run one by one
     * through mDbHelper, not this, and share no transaction, so a failure midway keeps the earlier
     * deletions. An empty array deletes nothing.
     */
    public void deleteLocationsById(DbHelper mDbHelper, JSONArray locationIdHash) {
        for (int i = 0; i < locationIdHash.length(); i++) {
            try {
                Object object = locationIdHash.getJSONObject(i).get("rowid");
                String rowId = object.toString();
                mDbHelper.deleteLocation(rowId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * SQLite assigns the rowid on insert, and the oldest-first deletes and rowid-keyed updates
     * rely on it. Status is written here but is not read back by any of the getLocationData
     * variants.
     */
    public void addLocationData(LocationModel locationModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(DbUtilities.LOCATION_BUS_ID, locationModel.getBusId());
        values.put(DbUtilities.LOCATION_COMPANY_ID, locationModel.getCompanyId());
        values.put(DbUtilities.LOCATION_LINE_ID, locationModel.getLineId());
        values.put(DbUtilities.LOCATION_JOURNEY_ID, locationModel.getJourneyId());
        values.put(DbUtilities.LOCATION_LINE_JOURNEY_ID, locationModel.getLineJourneyId());
        values.put(DbUtilities.LOCATION_LATITUDE, locationModel.getLatitude());
        values.put(DbUtilities.LOCATION_LONGITUDE, locationModel.getLongitude());
        values.put(DbUtilities.LOCATION_SPEED, locationModel.getSpeed());
        values.put(DbUtilities.LOCATION_LAST_STOP, locationModel.getLastStopId());
        values.put(DbUtilities.LOCATION_CURRENT_STOP, locationModel.getCurrentStopId());
        values.put(DbUtilities.LOCATION_IS_LAST_STOP, locationModel.getIsLastStop());
        values.put(DbUtilities.LOCATION_BUS_FLAG, locationModel.getBusFlag());
        values.put(DbUtilities.LOCATION_LOG_TIME, locationModel.getLogTime());
        values.put(DbUtilities.LOCATION_STATUS, locationModel.getStatus());
        db.insert(DbUtilities.TABLE_LOCATION_DATA, null, values);
    }

    /**
     * getNewLocationData binds the same fixed second argument 4, so this count and that fetch
     * cover the same rows. Change both together. getCount walks the whole result to count it.
     */
    public int getTotalNewLocationDataCount(int lastInsertedId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_ID_COUNT, new String[]{String.valueOf(lastInsertedId), String.valueOf(4)});
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * The fixed 2 matches the one bound in getLocationData(int). Keep them equal so the count
     * matches what is fetched.
     */
    public int getTotalLocationDataCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_COUNT, new String[]{String.valueOf(2)});
        int count = c.getCount();
        c.close();
        return count;
    }

    public int getLocationDataCountByNotStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_COUNT_BY_NOT_STATUS, new String[]{String.valueOf(status)});
        int count = c.getCount();
        c.close();
        return count;
    }

    public int getTotalLocationDataCountByStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_COUNT_BY_STATUS, new String[]{String.valueOf(status)});
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Rows are read without rowid or status, so these models cannot be passed back to
     * updateLocationStatus or deleteLocation.
     */
    public ArrayList<LocationModel> getLocationData() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LocationModel> locationData = new ArrayList<>();
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE, null);
        while (c.moveToNext()) {
            LocationModel locationModel = new LocationModel();
            locationModel.setBusId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_BUS_ID)));
            locationModel.setCompanyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_COMPANY_ID)));
            locationModel.setLineId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LINE_ID)));
            locationModel.setJourneyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_JOURNEY_ID)));
            locationModel.setLineJourneyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LINE_JOURNEY_ID)));
            locationModel.setLatitude(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_LATITUDE)));
            locationModel.setLongitude(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_LONGITUDE)));
            locationModel.setLogTime(c.getString(c.getColumnIndex(DbUtilities.LOCATION_LOG_TIME)));
            locationModel.setSpeed(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_SPEED)));
            locationModel.setLastStopId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LAST_STOP)));
            locationModel.setCurrentStopId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_CURRENT_STOP)));
            locationModel.setIsLastStop(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_IS_LAST_STOP)));
            locationModel.setBusFlag(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_BUS_FLAG)));
            locationData.add(locationModel);
        }
        c.close();
        return locationData;
    }

    public ArrayList<LocationModel> getLocationData(int limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LocationModel> locationData = new ArrayList<>();
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_LIMIT, new String[]{String.valueOf(2), String.valueOf(limit)});
        while (c.moveToNext()) {
            LocationModel locationModel = new LocationModel();
            locationModel.setBusId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_BUS_ID)));
            locationModel.setCompanyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_COMPANY_ID)));
            locationModel.setLineId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LINE_ID)));
            locationModel.setJourneyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_JOURNEY_ID)));
            locationModel.setLineJourneyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LINE_JOURNEY_ID)));
            locationModel.setLatitude(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_LATITUDE)));
            locationModel.setLongitude(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_LONGITUDE)));
            locationModel.setLogTime(c.getString(c.getColumnIndex(DbUtilities.LOCATION_LOG_TIME)));
            locationModel.setSpeed(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_SPEED)));
            locationModel.setLastStopId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LAST_STOP)));
            locationModel.setCurrentStopId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_CURRENT_STOP)));
            locationModel.setIsLastStop(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_IS_LAST_STOP)));
            locationModel.setBusFlag(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_BUS_FLAG)));
            locationData.add(locationModel);
        }
        c.close();
        return locationData;
    }

    public ArrayList<LocationModel> getLocationDataByStatus(int status, int limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LocationModel> locationData = new ArrayList<>();
        // Binding is positional: limit fills the first placeholder and status the second, so the
        // query must list them in that order.
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_LIMIT_BY_STATUS, new String[]{String.valueOf(limit), String.valueOf(status)});
        while (c.moveToNext()) {
            LocationModel locationModel = new LocationModel();
            locationModel.setBusId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_BUS_ID)));
            locationModel.setCompanyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_COMPANY_ID)));
            locationModel.setLineId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LINE_ID)));
            locationModel.setJourneyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_JOURNEY_ID)));
            locationModel.setLineJourneyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LINE_JOURNEY_ID)));
            locationModel.setLatitude(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_LATITUDE)));
            locationModel.setLongitude(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_LONGITUDE)));
            locationModel.setLogTime(c.getString(c.getColumnIndex(DbUtilities.LOCATION_LOG_TIME)));
            locationModel.setSpeed(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_SPEED)));
            locationModel.setLastStopId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LAST_STOP)));
            locationModel.setCurrentStopId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_CURRENT_STOP)));
            locationModel.setIsLastStop(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_IS_LAST_STOP)));
            locationModel.setBusFlag(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_BUS_FLAG)));
            // The query must return a column named "rowid". Otherwise getColumnIndex gives -1 and
            // the read throws. This rowid is the key that updateLocationStatus and deleteLocation
            // use.
            locationModel.setRowid(c.getInt(c.getColumnIndex("rowid")));
            locationData.add(locationModel);
        }
        c.close();
        return locationData;
    }

    public ArrayList<LocationModel> getNewLocationData(int lastID, int limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LocationModel> locationData = new ArrayList<>();
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_ID, new String[]{String.valueOf(lastID), String.valueOf(4), String.valueOf(limit)});
        while (c.moveToNext()) {
            LocationModel locationModel = new LocationModel();
            locationModel.setBusId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_BUS_ID)));
            locationModel.setCompanyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_COMPANY_ID)));
            locationModel.setLineId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LINE_ID)));
            locationModel.setJourneyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_JOURNEY_ID)));
            locationModel.setLineJourneyId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LINE_JOURNEY_ID)));
            locationModel.setLatitude(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_LATITUDE)));
            locationModel.setLongitude(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_LONGITUDE)));
            locationModel.setLogTime(c.getString(c.getColumnIndex(DbUtilities.LOCATION_LOG_TIME)));
            locationModel.setSpeed(c.getDouble(c.getColumnIndex(DbUtilities.LOCATION_SPEED)));
            locationModel.setLastStopId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_LAST_STOP)));
            locationModel.setCurrentStopId(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_CURRENT_STOP)));
            locationModel.setIsLastStop(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_IS_LAST_STOP)));
            locationModel.setBusFlag(c.getInt(c.getColumnIndex(DbUtilities.LOCATION_BUS_FLAG)));
            locationModel.setRowid(c.getInt(c.getColumnIndex("rowid")));
            locationData.add(locationModel);
        }
        c.close();
        return locationData;
    }

    /**
     * Matches on SQLite's rowid, so the value must come from a read that returns rowid, such as
     * getLocationDataByStatus or getNewLocationData.
     */
    public void updateLocationStatus(int rowid, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.LOCATION_STATUS, status);
        String whereClause = "rowid=?";
        String[] whereArgs = {String.valueOf(rowid)};
        // updating row
        db.update(DbUtilities.TABLE_LOCATION_DATA, values, whereClause, whereArgs);
    }

    /**
     * Moves every location row in oldStatus to newStatus in one statement. If none match, nothing
     * changes.
     */
    public void updateAllLocationStatus(int oldStatus, int newStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.LOCATION_STATUS, newStatus);
        String whereClause = DbUtilities.LOCATION_STATUS + "=?";
        String[] whereArgs = {String.valueOf(oldStatus)};
        // updating row
        db.update(DbUtilities.TABLE_LOCATION_DATA, values, whereClause, whereArgs);
    }


}
