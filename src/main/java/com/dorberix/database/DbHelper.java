package com.dorberix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.LoginModel;

import java.util.ArrayList;

/**
 * This is the single helper for the app's SQLite file. It creates and upgrades the schema and
 * reads and writes the user table.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper dbHelper;

    /**
     * Creates a new instance of DbHelper.
     */
    private DbHelper(Context context) {
        // Raising DbUtilities.DB_VERSION is what makes onUpgrade run with the stored old version.
        // Every schema change needs a new "oldVersion < N" block below, where N is the new version
        // number.
        super(context, DbUtilities.DB_NAME, null, DbUtilities.DB_VERSION);
    }

    /**
     * This is synchronized so that concurrent first calls cannot create two helpers over one file.
     * Only the first caller's context is passed to the helper; later calls ignore their argument.
     */
    public static synchronized DbHelper getInstance(Context context) {
        if (null == dbHelper) {
            dbHelper = new DbHelper(context);
        }
        return dbHelper;
    }

    /**
     * The tables are created in the order listed; the second group follows the user and journey
     * tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs once when the database file is first created, and again from onUpgrade on
        // every version bump.
        db.execSQL(DbUtilities.CREATE_USER_TABLE);
        db.execSQL(DbUtilities.CREATE_START_JOURNEY_TABLE);
        db.execSQL(DbUtilities.CREATE_SALES_TICKET_TABLE);
        db.execSQL(DbUtilities.CREATE_TICKETS_TABLE);
        db.execSQL(DbUtilities.CREATE_FINISH_JOURNEY_TABLE);
        db.execSQL(DbUtilities.CREATE_PRINT_DATA_TABLE);
        db.execSQL(DbUtilities.CREATE_ALARM_DATA_TABLE);
        db.execSQL(DbUtilities.CREATE_STOP_REPORT_DATA_TABLE);
        db.execSQL(DbUtilities.CREATE_LINE_JOURNEY_MAPPING_TABLE);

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
        // created here with the current schema.
        onCreate(db);

        // These steps are cumulative checks, not else-if branches, so an old file gets every later
        // step in order. For example, oldVersion 5 runs the blocks for 6 through 13.
        // SQLiteOpenHelper wraps onUpgrade in one transaction, so a single failing statement rolls
        // back all steps and leaves the stored version unchanged.
        if (oldVersion < 2) {
            // With DEFAULT 0, existing rows get 0 in the new column. The readers below use
            // getString, so they see "0" for those rows, not null.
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

            // These are the same statements onCreate has already run above in this upgrade, so
            // they depend on the same rule of tolerating existing tables.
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
            // the upgrade read back as NULL.
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_LINE + " ADD COLUMN "
                    + DbUtilities.LINE_ALLOW_DELETE_TICKETS + " INTEGER");
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_LINE + " ADD COLUMN "
                    + DbUtilities.LINE_ROUND_TICKET_PRICE + " INTEGER");

            // Keep track of the status of the alarm.
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_ALARM_DATA + " ADD COLUMN "
                    + DbUtilities.ALARM_STATUS + " INTEGER");

            // Keep track of the status of the stop report.
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_STOP_REPORT_DATA + " ADD COLUMN "
                    + DbUtilities.STOP_STATUS + " INTEGER");

            // Keep track of the status of the line journey mapping.
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_LINE_JOURNEY_MAPPING + " ADD COLUMN "
                    + DbUtilities.LINE_JOURNEY_MAPPING_STATUS + " INTEGER");

            // Keep track of the status of the location.
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_LOCATION_DATA + " ADD COLUMN "
                    + DbUtilities.LOCATION_STATUS + " INTEGER");
        }
        if (oldVersion < 9) {
            db.execSQL(DbUtilities.CREATE_TICKETS_TABLE);
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_STOP_DATA + " ADD COLUMN " + DbUtilities.STOP_IS_TICKET_OFFICE + " INTEGER");
        }

        if (oldVersion < 10) {
            db.execSQL(DbUtilities.CREATE_OFFICE_SELLER_TABLE);
        }

        if (oldVersion < 11) {
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_STOP_DATA + " ADD COLUMN " + DbUtilities.STOP_ALLOW_SELL_ALL_LINES + " INTEGER");
            db.execSQL("ALTER TABLE " + DbUtilities.TABLE_STOP_DATA + " ADD COLUMN " + DbUtilities.STOP_FORCE_TICKET_TO_TIME + " INTEGER");
        }

        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE " + TicketEntity.NAME + " ADD COLUMN " + TicketEntity.FIXED_TIME_TICKET + " INTEGER");
        }

        // Put the next schema step after this block, and raise DB_VERSION to the same number.
        if (oldVersion < 13) {
            db.execSQL(DbUtilities.CREATE_INSPECTOR_TABLE);
        }

    }

    /**
     * Add user data to database
     */
    public void addUser(LoginModel uObj) {
        // The helper keeps this connection open and reuses it across calls, so it is not closed
        // here.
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

        // The new row id, or -1 when the insert fails, is not passed back to the caller.
        db.insert(DbUtilities.TABLE_USER, null, values);
    }

    /**
     * delete all user Info...
     */
    public boolean deleteAllUser() {

        SQLiteDatabase db1 = this.getReadableDatabase();
        // This returns true only if at least one row was removed, so an already empty table gives
        // false.
        return db1.delete(DbUtilities.TABLE_USER, null,
                null) > 0;
    }

    /**
     * delete all user Info with current Sim Id
     * @param simId Sim id
     */
    public boolean deleteCurrentUser(String simId) {

        SQLiteDatabase db1 = this.getReadableDatabase();
        // This deletes only rows whose telephone id equals simId exactly. It returns false when
        // none matched.
        return db1.delete(DbUtilities.TABLE_USER, DbUtilities.USER_TELEPHONE_ID + "=?",
                new String[]{simId}) > 0;
    }

    /**
     * Gets the current login user info.
     * @return Login model object.
     */
    public LoginModel getCurrentLoginUserInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        LoginModel loginModel = null;
        String[] arguments = new String[]{"1"};
        // "1" fills the single placeholder in SELECT_CURRENT_LOGIN_USER.
        Cursor cursor_user = db.rawQuery(DbUtilities.SELECT_CURRENT_LOGIN_USER, arguments);
        String rootDirName;
        // Each matching row overwrites loginModel, so if several rows match, the last one wins. If
        // no row matches, the method returns null.
        while (cursor_user.moveToNext()) {
            loginModel = new LoginModel();
            // getColumnIndex returns -1 for a column the query did not select, and getString then
            // throws. The query must select every column read below.
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TELEPHONE_ID));
            loginModel.setTelephoneId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_NAME));
            loginModel.setUserName(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SECOND_NAME));
            loginModel.setSecondName(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_COMPANY_ID));
            loginModel.setCompanyId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_EMAIL_ID));
            loginModel.setEmail(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_DRIVER_ID));
            loginModel.setDriverId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SELLER_ID));
            loginModel.setSellerId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_BUS_ID));
            loginModel.setBusId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TYPE));
            loginModel.setUserType(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TIME_REPORT));
            loginModel.setTimesReport(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SALES_REPORT));
            loginModel.setSalesReport(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_FLAG));
            loginModel.setRegisterFlag(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_STATUS));
            loginModel.setRegisterStatus(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_LOGIN_STATUS));
            loginModel.setLoginStatus(rootDirName);
        }
        cursor_user.close();
        return loginModel;
    }

    /**
     * Get all user data from database
     * @return Array list of login model.
     */
    public ArrayList<LoginModel> getUserInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<LoginModel> lmObjList = new ArrayList<>();
        String selectQuery = DbUtilities.SELECT_USER_TABLE;
        // When the table is empty, the method returns an empty list, never null.
        Cursor cursor_user = db.rawQuery(selectQuery, null);
        LoginModel loginModel;
        String rootDirName;
        while (cursor_user.moveToNext()) {
            loginModel = new LoginModel();
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TELEPHONE_ID));
            loginModel.setTelephoneId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_NAME));
            loginModel.setUserName(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SECOND_NAME));
            loginModel.setSecondName(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_COMPANY_ID));
            loginModel.setCompanyId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_EMAIL_ID));
            loginModel.setEmail(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_DRIVER_ID));
            loginModel.setDriverId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SELLER_ID));
            loginModel.setSellerId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_BUS_ID));
            loginModel.setBusId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TYPE));
            loginModel.setUserType(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TIME_REPORT));
            loginModel.setTimesReport(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SALES_REPORT));
            loginModel.setSalesReport(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_FLAG));
            loginModel.setRegisterFlag(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_STATUS));
            loginModel.setRegisterStatus(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_LOGIN_STATUS));
            loginModel.setLoginStatus(rootDirName);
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
        // Only rows whose status equals the exact string "Accept" are returned. Callers of
        // updateUser must write that same spelling.
        String[] arguments = new String[]{"Accept"};
        Cursor cursor_user = db.rawQuery(selectQuery, arguments);
        LoginModel loginModel;
        String rootDirName;
        while (cursor_user.moveToNext()) {
            loginModel = new LoginModel();
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TELEPHONE_ID));
            loginModel.setTelephoneId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_NAME));
            loginModel.setUserName(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SECOND_NAME));
            loginModel.setSecondName(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_COMPANY_ID));
            loginModel.setCompanyId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_EMAIL_ID));
            loginModel.setEmail(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_DRIVER_ID));
            loginModel.setDriverId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SELLER_ID));
            loginModel.setSellerId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_BUS_ID));
            loginModel.setBusId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TYPE));
            loginModel.setUserType(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TIME_REPORT));
            loginModel.setTimesReport(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SALES_REPORT));
            loginModel.setSalesReport(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_FLAG));
            loginModel.setRegisterFlag(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_STATUS));
            loginModel.setRegisterStatus(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_LOGIN_STATUS));
            loginModel.setLoginStatus(rootDirName);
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
        // The order must match the placeholders in SELECT_REGISTER_USER_ACCEPTED_FLAG: the flag
        // first, then the status.
        String[] arguments = new String[]{
                flag,
                "Accept"
        };
        // If several rows match, the last one read is returned. If none match, the result is null.
        Cursor cursor_user = db.rawQuery(selectQuery, arguments);
        String rootDirName;
        while (cursor_user.moveToNext()) {
            loginModel = new LoginModel();
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TELEPHONE_ID));
            loginModel.setTelephoneId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_NAME));
            loginModel.setUserName(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SECOND_NAME));
            loginModel.setSecondName(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_COMPANY_ID));
            loginModel.setCompanyId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_EMAIL_ID));
            loginModel.setEmail(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_DRIVER_ID));
            loginModel.setDriverId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SELLER_ID));
            loginModel.setSellerId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_BUS_ID));
            loginModel.setBusId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TYPE));
            loginModel.setUserType(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TIME_REPORT));
            loginModel.setTimesReport(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SALES_REPORT));
            loginModel.setSalesReport(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_FLAG));
            loginModel.setRegisterFlag(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_STATUS));
            loginModel.setRegisterStatus(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_LOGIN_STATUS));
            loginModel.setLoginStatus(rootDirName);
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
        String[] arguments = new String[]{flag};
        // If several rows share the flag, the last one read is returned. If none match, the result
        // is null.
        Cursor cursor_user = db.rawQuery(selectQuery, arguments);
        String rootDirName;
        while (cursor_user.moveToNext()) {
            loginModel = new LoginModel();
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TELEPHONE_ID));
            loginModel.setTelephoneId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_NAME));
            loginModel.setUserName(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SECOND_NAME));
            loginModel.setSecondName(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_COMPANY_ID));
            loginModel.setCompanyId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_EMAIL_ID));
            loginModel.setEmail(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_DRIVER_ID));
            loginModel.setDriverId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SELLER_ID));
            loginModel.setSellerId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_BUS_ID));
            loginModel.setBusId(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TYPE));
            loginModel.setUserType(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_TIME_REPORT));
            loginModel.setTimesReport(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_SALES_REPORT));
            loginModel.setSalesReport(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_FLAG));
            loginModel.setRegisterFlag(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_REGISTER_STATUS));
            loginModel.setRegisterStatus(rootDirName);
            rootDirName = cursor_user.getString(cursor_user.getColumnIndex(DbUtilities.USER_LOGIN_STATUS));
            loginModel.setLoginStatus(rootDirName);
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
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbUtilities.USER_REGISTER_STATUS, status);

        String[] whereArgs = new String[]{
                simId,
                flag
        };
        // Only rows matching both the sim id and the flag change. If nothing matches, nothing is
        // updated and no error is raised.
        db.update(DbUtilities.TABLE_USER, values,
                DbUtilities.USER_TELEPHONE_ID + "=? AND " + DbUtilities.USER_REGISTER_FLAG +
                        "=?", whereArgs);
    }

    /**
     * Update registered flg for all drivers.
     */
    public void updateFlag() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // This sets the flag to "1" on every user row, because there is no where clause.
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
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Driver, seller and bus ids are stored as integers here, while addUser stores whatever
        // the model getters return.
        values.put(DbUtilities.USER_DRIVER_ID, Integer.valueOf(data.getDriverId()));
        values.put(DbUtilities.USER_SELLER_ID, Integer.valueOf(data.getSellerId()));
        values.put(DbUtilities.USER_BUS_ID, Integer.valueOf(data.getBusId()));
        values.put(DbUtilities.USER_TYPE, data.getUserType());
        values.put(DbUtilities.USER_EMAIL_ID, data.getEmail());

        // The int id is bound as text, so it matches only a row whose telephone id is stored as
        // that exact decimal string. For example, id 42 matches "42" but not "042".
        String[] whereArgs = new String[]{String.valueOf(id)};
        db.update(DbUtilities.TABLE_USER, values,
                DbUtilities.USER_TELEPHONE_ID + "=?", whereArgs);
    }

}
