/*
 * Keeps one shared SQLiteOpenHelper that creates and migrates the app's local SQLite file and
 * reads and writes every table in it: users, sold tickets, office tickets, print data, stop
 * reports, alarms, line journey mappings, company reference data and location logs. Most methods
 * open the database, run one statement or a query named in DbUtilities, copy each cursor row into
 * a model object by column name, and close the cursor. Rows bound for a server carry an integer
 * status column. Several inserts start it at 4, the sync methods move it between 0 and 1, and a
 * row set to 2 together with its server id drops out of the readers that skip 2. Once a line
 * journey mapping gets a server id, the updateServerIdFor methods rewrite the local id held by
 * tickets, stop reports, alarms and locations to that server id.
 */
package com.dorberix.database;

import static com.dorberix.database.DbUtilities.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.database.sqlite.SQLiteTransactionListener;

import com.dorberix.model.AlarmLogData;
import com.dorberix.model.BusModel;
import com.dorberix.model.CalendarModel;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.CompanyPrinterModel;
import com.dorberix.model.DriverModel;
import com.dorberix.model.InspectorModel;
import com.dorberix.model.JourneyModel;
import com.dorberix.model.LineJourneyMappingModel;
import com.dorberix.model.LineModel;
import com.dorberix.model.LocationModel;
import com.dorberix.model.LoginModel;
import com.dorberix.model.ScheduleTimeMasterModel;
import com.dorberix.model.ScheduleTimeSlotModel;
import com.dorberix.model.SellerModel;
import com.dorberix.model.StopDataModel;
import com.dorberix.model.StopPriceModel;
import com.dorberix.model.StopTicketOfficeInfo;
import com.dorberix.model.StopsReportData;
import com.dorberix.model.TicketData;
import com.dorberix.model.TicketOfficeModel;
import com.dorberix.responseModel.PrintData;
import com.dorberix.responseModel.TicketOfficeResponse;
import com.dorberix.responseModel.TicketOfflineSuccessResponse;
import com.dorberix.utils.AppUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * Holds the one helper that getInstance hands out. It stays null until that method is first
     * called, and nothing here resets it, so the whole process shares a single SQLiteOpenHelper
     * and therefore a single open database.
     */
    private static DbHelper dbHelper;

    /**
     * Creates a new instance of DbHelper.
     */
    private DbHelper(Context context) {
        // SQLiteOpenHelper compares DB_VERSION with the version stored in the file the first time
        // the database is opened, not here. A new file runs onCreate, an older file runs
        // onUpgrade, and a newer file reaches the default onDowngrade, which throws. Raising
        // DB_VERSION therefore needs a matching step at the end of onUpgrade. The null argument
        // selects the default cursor factory.
        super(context, DbUtilities.DB_NAME, null, DbUtilities.DB_VERSION);
    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and build two
     * helpers over the same file. Only the Context from the first call reaches the helper;
     * contexts passed on later calls are ignored.
     */
    public static synchronized DbHelper getInstance(Context context) {
        if (null == dbHelper) {
            dbHelper = new DbHelper(context);
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The user, start journey and sales ticket tables come first because the two ALTER
        // statements just below change the sales ticket table, and that table must already exist
        // when they run.
        db.execSQL(DbUtilities.CREATE_USER_TABLE);
        db.execSQL(DbUtilities.CREATE_START_JOURNEY_TABLE);
        db.execSQL(DbUtilities.CREATE_SALES_TICKET_TABLE);
        // Only on a new file (version 0); an existing file gets them from the version-14 step.
        if (db.getVersion() == 0) {
            // These two columns are added by ALTER rather than inside CREATE_SALES_TICKET_TABLE,
            // and the version-14 step of onUpgrade issues the same two statements. SQLite rejects
            // ADD COLUMN for a column that already exists, so the version check makes a file
            // receive them exactly once, from one path or the other.
            db.execSQL(DbUtilities.ALTER_SALES_TICKET_ADD_IS_OFFICE);
            db.execSQL(DbUtilities.ALTER_SALES_TICKET_ADD_OFFICE_TICKET_ID);
        }
        // Files older than version 9 receive this table in step 9 of onUpgrade. Step 12 alters
        // TicketEntity.NAME only for files that were already at version 9 or later.
        db.execSQL(DbUtilities.CREATE_TICKETS_TABLE);
        db.execSQL(DbUtilities.CREATE_FINISH_JOURNEY_TABLE);
        db.execSQL(DbUtilities.CREATE_PRINT_DATA_TABLE);
        db.execSQL(DbUtilities.CREATE_ALARM_DATA_TABLE);
        db.execSQL(DbUtilities.CREATE_STOP_REPORT_DATA_TABLE);
        db.execSQL(DbUtilities.CREATE_LINE_JOURNEY_MAPPING_TABLE);

        // This block is the set of tables that step 5 of onUpgrade creates for files older than 5,
        // plus the office seller table (step 10) and the inspector table (step 13). A new file
        // gets all of them here in one pass, already carrying the columns that the later ALTER
        // steps add to older files.
        db.execSQL(DbUtilities.CREATE_COMPANY_TABLE);
        db.execSQL(DbUtilities.CREATE_CALENDAR_TABLE);
        db.execSQL(DbUtilities.CREATE_BUS_TABLE);
        db.execSQL(DbUtilities.CREATE_DRIVER_TABLE);
        db.execSQL(DbUtilities.CREATE_SELLER_TABLE);
        db.execSQL(DbUtilities.CREATE_OFFICE_SELLER_TABLE);
        db.execSQL(DbUtilities.CREATE_INSPECTOR_TABLE);
        db.execSQL(DbUtilities.CREATE_LINE_TABLE);
        db.execSQL(DbUtilities.CREATE_JOURNEY_TABLE);
        db.execSQL(DbUtilities.CREATE_STOP_DATA_TABLE);
        db.execSQL(DbUtilities.CREATE_SCHEDULE_DATA_TABLE);
        db.execSQL(DbUtilities.CREATE_SCHEDULE_TIME_SLOT_TABLE);
        db.execSQL(DbUtilities.CREATE_STOP_PRICE_TABLE);
        db.execSQL(DbUtilities.CREATE_PRINTER_TABLE);
        db.execSQL(DbUtilities.CREATE_LOCATION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This re-runs every CREATE statement on an existing file before the versioned steps. Each
        // CREATE_* string must therefore succeed when its table already exists (for example by
        // using IF NOT EXISTS), or the whole upgrade fails. Any table missing at oldVersion is
        // created here with the current schema, so a later step adds a column only to a table the
        // old file already had.
        onCreate(db);

        // These steps are cumulative checks, not else-if branches, so an old file gets every later
        // step in order. For example, oldVersion 5 runs the blocks for 6 through 14.
        // SQLiteOpenHelper wraps onUpgrade in one transaction, so a single failing statement rolls
        // back all steps and leaves the stored version unchanged.
        if (oldVersion < 2) {
            // Step 2 names its tables with string literals instead of DbUtilities constants. Each
            // literal must keep matching the name the CREATE strings use, or the ALTER fails and
            // the whole upgrade rolls back. DEFAULT 0 gives rows that existed before the upgrade a
            // value instead of NULL.
            db.execSQL("ALTER TABLE User ADD COLUMN time_report VARCHAR DEFAULT 0");
            db.execSQL("ALTER TABLE User ADD COLUMN sales_report VARCHAR DEFAULT 0");
            db.execSQL("ALTER TABLE FinishJourney ADD COLUMN date VARCHAR DEFAULT 0");
            db.execSQL("ALTER TABLE Ticket ADD COLUMN latitude VARCHAR DEFAULT 0");
            db.execSQL("ALTER TABLE Ticket ADD COLUMN longitude VARCHAR DEFAULT 0");
            db.execSQL("ALTER TABLE Ticket ADD COLUMN stop_id VARCHAR DEFAULT 0");
            db.execSQL("ALTER TABLE Ticket ADD COLUMN sale_time VARCHAR DEFAULT 0");
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE StopDataTable ADD COLUMN is_imp_stop INTEGER DEFAULT 0");
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE Ticket ADD COLUMN server_ticket_id INTEGER DEFAULT 0");
        }
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE Ticket ADD COLUMN is_deleted INTEGER DEFAULT 0");

            // For files older than 5 these tables did not exist before this upgrade. The onCreate
            // call at the top of this method has already issued the same statements, so by the
            // time step 5 runs the tables are present with their current columns. That is why the
            // later steps that alter these tables first test oldVersion >= 5.
            db.execSQL(DbUtilities.CREATE_LINE_JOURNEY_MAPPING_TABLE);

            db.execSQL(DbUtilities.CREATE_COMPANY_TABLE);
            db.execSQL(DbUtilities.CREATE_CALENDAR_TABLE);
            db.execSQL(DbUtilities.CREATE_BUS_TABLE);
            db.execSQL(DbUtilities.CREATE_DRIVER_TABLE);
            db.execSQL(DbUtilities.CREATE_SELLER_TABLE);
            db.execSQL(DbUtilities.CREATE_LINE_TABLE);
            db.execSQL(DbUtilities.CREATE_JOURNEY_TABLE);
            db.execSQL(DbUtilities.CREATE_STOP_DATA_TABLE);
            db.execSQL(DbUtilities.CREATE_SCHEDULE_DATA_TABLE);
            db.execSQL(DbUtilities.CREATE_SCHEDULE_TIME_SLOT_TABLE);
            db.execSQL(DbUtilities.CREATE_STOP_PRICE_TABLE);
            db.execSQL(DbUtilities.CREATE_PRINTER_TABLE);
            db.execSQL(DbUtilities.CREATE_LOCATION_TABLE);
        }

        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE Ticket ADD COLUMN ticket_sync INTEGER DEFAULT 0");
        }

        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE Ticket ADD COLUMN ignore_ticket INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Ticket ADD COLUMN open_ticket INTEGER DEFAULT 0");
        }

        if (oldVersion < 8) {
            // Unlike the earlier steps, these columns have no DEFAULT, so rows that existed before
            // the upgrade read back as NULL. The line, line journey mapping and location tables
            // came at version 5.
            if (oldVersion >= 5) {
                // Example: a file at oldVersion 6 runs these ALTERs, because its line table came
                // from an earlier upgrade with only the version-5 columns. A file at oldVersion 3
                // skips them, since its line table was created at the top of this same upgrade
                // with these columns already, and a second ADD COLUMN would fail.
                db.execSQL("ALTER TABLE " + DbUtilities.TABLE_LINE + " ADD COLUMN "
                        + DbUtilities.LINE_ALLOW_DELETE_TICKETS + " INTEGER");
                db.execSQL("ALTER TABLE " + DbUtilities.TABLE_LINE + " ADD COLUMN "
                        + DbUtilities.LINE_ROUND_TICKET_PRICE + " INTEGER");
            }

            // Keep track of the status of the alarm.
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_ALARM_DATA + " ADD COLUMN "
                    + DbUtilities.ALARM_STATUS + " INTEGER");

            // Keep track of the status of the stop report.
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_STOP_REPORT_DATA + " ADD COLUMN "
                    + DbUtilities.STOP_STATUS + " INTEGER");

            // Keep track of the status of the line journey mapping.
            if (oldVersion >= 5)
                db.execSQL("ALTER TABLE " + DbUtilities.TABLE_LINE_JOURNEY_MAPPING + " ADD COLUMN "
                        + DbUtilities.LINE_JOURNEY_MAPPING_STATUS + " INTEGER");

            // Keep track of the status of the location.
            if (oldVersion >= 5)
                db.execSQL("ALTER TABLE " + DbUtilities.TABLE_LOCATION_DATA + " ADD COLUMN "
                        + DbUtilities.LOCATION_STATUS + " INTEGER");
        }
        // Step 9 builds the ticket table for files older than 9. The stop data ALTER beside it
        // needs oldVersion >= 5 for the same reason as in step 8: below 5, the stop data table was
        // created earlier in this upgrade and already has the column. Example: oldVersion 7 gets
        // both statements, while oldVersion 4 gets only the CREATE.
        if (oldVersion < 9) {
            db.execSQL(DbUtilities.CREATE_TICKETS_TABLE);
            if (oldVersion >= 5)
                db.execSQL("ALTER TABLE " + DbUtilities.TABLE_STOP_DATA + " ADD COLUMN " + DbUtilities.STOP_IS_TICKET_OFFICE + " INTEGER");
        }

        if (oldVersion < 10) {
            db.execSQL(DbUtilities.CREATE_OFFICE_SELLER_TABLE);
        }

        // Runs only for files from version 5 to 10. Example: oldVersion 7 adds both stop data
        // columns. oldVersion 4 skips them because its stop data table was made earlier in this
        // upgrade with them, and oldVersion 11 already had them.
        if (oldVersion >= 5 && oldVersion < 11) {
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_STOP_DATA + " ADD COLUMN " + DbUtilities.STOP_ALLOW_SELL_ALL_LINES + " INTEGER");
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_STOP_DATA + " ADD COLUMN " + DbUtilities.STOP_FORCE_TICKET_TO_TIME + " INTEGER");
        }

        // The lower bound is 9, the version whose step creates this table. Example: oldVersion 10
        // adds the fixed-time column. oldVersion 8 skips it, because the table was created earlier
        // in this same upgrade with the column already, and oldVersion 12 already has it.
        if (oldVersion >= 9 && oldVersion < 12) {
            db.execSQL("ALTER TABLE " + TicketEntity.NAME + " ADD COLUMN " + TicketEntity.FIXED_TIME_TICKET + " INTEGER");
        }

        if (oldVersion < 13) {
            db.execSQL(DbUtilities.CREATE_INSPECTOR_TABLE);
        }

        // This step has no lower bound. By now the sales ticket table exists in every file, since
        // onCreate ran at the top, and onCreate skipped its own two ALTERs because getVersion
        // returns oldVersion during an upgrade, not 0. Example: oldVersion 13 receives the two
        // columns here, exactly once.
        if (oldVersion < 14) {
            db.execSQL(DbUtilities.ALTER_SALES_TICKET_ADD_IS_OFFICE);
            db.execSQL(DbUtilities.ALTER_SALES_TICKET_ADD_OFFICE_TICKET_ID);
        }

    }

    /**
     * Add user data to database
     */
    public void addUser(LoginModel uObj) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.USER_TELEPHONE_ID, uObj.getTelephoneId());
        values.put(DbUtilities.USER_NAME, uObj.getUserName());
        values.put(DbUtilities.USER_SECOND_NAME, uObj.getSecondName());
        values.put(DbUtilities.USER_COMPANY_ID, uObj.getCompanyId());
        values.put(DbUtilities.USER_EMAIL_ID, uObj.getEmail());
        values.put(DbUtilities.USER_DRIVER_ID, uObj.getDriverId());
        values.put(DbUtilities.USER_SELLER_ID, uObj.getSellerId());
        values.put(DbUtilities.USER_BUS_ID, uObj.getBusId());
        values.put(DbUtilities.USER_TYPE, uObj.getUserType());
        values.put(DbUtilities.USER_TIME_REPORT, uObj.getTimesReport());
        values.put(DbUtilities.USER_SALES_REPORT, uObj.getSalesReport());
        values.put(DbUtilities.USER_REGISTER_FLAG, uObj.getRegisterFlag());
        values.put(DbUtilities.USER_REGISTER_STATUS, uObj.getRegisterStatus());
        values.put(DbUtilities.USER_LOGIN_STATUS, uObj.getLoginStatus());

        // insert returns the new row id, or -1 when a constraint rejects the row, and that value
        // is not passed on to the caller. No earlier row with the same telephone id is looked for.
        db.insert(DbUtilities.TABLE_USER, null, values);
    }

    /**
     * delete all user Info...
     */
    public boolean deleteAllUser() {

        // getReadableDatabase normally returns the same writable database that getWritableDatabase
        // would, which is why this and the other delete methods can remove rows through it. A null
        // where clause removes every user row. The result is true only when delete reports a
        // positive count, so an already empty table gives false.
        SQLiteDatabase db1 = this.getReadableDatabase();
        return db1.delete(DbUtilities.TABLE_USER, null,
                null) > 0;
    }

    /**
     * delete all user Info with current Sim Id
     * @param simId Sim id
     */
    public boolean deleteCurrentUser(String simId) {

        SQLiteDatabase db1 = this.getReadableDatabase();
        // Only rows whose telephone id equals simId are removed, with simId bound as a parameter.
        // Other users stay, and true means at least one row was removed.
        return db1.delete(DbUtilities.TABLE_USER, DbUtilities.USER_TELEPHONE_ID + "=?",
                new String[]{simId}) > 0;
    }

    /**
     * Gets the current login user info.
     * @return Login model object.
     */
    public LoginModel getCurrentLoginUserInfo() {
        // Binds the string "1", the value updateLoginFlag writes into the login status of the user
        // it marks. If several rows match, each pass of the loop replaces loginModel, so the last
        // row in cursor order is returned. With no match the method returns null, so callers must
        // test for null before use.
        SQLiteDatabase db = this.getReadableDatabase();
        LoginModel loginModel = null;
        String[] arguments = new String[]{"1"};
        Cursor cursor_user = db.rawQuery(DbUtilities.SELECT_CURRENT_LOGIN_USER, arguments);
        String columnValue;
        while (cursor_user.moveToNext()) {
            loginModel = new LoginModel();
            // Each getColumnIndex must find its name in the query result: a missing column gives
            // -1, and reading index -1 throws. getString also turns numeric values into text, so
            // an INTEGER 7 comes back as "7".
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TELEPHONE_ID));
            loginModel.setTelephoneId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_NAME));
            loginModel.setUserName(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SECOND_NAME));
            loginModel.setSecondName(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_COMPANY_ID));
            loginModel.setCompanyId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_EMAIL_ID));
            loginModel.setEmail(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_DRIVER_ID));
            loginModel.setDriverId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SELLER_ID));
            loginModel.setSellerId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_BUS_ID));
            loginModel.setBusId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TYPE));
            loginModel.setUserType(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TIME_REPORT));
            loginModel.setTimesReport(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SALES_REPORT));
            loginModel.setSalesReport(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_FLAG));
            loginModel.setRegisterFlag(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_STATUS));
            loginModel.setRegisterStatus(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_LOGIN_STATUS));
            loginModel.setLoginStatus(columnValue);
        }
        cursor_user.close();
        return loginModel;
    }

    /**
     * Get all user data from database
     * @return Array list of login model.
     */
    public ArrayList<LoginModel> getUserInfo() {
        // Unlike the single-user readers, every row becomes its own LoginModel in the list, in the
        // order SELECT_USER_TABLE returns. An empty table gives an empty list rather than null.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LoginModel> lmObjList = new ArrayList<>();
        String selectQuery = DbUtilities.SELECT_USER_TABLE;
        Cursor cursor_user = db.rawQuery(selectQuery, null);
        LoginModel loginModel;
        String columnValue;
        while (cursor_user.moveToNext()) {
            loginModel = new LoginModel();
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TELEPHONE_ID));
            loginModel.setTelephoneId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_NAME));
            loginModel.setUserName(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SECOND_NAME));
            loginModel.setSecondName(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_COMPANY_ID));
            loginModel.setCompanyId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_EMAIL_ID));
            loginModel.setEmail(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_DRIVER_ID));
            loginModel.setDriverId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SELLER_ID));
            loginModel.setSellerId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_BUS_ID));
            loginModel.setBusId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TYPE));
            loginModel.setUserType(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TIME_REPORT));
            loginModel.setTimesReport(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SALES_REPORT));
            loginModel.setSalesReport(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_FLAG));
            loginModel.setRegisterFlag(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_STATUS));
            loginModel.setRegisterStatus(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_LOGIN_STATUS));
            loginModel.setLoginStatus(columnValue);
            lmObjList.add(loginModel);
        }
        cursor_user.close();
        return lmObjList;
    }

    /**
     * Get registered users data from login table
     * @return List of driver info from login table.
     */
    public ArrayList<LoginModel> getRegisteredAcceptedDriverInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LoginModel> lmObjList = new ArrayList<>();
        String selectQuery = DbUtilities.SELECT_REGISTER_USER;
        // The query's single placeholder is filled with the literal "Accept", bound as text. Only
        // rows that match that exact text come back, and no match gives an empty list.
        String[] arguments = new String[]{"Accept"};
        Cursor cursor_user = db.rawQuery(selectQuery, arguments);
        LoginModel loginModel;
        String columnValue;
        while (cursor_user.moveToNext()) {
            loginModel = new LoginModel();
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TELEPHONE_ID));
            loginModel.setTelephoneId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_NAME));
            loginModel.setUserName(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SECOND_NAME));
            loginModel.setSecondName(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_COMPANY_ID));
            loginModel.setCompanyId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_EMAIL_ID));
            loginModel.setEmail(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_DRIVER_ID));
            loginModel.setDriverId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SELLER_ID));
            loginModel.setSellerId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_BUS_ID));
            loginModel.setBusId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TYPE));
            loginModel.setUserType(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TIME_REPORT));
            loginModel.setTimesReport(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SALES_REPORT));
            loginModel.setSalesReport(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_FLAG));
            loginModel.setRegisterFlag(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_STATUS));
            loginModel.setRegisterStatus(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_LOGIN_STATUS));
            loginModel.setLoginStatus(columnValue);
            lmObjList.add(loginModel);
        }
        cursor_user.close();
        return lmObjList;
    }

    /**
     * Get registered driver from login table.
     * @param flag Login flag comes from DB.
     */
    public LoginModel getRegisteredAcceptedDriverInfo(String flag) {
        SQLiteDatabase db = this.getReadableDatabase();
        LoginModel loginModel = null;
        String selectQuery = DbUtilities.SELECT_REGISTER_USER_ACCEPTED_FLAG;
        // Argument order follows the placeholders: flag fills the first and "Accept" the second,
        // so SELECT_REGISTER_USER_ACCEPTED_FLAG must list its placeholders in that order. With
        // several matches the last row wins; with none the result is null.
        String[] arguments = new String[]{
                flag,
                "Accept"
        };
        Cursor cursor_user = db.rawQuery(selectQuery, arguments);
        String columnValue;
        while (cursor_user.moveToNext()) {
            loginModel = new LoginModel();
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TELEPHONE_ID));
            loginModel.setTelephoneId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_NAME));
            loginModel.setUserName(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SECOND_NAME));
            loginModel.setSecondName(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_COMPANY_ID));
            loginModel.setCompanyId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_EMAIL_ID));
            loginModel.setEmail(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_DRIVER_ID));
            loginModel.setDriverId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SELLER_ID));
            loginModel.setSellerId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_BUS_ID));
            loginModel.setBusId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TYPE));
            loginModel.setUserType(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TIME_REPORT));
            loginModel.setTimesReport(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SALES_REPORT));
            loginModel.setSalesReport(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_FLAG));
            loginModel.setRegisterFlag(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_STATUS));
            loginModel.setRegisterStatus(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_LOGIN_STATUS));
            loginModel.setLoginStatus(columnValue);
        }
        cursor_user.close();
        return loginModel;
    }

    /**
     * Get registered driver from login table.
     * @param flag Login flag comes from DB.
     */
    public LoginModel getRegisteredDriverInfo(String flag) {
        SQLiteDatabase db = this.getReadableDatabase();
        LoginModel loginModel = null;
        String selectQuery = DbUtilities.SELECT_REGISTER_USER_FLAG;
        // Same column mapping as the other user readers, with only flag bound and no "Accept"
        // value supplied from this side. With several matches the last row wins; with none the
        // result is null.
        String[] arguments = new String[]{flag};
        Cursor cursor_user = db.rawQuery(selectQuery, arguments);
        String columnValue;
        while (cursor_user.moveToNext()) {
            loginModel = new LoginModel();
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TELEPHONE_ID));
            loginModel.setTelephoneId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_NAME));
            loginModel.setUserName(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SECOND_NAME));
            loginModel.setSecondName(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_COMPANY_ID));
            loginModel.setCompanyId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_EMAIL_ID));
            loginModel.setEmail(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_DRIVER_ID));
            loginModel.setDriverId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SELLER_ID));
            loginModel.setSellerId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_BUS_ID));
            loginModel.setBusId(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TYPE));
            loginModel.setUserType(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TIME_REPORT));
            loginModel.setTimesReport(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SALES_REPORT));
            loginModel.setSalesReport(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_FLAG));
            loginModel.setRegisterFlag(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_STATUS));
            loginModel.setRegisterStatus(columnValue);
            columnValue = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_LOGIN_STATUS));
            loginModel.setLoginStatus(columnValue);
        }
        cursor_user.close();
        return loginModel;
    }

    /**
     * Update row from login table based of simId and flag.
     * @param simId  Sim id for update criteria.
     * @param status Current status of driver.
     * @param flag   Current flag of driver.
     */
    public void updateUser(String simId, String status, String flag) {
        // Changes only the register status, and only on rows that match both the telephone id and
        // the register flag, bound in that order. If no row matches, update changes nothing and
        // returns 0, a count this method does not return.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.USER_REGISTER_STATUS, status);

        String[] whereArgs = new String[]{
                simId,
                flag
        };
        db.update(DbUtilities.TABLE_USER, values,
                DbUtilities.USER_TELEPHONE_ID + "=? AND " + DbUtilities.USER_REGISTER_FLAG +
                        "=?", whereArgs);
    }

    /**
     * Update registered flg for all drivers.
     */
    public void updateFlag() {
        // With a null where clause, the register flag becomes "1" on every user row at once,
        // whatever each row held before.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.USER_REGISTER_FLAG, "1");

        db.update(DbUtilities.TABLE_USER, values,
                null, null);
    }

    /**
     * Update user data. There are only a few columns which are updated dynamically.
     * @param id   Telephone id of the user.
     * @param data Current user model.
     */
    public void updateUserData(int id, CompanyModel data) {
        // Only the driver id, seller id, bus id, user type and email change. Name, company,
        // reports and the register and login fields keep their values. The id is turned into its
        // decimal text for binding against the telephone id column, so 42 becomes "42".
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.USER_DRIVER_ID, Integer.valueOf(data.getDriverId()));
        values.put(DbUtilities.USER_SELLER_ID, Integer.valueOf(data.getSellerId()));
        values.put(DbUtilities.USER_BUS_ID, Integer.valueOf(data.getBusId()));
        values.put(DbUtilities.USER_TYPE, data.getUserType());
        values.put(DbUtilities.USER_EMAIL_ID, data.getEmail());

        String[] whereArgs = new String[]{String.valueOf(id)};
        db.update(DbUtilities.TABLE_USER, values,
                DbUtilities.USER_TELEPHONE_ID + "=?", whereArgs);
    }


    // Clears the login flag of every user, then marks the matching user as logged in
    // and stores the company details on that row.
    public void updateLoginFlag(int telephoneId, int companyId, String email, CompanyModel companyModel) {
        // The reset and the mark are two separate updates outside any transaction, so for a moment
        // no row carries "1". If no row matches both telephoneId and companyId, every user ends
        // with login status "0", and getCurrentLoginUserInfo then returns null.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues resetValues = new ContentValues();
        resetValues.put(DbUtilities.USER_LOGIN_STATUS, "0");
        db.update(DbUtilities.TABLE_USER, resetValues, null, null);
        ContentValues values = new ContentValues();
        values.put(DbUtilities.USER_LOGIN_STATUS, "1");
        values.put(DbUtilities.USER_DRIVER_ID, companyModel.getDriverId());
        values.put(DbUtilities.USER_SELLER_ID, companyModel.getSellerId());
        values.put(DbUtilities.USER_BUS_ID, companyModel.getBusId());
        values.put(DbUtilities.USER_TYPE, companyModel.getUserType());
        values.put(DbUtilities.USER_TIME_REPORT, companyModel.getTimeReport());
        values.put(DbUtilities.USER_SALES_REPORT, companyModel.getSalesReport());
        values.put(DbUtilities.USER_EMAIL_ID, email);
        // Both ints become decimal text for binding. For example, telephoneId 15 and companyId 3
        // bind as "15" and "3".
        String[] whereArgs = {"" + telephoneId, "" + companyId};
        db.update(DbUtilities.TABLE_USER, values,
                DbUtilities.USER_TELEPHONE_ID + "=? AND " + DbUtilities.USER_COMPANY_ID + "=?", whereArgs);
    }

    // Clears the login flag of every user, then marks the matching user as logged in.
    public void updateLoginFlag(String telephoneId, String companyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues resetValues = new ContentValues();
        resetValues.put(DbUtilities.USER_LOGIN_STATUS, "0");
        db.update(DbUtilities.TABLE_USER, resetValues, null, null);
        ContentValues values = new ContentValues();
        values.put(DbUtilities.USER_LOGIN_STATUS, "1");
        // Same two-step reset as the int overload, but both ids are bound exactly as passed. They
        // must therefore equal the text SQLite compares against the stored telephone and company
        // values.
        String[] whereArgs = {telephoneId, companyId};
        db.update(DbUtilities.TABLE_USER, values,
                DbUtilities.USER_TELEPHONE_ID + "=? AND " + DbUtilities.USER_COMPANY_ID + "=?", whereArgs);
    }

    /**
     * These four methods each clear their whole table with a null where clause. Each returns true
     * only when delete reports a positive count.
     */
    public boolean deleteStartJourneyData() {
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
     * Gson turns the whole PrintData into one JSON string stored in a single column, so the table
     * needs no change when PrintData gains fields. Each call appends a row: earlier rows stay
     * until deletePrintData runs, and getPrintData uses only the last one.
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
        // The loop runs to the end, so printDataStr ends up holding the last row's text. When
        // several rows are stored, only the last in cursor order is parsed.
        while (cursor.moveToNext()) {
            printDataStr = cursor.getString(cursor.getColumnIndex(DbUtilities.PRINT_DATA));
        }
        cursor.close();
        // Null, empty or blank text returns null without calling Gson. For example, a row holding
        // "   " gives null, while "{}" gives a PrintData whose fields keep their defaults.
        if (printDataStr != null && printDataStr.trim().length() > 0) {
            Gson gson = new Gson();
            printData = gson.fromJson(printDataStr, PrintData.class);
        }
        return printData;
    }

    /**
     * Each call stores one sold ticket under the ticket id the caller supplies. The server id
     * starts at 0, the ticket count at 1, is_deleted at 0 and sync at 4. Every other value,
     * including the string coordinates and the sale time, is stored exactly as given.
     */
    public void addSalesTicketData(String ticketId, String linejourneyId, String price, String passengerType,
                                   String lang, String fromStopId, String toStopId, String finalPrice,
                                   String discountPrice, String identificationNo, String lastStop, String isLastStop,
                                   String latitude, String longitude, String stopId, String saleTime,
                                   String imageKey, String imagePath, int ignoreTicket, int openTicket) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.SALES_TICKET_ID, ticketId);
        values.put(DbUtilities.SALES_SERVER_TICKET_ID, 0);
        values.put(DbUtilities.SALES_TICKET_LINE_JOURNEY_ID, linejourneyId);
        values.put(DbUtilities.SALES_TICKET_PRICE, price);
        values.put(DbUtilities.SALES_TICKET_PASSENGER_TYPE, passengerType);
        values.put(DbUtilities.SALES_TICKET_LANG, lang);
        values.put(DbUtilities.SALES_TICKET_FROM_STOP_ID, fromStopId);
        values.put(DbUtilities.SALES_TICKET_TO_STOP_ID, toStopId);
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
        // 4 is the starting sync value. updateTicketSync later sets 1, the reset methods set 0,
        // and updateTicketSalesData sets 2 together with the server id. From this insert onward
        // the row is visible to getSalesTicketData, which skips only rows at 2.
        values.put(DbUtilities.SALES_TICKET_SYNC, 4);
        values.put(DbUtilities.SALES_TICKET_OPEN, openTicket);
        values.put(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_KEY, imageKey);
        values.put(DbUtilities.SALES_TICKET_CATEGORY_IMAGE_PATH, imagePath);
        values.put(DbUtilities.SALES_TICKET_IGNORE_TICKET, ignoreTicket);
        db.insert(DbUtilities.TABLE_SALES_TICKET, null, values);
    }

    /**
     * Every column comes from the model, status included, so the caller chooses the starting
     * status. getLastNewOfficeTicketData with ticketId 0 finds only rows saved with status 4.
     * TicketEntity.ID is not put, so the table's own default assigns it.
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
        db.insert(TicketEntity.NAME, null, values);
    }

    /**
     * The count is read from the first column of the last result row, so SELECT_SALES_TICKET_COUNT
     * must return the number as a value, such as a COUNT(*) column. The other counters count
     * result rows instead. An empty result gives 0.
     */
    public int getTotalSalesTicketCount(int ticketType) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_COUNT, new String[]{String.valueOf(ticketType)});
        int count = 0;
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Reads TicketEntity.ID from the last row that SELECT_LAST_TICKET_ID returns. An empty result
     * gives 0.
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

    /**
     * Counts the live tickets of one line journey whose destination is stopId; the is_deleted and
     * ignore flags must both be 0. Both ints are written into the SQL text. Example: stopId 12 and
     * linejourneyId 5, with three tickets to stop 12 on journey 5 of which one is soft-deleted,
     * gives 2.
     */
    public int getSteppingDownPassenger(int stopId, int linejourneyId) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + DbUtilities.TABLE_SALES_TICKET
                + " WHERE " + DbUtilities.SALES_TICKET_TO_STOP_ID + " = " + stopId + " AND " + DbUtilities.SALES_TICKET_IS_DELETED + " =0 AND "
                + DbUtilities.SALES_TICKET_IGNORE_TICKET + " =0 " + " AND " + DbUtilities.SALES_TICKET_LINE_JOURNEY_ID + " = " + linejourneyId, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts result rows, so the query must return one row per matching ticket. status fills its
     * only placeholder as text.
     */
    public int getTicketsDataCountByNotStatus(int status) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(DbUtilities.SELECT_SALES_TICKET_COUNT_BY_NOT_STATUS, new String[]{String.valueOf(status)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Office ticket counterpart: counts the rows of SELECT_OFFICE_TICKET_COUNT_BY_NOT_STATUS with
     * status bound as text.
     */
    public int getOfficeTicketsDataCountByNotStatus(int status) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(DbUtilities.SELECT_OFFICE_TICKET_COUNT_BY_NOT_STATUS, new String[]{String.valueOf(status)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts every row the total query returns; nothing is bound.
     */
    public int getTotalTicketsDataCount() {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(DbUtilities.SELECT_SALES_TICKET_COUNT_TOTAL, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public ArrayList<TicketData> getSalesTicketData() {
        SQLiteDatabase database = getReadableDatabase();
        int count = getSalesTicketDataCount();
        // The batch is capped at 1000 rows. Example: 1500 tickets not at 2 give LIMIT 1000; once
        // updateTicketSalesData sets those to 2, the next call gets the remaining 500. A count of
        // 0 gives LIMIT 0 and an empty list.
        if (count > 1000) {
            count = 1000;
        }
        // The count comes from a separate query, so a ticket added between the two calls can wait
        // for the next batch. With no ORDER BY, which rows fill a batch follows SQLite's scan
        // order, not sale time.
        Cursor cursor = database.rawQuery("SELECT * FROM " + DbUtilities.TABLE_SALES_TICKET
                + " WHERE " + DbUtilities.SALES_TICKET_SYNC + " <> 2 " + " LIMIT " + count, null);
        ArrayList<TicketData> salesTicketDataArrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            TicketData data = new TicketData();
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
        // LIMIT 1 with status <> 2 returns at most one office ticket, the first in scan order, so
        // the list holds zero or one element. After updateOfficeTicketsData sets that row to 2,
        // the next call reaches the following one.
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


    public ArrayList<TicketOfficeModel> getLastNewOfficeTicketData(int ticketId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        // A non-zero ticketId loads that exact row; 0 picks the newest row with status 4, by
        // descending id. Example: with ids 7 (status 4) and 9 (status 1), ticketId 0 gives ticket
        // 7. Either way the list holds zero or one element.
        if (ticketId != 0) {
            cursor = db.rawQuery("SELECT * FROM " + TicketEntity.NAME + " WHERE " + TicketEntity.ID + " = " + ticketId + " LIMIT 1 ", null);
        } else {
            cursor = db.rawQuery("SELECT * FROM " + TicketEntity.NAME + " WHERE " + TicketEntity.STATUS + " = 4 ORDER BY " + TicketEntity.ID + " DESC LIMIT 1 ", null);
        }

        ArrayList<TicketOfficeModel> ticketDataList = new ArrayList<>();
        TicketOfficeModel ticketData;
        while (cursor.moveToNext()) {
            ticketData = new TicketOfficeModel();
            ticketData.setId(cursor.getInt(cursor.getColumnIndex(TicketEntity.ID)));
            ticketData.setServerId(cursor.getInt(cursor.getColumnIndex(TicketEntity.SERVER_ID)));
            ticketData.setPrice(cursor.getString(cursor.getColumnIndex(TicketEntity.PRICE)));
            ticketData.setPassengerType(cursor.getString(cursor.getColumnIndex(TicketEntity.PASSENGER_TYPE)));
            ticketData.setLang(cursor.getString(cursor.getColumnIndex(TicketEntity.LANG)));
            ticketData.setFromStopId(cursor.getString(cursor.getColumnIndex(TicketEntity.FROM_STOP_ID)));
            ticketData.setToStopId(cursor.getString(cursor.getColumnIndex(TicketEntity.TO_STOP_ID)));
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

    public ArrayList<TicketData> getTicketsDataByStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Same 1000-row cap as getSalesTicketData, but for sync equal to status. The size comes
        // from getSalesTicketDataCountByStatus with the same status, so status 0 with 40 such rows
        // gives LIMIT 40.
        int dataCount = this.getSalesTicketDataCountByStatus(status);
        if (dataCount > 1000) {
            dataCount = 1000;
        }
        // status is written into the SQL as an int. There is no ORDER BY, so rows come in scan
        // order.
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

    public ArrayList<TicketData> getSalesLastThreeTicketData(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        // SELECT_SALES_TICKET_LAST_THREE receives status as its one argument. That query sets how
        // many rows come back and in what order, and each row becomes a TicketData in cursor
        // order.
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
     * Counts the result rows of the query with 2 bound. getSalesTicketData uses this number as its
     * batch size before applying the 1000 cap.
     */
    public int getSalesTicketDataCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_COUNT_NOT_STATUS, new String[]{String.valueOf(2)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Office counterpart with 2 bound; getOfficeTicketData calls it before running its own query.
     */
    public int getOfficeTicketDataCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.rawQuery(DbUtilities.SELECT_OFFICE_TICKET_COUNT_NOT_STATUS, new String[]{String.valueOf(2)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts rows with the given status bound as text. getTicketsDataByStatus uses it as its
     * LIMIT.
     */
    public int getSalesTicketDataCountByStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET_COUNT_BY_STATUS, new String[]{String.valueOf(status)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * This counter and the four below bind the line journey id as text and return the number of
     * result rows, so each query must return one row per ticket. Which tickets count is decided
     * entirely by each SQL constant.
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

    /**
     * This counter and the next two bind flag as text and count result rows. Their SQL constants
     * decide which column the flag is compared with.
     */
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
     * Reads a single aggregate from the first column of the first row; an empty result keeps 0.0.
     * flag is bound as text.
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
     * True when a report row already exists for this stop on this line journey. Both Integers are
     * concatenated into the SQL, so a null one becomes the word null. Because "= null" matches no
     * row in SQL, the answer is then false.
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
     * Appends a row without looking for an existing one for the same stop and line journey;
     * checkStopIdForStopsReportData can answer that question first. The status column takes the
     * model's value, unlike the alarm insert, which fixes it at 4.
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

    public int getStopIdForStopsReportData(int lineJourneyId) {
        int stopId = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the stop id from the last row for this line journey, or 0 when there is none.
        // Which row is last depends on how SELECT_STOP_REPORT_DATA orders its rows.
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_STOP_REPORT_DATA, new String[]{"" + lineJourneyId});
        while (cursor.moveToNext()) {
            stopId = cursor.getInt(cursor.getColumnIndex(DbUtilities.STOP_ID));
        }

        cursor.close();
        return stopId;
    }

    /**
     * Marks the report rows for this stop on this line journey as complete (entry complete 1) and
     * stores departureTime. If duplicate rows exist, all of them change.
     */
    public void updateCompleteEntryForStop(String departureTime, int stopId, int lineJourneyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.STOP_DEPARTURE_TIME, departureTime);
        values.put(DbUtilities.STOP_ENTRY_COMPLETE, 1);

        String selection = DbUtilities.STOP_ID + "=? AND " + DbUtilities.STOP_LINE_JOURNEY_ID + " =?";
        String[] selectionArgs = {String.valueOf(stopId), String.valueOf(lineJourneyId)};
        db.update(DbUtilities.TABLE_STOP_REPORT_DATA, values, selection, selectionArgs);
    }

    public ArrayList<StopsReportData> getStopsReportData(int line_journey_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        // A line_journey_id of 0 switches to a query over every journey, with 2 bound; any other
        // value returns that journey's rows. The status column is not copied into the models here,
        // unlike in getAllStopReportData.
        if (line_journey_id == 0)
            cursor = db.rawQuery(DbUtilities.SELECT_STOP_DATA_WHERE_STATUS_DIFFERENT, new String[]{String.valueOf(2)});
        else
            cursor = db.rawQuery(DbUtilities.SELECT_STOP_DATA, new String[]{String.valueOf(line_journey_id)});

        ArrayList<StopsReportData> stopsDataList = new ArrayList<>();
        StopsReportData stopsReportData;
        while (cursor.moveToNext()) {
            stopsReportData = new StopsReportData();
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

    /**
     * Clears every stop report row, whatever its status or journey.
     */
    public boolean deleteStopsData() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.delete(TABLE_STOP_REPORT_DATA, null, null) > 0;
    }

    /**
     * Removes only the rows whose status equals status; rows at other values stay for a later
     * pass.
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
     * Moves every stop report row from fromStatus to toStatus in one statement; rows at other
     * values are untouched. Example: (4, 1) turns every 4 into 1 and leaves 0s and 2s alone.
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
        // Every new alarm row starts at status 4, whatever the model holds. Entry complete and the
        // other fields are stored as given.
        values.put(ALARM_STATUS, 4);
        db.insert(TABLE_ALARM_DATA, null, values);
    }

    public AlarmLogData getInCompleteAlarmData(int type) {
        AlarmLogData model = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the last row of SELECT_ALARM_REPORT_DATA for this type, bound as text, or null
        // when none matches.
        Cursor cursor = db.rawQuery(SELECT_ALARM_REPORT_DATA, new String[]{String.valueOf(type)});

        while (cursor.moveToNext()) {
            model = new AlarmLogData();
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

    public void updateCompleteEntryForAlarm(String timeOn, int type) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ALARM_TIME_ON, timeOn);
        values.put(ALARM_ENTRY_COMPLETE, 1);

        // Closes the open alarms of one type: each row of that type whose entry complete is still
        // 0 gets timeOn and 1. If several are open, all receive the same timeOn; completed rows
        // keep their values.
        String where = ALARM_TYPE + "=?" + " AND " + ALARM_ENTRY_COMPLETE + "=?";
        String[] whereArgs = new String[]{String.valueOf(type), String.valueOf(0)};

        db.update(TABLE_ALARM_DATA, values, where, whereArgs);

    }

    public ArrayList<AlarmLogData> getAlarmReportData() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AlarmLogData> alarmData = new ArrayList<>();
        // Maps every row of SELECT_ALARM_DATA; the status column is not read.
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

    public int getAlarmDataCountByNotStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts result rows with status bound as text.
        Cursor cursor = db.rawQuery(SELECT_ALARM_TABLE_COUNT_BY_NOT_STATUS, new String[]{String.valueOf(status)});
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    public ArrayList<AlarmLogData> getAlarmReportDataSubmit(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AlarmLogData> alarmData = new ArrayList<>();
        // status is bound as text to SELECT_ALARM_DATA_SUBMIT; the column mapping is the same as
        // in getAlarmReportData.
        Cursor cursor = db.rawQuery(SELECT_ALARM_DATA_SUBMIT, new String[]{String.valueOf(status)});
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

    public boolean deleteAlarmData() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Removes only completed rows (entry complete 1). Open rows stay, so
        // updateCompleteEntryForAlarm can still close them.
        return db.delete(TABLE_ALARM_DATA, ALARM_ENTRY_COMPLETE + " = ? ", new String[]{String.valueOf(1)}) > 0;
    }

    public boolean deleteAlarmDataByStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Removes the rows at one status value; rows at other statuses stay.
        return db.delete(TABLE_ALARM_DATA, ALARM_STATUS + " = ? ", new String[]{String.valueOf(status)}) > 0;
    }

    public boolean deleteAllAlarmData() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Clears the whole alarm table, open and completed rows alike.
        return db.delete(TABLE_ALARM_DATA, null, null) > 0;
    }


    public void updateAllAlarmDataStatus(int fromStatus, int toStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ALARM_STATUS, toStatus);
        String where = ALARM_STATUS + "=?";
        String[] whereArgs = new String[]{String.valueOf(fromStatus)};
        // Bulk move of alarm status. For example, (4, 1) changes every 4 to 1 and nothing else.
        db.update(TABLE_ALARM_DATA, values, where, whereArgs);
    }

    public boolean deleteAlarmData(int type) {
        SQLiteDatabase db = this.getReadableDatabase();
        // This overload removes the opposite set: only the open rows (entry complete 0) of the
        // given type. Completed rows and other types stay. Example: for type 3 with two open rows
        // and one closed row of that type, two rows are deleted.
        return db.delete(TABLE_ALARM_DATA, ALARM_ENTRY_COMPLETE + " = ? AND " + ALARM_TYPE + " =?", new String[]{String.valueOf(0), String.valueOf(type)}) > 0;
    }

    public void updateTicketSalesData(ArrayList<TicketOfflineSuccessResponse.TicketOfflineData> model) {
        SQLiteDatabase db = this.getWritableDatabase();
        // For each response entry, the local ticket whose id equals booking_app_id gets the
        // server's id and sync 2, which takes it out of getSalesTicketData. Each update is its own
        // statement. An entry that matches no local id changes nothing, and an empty list does
        // nothing.
        for (int i = 0; i < model.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(SALES_SERVER_TICKET_ID, model.get(i).getId());
            values.put(SALES_TICKET_SYNC, 2);
            String whereClause = SALES_TICKET_ID + "=?";
            String[] whereArgs = new String[]{model.get(i).getBooking_app_id()};
            db.update(TABLE_SALES_TICKET, values, whereClause, whereArgs);
        }
    }

    public void updateOfficeTicketsData(ArrayList<TicketOfflineSuccessResponse.TicketOfflineData> model) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same for office tickets: the server id and status 2 are stored on the row whose
        // TicketEntity.ID equals booking_app_id, one statement per entry.
        for (int i = 0; i < model.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(TicketEntity.SERVER_ID, model.get(i).getId());
            values.put(TicketEntity.STATUS, 2);
            String whereClause = TicketEntity.ID + "=?";
            String[] whereArgs = new String[]{model.get(i).getBooking_app_id()};
            db.update(TicketEntity.NAME, values, whereClause, whereArgs);
        }
    }

    public void updateOfficeTicketsData(TicketOfficeResponse.OfficeDataResponse model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the first element of getTicketId() is used. The cast requires that element to be an
        // Integer at runtime; otherwise a ClassCastException is thrown before any update runs.
        values.put(TicketEntity.SERVER_ID, (Integer) model.getTicketId().get(0));
        values.put(TicketEntity.STATUS, 2);
        String whereClause = TicketEntity.ID + "=?";
        String[] whereArgs = new String[]{model.getBooking_app_id()};
        db.update(TicketEntity.NAME, values, whereClause, whereArgs);
    }

    /**
     * Sets sync 1 on the ticket identified by both its local id and its line journey id, bound as
     * text in that order.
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
     * Sets status 1 on one office ticket, found by its local id turned into decimal text.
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
     * Generic bulk move of sync values, for example (1, 0). Rows at any other value are untouched.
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
     * Within one line journey, sync 1 goes back to 0; rows at 2, 4 or any other value keep theirs.
     * The 1 is part of the SQL text, and only the line journey id is bound.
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
     * Every sales ticket not at 2 goes to 0, including rows still at their starting value 4. Rows
     * at 2 keep that value.
     */
    public void updateAllTicketSync() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SALES_TICKET_SYNC, 0);
        String whereClause = SALES_TICKET_SYNC + " <> 2";
        db.update(TABLE_SALES_TICKET, values, whereClause, null);
    }

    /**
     * Office counterpart: every office ticket not at 2 goes to status 0, and rows at 2 keep
     * theirs.
     */
    public void updateOfficeTicketsStatus() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TicketEntity.STATUS, 0);
        String whereClause = TicketEntity.STATUS + " <> 2";
        db.update(TicketEntity.NAME, values, whereClause, null);
    }

    /**
     * A soft delete: the row stays, is_deleted becomes "1", and sync returns to 0. A ticket
     * already at 2 therefore re-enters getSalesTicketData. The match needs both the ticket id and
     * the line journey id.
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
     * New mappings start at status 4. The server id is whatever the model holds until
     * updateLineJourneyServerId records one.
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

    public ArrayList<LineJourneyMappingModel> getLineJourneyMappingDataByNotStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LineJourneyMappingModel> lineJourneyMappingList = new ArrayList<>();
        // status is bound as text, and every mapping row whose status differs from it becomes a
        // model, in the query's order.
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

    public int getLineJourneyMappingDataCountByNotStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts result rows with status bound as text.
        Cursor cursor = db.rawQuery(SELECT_LINE_JOURNEY_MAPPING_DATA_COUNT, new String[]{String.valueOf(status)});
        int count = cursor.getCount();
        cursor.close();
        return count;

    }


    public ArrayList<LineJourneyMappingModel> getLineJourneyMappingDataByStatus(int lineJourneyMappingStatus) {
        String whereArgs[] = new String[]{"" + lineJourneyMappingStatus};
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<LineJourneyMappingModel> lineJourneyMappingModelArrayList = new ArrayList<LineJourneyMappingModel>();
        // Same column mapping as the not-status reader, applied to the rows the query picks by
        // status.
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_LINE_JOURNEY_MAPPING_DATA_STATUS, whereArgs);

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
        cursor.close();
        return lineJourneyMappingModelArrayList;
    }

    /**
     * Stores endTime in the stop journey time column of the mapping with local id id. Status and
     * server id keep their values.
     */
    public void updateCompleteEntryForLineJourneyMapping(String endTime, int id) {
        SQLiteDatabase db = getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put(DbUtilities.LINE_JOURNEY_MAPPING_STOP_JOURNEY_TIME, endTime);
        String whereArgs[] = {String.valueOf(id)};
        db.update(DbUtilities.TABLE_LINE_JOURNEY_MAPPING, cv, DbUtilities.LINE_JOURNEY_MAPPING_ID + "=?", whereArgs);
    }

    public boolean deleteLineJourneyData() {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();

        // Clears every mapping row; the result is true only when delete reports at least one
        // removed row.
        int rows = db.delete(DbUtilities.TABLE_LINE_JOURNEY_MAPPING, null, null);
        if (rows > 0)
            result = true;
        return result;
    }

    public LineJourneyMappingModel getLastJourneyMappingData() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_LINE_JOURNEY_MAPPING_DATA, null);
        // Reads the row that moveToLast reaches, which is the last row
        // SELECT_LINE_JOURNEY_MAPPING_DATA returns, into a new model.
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
     * Looks up one mapping by its local id. With no match (no journey started) the model comes
     * back empty, every id 0. If several rows match, only the first is read.
     */
    public LineJourneyMappingModel getLineJourneyMappingData(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_LINE_JOURNEY_MAPPING_DATA_ID, new String[]{id + ""});
        LineJourneyMappingModel lineJourneyMappingModel = new LineJourneyMappingModel();
        if (!cursor.moveToFirst()) {
            cursor.close();
            return lineJourneyMappingModel;
        }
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

    public boolean deleteAllCompanyData() {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        // Clears every company row; the result is true only when delete reports a removal.
        int rows = db.delete(DbUtilities.TABLE_COMPANY_DATA, null, null);
        if (rows > 0)
            result = true;
        return result;
    }

    public void addCompanyData(CompanyModel companyModel) {
        // Appends one company row built from the model; this method does not look for an existing
        // row with the same id.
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

    public ArrayList<CompanyModel> getCompanyData() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<CompanyModel> compArray = new ArrayList<CompanyModel>();
        // Returns every company row as a model, in the query's order; an empty table gives an
        // empty list.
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

    public CompanyModel getCompanyData(String id) {
        SQLiteDatabase db = getReadableDatabase();
        CompanyModel model = null;
        // id is bound as text. With several matches the last row wins; with none the result is
        // null.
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

    public boolean deleteAllPrinter() {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        // Clears the printer settings table.
        int rows = db.delete(DbUtilities.TABLE_COMPANY_PRINTER, null, null);
        if (rows > 0)
            result = true;
        return result;
    }

    public void addPrinterData(CompanyPrinterModel model) {
        // Appends the printer settings of one company. Most fields are ints here, and
        // getPrinterData reads them back with getInt.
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

    public CompanyPrinterModel getPrinterData(String companyId) {
        SQLiteDatabase db = getReadableDatabase();
        CompanyPrinterModel model = null;
        // Returns the last settings row for companyId, or null when the company has none.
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

    public boolean deleteAllBus() {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        // Clears the bus table.
        int rows = db.delete(DbUtilities.TABLE_BUS, null, null);
        if (rows > 0)
            result = true;
        return result;
    }

    public void addBusData(BusModel model) {
        // Appends one bus; the video count goes into the column named by BUS_VIDEO_ENABLE.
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

/*
 * Reads and writes the bus, driver, inspector, seller, office seller,
 * calendar and line records in the local SQLite database.
 */

	// Returns a list <BusModel> that has been stored in the database
		public ArrayList<BusModel> getBusData(){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<BusModel> arrayBusData = new ArrayList<BusModel>(); 
			// Rows come in SELECT_BUS_DATA's order; an empty table gives an empty list rather than
			// null.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_BUS_DATA, null);
			while (cursor.moveToNext()) {
				BusModel model = new BusModel();
				model.setBusId(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_COMPANY_ID)));
				model.setBusRelayEnable(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_RELAY_ENABLE)));
				model.setVideoCount(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_VIDEO_ENABLE)));
				model.setBusNumber(cursor.getString(cursor.getColumnIndex(DbUtilities.BUS_NUMBER)));
				model.setBusPlateNumber(cursor.getString(cursor.getColumnIndex(DbUtilities.BUS_PLATE_NUMBER)));
				arrayBusData.add(model);
			}
			
			cursor.close();
			
			return arrayBusData;
		}
	
		// Returns a list <BusModel> that has been stored in the database for a specific company
		public ArrayList<BusModel> getBusData(String companyId){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<BusModel> arrayBusData = new ArrayList<BusModel>(); 
			// companyId is bound as text to the query's one placeholder.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_BUS_DATA_ID, 
					new String[]{companyId});
			while (cursor.moveToNext()) {
				BusModel model = new BusModel();
				model.setBusId(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_COMPANY_ID)));
				model.setBusRelayEnable(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_RELAY_ENABLE)));
				model.setVideoCount(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_VIDEO_ENABLE)));
				model.setBusNumber(cursor.getString(cursor.getColumnIndex(DbUtilities.BUS_NUMBER)));
				model.setBusPlateNumber(cursor.getString(cursor.getColumnIndex(DbUtilities.BUS_PLATE_NUMBER)));
				arrayBusData.add(model);
			}
			cursor.close();
			
			return arrayBusData;
		}
		
		// Returns an object <BusModel> that has been stored in the database with a specific bus id
		public BusModel getBusDataFromId(int busId){
			SQLiteDatabase db = this.getReadableDatabase();
			BusModel model = null;
			// busId becomes decimal text. With several rows for one bus the last wins; with none
			// the result is null.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_BUS_DATA_BUS_ID, 
					new String[]{String.valueOf(busId)});
			while (cursor.moveToNext()) {
				model = new BusModel();
				model.setBusId(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_COMPANY_ID)));
				model.setBusRelayEnable(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_RELAY_ENABLE)));
				model.setVideoCount(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_VIDEO_ENABLE)));
				model.setBusNumber(cursor.getString(cursor.getColumnIndex(DbUtilities.BUS_NUMBER)));
				model.setBusPlateNumber(cursor.getString(cursor.getColumnIndex(DbUtilities.BUS_PLATE_NUMBER)));
			}
			cursor.close();
			
			return model;
		}
		
		//  Removes all data from the driver table that has been stored in the database
		public boolean deleteAllDrivers(){
			SQLiteDatabase db = this.getReadableDatabase();
			// Clears all drivers; the result is true when delete reports at least one removed row.
			int n= db.delete(DbUtilities.TABLE_DRIVER, null, null);
			if(n>0){
				return true;
			}
			else{
				return false;
			}
		}
		
		//  Adds a single data to the driver table
		public void addDriverData(DriverModel model){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DbUtilities.DRIVER_ID, model.getDriverId());
			values.put(DbUtilities.DRIVER_COMPANY_ID, model.getCompanyId());
			values.put(DbUtilities.DRIVER_NAME, model.getDriverName());
			values.put(DbUtilities.DRIVER_CODE, model.getAccessCode());
			values.put(DbUtilities.DRIVER_EMAIL, model.getDriverEmail());
			// The insert's return value is not checked, so a row rejected by a constraint leaves
			// the table unchanged and no exception reaches the caller.
			db.insert(DbUtilities.TABLE_DRIVER, null, values);
		}
		
		// Returns the data <DriverModel> that has been stored in a particularly implemented <ArrayList <DriverModel>> in the database 
		// based on the <companyId> variable
		public ArrayList<DriverModel> getDriverData(String companyId){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<DriverModel> arrayDriverData = new ArrayList<DriverModel>(); 
			// companyId fills the query's one placeholder, and each row becomes a DriverModel in
			// cursor order.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_DRIVER_DATA, 
					new String[]{companyId});
			while (cursor.moveToNext()) {
				DriverModel model = new DriverModel();
				model.setDriverId(cursor.getInt(cursor.getColumnIndex(DbUtilities.DRIVER_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.DRIVER_COMPANY_ID)));
				model.setDriverName(cursor.getString(cursor.getColumnIndex(DbUtilities.DRIVER_NAME)));
				model.setAccessCode(cursor.getString(cursor.getColumnIndex(DbUtilities.DRIVER_CODE)));
				model.setDriverEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.DRIVER_EMAIL)));
				arrayDriverData.add(model);
			}
			cursor.close();
			
			return arrayDriverData;
		}
		
		//  Removes all data from the inspector table that has been stored in the database
		public boolean deleteAllInspectors(){
			SQLiteDatabase db = this.getReadableDatabase();
			// Clears all inspectors.
			int n= db.delete(DbUtilities.TABLE_INSPECTOR, null, null);
			
			if(n>0){
				return true;
			}
			else{
				return false;
			}
		}
		
		// Adds a single data to the inspector table
		public void addInspectorData(InspectorModel model){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DbUtilities.INSPECTOR_ID, model.getInspectorId());
			values.put(DbUtilities.INSPECTOR_COMPANY_ID, model.getCompanyId());
			values.put(DbUtilities.INSPECTOR_NAME, model.getInspectorName());
			values.put(DbUtilities.INSPECTOR_CODE, model.getAccessCode());
			values.put(DbUtilities.INSPECTOR_EMAIL, model.getInspectorEmail());
			db.insert(DbUtilities.TABLE_INSPECTOR, null, values);
		}
		
		//Returns the data <InspectorModel> that has been stored in a particularly implemented <ArrayList <InspectorModel>> in the database 
		public ArrayList<InspectorModel> getInspectorData(){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<InspectorModel> arrayInspectorData = new ArrayList<InspectorModel>(); 
			// Returns every inspector row with no company filter, unlike the driver and seller
			// readers, which take a companyId.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_INSPECTOR_DATA, null);
			while (cursor.moveToNext()) {
				InspectorModel model = new InspectorModel();
				model.setInspectorId(cursor.getInt(cursor.getColumnIndex(DbUtilities.INSPECTOR_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.INSPECTOR_COMPANY_ID)));
				model.setInspectorName(cursor.getString(cursor.getColumnIndex(DbUtilities.INSPECTOR_NAME)));
				model.setAccessCode(cursor.getString(cursor.getColumnIndex(DbUtilities.INSPECTOR_CODE)));
				model.setInspectorEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.INSPECTOR_EMAIL)));
				arrayInspectorData.add(model);
			}
			cursor.close();
			
			return arrayInspectorData;
		}
		
		// Returns an object <DriverModel> that has been stored in the database with a specific driver id
		public DriverModel getDriverDataFromId(int driverId){
			SQLiteDatabase db = this.getReadableDatabase();
			DriverModel model = null;
			// driverId becomes decimal text. The last matching row wins; with none the result is
			// null.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_DRIVER_DATA_ID, 
					new String[]{String.valueOf(driverId)});
			while (cursor.moveToNext()) {
				model = new DriverModel();
				model.setDriverId(cursor.getInt(cursor.getColumnIndex(DbUtilities.DRIVER_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.DRIVER_COMPANY_ID)));
				model.setDriverName(cursor.getString(cursor.getColumnIndex(DbUtilities.DRIVER_NAME)));
				model.setAccessCode(cursor.getString(cursor.getColumnIndex(DbUtilities.DRIVER_CODE)));
				model.setDriverEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.DRIVER_EMAIL)));
			}
			cursor.close();
			
			return model;
		}
		
		
		//  Removes all data from the seller table that has been stored in the database
		public boolean deleteAllSellers(){
			SQLiteDatabase db = this.getReadableDatabase();
			int n= db.delete(DbUtilities.TABLE_SELLER, null, null);
			if(n>0){
				return true;
			}
			else{
				return false;
			}
		}
		
		// Adds a single data to the seller table
		public void addSellerData(SellerModel model){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DbUtilities.SELLER_ID, model.getSellerId());
			values.put(DbUtilities.SELLER_COMPANY_ID, model.getCompanyId());
			values.put(DbUtilities.SELLER_NAME, model.getSellerName());
			values.put(DbUtilities.SELLER_CODE, model.getAccessCode());
			values.put(DbUtilities.SELLER_EMAIL, model.getSellerEmail());
			db.insert(DbUtilities.TABLE_SELLER, null, values);
		}
		
		// Returns the data <SellerModel> that has been stored in a particularly implemented <ArrayList <SellerModel>> in the database 
		// based on the <companyId> variable
		public ArrayList<SellerModel> getSellerData(String companyId){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<SellerModel> arrayDriverData = new ArrayList<SellerModel>(); 
			// companyId fills the query's one placeholder, and each row becomes a SellerModel in
			// cursor order.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_SELLER_DATA, 
					new String[]{companyId});
			while (cursor.moveToNext()) {
				SellerModel model = new SellerModel();
				model.setSellerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SELLER_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SELLER_COMPANY_ID)));
				model.setSellerName(cursor.getString(cursor.getColumnIndex(DbUtilities.SELLER_NAME)));
				model.setAccessCode(cursor.getString(cursor.getColumnIndex(DbUtilities.SELLER_CODE)));
				arrayDriverData.add(model);
			}
			cursor.close();
			
			return arrayDriverData;
		}
		
		// Returns data <SellerModel> on office sellers that has been stored in the database
		public SellerModel getOfficeSeller(int sellerId){
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_OFFICE_SELLER, 
					new String[]{sellerId+""});
			// The model is created before the loop and returned even when no row matches, so the
			// result is never null. With no match its fields keep the SellerModel defaults; with
			// several matches the last row's values remain.
			SellerModel model = new SellerModel();
			while (cursor.moveToNext()) {
				model.setSellerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_COMPANY_ID)));
				model.setSellerName(cursor.getString(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_NAME)));
				model.setAccessCode(cursor.getString(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_CODE)));
				model.setSellerEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_EMAIL)));
			}
			cursor.close();
			
			return model;
		}
		
		// Returns a data <SellerModel> based on companyId parameters on office sellers that has been stored in the database
		public ArrayList<SellerModel> getOfficeSellerData(String companyId){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<SellerModel> arrayOfficeSellerData = new ArrayList<SellerModel>(); 
			// companyId fills the one placeholder. Every column name read below must appear in the
			// query's result, or getColumnIndex returns -1 and the read throws.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_OFFICE_SELLER_DATA, 
					new String[]{companyId});
			while (cursor.moveToNext()) {
				SellerModel model = new SellerModel();
				model.setSellerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SELLER_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SELLER_COMPANY_ID)));
				model.setSellerName(cursor.getString(cursor.getColumnIndex(DbUtilities.SELLER_NAME)));
				model.setAccessCode(cursor.getString(cursor.getColumnIndex(DbUtilities.SELLER_CODE)));
				model.setSellerEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_EMAIL)));
				arrayOfficeSellerData.add(model);
			}
			cursor.close();
			
			return arrayOfficeSellerData;
		}
		
		// Removes all office sellers data from the database
		public boolean deleteAllOfficeSellers(){
			SQLiteDatabase db = this.getReadableDatabase();
			int n= db.delete(DbUtilities.TABLE_OFFICE_SELLER, null, null);
			if(n>0){
				return true;
			}
			else{
				return false;
			}
		}
		
		// Add data from <SellerModel> to database on office sellers
		public void addOfficeSellerData(SellerModel model){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DbUtilities.SELLER_ID, model.getSellerId());
			values.put(DbUtilities.SELLER_COMPANY_ID, model.getCompanyId());
			values.put(DbUtilities.SELLER_NAME, model.getSellerName());
			values.put(DbUtilities.SELLER_CODE, model.getAccessCode());
			values.put(DbUtilities.SELLER_EMAIL, model.getSellerEmail());
			db.insert(DbUtilities.TABLE_OFFICE_SELLER, null, values);
		}
		
		// Returns the data <SellerModel> that has been stored in the database if the request is in accordance with 
		// the parameters <email> and <accessCode>
		public SellerModel getOfficeSellerAuth(String email, String accessCode){
			SQLiteDatabase db = this.getReadableDatabase();
			SellerModel model = new SellerModel();
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_OFFICE_SELLER_AUTH, 
					new String[]{email, accessCode});
			// email fills the first placeholder and accessCode the second. The method returns null
			// when no row matches both, and otherwise a model holding the last matching row. The
			// cursor is closed on both branches.
			if(cursor.getCount() >0){
				while (cursor.moveToNext()) {
					model.setAccessCode(cursor.getString(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_CODE)));
					model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_COMPANY_ID)));
					model.setSellerName(cursor.getString(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_NAME)));
					model.setSellerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_ID)));
					model.setSellerEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_EMAIL)));
				}
				cursor.close();
				return model;
			}else{
				cursor.close();
				return null;
			}
		}
		
		// Removes all events/calender data from the database
		public boolean deleteAllCalendars(){
			SQLiteDatabase db = this.getReadableDatabase();
			int n= db.delete(DbUtilities.TABLE_CALENDAR, null, null);
			
			if(n>0){
				return true;
			}
			else{
				return false;
			}
		}
		
		
		// Add one event to the database
		public void addCalendarData(CalendarModel model){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DbUtilities.CALENDAR_SPECIFIED_DAY, model.getSpecifiedDay());
			values.put(DbUtilities.CALENDAR_DAY_TYPE_ID, model.getDayTypeId());
			values.put(DbUtilities.CALENDAR_COMPANY_ID, model.getCompanyId());
			db.insert(DbUtilities.TABLE_CALENDAR, null, values);
		}
		
		// Returns calendar data or all events implemented in <ArrayList <CalendarModel>>
		public ArrayList<CalendarModel> getCalendarData(){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<CalendarModel> arrayCalendarData = new ArrayList<CalendarModel>(); 
			// Returns every calendar row, with no company filter.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_CALENDAR_DATA, null);
			while (cursor.moveToNext()) {
				CalendarModel model = new CalendarModel();
				model.setDayTypeId(cursor.getInt(cursor.getColumnIndex(DbUtilities.CALENDAR_DAY_TYPE_ID)));
				model.setSpecifiedDay(cursor.getString(cursor.getColumnIndex(DbUtilities.CALENDAR_SPECIFIED_DAY)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.CALENDAR_COMPANY_ID)));
				arrayCalendarData.add(model);
			}
			cursor.close();
			return arrayCalendarData;
		}
		
		// Returns a certain event or event order based on the day in the database
		public ArrayList<CalendarModel> getCalendarData(String day, String lastDay){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<CalendarModel> arrayCalendarData = new ArrayList<CalendarModel>(); 
			// day fills the first placeholder and lastDay the second; the comparison between them
			// is defined in SELECT_CALENDAR_DATA_DAY.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_CALENDAR_DATA_DAY, 
					new String[]{day, lastDay});
			while (cursor.moveToNext()) {
				CalendarModel model = new CalendarModel();
				model.setDayTypeId(cursor.getInt(cursor.getColumnIndex(DbUtilities.CALENDAR_DAY_TYPE_ID)));
				model.setSpecifiedDay(cursor.getString(cursor.getColumnIndex(DbUtilities.CALENDAR_SPECIFIED_DAY)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.CALENDAR_COMPANY_ID)));
				arrayCalendarData.add(model);
			}
			cursor.close();
			return arrayCalendarData;
		}
		
		//  Removes all line data from the database
		public boolean deleteAllLineData(){
			SQLiteDatabase db = this.getReadableDatabase();
			int n= db.delete(DbUtilities.TABLE_LINE, null, null);
			
			if(n>0){
				return true;
			}
			else{
				return false;
			}
		}
		
		// Add one item line data to the database
		public void addLineData(LineModel model){
			// Writes every line field, including the price3 and driver console columns. Among the
			// readers here, only getLinesFromStop reads those columns back.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DbUtilities.LINE_ID, model.getLineId());
			values.put(DbUtilities.LINE_COMPANY_ID,model.getCompanyId());
			values.put(DbUtilities.LINE_NAME, model.getLineName());
			values.put(DbUtilities.LINE_CODE, model.getLineCode());
			values.put(DbUtilities.LINE_TYPE, model.getLineType());
			values.put(DbUtilities.LINE_COLOR_CODE, model.getLineColorCode());
			values.put(DbUtilities.LINE_CURRENCY_TYPE, model.getCurrencyType());
			values.put(DbUtilities.LINE_USE_SELLER, model.getUseSeller());
			values.put(DbUtilities.LINE_FIX_VARIABLE_FLAG, model.getFixVariableFlag());
			values.put(DbUtilities.LINE_OPEN_PRICE_FLAG, model.getOpenPriceFlag());
			values.put(DbUtilities.LINE_OLD_IDENTITY_PROOF, model.getOldIdentityProof());
			values.put(DbUtilities.LINE_YOUNG_IDENTITY_PROOF, model.getYoungIdentityProof());
			values.put(DbUtilities.LINE_NORMAL_PRICE, model.getNormalPrice());
			values.put(DbUtilities.LINE_ADULT_PRICE, model.getAdultPrice());
			values.put(DbUtilities.LINE_ADULT_DISCOUNT, model.getAdultDiscount());
			values.put(DbUtilities.LINE_YOUNG_PRICE, model.getYoungPrice());
			values.put(DbUtilities.LINE_YOUNG_DISCOUNT, model.getYoungDiscount());
			values.put(DbUtilities.LINE_ALLOW_DELETE_TICKETS, model.getAllowDeleteTickets());
			values.put(DbUtilities.LINE_ROUND_TICKET_PRICE, model.getRoundTicketPrice());
			values.put(DbUtilities.LINE_PRICE3_IDENTITY_PROOF, model.getPrice3IdentityProof());
			values.put(DbUtilities.LINE_PRICE3_PRICE, model.getPrice3Price());
			values.put(DbUtilities.LINE_PRICE3_DISCOUNT, model.getPrice3Discount());
			values.put(DbUtilities.LINE_USE_DRIVER_CONSOLE, model.getUseDriverConsole());
			db.insert(DbUtilities.TABLE_LINE, null, values);
		}


    public ArrayList<LineModel> getLineData(String companyId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<LineModel> arrayList = new ArrayList<>();
        // Fills the line fields through the rounding flag; the price3 and driver console fields
        // keep LineModel's defaults.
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
        rawQuery.close();
        return arrayList;
    }

    public ArrayList<LineModel> getLineData() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<LineModel> arrayList = new ArrayList<>();
        // Returns every line, with fields filled through the young discount. The ticket-deletion,
        // rounding, price3 and console fields keep LineModel's defaults.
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

    public ArrayList<LineModel> getLineData(String companyId, ArrayList<Integer> lineIds, boolean filterByLineIds) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<LineModel> lineList = new ArrayList<>();
        String query = DbUtilities.SELECT_LINE_DATA_COMPANY_ID;
        // Optionally restrict the company's lines to the given line ids
        if (filterByLineIds) {
            // The extra condition is appended after SELECT_LINE_DATA_COMPANY_ID, so that query
            // must end in its WHERE condition for " AND ... IN (...)" to stay valid SQL. The ids
            // are written into the text by AppUtil.getArrayAsCommaSeparated, and only companyId is
            // bound. With filterByLineIds false, the result is the same as getLineData(companyId).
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

    public LineModel getLineDataFromLineId(int lineId) {
        LineModel lineModel = null;
        // lineId becomes decimal text. The last matching row wins; with none the result is null.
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

    public boolean deleteJourneyData() {
        // Clears the journey table.
        return getReadableDatabase().delete(DbUtilities.TABLE_JOURNEY, null, null) > 0;
    }

    public void addJourneyData(JourneyModel journeyModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The four pairs of advance and late minutes (normal, weekend, holiday, special) are
        // stored as separate columns, each passed through Integer.valueOf.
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
        writableDatabase.insert(DbUtilities.TABLE_JOURNEY, null, contentValues);
    }

    public ArrayList<Integer> getOfficeJourneyIds(int stopId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<Integer> arrayList = new ArrayList<>();
        // Returns the journey id from every row that SELECT_DISTINCT_JOURNEY_BY_STOP_ID gives for
        // this stop, one entry per returned row.
        Cursor rawQuery = readableDatabase.rawQuery(DbUtilities.SELECT_DISTINCT_JOURNEY_BY_STOP_ID, new String[]{"" + stopId});
        while (rawQuery.moveToNext()) {
            arrayList.add(Integer.valueOf(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.STOP_JOURNEY_ID))));
        }
        rawQuery.close();
        return arrayList;
    }

    public ArrayList<Integer> getOfficeLineIds(ArrayList<Integer> journeyIds) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<Integer> lineIds = new ArrayList<>();
        // " (ids)" is appended to SELECT_DISTINCT_LINE_BY_JOURNEY_ARRAY, so that constant must end
        // just before the list, for example with IN. Nothing is bound; the ids are written into
        // the text.
        Cursor rawQuery = readableDatabase.rawQuery(DbUtilities.SELECT_DISTINCT_LINE_BY_JOURNEY_ARRAY + " (" + AppUtil.getArrayAsCommaSeparated(journeyIds) + ")", null);
        while (rawQuery.moveToNext()) {
            lineIds.add(Integer.valueOf(rawQuery.getInt(rawQuery.getColumnIndex(DbUtilities.JOURNEY_LINE_ID))));
        }
        rawQuery.close();
        return lineIds;
    }

    public ArrayList<JourneyModel> getJourneyData(int lineId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<JourneyModel> arrayList = new ArrayList<>();
        // lineId becomes decimal text, and every journey of the line becomes a model in cursor
        // order.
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

    public ArrayList<JourneyModel> getOfficeJourneyData(int lineId, ArrayList<Integer> journeyIds) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList<JourneyModel> journeyList = new ArrayList<>();
        // Builds on SELECT_JOURNEY_DATA_LINE_ID by appending an AND on JOURNEY_ID with an IN list,
        // so that query must end in a condition the AND can extend. lineId is bound, while the
        // journey ids are written into the text.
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

    /*
     * Local SQLite persistence layer for the bus inspector app.
     */

    public JourneyModel getJourneyDataFromJourneyId(int journey_id) {
        final SQLiteDatabase db = this.getReadableDatabase();
        // The last matching journey wins; an unknown id gives null.
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_JOURNEY_DATA_JOURNEY_ID, new String[]{"" + journey_id});
        JourneyModel journeyModel = null;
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

    public boolean deleteStopData() {
        final SQLiteDatabase db = this.getReadableDatabase();
        // Clears every stop row.
        int rowsDeleted = db.delete(DbUtilities.TABLE_STOP_DATA, null, null);
        return rowsDeleted > 0;
    }

    public void addStopData(StopDataModel stopDataModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.STOP_ID, stopDataModel.getStopId());
        values.put(DbUtilities.STOP_JOURNEY_ID, stopDataModel.getJourneyId());
        values.put(DbUtilities.STOP_SEQUENCE, stopDataModel.getStopSequence());
        values.put(DbUtilities.STOP_NAME, stopDataModel.getStopName());
        values.put(DbUtilities.STOP_LATITUDE, stopDataModel.getLatitude());
        values.put(DbUtilities.STOP_LONGITUDE, stopDataModel.getLongitude());
        values.put(DbUtilities.STOP_IS_IMP_STOP_NORMAL, stopDataModel.getIsImpStopNormal());
        values.put(DbUtilities.STOP_TIME_NORMAL, stopDataModel.getStopTimeNormal());
        values.put(DbUtilities.STOP_IS_IMP_STOP_WEEKEND, stopDataModel.getIsImpStopWeekend());
        values.put(DbUtilities.STOP_TIME_WEEKEND, stopDataModel.getStopTimeWeekend());
        values.put(DbUtilities.STOP_IS_IMP_STOP_HOLIDAY, stopDataModel.getIsImpStopHoliday());
        values.put(DbUtilities.STOP_TIME_HOLIDAY, stopDataModel.getStopTimeHoliday());
        values.put(DbUtilities.STOP_IS_IMP_STOP_SPECIAL, stopDataModel.getIsImpStopSpecial());
        values.put(DbUtilities.STOP_TIME_SPECIAL, stopDataModel.getStopTimeSpecial());
        values.put(DbUtilities.STOP_IS_TICKET_OFFICE, stopDataModel.getIsTicketOffice());
        // getStopTicketOfficeInfo() must not be null: its two flags are read here, and a null
        // there throws NullPointerException before the insert runs.
        values.put(DbUtilities.STOP_ALLOW_SELL_ALL_LINES, stopDataModel.getStopTicketOfficeInfo().getAllowSellAllLines());
        values.put(DbUtilities.STOP_FORCE_TICKET_TO_TIME, stopDataModel.getStopTicketOfficeInfo().getForceTicketToTime());
        db.insert(DbUtilities.TABLE_STOP_DATA, null, values);
    }

    /**
     * Returns an empty list, never null, when the journey has no stops. Row order is whatever
     * SELECT_STOP_DATA_JOURNEY_ID yields.
     */
    public ArrayList<StopDataModel> getStopData(int journeyId) {
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        ArrayList<StopDataModel> arrayList = new ArrayList<StopDataModel>();
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_STOP_DATA_JOURNEY_ID, new String[]{journeyId + ""});
        while (cursor.moveToNext()) {
            StopDataModel stopDataModel = new StopDataModel();
            // Each row gets its own StopTicketOfficeInfo, so no two models in the list share one.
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

    public StopDataModel getStopData(String stop_id) {
        StopDataModel stopDataModel = null;
        SQLiteDatabase db;
        db = this.getReadableDatabase();

        // stop_id is bound as given. If the id appears on rows for several journeys, only the last
        // row's journey is kept; with no match the result is null.
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_STOP_DATA_ID, new String[]{stop_id});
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

    public ArrayList<StopDataModel> getOffices() {
        ArrayList<StopDataModel> StopDataModelArrayList = new ArrayList<StopDataModel>();
        final SQLiteDatabase db = this.getReadableDatabase();
        // Maps every row of SELECT_OFFICES with the same fields as getStopData, ticket office
        // flags included.
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_OFFICES, null);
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

    public boolean deleteScheduleMasterData() {
        final SQLiteDatabase db = this.getReadableDatabase();
        // Clears the schedule master table.
        int rowsDeleted = db.delete(DbUtilities.TABLE_SCHEDULE_TIME_MASTER, null, null);
        return rowsDeleted > 0;
    }

    public void addScheduleMasterData(ScheduleTimeMasterModel scheduleTimeMasterModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.SCHEDULE_ID, scheduleTimeMasterModel.getScheduleId());
        values.put(DbUtilities.SCHEDULE_COMPANY_ID, scheduleTimeMasterModel.getCompanyId());
        values.put(DbUtilities.SCHEDULE_LINE_ID, scheduleTimeMasterModel.getLineId());
        values.put(DbUtilities.SCHEDULE_JOURNEY_ID, scheduleTimeMasterModel.getJourneyId());
        values.put(DbUtilities.SCHEDULE_TIME_TYPE, scheduleTimeMasterModel.getTimeType());
        values.put(DbUtilities.SCHEDULE_DAY_TYPE, scheduleTimeMasterModel.getDayType());

        // Inserting Row
        db.insert(DbUtilities.TABLE_SCHEDULE_TIME_MASTER, null, values);
        //2nd argument is String containing nullColumnHack
    }

    public ArrayList<ScheduleTimeMasterModel> getScheduleMasterData(String line_id, String journey_id, int current_date_type, int current_day_type) {
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        ArrayList<ScheduleTimeMasterModel> arrayList = new ArrayList<ScheduleTimeMasterModel>();
        // The four arguments fill the placeholders in this order: line id, journey id, date type,
        // day type. The two ints become decimal text.
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SCHEDULE_TIME_MASTER_DATA_ID, new String[]{line_id, journey_id, current_date_type + "", current_day_type + ""});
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

    public boolean deleteScheduleTimeSlotData() {
        final SQLiteDatabase db = this.getReadableDatabase();
        // Clears the schedule time slot table.
        int rowsDeleted = db.delete(DbUtilities.TABLE_SCHEDULE_TIME_SLOT, null, null);
        return rowsDeleted > 0;
    }

    public void insertFast(ArrayList<ScheduleTimeSlotModel> scheduleTimeSlotModels) {
        // INSERT OR REPLACE means that a row colliding with an existing one on a unique key
        // replaces it instead of failing.
        String sql = "INSERT OR REPLACE INTO " + DbUtilities.TABLE_SCHEDULE_TIME_SLOT + " ( "
                + DbUtilities.SCHEDULE_TIME_ID + ", "
                + DbUtilities.SCHEDULE_TIME_MASTER_ID + ", "
                + DbUtilities.SCHEDULE_TIME_FREQUENCY_ID + ", "
                + DbUtilities.SCHEDULE_TIME_SLOT + " ) VALUES ( ?, ?,?,? )";

        SQLiteDatabase db = this.getWritableDatabase();
        // Wrapping every insert in one transaction gives a single commit instead of one per row.
        db.beginTransactionNonExclusive();
        // The statement is compiled once and reused for every model, with its four placeholders
        // rebound each time.
        final SQLiteStatement stmt = db.compileStatement(sql);

        int i;
        for (i = 0; i < scheduleTimeSlotModels.size(); i++) {
            ScheduleTimeSlotModel slotModel = scheduleTimeSlotModels.get(i);
            stmt.bindLong(1, slotModel.getTimeId());
            stmt.bindLong(2, slotModel.getTimeMasterId());
            stmt.bindLong(3, slotModel.getFrequencyId());
            // bindString throws IllegalArgumentException for null, so every model needs a non-null
            // time slot.
            stmt.bindString(4, slotModel.getTimeSlot());
            stmt.execute();
            // clearBindings resets all four values, so nothing from the previous model carries
            // over into the next execute.
            stmt.clearBindings();
        }
        stmt.close();
        // Marking the transaction successful before endTransaction commits every row together;
        // without it, endTransaction would roll all of them back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void addScheduleTimeSlotData(ScheduleTimeSlotModel scheduleTimeSlotModel) {
        // Single-row insert. Unlike insertFast, a row that conflicts on a unique key makes insert
        // return -1 and leaves the existing row in place.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.SCHEDULE_TIME_ID, scheduleTimeSlotModel.getTimeId());
        values.put(DbUtilities.SCHEDULE_TIME_MASTER_ID, scheduleTimeSlotModel.getTimeMasterId());
        values.put(DbUtilities.SCHEDULE_TIME_FREQUENCY_ID, scheduleTimeSlotModel.getFrequencyId());
        values.put(DbUtilities.SCHEDULE_TIME_SLOT, scheduleTimeSlotModel.getTimeSlot());

        // Inserting Row
        db.insert(DbUtilities.TABLE_SCHEDULE_TIME_SLOT, null, values);
        //2nd argument is String containing nullColumnHack
    }

    public ArrayList<ScheduleTimeSlotModel> getScheduleTimeSlotData(String line_id, String journey_id, int current_date_type, int current_day_type) {
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        ArrayList<ScheduleTimeSlotModel> arrayList = new ArrayList<ScheduleTimeSlotModel>();
        String master_query = DbUtilities.SELECT_SCHEDULE_TIME_MASTER_DATA_ID;
        // For each master row, a second query loads that master's slots by schedule id, so the
        // result is one flat list grouped by master in master order. Example: two masters with 3
        // and 4 slots give 7 entries, the first 3 from the first master.
        Cursor cursor = db.rawQuery(master_query, new String[]{line_id, journey_id, current_date_type + "", current_day_type + ""});
        while (cursor.moveToNext()) {
            ScheduleTimeMasterModel scheduleTimeMasterModel = new ScheduleTimeMasterModel();
            scheduleTimeMasterModel.setScheduleId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_ID)));
            scheduleTimeMasterModel.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_COMPANY_ID)));
            scheduleTimeMasterModel.setLineId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_LINE_ID)));
            scheduleTimeMasterModel.setJourneyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_JOURNEY_ID)));
            scheduleTimeMasterModel.setTimeType(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_TIME_TYPE)));
            scheduleTimeMasterModel.setDayType(cursor.getInt(cursor.getColumnIndex(DbUtilities.SCHEDULE_DAY_TYPE)));

            String detail_query = DbUtilities.SELECT_SCHEDULE_TIME_SLOT_DATA_ID;
            // The inner cursor is closed at the end of each pass, so at most two cursors are open
            // at once.
            Cursor cursor1 = db.rawQuery(detail_query, new String[]{scheduleTimeMasterModel.getScheduleId() + ""});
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

    public boolean deleteStopPriceData() {
        final SQLiteDatabase db = this.getReadableDatabase();
        // Clears the stop price table.
        int rowsDeleted = db.delete(DbUtilities.TABLE_STOP_PRICE, null, null);
        return rowsDeleted > 0;
    }

    public void addStopPriceData(StopPriceModel stopPriceModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.STOP_PRICE_LINE_ID, stopPriceModel.getLineId());
        values.put(DbUtilities.STOP_PRICE_JOURNEY_ID, stopPriceModel.getJourneyId());
        values.put(DbUtilities.STOP_PRICE_STOP_FROM_NAME, stopPriceModel.getStopFromName());
        values.put(DbUtilities.STOP_PRICE_STOP_TO_NAME, stopPriceModel.getStopToName());
        values.put(DbUtilities.STOP_PRICE_STOP_FROM_ID, stopPriceModel.getStopFromId());
        values.put(DbUtilities.STOP_PRICE_STOP_TO_ID, stopPriceModel.getStopToId());
        values.put(DbUtilities.STOP_PRICE, stopPriceModel.getPrice());
        values.put(DbUtilities.STOP_PRICE_ALLOW_COMBINATION, stopPriceModel.getAllowCombination());

        // Inserting Row
        db.insert(DbUtilities.TABLE_STOP_PRICE, null, values);
        //2nd argument is String containing nullColumnHack
    }


    public ArrayList<StopPriceModel> getStopPriceData(int lineId, int companyId) {
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        ArrayList<StopPriceModel> stopPriceModels = new ArrayList<>();
        // lineId fills the first placeholder and companyId the second, both as decimal text.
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


    public void updateLineJourneyServerId(String lineJourneyId, Integer serverId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Records serverId on the mapping whose local id is lineJourneyId. The local id stays, so
        // the mapping can still be found by it; a null serverId stores NULL.
        values.put(DbUtilities.LINE_JOURNEY_MAPPING_SERVER_ID, serverId);
        String whereClause = DbUtilities.LINE_JOURNEY_MAPPING_ID + "=?";
        String[] whereArgs = {String.valueOf(lineJourneyId)};
        // updating row
        db.update(DbUtilities.TABLE_LINE_JOURNEY_MAPPING, values, whereClause, whereArgs);
    }

    public void updateAllLineJourneyStatus(int oldStatus, int newStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Bulk move of mapping status; for example, (4, 1) changes every 4 to 1 and nothing else.
        values.put(DbUtilities.LINE_JOURNEY_MAPPING_STATUS, newStatus);
        String whereClause = DbUtilities.LINE_JOURNEY_MAPPING_STATUS + "=?";
        String[] whereArgs = {String.valueOf(oldStatus)};
        // updating row
        db.update(DbUtilities.TABLE_LINE_JOURNEY_MAPPING, values, whereClause, whereArgs);
    }

    public void updateLineJourneyStatus(int id, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Sets the status of one mapping, found by its local id.
        values.put(DbUtilities.LINE_JOURNEY_MAPPING_STATUS, status);
        String whereClause = DbUtilities.LINE_JOURNEY_MAPPING_ID + "=?";
        String[] whereArgs = {String.valueOf(id)};
        // updating row
        db.update(DbUtilities.TABLE_LINE_JOURNEY_MAPPING, values, whereClause, whereArgs);
    }

    public void updateServerIdForTickets(String lineJourneyId, Integer serverId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Rewrites the line journey column of sales tickets from the local id to serverId.
        // Example: local 17 and server 904 turn every ticket holding 17 into 904. Afterwards,
        // readers that pass 17 find none of them and must use 904.
        values.put(DbUtilities.SALES_TICKET_LINE_JOURNEY_ID, serverId);
        String whereClause = DbUtilities.SALES_TICKET_LINE_JOURNEY_ID + "=?";
        String[] whereArgs = {String.valueOf(lineJourneyId)};
        // updating row
        db.update(DbUtilities.TABLE_SALES_TICKET, values, whereClause, whereArgs);
    }

    public void updateServerIdForStopsData(String lineJourneyId, Integer serverId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same local-to-server rewrite on stop report rows, so getStopsReportData must then be
        // given the server id.
        values.put(DbUtilities.STOP_LINE_JOURNEY_ID, serverId);
        String whereClause = DbUtilities.STOP_LINE_JOURNEY_ID + "=?";
        String[] whereArgs = {String.valueOf(lineJourneyId)};
        // updating row
        db.update(DbUtilities.TABLE_STOP_REPORT_DATA, values, whereClause, whereArgs);
    }

    public void updateServerIdForAlarmData(String lineJourneyId, Integer serverId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same local-to-server rewrite on alarm rows.
        values.put(DbUtilities.ALARM_LINE_JOURNEY_ID, serverId);
        String whereClause = DbUtilities.ALARM_LINE_JOURNEY_ID + "=?";
        String[] whereArgs = {String.valueOf(lineJourneyId)};
        // updating row
        db.update(DbUtilities.TABLE_ALARM_DATA, values, whereClause, whereArgs);
    }

    public void updateServerIdForLocationData(String lineJourneyId, Integer serverId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same local-to-server rewrite on location rows.
        values.put(DbUtilities.LOCATION_LINE_JOURNEY_ID, serverId);
        String whereClause = DbUtilities.LOCATION_LINE_JOURNEY_ID + "=?";
        String[] whereArgs = {String.valueOf(lineJourneyId)};
        // updating row
        db.update(DbUtilities.TABLE_LOCATION_DATA, values, whereClause, whereArgs);
    }

    public boolean deleteAllLocations() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Clears the whole location table.
        return db.delete(DbUtilities.TABLE_LOCATION_DATA, null, null) > 0;
    }

    public void deleteAllLocations(int limit) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes the limit oldest location rows by rowid. Example: limit 50 over rowids 1 to 80
        // leaves 51 to 80. A negative limit removes SQLite's bound, so every row goes.
        db.execSQL("DELETE FROM " + DbUtilities.TABLE_LOCATION_DATA + " WHERE rowid IN (SELECT rowid FROM " + DbUtilities.TABLE_LOCATION_DATA + " ORDER BY rowid ASC LIMIT " + limit + ")");
    }

    public void listenDeleteLocations(int limit, final SQLiteTransactionListener listener) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The listener's onBegin runs here. onCommit follows when setTransactionSuccessful was
        // reached, and onRollback when execSQL threw. endTransaction in finally ends the
        // transaction either way.
        db.beginTransactionWithListener(listener);
        try {
            // Same oldest-first delete as deleteAllLocations(int), with the same limit behaviour.
            db.execSQL("DELETE FROM " + DbUtilities.TABLE_LOCATION_DATA + " WHERE rowid IN (SELECT rowid FROM " + DbUtilities.TABLE_LOCATION_DATA + " ORDER BY rowid ASC LIMIT " + limit + ")");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAllLocations(int lineJourneyId, int limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Deletes up to limit rows of one line journey. The subquery has no ORDER BY, so which
        // rows go follows SQLite's scan order rather than age.
        String deleteSql = "DELETE FROM " + DbUtilities.TABLE_LOCATION_DATA + " WHERE rowid IN (SELECT rowid FROM "
                + DbUtilities.TABLE_LOCATION_DATA + " WHERE " + DbUtilities.LOCATION_LINE_JOURNEY_ID + " = " + lineJourneyId + " LIMIT " + limit + ")";
        db.execSQL(deleteSql);
    }

    public void deleteLocation(String rowId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // rowId is bound and compared as a value; a rowid that does not exist deletes nothing.
        String deleteSql = "DELETE FROM " + DbUtilities.TABLE_LOCATION_DATA + " WHERE rowid = ?";
        db.execSQL(deleteSql, new Object[]{rowId});
    }

    public void deleteLocationsById(DbHelper mDbHelper, JSONArray locationIdHash) {
        for (int i = 0; i < locationIdHash.length(); i++) {
            try {
                // Each element must be a JSONObject holding "rowid". One that is not throws
                // JSONException, which is printed and skipped, so the remaining ids are still
                // deleted. Deletes go through mDbHelper one statement at a time, without a shared
                // transaction.
                Object object = locationIdHash.getJSONObject(i).get("rowid");
                String rowId = object.toString();
                mDbHelper.deleteLocation(rowId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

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
        // status comes from the model, unlike the alarm and mapping inserts, which fix it at 4.
        values.put(DbUtilities.LOCATION_STATUS, locationModel.getStatus());
        db.insert(DbUtilities.TABLE_LOCATION_DATA, null, values);
    }

    public int getTotalNewLocationDataCount(int lastInsertedId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // lastInsertedId fills the first placeholder and 4 the second; the result is the number of
        // rows returned.
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_ID_COUNT, new String[]{String.valueOf(lastInsertedId), String.valueOf(4)});
        int count = c.getCount();
        c.close();
        return count;
    }

    public int getTotalLocationDataCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // 2 is bound as the query's only argument, and the result is the number of rows returned.
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_COUNT, new String[]{String.valueOf(2)});
        int count = c.getCount();
        c.close();
        return count;
    }

    public int getLocationDataCountByNotStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        // status is bound as text, and the result is the number of rows returned.
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_COUNT_BY_NOT_STATUS, new String[]{String.valueOf(status)});
        int count = c.getCount();
        c.close();
        return count;
    }

    public int getTotalLocationDataCountByStatus(int status) {
        SQLiteDatabase db = this.getReadableDatabase();
        // status is bound as text, and the result is the number of rows returned.
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_COUNT_BY_STATUS, new String[]{String.valueOf(status)});
        int count = c.getCount();
        c.close();
        return count;
    }

    public ArrayList<LocationModel> getLocationData() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LocationModel> locationData = new ArrayList<>();
        // Every location row is mapped, without its rowid or status.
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
        // 2 fills the first placeholder and limit the second.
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
        // Binding is positional: status fills the first placeholder and limit the second, so the
        // query must list them in that order.
        Cursor c = db.rawQuery(DbUtilities.SELECT_LOCATION_TABLE_LIMIT_BY_STATUS, new String[]{String.valueOf(status), String.valueOf(limit)});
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
            // SELECT * does not return a column named rowid, so the query must select it
            // explicitly; otherwise getColumnIndex gives -1 and the read throws. The rowid lets a
            // caller later target this row with updateLocationStatus or deleteLocation.
            locationModel.setRowid(c.getInt(c.getColumnIndex("rowid")));
            locationData.add(locationModel);
        }
        c.close();
        return locationData;
    }

    public ArrayList<LocationModel> getNewLocationData(int lastID, int limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LocationModel> locationData = new ArrayList<>();
        // lastID, 4 and limit fill three placeholders in that order, and each model keeps its
        // rowid for later updates.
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

    public void updateLocationStatus(int rowid, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.LOCATION_STATUS, status);
        // Targets one row by SQLite's rowid, the value that the rowid-returning readers put into
        // each model.
        String whereClause = "rowid=?";
        String[] whereArgs = {String.valueOf(rowid)};
        // updating row
        db.update(DbUtilities.TABLE_LOCATION_DATA, values, whereClause, whereArgs);
    }

    public void updateAllLocationStatus(int oldStatus, int newStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.LOCATION_STATUS, newStatus);
        // Bulk move of location status; for example, (4, 1) changes every 4 to 1 and nothing else.
        String whereClause = DbUtilities.LOCATION_STATUS + "=?";
        String[] whereArgs = {String.valueOf(oldStatus)};
        // updating row
        db.update(DbUtilities.TABLE_LOCATION_DATA, values, whereClause, whereArgs);
    }


    public ArrayList<LineModel> getLinesFromStop(String stopname) {
        final SQLiteDatabase db = this.getReadableDatabase();
        final ArrayList<LineModel> lines = new ArrayList<>();

        // Matches by stop name, so lines passing any stop with that exact name come back. DISTINCT
        // keeps each line once, however many journeys or stops match, and the WHERE on s.stop_name
        // drops rows where the left joins found no stop. The table and column names in this SQL
        // are literals and must match the schema DbUtilities creates.
        Cursor cursor = db.rawQuery("select distinct l.* from line_data_table l left join journey_data_table j" +
                " on l.line_id = j.line_id" +
                " left join stop_data_table s" +
                " on j.journey_id = s.stop_journey_id" +
                " where s.stop_name = ?", new String[]{stopname});

        while (cursor.moveToNext()) {

            LineModel line = new LineModel();

            // Reads every line field, including price3 and driver console, so l.* must carry all
            // of those columns.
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

    public ArrayList<JourneyModel> getJourneysFromStopAndLine(int stopId, int lineId) {
        final SQLiteDatabase db = this.getReadableDatabase();
        final ArrayList<JourneyModel> journeys = new ArrayList<>();

        // Returns each journey of lineId that includes stopId once; DISTINCT drops the repeats the
        // joins can produce. Both ids are bound as text.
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

        // There is no ORDER BY, so stops come in the query's scan order, not by stop sequence.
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

    public ArrayList<LineJourneyMappingModel> getAllLineJourneyMappingData() {
        final SQLiteDatabase db = this.getReadableDatabase();
        final ArrayList<LineJourneyMappingModel> lineJourneyMappingArrayList = new ArrayList<>();

        // Maps every mapping row, whatever its status; an empty table gives an empty list.
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_ALL_LINE_JOURNEY_MAPPING_DATA, null);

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
                lineJourneyMappingModel.setCreatedDate(cursor.getInt(cursor.getColumnIndex(DbUtilities.LINE_JOURNEY_MAPPING_CREATED_DATE)));

                lineJourneyMappingArrayList.add(lineJourneyMappingModel);
            }
        }

        cursor.close();
        return lineJourneyMappingArrayList;
    }

    public ArrayList<TicketData> getAllTicketSalesData() {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TicketData> ticketArrayList = new ArrayList<>();
        // Maps every sales ticket with all its columns, including SALES_TICKET_SCANNED (into
        // isOffice) and SALES_OFFICE_TICKET_ID, which the other sales readers leave out.
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_SALES_TICKET, null);

        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                TicketData salesModel = new TicketData();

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

    public ArrayList<StopsReportData> getAllStopReportData() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<StopsReportData> stopArrayList = new ArrayList<>();
        // Unlike getStopsReportData, each model here also receives the status column.
        Cursor cursor = db.rawQuery(DbUtilities.SELECT_ALL_STOP_REPORT_DATA, null);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                StopsReportData stopsReportData = new StopsReportData();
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

    public ArrayList<AlarmLogData> getAllAlarmLogData() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AlarmLogData> alarmLogDataArrayList = new ArrayList<>();
        // Maps every alarm row, without its status column.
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
