/*
 * Defines the schema of a local SQLite database as static strings: table and column names, CREATE
 * TABLE IF NOT EXISTS statements assembled from those names, and the parameterized SELECT, DELETE
 * and ALTER statements that other classes in this package run against the tables. All values are
 * computed once, when the class is initialized, and each statement is built by concatenating
 * constants declared above it, so editing one name changes every statement built from it. Several
 * tables reuse the same column strings, and a few queries spell column names as literals rather
 * than through the constants. Each "?" is bound positionally by the caller. The only public values
 * are the database name and the alarm-type and day-type codes.
 */
package com.dorberix.database;

/**
 * The fields are static but not final, so none is a compile-time constant. They cannot serve as
 * switch case labels, and assigning a new value to a name field at run time leaves the statements
 * already built from it unchanged.
 */
public class DbUtilities {

    // database version
    static int DB_VERSION= 14;

    /**
     * Public, unlike the package-private table and column names, so code outside
     * com.dorberix.database can also refer to the database by this name.
     */
    public static String DB_NAME="BUSAE_INSPECTOR_DB";

    /**
     * The table declares no primary key or unique constraint, so inserting the same company_id
     * twice keeps both rows, and SELECT_COMPANY_DATA_ID then returns both.
     */
    static String TABLE_COMPANY_DATA="company_data_table";
    /**
     * The same string, company_id, names the company column of the driver, inspector, bus, seller,
     * office seller, calendar, line, printer, location and User tables.
     */
    static String COMPANY_ID="company_id";
    static String COMPANY_NAME="name";
    static String COMPANY_EMAIL="email";
    static String COMPANY_ADDRESS="address";
    static String COMPANY_TELEPHONE_ID="telephone_id";

    /**
     * bus_id, driver_id and seller_id are the same strings as BUS_ID, DRIVER_ID and SELLER_ID, so
     * the company table and the bus, driver and seller tables share these column names.
     */
    static String COMPANY_BUS_ID="bus_id";
    static String COMPANY_DRIVER_ID="driver_id";
    static String COMPANY_SELLER_ID="seller_id";
    static String COMPANY_TIME_REPORT="time_report";
    static String COMPANY_SALES_REPORT="sales_report";
    static String COMPANY_IS_PRINTER_USED="is_printer_used";
    static String COMPANY_USER_TYPE="user_type";
    static String COMPANY_SELLER_EMAIL="seller_email";
    static String COMPANY_DRIVER_EMAIL="driver_email";
    static String COMPANY_TIME_ZONE="time_zone";
    static String COMPANY_TIME_ZONE_OFFSET="time_zone_offset";
    /**
     * Declared REAL. Under SQLite's REAL affinity, an integer written here, such as 2, is stored
     * as 2.0.
     */
    static String COMPANY_RADIUS="radius";
    static String COMPANY_TELEPHONE_CODE="telephone_code";

    /**
     * The column order here differs from the order of the declarations: telephone_code follows
     * telephone_id, and radius comes before user_type. SELECT * returns columns in this CREATE
     * order, so cursors should look columns up by name, not by index. IF NOT EXISTS lets the
     * statement run repeatedly without failing, but it also leaves the columns of an already
     * existing table as they were.
     */
    static String CREATE_COMPANY_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_COMPANY_DATA+ "(" +
            COMPANY_ID+" INTEGER, "+
            COMPANY_NAME+" TEXT, "+
            COMPANY_EMAIL+" TEXT, "+
            COMPANY_ADDRESS+" TEXT, "+
            COMPANY_TELEPHONE_ID+" INTEGER, "+
            COMPANY_TELEPHONE_CODE+" TEXT, "+
            COMPANY_BUS_ID+ " INTEGER, "+
            COMPANY_DRIVER_ID+" INTEGER, "+
            COMPANY_SELLER_ID+" INTEGER, "+
            COMPANY_TIME_REPORT+" INTEGER, "+
            COMPANY_SALES_REPORT+" INTEGER, "+
            COMPANY_IS_PRINTER_USED+" INTEGER, "+
            COMPANY_RADIUS+" REAL, "+
            COMPANY_USER_TYPE+" TEXT, "+
            COMPANY_SELLER_EMAIL+" TEXT, "+
            COMPANY_DRIVER_EMAIL+" TEXT, "+
            COMPANY_TIME_ZONE+" TEXT, "+
            COMPANY_TIME_ZONE_OFFSET+" TEXT )";


    // for driver data table
    static String TABLE_DRIVER="driver_data_table";
    /**
     * driver_id and driver_email are the same strings as COMPANY_DRIVER_ID and
     * COMPANY_DRIVER_EMAIL. SELECT_DRIVER_DATA_ID filters on this column.
     */
    static String DRIVER_ID="driver_id";
    static String DRIVER_COMPANY_ID="company_id";
    static String DRIVER_NAME="driver_name";
    static String DRIVER_CODE="driver_code";
    static String DRIVER_EMAIL ="driver_email";
    /**
     * No key is declared, so nothing stops two rows from sharing a driver_id, and
     * SELECT_DRIVER_DATA_ID then yields both. driver_code is the last column of the table,
     * although its constant is declared before driver_email.
     */
    static String CREATE_DRIVER_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_DRIVER+ "(" +
            DRIVER_ID+" INTEGER, "+
            DRIVER_COMPANY_ID+" INTEGER, "+
            DRIVER_NAME+" TEXT, "+
            DRIVER_EMAIL +" TEXT, "+
            DRIVER_CODE+" TEXT )";

    //Inspector table
    static String TABLE_INSPECTOR="inspector_data_table";
    /**
     * No query in this class filters inspectors by company or id; SELECT_INSPECTOR_DATA reads the
     * whole table.
     */
    static String INSPECTOR_ID="inspector_id";
    static String INSPECTOR_COMPANY_ID="company_id";
    static String INSPECTOR_NAME="inspector_name";
    static String INSPECTOR_CODE="inspector_code";
    static String INSPECTOR_EMAIL ="inspector_email";
    static String CREATE_INSPECTOR_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_INSPECTOR+ "(" +
            INSPECTOR_ID+" INTEGER, "+
            INSPECTOR_COMPANY_ID+" INTEGER, "+
            INSPECTOR_NAME+" TEXT, "+
            INSPECTOR_EMAIL +" TEXT, "+
            INSPECTOR_CODE+" TEXT )";

    //Bus table
    static String TABLE_BUS="bus_data_table";
    /**
     * Same string as COMPANY_BUS_ID and LOCATION_BUS_ID. SELECT_BUS_DATA_BUS_ID filters on it.
     */
    static String BUS_ID="bus_id";
    static String BUS_COMPANY_ID="company_id";
    static String BUS_NUMBER="bus_number";
    static String BUS_PLATE_NUMBER="bus_plate_number";
    static String BUS_RELAY_ENABLE="bus_relay_enable";
    /**
     * The stored column for BUS_VIDEO_ENABLE is video_count_enable, without the bus_ prefix, so
     * hand-written SQL must use that exact string.
     */
    static String BUS_VIDEO_ENABLE="video_count_enable";

    /**
     * The two INTEGER flag columns come before bus_number and bus_plate_number in the table,
     * unlike the declaration order. This matters to code that reads cursor columns by index.
     */
    static String CREATE_BUS_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_BUS+ "(" +
            BUS_ID+" INTEGER, "+
            BUS_COMPANY_ID+" INTEGER, "+
            BUS_RELAY_ENABLE+" INTEGER, "+
            BUS_VIDEO_ENABLE+" INTEGER, "+
            BUS_NUMBER+" TEXT, "+
            BUS_PLATE_NUMBER +" TEXT )";
    //seller table
    static String TABLE_SELLER="seller_data_table";
    /**
     * Each seller column string equals its counterpart in the office seller table, and both CREATE
     * statements list the columns in the same order, so the two tables have identical layouts.
     */
    static String SELLER_ID="seller_id";
    static String SELLER_COMPANY_ID="company_id";
    static String SELLER_NAME="seller_name";
    static String SELLER_CODE="seller_code";
    static String SELLER_EMAIL ="seller_email";
    static String CREATE_SELLER_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_SELLER+ "(" +
            SELLER_ID+" INTEGER, "+
            SELLER_COMPANY_ID+" INTEGER, "+
            SELLER_NAME+" TEXT, "+
            SELLER_EMAIL+" TEXT, "+
            SELLER_CODE+" TEXT )";

    //office seller table
    static String TABLE_OFFICE_SELLER="office_seller_data_table";
    /**
     * Because every office seller column string matches the seller table's,
     * SELECT_OFFICE_SELLER_DATA can filter this table through SELLER_COMPANY_ID.
     */
    static String OFFICE_SELLER_ID="seller_id";
    static String OFFICE_SELLER_COMPANY_ID="company_id";
    static String OFFICE_SELLER_NAME="seller_name";
    static String OFFICE_SELLER_CODE="seller_code";
    static String OFFICE_SELLER_EMAIL ="seller_email";
    static String CREATE_OFFICE_SELLER_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_OFFICE_SELLER+ "(" +
            OFFICE_SELLER_ID+" INTEGER, "+
            OFFICE_SELLER_COMPANY_ID+" INTEGER, "+
            OFFICE_SELLER_NAME+" TEXT, "+
            OFFICE_SELLER_EMAIL +" TEXT, "+
            OFFICE_SELLER_CODE+" TEXT )";


    //Calendar table
    static String TABLE_CALENDAR="calendar_data_table";
    /**
     * calendar_specified_day is TEXT, so SELECT_CALENDAR_DATA_DAY matches a row only when the
     * bound day string equals the stored string character for character.
     */
    static String CALENDAR_COMPANY_ID="company_id";
    static String CALENDAR_SPECIFIED_DAY="calendar_specified_day";
    /**
     * The four codes listed below are the values held by DAY_TYPE_NORMAL, DAY_TYPE_WEEKEND,
     * DAY_TYPE_HOLIDAY and DAY_TYPE_SPECIAL, 1 to 4.
     */
    static String CALENDAR_DAY_TYPE_ID ="day_type_id";
    // 1 = normal day
    // 2= weekend
    // 3= holiday
    // 4= Special day

    static String CREATE_CALENDAR_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_CALENDAR+ "(" +
            CALENDAR_DAY_TYPE_ID+" INTEGER, "+
            CALENDAR_COMPANY_ID+" INTEGER, "+
            CALENDAR_SPECIFIED_DAY+" TEXT )";

    //Line table
    static String TABLE_LINE="line_data_table";
    /**
     * The column string line_id is shared with JOURNEY_LINE_ID, STOP_PRICE_LINE_ID,
     * LOCATION_LINE_ID and LINE_JOURNEY_MAPPING_LINE_ID.
     */
    static String LINE_ID="line_id";
    static String LINE_COMPANY_ID="company_id";
    static String LINE_NAME="line_name";
    static String LINE_CODE="line_code";
    static String LINE_TYPE="line_type";
    static String LINE_CURRENCY_TYPE="currency_type";
    static String LINE_COLOR_CODE="line_color_code";
    static String LINE_USE_SELLER="use_seller";
    static String LINE_USE_DRIVER_CONSOLE="use_driver_console";
    /**
     * The flag columns (use_seller through price3_identity_proof, allow_delete_tickets and
     * round_ticket_price) are INTEGER. SQLite has no boolean type, so they hold numbers such as 0
     * and 1.
     */
    static String LINE_FIX_VARIABLE_FLAG="fix_variable_flag";
    static String LINE_OPEN_PRICE_FLAG="open_price_flag";
    static String LINE_OLD_IDENTITY_PROOF="old_identity_proof";
    static String LINE_YOUNG_IDENTITY_PROOF="young_identity_proof";
    static String LINE_PRICE3_IDENTITY_PROOF="price3_identity_proof";
    /**
     * Prices and discounts are REAL, so a value such as 1.25 keeps its fraction. REAL is binary
     * floating point, so a sum of many prices can differ from the exact decimal total in its last
     * digits.
     */
    static String LINE_NORMAL_PRICE="normal_price";
    static String LINE_ADULT_PRICE="adult_price";
    static String LINE_ADULT_DISCOUNT="adult_discount";
    static String LINE_YOUNG_PRICE="young_price";
    static String LINE_YOUNG_DISCOUNT="young_discount";
    static String LINE_PRICE3_PRICE="price3_price";
    static String LINE_PRICE3_DISCOUNT="price3_discount";
    static String LINE_ALLOW_DELETE_TICKETS="allow_delete_tickets";
    static String LINE_ROUND_TICKET_PRICE="round_ticket_price";

    /**
     * The column order differs from the declaration order: young_price follows price3_discount,
     * and young_discount is the last column, after allow_delete_tickets and round_ticket_price.
     */
    static String CREATE_LINE_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_LINE+ "(" +
            LINE_ID+" INTEGER, "+
            LINE_COMPANY_ID+" INTEGER, "+
            LINE_NAME+" TEXT, "+
            LINE_CODE+" TEXT, "+
            LINE_TYPE+" INTEGER, "+
            LINE_COLOR_CODE+" TEXT, "+
            LINE_CURRENCY_TYPE+" TEXT, "+
            LINE_USE_SELLER+" INTEGER, "+
            LINE_USE_DRIVER_CONSOLE+" INTEGER, "+
            LINE_FIX_VARIABLE_FLAG+" INTEGER, "+
            LINE_OPEN_PRICE_FLAG+" INTEGER, "+
            LINE_OLD_IDENTITY_PROOF+" INTEGER, "+
            LINE_YOUNG_IDENTITY_PROOF+" INTEGER, "+
            LINE_PRICE3_IDENTITY_PROOF+" INTEGER, "+
            LINE_NORMAL_PRICE+" REAL, "+
            LINE_ADULT_PRICE+" REAL, "+
            LINE_ADULT_DISCOUNT+" REAL, "+
            LINE_PRICE3_PRICE+" REAL, "+
            LINE_PRICE3_DISCOUNT+" REAL, "+
            LINE_YOUNG_PRICE+" REAL, "+
            LINE_ALLOW_DELETE_TICKETS+" INTEGER, "+
            LINE_ROUND_TICKET_PRICE+" INTEGER, "+
            LINE_YOUNG_DISCOUNT+" REAL )";

    //Journey table
    static String TABLE_JOURNEY="journey_data_table";
    static String JOURNEY_ID="journey_id";
    /**
     * Links a journey row to a line. SELECT_JOURNEY_DATA_LINE_ID filters on it, and
     * SELECT_DISTINCT_LINE_BY_JOURNEY_ARRAY reads it.
     */
    static String JOURNEY_LINE_ID="line_id";
    static String JOURNEY_NAME="journey_name";
    static String JOURNEY_CODE="journey_code";
    static String JOURNEY_TIME_CONTROL_FLAG="journey_time_control_flag";
    /**
     * The minute columns come in advance/late pairs for four kinds of day: normal, weekend,
     * holiday and special, the same four names the DAY_TYPE_* codes carry.
     */
    static String JOURNEY_ADVANCE_MIN_NORMAL="journey_advance_min_normal";
    static String JOURNEY_LATE_MIN_NORMAL="journey_late_min_normal";
    static String JOURNEY_ADVANCE_MIN_WEEKEND="journey_advance_min_weekend";
    static String JOURNEY_LATE_MIN_WEEKEND="journey_late_min_weekend";
    static String JOURNEY_ADVANCE_MIN_HOLIDAY="journey_advance_min_holiday";
    static String JOURNEY_LATE_MIN_HOLIDAY="journey_late_min_holiday";
    static String JOURNEY_ADVANCE_MIN_SPECIAL="journey_advance_min_special";
    static String JOURNEY_LATE_MIN_SPECIAL="journey_late_min_special";

    /**
     * journey_name and journey_code are the only TEXT columns; the other eleven are INTEGER.
     */
    static String CREATE_JOURNEY_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_JOURNEY+ "(" +
            JOURNEY_ID+" INTEGER, "+
            JOURNEY_LINE_ID+" INTEGER, "+
            JOURNEY_NAME+" TEXT, "+
            JOURNEY_CODE+" TEXT, "+
            JOURNEY_TIME_CONTROL_FLAG+" INTEGER, "+
            JOURNEY_ADVANCE_MIN_NORMAL+" INTEGER, "+
            JOURNEY_LATE_MIN_NORMAL+" INTEGER, "+
            JOURNEY_ADVANCE_MIN_WEEKEND+" INTEGER, "+
            JOURNEY_LATE_MIN_WEEKEND+" INTEGER, "+
            JOURNEY_ADVANCE_MIN_HOLIDAY+" INTEGER, "+
            JOURNEY_LATE_MIN_HOLIDAY+" INTEGER, "+
            JOURNEY_ADVANCE_MIN_SPECIAL+" INTEGER, "+
            JOURNEY_LATE_MIN_SPECIAL+" INTEGER )";


    //stop data table
    static String TABLE_STOP_DATA="stop_data_table";
    /**
     * The stop report table (CREATE_STOP_REPORT_DATA_TABLE) reuses this constant, so both tables
     * name the column stop_id.
     */
    static String STOP_ID="stop_id";
    /**
     * Read by SELECT_STOP_DATA_JOURNEY_ID and SELECT_DISTINCT_JOURNEY_BY_STOP_ID.
     */
    static String STOP_JOURNEY_ID="stop_journey_id";
    /**
     * stop_sequence is INTEGER, so ordering by it would sort numerically, with 2 before 10. No
     * query in this class orders by it.
     */
    static String STOP_SEQUENCE="stop_sequence";
    static String STOP_NAME="stop_name";
    static String STOP_LATITUDE="latitude";
    static String STOP_LONGITUDE="longitude";
    /**
     * The flag column strings do not follow one pattern: the normal-day column is
     * is_stop_imp_normal, while the others are is_imp_stop_weekend, is_imp_stop_holiday and
     * is_imp_stop_special. SQL written by hand must copy each string exactly.
     */
    static String STOP_IS_IMP_STOP_NORMAL="is_stop_imp_normal";
    static String STOP_TIME_NORMAL="stop_time_normal";
    static String STOP_IS_IMP_STOP_WEEKEND="is_imp_stop_weekend";
    static String STOP_TIME_WEEKEND="stop_time_weekend";
    static String STOP_IS_IMP_STOP_HOLIDAY="is_imp_stop_holiday";
    static String STOP_TIME_HOLIDAY="stop_time_holiday";
    static String STOP_IS_IMP_STOP_SPECIAL="is_imp_stop_special";
    /**
     * SELECT_OFFICES returns the rows where this column is 1.
     */
    static String STOP_IS_TICKET_OFFICE="is_ticket_office";
    static String STOP_ALLOW_SELL_ALL_LINES="allow_sell_all_lines";
    static String STOP_TIME_SPECIAL="stop_time_special";
    static String STOP_FORCE_TICKET_TO_TIME="force_ticket_to_time";

    /**
     * stop_time_special precedes allow_sell_all_lines in the table, although its constant is
     * declared after it. Column order is fixed when the table is created.
     */
    static String CREATE_STOP_DATA_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_STOP_DATA+ "(" +
            STOP_ID+" INTEGER, "+
            STOP_JOURNEY_ID+" INTEGER, "+
            STOP_SEQUENCE+" INTEGER, "+
            STOP_NAME+" TEXT, "+
            STOP_LATITUDE+" REAL, "+
            STOP_LONGITUDE+" REAL, "+
            STOP_IS_IMP_STOP_NORMAL+" INTEGER, "+
            STOP_TIME_NORMAL+" INTEGER, "+
            STOP_IS_IMP_STOP_WEEKEND+" INTEGER, "+
            STOP_TIME_WEEKEND+" INTEGER, "+
            STOP_IS_IMP_STOP_HOLIDAY+" INTEGER, "+
            STOP_TIME_HOLIDAY+" INTEGER, "+
            STOP_IS_IMP_STOP_SPECIAL +" INTEGER, " +
            STOP_IS_TICKET_OFFICE +" INTEGER, " +
            STOP_TIME_SPECIAL+" INTEGER, "+
            STOP_ALLOW_SELL_ALL_LINES+" INTEGER, "+
            STOP_FORCE_TICKET_TO_TIME+" INTEGER  )";


    //schedule time master table
    static String TABLE_SCHEDULE_TIME_MASTER="schedule_time_master_data_table";
    static String SCHEDULE_ID="schedule_id";
    /**
     * Unlike most tables, the company column here is schedule_company_id, not company_id.
     */
    static String SCHEDULE_COMPANY_ID="schedule_company_id";
    static String SCHEDULE_LINE_ID="schedule_line_id";
    static String SCHEDULE_JOURNEY_ID="schedule_journey_id";
    static String SCHEDULE_TIME_TYPE="schedule_time_type";
    static String SCHEDULE_DAY_TYPE="schedule_day_type";

    /**
     * In SQLite, INTEGER PRIMARY KEY makes schedule_id an alias of rowid. Inserting NULL assigns
     * the next free id, and inserting an existing id fails with a constraint error unless the
     * insert uses a conflict clause such as REPLACE.
     */
    static String CREATE_SCHEDULE_DATA_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_SCHEDULE_TIME_MASTER+ "(" +
            SCHEDULE_ID+" INTEGER PRIMARY KEY, "+
            SCHEDULE_LINE_ID+" INTEGER, "+
            SCHEDULE_JOURNEY_ID+" INTEGER, "+
            SCHEDULE_COMPANY_ID+" INTEGER, "+
            SCHEDULE_TIME_TYPE+" INTEGER, "+
            SCHEDULE_DAY_TYPE+" INTEGER )";

    /**
     * Slot rows refer to a master schedule through schedule_time_master_id.
     * SELECT_SCHEDULE_TIME_SLOT_DATA_ID fetches every slot of one master.
     */
    static String TABLE_SCHEDULE_TIME_SLOT="schedule_time_slot_data_table";
    /**
     * Holds the same string as SCHEDULE_ID, but in this table it is a plain INTEGER with no key,
     * so duplicate values are accepted.
     */
    static String SCHEDULE_TIME_ID="schedule_id";
    static String SCHEDULE_TIME_MASTER_ID="schedule_time_master_id";
    /**
     * The stored column name contains a double underscore, schedule_time_frequency__id. Code that
     * names the column directly must use that exact string.
     */
    static String SCHEDULE_TIME_FREQUENCY_ID="schedule_time_frequency__id";
    static String SCHEDULE_TIME_SLOT="schedule_time_slot";
    /**
     * schedule_time_slot is TEXT, so slots compare as strings: '9:00' sorts after '10:00'.
     */
    static String CREATE_SCHEDULE_TIME_SLOT_TABLE="CREATE TABLE IF NOT EXISTS "+TABLE_SCHEDULE_TIME_SLOT+ "(" +
            SCHEDULE_TIME_ID+" INTEGER, "+
            SCHEDULE_TIME_MASTER_ID+" INTEGER, "+
            SCHEDULE_TIME_FREQUENCY_ID+" INTEGER, "+
            SCHEDULE_TIME_SLOT+" TEXT )";
    // stop price table
    static String TABLE_STOP_PRICE="stop_price_table";
    static String STOP_PRICE_LINE_ID="line_id";
    static String STOP_PRICE_JOURNEY_ID="journey_id";
    static String STOP_PRICE_STOP_FROM_NAME="stop_from_name";
    static String STOP_PRICE_STOP_TO_NAME="stop_to_name";
    /**
     * Each price row identifies its two stops twice, by id and by name.
     */
    static String STOP_PRICE_STOP_FROM_ID="stop_from_id";
    static String STOP_PRICE_STOP_TO_ID="stop_to_id";
    static String STOP_PRICE_ALLOW_COMBINATION="allow_combination";
    static String STOP_PRICE="price";
    /**
     * SELECT_STOP_PRICE_DATA binds the line id first and the journey id second, following the
     * order of its placeholders.
     */
    static String CREATE_STOP_PRICE_TABLE="CREATE TABLE IF NOT EXISTS "+TABLE_STOP_PRICE+ "(" +
            STOP_PRICE_LINE_ID+" INTEGER, "+
            STOP_PRICE_JOURNEY_ID+" INTEGER, "+
            STOP_PRICE_STOP_FROM_NAME+" TEXT, "+
            STOP_PRICE_STOP_TO_NAME+" TEXT, "+
            STOP_PRICE_STOP_FROM_ID+" INTEGER, "+
            STOP_PRICE_STOP_TO_ID+" INTEGER, "+
            STOP_PRICE_ALLOW_COMBINATION+" INTEGER, "+
            STOP_PRICE+" REAL )";
    //company printer table
    static String TABLE_COMPANY_PRINTER ="printer_company_table";
    static String PRINTER_COMPANY_ID="company_id";
    static String PRINTER_TIME_DATE="time_date";
    static String PRINTER_PRICE="price";
    static String PRINTER_BUS="bus";
    static String PRINTER_PROFILE_PICTURE="profile_picture";
    static String PRINTER_DRIVER_CODE="driver_code";
    static String PRINTER_LINE="line";
    static String PRINTER_DIRECTION="direction";
    static String PRINTER_ORIGIN="origin";
    static String PRINTER_ERISCAL_DATE="eriscal_date";
    static String PRINTER_ERISCAL_DATA="eriscal_data";
    static String PRINTER_OTHER_DATA="other_data";
    static String PRINTER_OTHER_DATA_TEXT="other_data_text";
    /**
     * Most columns are INTEGER. price is REAL, and profile_picture, eriscal_data and
     * other_data_text are TEXT. SELECT_COMPANY_PRINT_TABLE reads the rows of one company_id.
     */
    static String CREATE_PRINTER_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_COMPANY_PRINTER+ "(" +
            PRINTER_COMPANY_ID+" INTEGER, "+
            PRINTER_TIME_DATE+" INTEGER, "+
            PRINTER_PRICE+" REAL," +
            PRINTER_BUS+" INTEGER, "+
            PRINTER_PROFILE_PICTURE+" TEXT, "+
            PRINTER_DRIVER_CODE+" INTEGER, "+
            PRINTER_LINE+" INTEGER, "+
            PRINTER_DIRECTION+" INTEGER, "+
            PRINTER_ORIGIN+" INTEGER, "+
            PRINTER_ERISCAL_DATE+" INTEGER, "+
            PRINTER_ERISCAL_DATA+" TEXT, "+
            PRINTER_OTHER_DATA+" INTEGER, "+
            PRINTER_OTHER_DATA_TEXT+" TEXT )";

    //Bus Location table
    static String TABLE_LOCATION_DATA="location_data_table";
    static String LOCATION_BUS_ID="bus_id";
    static String LOCATION_COMPANY_ID="company_id";
    static String LOCATION_LINE_ID="line_id";
    static String LOCATION_JOURNEY_ID="journey_id";
    static String LOCATION_LINE_JOURNEY_ID="line_journey_id";
    static String LOCATION_LATITUDE="latitude";
    static String LOCATION_LONGITUDE="longitude";
    static String LOCATION_SPEED="speed";
    static String LOCATION_LAST_STOP="last_stop";
    static String LOCATION_CURRENT_STOP="current_stop";
    static String LOCATION_IS_LAST_STOP="is_last_stop";
    static String LOCATION_BUS_FLAG="bus_flag";
    static String LOCATION_LOG_TIME ="log_time";
    /**
     * Every location query except SELECT_LOCATION_TABLE, DELETE_LOCATION_TABLE and
     * DELETE_LOCATION_TABLE_ID filters on this column.
     */
    static String LOCATION_STATUS="status";



    /**
     * The table declares no key, so rows are told apart only by SQLite's implicit rowid. SELECT *
     * does not return rowid, which is why several location queries name it explicitly. log_time
     * sits after longitude, unlike its declaration.
     */
    static String CREATE_LOCATION_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_LOCATION_DATA+ "(" +
            LOCATION_BUS_ID+" INTEGER, "+
            LOCATION_COMPANY_ID+" INTEGER,"+
            LOCATION_LINE_ID+" INTEGER, "+
            LOCATION_JOURNEY_ID+" INTEGER,"+
            LOCATION_LINE_JOURNEY_ID+" INTEGER, "+
            LOCATION_LATITUDE+" REAL,"+
            LOCATION_LONGITUDE+" REAL, "+
            LOCATION_LOG_TIME+" TEXT, "+
            LOCATION_SPEED+" INTEGER,"+
            LOCATION_LAST_STOP+" INTEGER, "+
            LOCATION_CURRENT_STOP+" INTEGER," +
            LOCATION_IS_LAST_STOP+" INTEGER," +
            LOCATION_BUS_FLAG+" INTEGER, "+
            LOCATION_STATUS+" INTEGER )";


    /**
     * Every User column is TEXT, including ids and flags, so values come back from a cursor as
     * strings.
     */
    static String TABLE_USER = "User";

    static String USER_TELEPHONE_ID = "telephone_id";
    static String USER_NAME = "user_name";
    static String USER_SECOND_NAME = "second_name";
    static String USER_COMPANY_ID = "company_id";
    static String USER_EMAIL_ID = "email_id";
    static String USER_DRIVER_ID = "driver_id";
    static String USER_SELLER_ID = "seller_id";
    static String USER_BUS_ID = "bus_id";
    static String USER_TYPE = "user_type";
    static String USER_TIME_REPORT = "time_report";
    static String USER_SALES_REPORT = "sales_report";
    /**
     * These three columns are the filters of SELECT_REGISTER_USER, SELECT_REGISTER_USER_FLAG,
     * SELECT_REGISTER_USER_ACCEPTED_FLAG and SELECT_CURRENT_LOGIN_USER.
     */
    static String USER_REGISTER_FLAG = "register_flag";
    static String USER_REGISTER_STATUS = "register_status";
    static String USER_LOGIN_STATUS = "login_status";

    /**
     * A single-column table with no key: each row holds one TEXT value, and
     * SELECT_START_JOURNEY_TABLE reads every row.
     */
    static String TABLE_START_JOURNEY = "StartJourney";

    static String START_JOURNEY_ALL_DATA = "all_data";

    /**
     * The sales ticket queries use this name. The office ticket queries use TicketEntity.NAME
     * instead.
     */
    static String TABLE_SALES_TICKET = "Ticket";

    /**
     * ticket_id is TEXT, so SELECT_SALES_TICKET_LAST_THREE casts it to INTEGER to order it
     * numerically.
     */
    static String SALES_TICKET_ID ="ticket_id";
    static String SALES_SERVER_TICKET_ID ="server_ticket_id";
    static String SALES_TICKET_LINE_JOURNEY_ID = "line_journey_id";
    static String SALES_TICKET_PRICE = "price";
    /**
     * The stored column string is passanger_type. SELECT_SALES_TICKET_NORMAL, _YOUNG and _OLD
     * compare it with 1, 2 and 3.
     */
    static String SALES_TICKET_PASSENGER_TYPE = "passanger_type";
    static String SALES_TICKET_LANG = "lang";
    static String SALES_TICKET_FROM_STOP_ID = "from_stop_id";
    static String SALES_TICKET_TO_STOP_ID = "to_stop_id";

    static String SALES_TICKET_DISCOUNT_PERC ="discount_perc";
    static String SALES_TICKET_FINAL_PRICE ="final_price";
    static String SALES_TICKET_IDENTIFICATION_NO ="identification_no";

    /**
     * ticket_count is INTEGER, so one row can stand for several tickets. SELECT_SALES_TICKET_COUNT
     * sums it.
     */
    static String SALES_TICKET_TICKET_COUNT ="ticket_count";
    static String SALES_TICKET_LAST_STOP= "last_stop";
    static String SALES_TICKET_IS_LAST_STOP ="is_last_stop";
    static String SALES_TICKET_LATITUDE ="latitude";
    static String SALES_TICKET_LONGITUDE ="longitude";
    static String SALES_TICKET_STOP_ID ="stop_id";
    static String SALES_TICKET_SALE_TIME ="sale_time";
    static String SALES_TICKET_IS_DELETED ="is_deleted";

    /**
     * Compared against the bound value by the sales ticket queries whose names contain STATUS.
     */
    static String SALES_TICKET_SYNC ="ticket_sync";
    static String SALES_TICKET_OPEN ="open_ticket";
    /**
     * open_ticket and ignore_ticket are combined in the queries: SELECT_SALES_TICKET_IGNORE takes
     * ignore 1 with open 0, and SELECT_SALES_TICKET_OPEN takes open 1 with ignore 0.
     */
    static String SALES_TICKET_IGNORE_TICKET ="ignore_ticket";
    static String SALES_TICKET_CATEGORY_IMAGE_KEY ="category_image_key";
    static String SALES_TICKET_CATEGORY_IMAGE_PATH ="category_image_path";


    /**
     * Every FinishJourney column is TEXT, and the table has no key.
     */
    static String TABLE_FINISH_JOURNEY = "FinishJourney";

    static String FINISH_JOURNEY_STATUS = "status";
    static String FINISH_JOURNEY_LINE_JOURNEY_ID = "line_journey_id";
    static String FINISH_JOURNEY_DATE = "date";
    static String FINISH_JOURNEY_LANG = "language";

    static String TABLE_PRINT_DATA = "printData";

    static String PRINT_DATA = "print_data";

    /**
     * Alarm rows carry a position, on and off times, a type and two INTEGER markers,
     * entry_complete and status, which the alarm queries filter on.
     */
    static String TABLE_ALARM_DATA = "AlarmDataTable";

    static String ALARM_LINE_JOURNEY_ID = "line_journey_id";
    static String ALARM_LATITUDE = "latitude";
    static String ALARM_LONGITUDE = "longitude";
    static String ALARM_TIME_OFF = "time_off";
    static String ALARM_TIME_ON = "time_on";
    static String ALARM_MANUAL = "manual";
    static String ALARM_TYPE = "type";
    static String ALARM_LANG = "lang";
    /**
     * SELECT_ALARM_DATA takes rows where this is 1, and SELECT_ALARM_REPORT_DATA takes rows where
     * it is 0.
     */
    static String ALARM_ENTRY_COMPLETE = "entry_complete";
    static String ALARM_STATUS = "status";


    /**
     * Four public codes numbered 1 to 4 without gaps. Since they are not final, they cannot be
     * case labels in a switch.
     */
    public static int ALARM_GPS_TYPE = 1;
    public static int ALARM_DATA_TYPE = 2;
    public static int ALARM_BATTERY_TYPE = 3;
    public static int ALARM_BACKGROUND_TYPE = 4;



    /**
     * The STOP_* constants below belong to StopDataTable, although they share the STOP_ prefix
     * with the stop_data_table columns. STOP_ID serves both tables.
     */
    static String TABLE_STOP_REPORT_DATA="StopDataTable";
    static String STOP_LINE_JOURNEY_ID="line_journey_id";
    static String STOP_ACTUAL_TIME ="actual_stop_time";
    static String STOP_ARRIVAL_TIME="stop_arrival_time";
    static String STOP_DEPARTURE_TIME="stop_departure_time";
    /**
     * stop_early_minutes and stop_late_minutes are TEXT, while stop_advance_min and stop_late_min
     * are INTEGER. The constant STOP_EARLY_MIN maps to the column stop_advance_min.
     */
    static String STOP_EARLY_MINUTES="stop_early_minutes";
    static String STOP_LATE_MINUTES="stop_late_minutes";
    static String STOP_REACH_FLAG="stop_reach_flag";
    static String STOP_EARLY_MIN ="stop_advance_min";
    static String STOP_LATE_MIN ="stop_late_min";
    static String STOP_LANG ="lang";
    /**
     * SELECT_STOP_REPORT_DATA takes rows where this is 0.
     */
    static String STOP_ENTRY_COMPLETE ="entry_complete";
    static String STOP_IS_IMP ="is_imp_stop";
    /**
     * Filtered by SELECT_STOP_DATA and SELECT_STOP_DATA_WHERE_STATUS_DIFFERENT.
     */
    static String STOP_STATUS ="status";


    static String CREATE_USER_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_USER+ "(" +
            USER_TELEPHONE_ID+" TEXT, "+
            USER_NAME+" TEXT, "+
            USER_SECOND_NAME+" TEXT, "+
            USER_COMPANY_ID+" TEXT, "+
            USER_EMAIL_ID+" TEXT, "+
            USER_DRIVER_ID+" TEXT, "+
            USER_SELLER_ID+" TEXT, "+
            USER_BUS_ID+" TEXT, "+
            USER_TYPE+" TEXT, "+
            USER_TIME_REPORT+" TEXT, "+
            USER_SALES_REPORT+" TEXT, "+
            USER_REGISTER_FLAG+" TEXT, "+
            USER_REGISTER_STATUS+" TEXT, "+
            USER_LOGIN_STATUS+" TEXT )";


    static String CREATE_START_JOURNEY_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_START_JOURNEY+ "(" +
            START_JOURNEY_ALL_DATA +" TEXT )";

    /**
     * Prices and ids are TEXT; only ticket_count, ticket_sync, open_ticket and ignore_ticket are
     * INTEGER. SUM over final_price still works, because SQLite reads numeric text such as '12.50'
     * as a number.
     */
    static String CREATE_SALES_TICKET_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_SALES_TICKET+ "(" +
            SALES_TICKET_ID+" TEXT, "+
            SALES_SERVER_TICKET_ID+" TEXT, "+
            SALES_TICKET_LINE_JOURNEY_ID+" TEXT, "+
            SALES_TICKET_PRICE+" TEXT, "+
            SALES_TICKET_PASSENGER_TYPE+" TEXT, "+
            SALES_TICKET_LANG+" TEXT, "+
            SALES_TICKET_FROM_STOP_ID+" TEXT, "+
            SALES_TICKET_TO_STOP_ID+" TEXT, "+
            SALES_TICKET_DISCOUNT_PERC+" TEXT, "+
            SALES_TICKET_FINAL_PRICE+" TEXT, "+
            SALES_TICKET_IDENTIFICATION_NO+" TEXT, "+
            SALES_TICKET_TICKET_COUNT+" INTEGER, "+
            SALES_TICKET_LAST_STOP+" TEXT, "+
            SALES_TICKET_IS_LAST_STOP+" TEXT, "+
            SALES_TICKET_LATITUDE+" TEXT, "+
            SALES_TICKET_LONGITUDE+" TEXT, "+
            SALES_TICKET_STOP_ID+" TEXT, "+
            SALES_TICKET_SALE_TIME+" TEXT, "+
            SALES_TICKET_IS_DELETED+" TEXT, "+
            SALES_TICKET_SYNC+" INTEGER, "+
            SALES_TICKET_OPEN+" INTEGER, "+
            SALES_TICKET_CATEGORY_IMAGE_KEY+" TEXT, "+
            SALES_TICKET_CATEGORY_IMAGE_PATH+" TEXT, "+
            SALES_TICKET_IGNORE_TICKET+" INTEGER )";

    /**
     * Built from the constants of TicketEntity, a class in this package. AUTOINCREMENT makes
     * SQLite assign ever-increasing ids and never reuse the id of a deleted row.
     */
    static String CREATE_TICKETS_TABLE ="CREATE TABLE IF NOT EXISTS "+ TicketEntity.NAME + "(" +
            TicketEntity.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TicketEntity.SERVER_ID + " INTEGER, " +
            TicketEntity.PRICE + " TEXT, " +
            TicketEntity.PASSENGER_TYPE + " TEXT, " +
            TicketEntity.LANG + " TEXT, " +
            TicketEntity.FROM_STOP_ID + " TEXT, " +
            TicketEntity.TO_STOP_ID + " TEXT, " +
            TicketEntity.DISCOUNT_PERC + " TEXT, "+
            TicketEntity.FINAL_PRICE + " TEXT, " +
            TicketEntity.IDENTIFICATION_NO + " TEXT, " +
            TicketEntity.COUNT + " INTEGER, " +
            TicketEntity.IS_LAST_STOP + " TEXT, "+
            TicketEntity.LATITUDE + " TEXT, " +
            TicketEntity.LONGITUDE + " TEXT, " +
            TicketEntity.STOP_ID + " TEXT, " +
            TicketEntity.SALE_TIME + " TEXT, " +
            TicketEntity.IS_DELETED + " TEXT, " +
            TicketEntity.OPEN + " INTEGER, " +
            TicketEntity.CATEGORY_IMAGE_KEY + " TEXT, " +
            TicketEntity.CATEGORY_IMAGE_PATH + " TEXT, " +
            TicketEntity.REDEEMED + " TEXT, " +
            TicketEntity.TELEPHONE_ID + " TEXT, " +
            TicketEntity.BUS_ID + " TEXT, " +
            TicketEntity.DRIVER_ID + " TEXT, " +
            TicketEntity.SELLER_ID + " TEXT, " +
            TicketEntity.LINE_ID + " TEXT, " +
            TicketEntity.JOURNEY_ID + " TEXT, " +
            TicketEntity.SCHEDULE_TIME_TYPE + " TEXT, " +
            TicketEntity.SCHEDULE_TIME_FREQ_ID + " TEXT, " +
            TicketEntity.USER_ID + " TEXT, " +
            TicketEntity.START_JOURNEY_TIME + " TEXT, " +
            TicketEntity.STOP_JOURNEY_TIME + " TEXT, " +
            TicketEntity.CREATED_DATE + " TEXT, " +
            TicketEntity.FIXED_TIME_TICKET + " INTEGER, " +
            TicketEntity.STATUS + " INTEGER )";

    /**
     * Declared above ALTER_SALES_TICKET_ADD_OFFICE_TICKET_ID because a static field initializer
     * may not refer by simple name to a field declared later.
     */
    static String SALES_OFFICE_TICKET_ID = "office_ticket_id";

    static String CREATE_FINISH_JOURNEY_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_FINISH_JOURNEY+ "(" +
            FINISH_JOURNEY_LINE_JOURNEY_ID+" TEXT, "+
            FINISH_JOURNEY_STATUS+" TEXT, "+
            FINISH_JOURNEY_DATE+" TEXT, "+
            FINISH_JOURNEY_LANG+" TEXT )";

    static String CREATE_PRINT_DATA_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_PRINT_DATA+ "(" +
            PRINT_DATA+" TEXT )";

    /**
     * line_journey_id is INTEGER here, while the Ticket and FinishJourney tables store their
     * line_journey_id as TEXT.
     */
    static String CREATE_ALARM_DATA_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_ALARM_DATA+ "(" +
            ALARM_LINE_JOURNEY_ID+" INTEGER, "+
            ALARM_LATITUDE+" TEXT, "+
            ALARM_LONGITUDE+" TEXT, "+
            ALARM_TIME_OFF+" TEXT, "+
            ALARM_TIME_ON+" TEXT, "+
            ALARM_MANUAL+" INTEGER, "+
            ALARM_TYPE+" INTEGER, "+
            ALARM_LANG+" TEXT, "+
            ALARM_ENTRY_COMPLETE+" INTEGER, "+
            ALARM_STATUS+" INTEGER )";

    /**
     * The report's stop column uses the STOP_ID string of stop_data_table. No key is declared, so
     * a stop reported twice for one line journey yields two rows.
     */
    static String CREATE_STOP_REPORT_DATA_TABLE ="CREATE TABLE IF NOT EXISTS "+TABLE_STOP_REPORT_DATA+ "(" +
            STOP_LINE_JOURNEY_ID+" INTEGER, "+
            STOP_ID+" INTEGER, "+
            STOP_ACTUAL_TIME+" TEXT, "+
            STOP_ARRIVAL_TIME+" TEXT, "+
            STOP_DEPARTURE_TIME+" TEXT, "+
            STOP_EARLY_MINUTES+" TEXT, "+
            STOP_LATE_MINUTES+" TEXT, "+
            STOP_REACH_FLAG+" TEXT, "+
            STOP_EARLY_MIN+" INTEGER, "+
            STOP_LATE_MIN+" INTEGER, "+
            STOP_LANG+" TEXT, "+
            STOP_ENTRY_COMPLETE+" INTEGER, "+
            STOP_IS_IMP+" INTEGER, "+
            STOP_STATUS+" INTEGER )";

    static String SELECT_USER_TABLE = "SELECT * FROM "+TABLE_USER;

    /**
     * The bound value is compared with the TEXT column login_status, so the comparison is done as
     * text.
     */
    static String SELECT_CURRENT_LOGIN_USER = "SELECT * FROM "+TABLE_USER +" WHERE "+USER_LOGIN_STATUS+" = ?";
    static String SELECT_REGISTER_USER = "SELECT * FROM "+TABLE_USER +" WHERE "+USER_REGISTER_STATUS+" = ?";
    /**
     * Two placeholders, bound in order: register_flag first, then register_status.
     */
    static String SELECT_REGISTER_USER_ACCEPTED_FLAG = "SELECT * FROM "+TABLE_USER +" WHERE "+USER_REGISTER_FLAG+" = ? AND "+USER_REGISTER_STATUS+" =?";
    static String SELECT_REGISTER_USER_FLAG = "SELECT * FROM "+TABLE_USER +" WHERE "+USER_REGISTER_FLAG+" = ?";
    /**
     * line_journey_id is INTEGER in this table, so the ascending order is numeric: 9 comes before
     * 10.
     */
    static String SELECT_STOP_DATA="SELECT * FROM "+TABLE_STOP_REPORT_DATA + " WHERE "+STOP_STATUS+" = ? ORDER BY "+STOP_LINE_JOURNEY_ID+" ASC";
    /**
     * Uses the same order as SELECT_STOP_DATA but takes rows whose status differs from the bound
     * value. Under SQL rules, a row whose status is NULL matches neither query.
     */
    static String SELECT_STOP_DATA_WHERE_STATUS_DIFFERENT="SELECT * FROM "+TABLE_STOP_REPORT_DATA + " WHERE "+STOP_STATUS+" <> ? ORDER BY "+STOP_LINE_JOURNEY_ID+" ASC";
    static String SELECT_ALARM_DATA="SELECT * FROM "+TABLE_ALARM_DATA+" WHERE "+ALARM_ENTRY_COMPLETE+" = 1";
    static String SELECT_ALARM_DATA_SUBMIT="SELECT * FROM "+TABLE_ALARM_DATA+" WHERE "+ALARM_STATUS+" = ?";
    /**
     * Only rowid is selected; the number of result rows is the count of alarm rows whose status is
     * not the bound value.
     */
    static String SELECT_ALARM_TABLE_COUNT_BY_NOT_STATUS = "SELECT rowid FROM " + TABLE_ALARM_DATA + " WHERE " + ALARM_STATUS + " <> ?";
    static String SELECT_START_JOURNEY_TABLE="SELECT * FROM "+TABLE_START_JOURNEY;
    static String SELECT_SALES_TICKET="SELECT * FROM "+TABLE_SALES_TICKET;
    /**
     * server_ticket_id is TEXT, and SQLite applies that column's text affinity to the literal 0,
     * so rows storing '0' match. The caller takes the count from the number of rows returned.
     */
    static String SELECT_SALES_TICKET_SEND_SERVER_COUNT="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_SERVER_TICKET_ID+" = 0";
    static String SELECT_SALES_TICKET_COUNT_NOT_STATUS = "SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_SYNC+" <> ?";
    /**
     * Reads the TicketEntity table rather than Ticket, returning whole rows whose status differs
     * from the bound value.
     */
    static String SELECT_OFFICE_TICKET_COUNT_NOT_STATUS = "SELECT * FROM "+TicketEntity.NAME+" WHERE "+TicketEntity.STATUS+" <> ?";
    static String SELECT_SALES_TICKET_COUNT_BY_STATUS ="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_SYNC+" = ?";
    /**
     * Selecting only ticket_id keeps each row small when the caller needs just the row count.
     */
    static String SELECT_SALES_TICKET_COUNT_BY_NOT_STATUS = "SELECT "+SALES_TICKET_ID+" FROM " + TABLE_SALES_TICKET + " WHERE " + SALES_TICKET_SYNC + " <> ?";
    static String SELECT_SALES_TICKET_COUNT_TOTAL = "SELECT "+SALES_TICKET_ID+" FROM " + TABLE_SALES_TICKET;
    static String SELECT_OFFICE_TICKET_COUNT_BY_NOT_STATUS = "SELECT "+TicketEntity.ID+" FROM " + TicketEntity.NAME + " WHERE " + TicketEntity.STATUS + " <> ?";
    static String SELECT_SALES_TICKET_LINE_JOURNEY="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_LINE_JOURNEY_ID+" =?";
    static String SELECT_SALES_TICKET_DELETED="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_LINE_JOURNEY_ID+" =? AND "+SALES_TICKET_IS_DELETED+" =1";
    /**
     * Counterpart of SELECT_SALES_TICKET_DELETED: same line journey filter, is_deleted 0 instead
     * of 1.
     */
    static String SELECT_SALES_TICKET_ACTIVATE="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_LINE_JOURNEY_ID+" =? AND "+SALES_TICKET_IS_DELETED+" =0";
    /**
     * The YOUNG and OLD queries filter only on the line journey and passanger_type, with no
     * condition on deleted, ignored or open.
     */
    static String SELECT_SALES_TICKET_YOUNG="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_LINE_JOURNEY_ID+" =? AND "+SALES_TICKET_PASSENGER_TYPE+" =2";
    static String SELECT_SALES_TICKET_OLD="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_LINE_JOURNEY_ID+" =? AND "+SALES_TICKET_PASSENGER_TYPE+" =3";
    /**
     * is_deleted is not in this filter, so ignored, non-open tickets are returned whether deleted
     * or not.
     */
    static String SELECT_SALES_TICKET_IGNORE="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_LINE_JOURNEY_ID+" =? AND "+SALES_TICKET_IGNORE_TICKET+" =1 AND "+SALES_TICKET_OPEN+" =0";
    static String SELECT_SALES_TICKET_OPEN="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_LINE_JOURNEY_ID+" =? AND "+SALES_TICKET_OPEN+" =1 AND "+SALES_TICKET_IGNORE_TICKET+" =0 AND "+SALES_TICKET_IS_DELETED+" =0";
    /**
     * Takes type-1 tickets that are neither open, ignored nor deleted.
     */
    static String SELECT_SALES_TICKET_NORMAL="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_LINE_JOURNEY_ID+" =? AND "+SALES_TICKET_OPEN+" =0 AND "+SALES_TICKET_IGNORE_TICKET+" =0 AND "+SALES_TICKET_IS_DELETED+" =0 AND "+SALES_TICKET_PASSENGER_TYPE+" =1";
    /**
     * Open tickets are included, since only is_deleted and ignore_ticket are filtered. For rows
     * with final_price '12.5' and '7.5', the result is 20.0. SUM yields NULL when no row matches,
     * so the single value read from the cursor can be null.
     */
    static String SELECT_SALES_TICKET_AMOUNT_COUNT = "SELECT SUM("+SALES_TICKET_FINAL_PRICE+") FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_LINE_JOURNEY_ID+" =? AND "+SALES_TICKET_IS_DELETED+" =0  AND "+SALES_TICKET_IGNORE_TICKET+" =0";
    /**
     * The cast makes the order numeric: ids '9', '10' and '11' come back as 11, 10, 9, whereas
     * text order would give '9', '11', '10'.
     */
    static String SELECT_SALES_TICKET_LAST_THREE="SELECT * FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_LINE_JOURNEY_ID+" =? AND "+SALES_TICKET_IGNORE_TICKET+" =0 ORDER BY CAST("+SALES_TICKET_ID+" AS INTEGER) DESC LIMIT 3";
    static String SELECT_FINISH_JOURNEY="SELECT * FROM "+TABLE_FINISH_JOURNEY;
    static String SELECT_PRINT_DATA_TABLE="SELECT * FROM "+TABLE_PRINT_DATA;
    /**
     * Two matching rows with ticket_count 2 and 3 give 5. As with any SUM, the result is NULL when
     * no row matches.
     */
    static String SELECT_SALES_TICKET_COUNT= "SELECT SUM("+SALES_TICKET_TICKET_COUNT+") FROM "+TABLE_SALES_TICKET+" WHERE "+SALES_TICKET_IS_DELETED+" =0  AND "+SALES_TICKET_IGNORE_TICKET+" =0 AND "+SALES_TICKET_LINE_JOURNEY_ID+" =?";
    /**
     * Returns only the stop ids of one line journey whose entry_complete is still 0.
     */
    static String SELECT_STOP_REPORT_DATA="SELECT "+STOP_ID+" FROM "+TABLE_STOP_REPORT_DATA + " WHERE "+STOP_ENTRY_COMPLETE+" = 0 AND "+STOP_LINE_JOURNEY_ID +" =?";
    /**
     * The single placeholder takes an alarm type code.
     */
    static String SELECT_ALARM_REPORT_DATA="SELECT * FROM "+TABLE_ALARM_DATA+" WHERE "+ALARM_ENTRY_COMPLETE+" = 0 AND "+ALARM_TYPE +" =?";

    static String TABLE_LINE_JOURNEY_MAPPING = "line_journey_mapping_table";
    static String LINE_JOURNEY_MAPPING_ID = "id";
    static String LINE_JOURNEY_MAPPING_SERVER_ID = "server_id";
    static String LINE_JOURNEY_MAPPING_TELEPHONE_ID= "telephone_id";
    static String LINE_JOURNEY_MAPPING_BUS_ID = "bus_id";
    static String LINE_JOURNEY_MAPPING_DRIVER_ID = "driver_id";
    static String LINE_JOURNEY_MAPPING_SELLER_ID = "seller_id";
    static String LINE_JOURNEY_MAPPING_LINE_ID = "line_id";
    static String LINE_JOURNEY_MAPPING_JOURNEY_ID = "journey_id";
    static String LINE_JOURNEY_MAPPING_SCHEDULE_TIME_TYPE = "schedule_time_type";
    static String LINE_JOURNEY_MAPPING_SCHEDULE_TIME_FREQ_ID = "schedule_time_freq_id";
    static String LINE_JOURNEY_MAPPING_USER_ID = "user_id";
    static String LINE_JOURNEY_MAPPING_START_JOURNEY_TIME = "start_journey_time";
    static String LINE_JOURNEY_MAPPING_STOP_JOURNEY_TIME = "stop_journey_time";
    static String LINE_JOURNEY_MAPPING_STATUS = "status";
    static String LINE_JOURNEY_MAPPING_LANGUAGE = "language";
    static String LINE_JOURNEY_MAPPING_CREATED_DATE = "created_date";

    /**
     * id is an AUTOINCREMENT key assigned locally, kept apart from server_id. The journey times
     * and created_date are INTEGER; language is the only TEXT column.
     */
    static String CREATE_LINE_JOURNEY_MAPPING_TABLE="CREATE TABLE IF NOT EXISTS "+TABLE_LINE_JOURNEY_MAPPING+ "(" +
            LINE_JOURNEY_MAPPING_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
            LINE_JOURNEY_MAPPING_SERVER_ID+" INTEGER, "+
            LINE_JOURNEY_MAPPING_TELEPHONE_ID+" INTEGER, "+
            LINE_JOURNEY_MAPPING_BUS_ID+" INTEGER, "+
            LINE_JOURNEY_MAPPING_DRIVER_ID+" INTEGER, "+
            LINE_JOURNEY_MAPPING_SELLER_ID+" INTEGER, "+
            LINE_JOURNEY_MAPPING_LINE_ID+" INTEGER, "+
            LINE_JOURNEY_MAPPING_JOURNEY_ID+" INTEGER, "+
            LINE_JOURNEY_MAPPING_SCHEDULE_TIME_TYPE+" INTEGER, "+
            LINE_JOURNEY_MAPPING_SCHEDULE_TIME_FREQ_ID+" INTEGER, "+
            LINE_JOURNEY_MAPPING_USER_ID+" INTEGER, "+
            LINE_JOURNEY_MAPPING_START_JOURNEY_TIME+" INTEGER, "+
            LINE_JOURNEY_MAPPING_STOP_JOURNEY_TIME+" INTEGER, "+
            LINE_JOURNEY_MAPPING_LANGUAGE+" TEXT, "+
            LINE_JOURNEY_MAPPING_CREATED_DATE+" INTEGER, "+
            LINE_JOURNEY_MAPPING_STATUS+" INTEGER )";
    /**
     * Orders by the literal id, which equals LINE_JOURNEY_MAPPING_ID. Because of AUTOINCREMENT,
     * ascending id follows insertion order.
     */
    static String SELECT_LINE_JOURNEY_MAPPING_DATA = "SELECT * FROM "+TABLE_LINE_JOURNEY_MAPPING + " ORDER BY id ASC";
    static String SELECT_LINE_JOURNEY_MAPPING_DATA_ID = "SELECT * FROM "+TABLE_LINE_JOURNEY_MAPPING + " WHERE "+LINE_JOURNEY_MAPPING_ID+" =?";
    /**
     * Selects only the id column, so the count is the number of result rows whose status differs
     * from the bound value.
     */
    static String SELECT_LINE_JOURNEY_MAPPING_DATA_COUNT = "SELECT id FROM "+TABLE_LINE_JOURNEY_MAPPING + " WHERE "+LINE_JOURNEY_MAPPING_STATUS+" <> ?";
    static String SELECT_LINE_JOURNEY_MAPPING_DATA_STATUS = "SELECT * FROM "+TABLE_LINE_JOURNEY_MAPPING + " WHERE "+LINE_JOURNEY_MAPPING_STATUS+" =?";
    static String SELECT_LINE_JOURNEY_MAPPING_DATA_BY_NOT_STATUS = "SELECT * FROM "+TABLE_LINE_JOURNEY_MAPPING + " WHERE "+LINE_JOURNEY_MAPPING_STATUS+" <> ?";

    static String SELECT_COMPANY_DATA ="SELECT * FROM "+TABLE_COMPANY_DATA;
    static String SELECT_COMPANY_DATA_ID ="SELECT * FROM "+TABLE_COMPANY_DATA +" WHERE "+COMPANY_ID+" =?";

    static String SELECT_BUS_DATA ="SELECT * FROM "+TABLE_BUS;
    /**
     * Filters the bus table on company_id; the lookup by bus_id is SELECT_BUS_DATA_BUS_ID.
     */
    static String SELECT_BUS_DATA_ID ="SELECT * FROM "+TABLE_BUS +" WHERE "+BUS_COMPANY_ID+" =?";
    static String SELECT_BUS_DATA_BUS_ID ="SELECT * FROM "+TABLE_BUS +" WHERE "+BUS_ID+" =?";

    static String SELECT_DRIVER_DATA="SELECT * FROM "+TABLE_DRIVER +" WHERE "+DRIVER_COMPANY_ID +" =?";
    static String SELECT_DRIVER_DATA_ID="SELECT * FROM "+TABLE_DRIVER +" WHERE "+DRIVER_ID +" =?";

    static String SELECT_SELLER_DATA ="SELECT * FROM "+TABLE_SELLER +" WHERE "+SELLER_COMPANY_ID +" =?";
    /**
     * Uses SELLER_COMPANY_ID, whose string equals OFFICE_SELLER_COMPANY_ID, so it filters the
     * office seller table on company_id.
     */
    static String SELECT_OFFICE_SELLER_DATA ="SELECT * FROM "+TABLE_OFFICE_SELLER +" WHERE "+SELLER_COMPANY_ID +" =?";

    static String SELECT_INSPECTOR_DATA ="SELECT * FROM "+TABLE_INSPECTOR;
    /**
     * Two placeholders, email first, then code. LIMIT 1 caps the result at one row, so an empty
     * cursor means no row holds both values.
     */
    static String SELECT_OFFICE_SELLER_AUTH ="SELECT * FROM "+TABLE_OFFICE_SELLER +" WHERE "+OFFICE_SELLER_EMAIL+" =? and "+OFFICE_SELLER_CODE+" =? limit 1";
    static String SELECT_OFFICE_SELLER ="SELECT * FROM "+TABLE_OFFICE_SELLER +" WHERE "+OFFICE_SELLER_ID+" =?";

    static String SELECT_CALENDAR_DATA ="SELECT * FROM "+TABLE_CALENDAR;
    /**
     * Binds the day string first, then the company id.
     */
    static String SELECT_CALENDAR_DATA_DAY ="SELECT * FROM "+TABLE_CALENDAR +" WHERE "+CALENDAR_SPECIFIED_DAY +" =? AND "+CALENDAR_COMPANY_ID+" =?";

    static String SELECT_LINE_DATA ="SELECT * FROM "+TABLE_LINE;
    static String SELECT_LINE_DATA_COMPANY_ID ="SELECT * FROM "+TABLE_LINE + " WHERE "+LINE_COMPANY_ID+" =?";
    static String SELECT_LINE_DATA_ID ="SELECT * FROM "+TABLE_LINE + " WHERE "+LINE_ID+" =?";

    static String SELECT_JOURNEY_DATA ="SELECT * FROM "+TABLE_JOURNEY;
    static String SELECT_JOURNEY_DATA_LINE_ID ="SELECT * FROM "+TABLE_JOURNEY+ " WHERE "+JOURNEY_LINE_ID+" =?";
    /**
     * DISTINCT returns each journey once, even if the stop occurs in it several times.
     */
    static String SELECT_DISTINCT_JOURNEY_BY_STOP_ID ="SELECT DISTINCT " + STOP_JOURNEY_ID + " FROM " + TABLE_STOP_DATA+ " WHERE " + STOP_ID + " =?";
    /**
     * Ends in " in ", so the caller must append a parenthesized list such as "(4,7,9)". The list
     * becomes part of the SQL text rather than a bound parameter. SQLite accepts an empty list
     * "()", which matches no row.
     */
    static String SELECT_DISTINCT_LINE_BY_JOURNEY_ARRAY ="SELECT DISTINCT " + JOURNEY_LINE_ID + " FROM " + TABLE_JOURNEY+ " WHERE " + JOURNEY_ID + " in ";
    static String SELECT_JOURNEY_DATA_JOURNEY_ID ="SELECT * FROM "+TABLE_JOURNEY+ " WHERE "+JOURNEY_ID+" =?";

    /**
     * The trailing underscore sets this query apart from SELECT_STOP_DATA, which reads
     * StopDataTable.
     */
    static String SELECT_STOP_DATA_ ="SELECT * FROM "+TABLE_STOP_DATA;
    /**
     * A stop id can appear in several journeys, as SELECT_DISTINCT_JOURNEY_BY_STOP_ID shows, so
     * LIMIT 1 returns just one of those rows.
     */
    static String SELECT_STOP_DATA_ID ="SELECT * FROM "+TABLE_STOP_DATA + " WHERE "+STOP_ID+" =? LIMIT 1";
    /**
     * GROUP BY stop_name returns one row per distinct office name. SQLite fills the other columns
     * from one of the grouped rows.
     */
    static String SELECT_OFFICES ="SELECT * FROM "+TABLE_STOP_DATA + " WHERE "+STOP_IS_TICKET_OFFICE+" =1 GROUP BY "+STOP_NAME;
    static String SELECT_STOP_DATA_JOURNEY_ID ="SELECT * FROM "+TABLE_STOP_DATA + " WHERE "+STOP_JOURNEY_ID+" =?";

    static String SELECT_SCHEDULE_TIME_MASTER_DATA = "SELECT * FROM "+TABLE_SCHEDULE_TIME_MASTER;
    /**
     * Four placeholders, bound in order: company id, line id, journey id, day type.
     */
    static String SELECT_SCHEDULE_TIME_MASTER_DATA_ID=   "SELECT * FROM "+TABLE_SCHEDULE_TIME_MASTER+" WHERE "+SCHEDULE_COMPANY_ID+" =? AND "+SCHEDULE_LINE_ID+" =? AND "+SCHEDULE_JOURNEY_ID+" =? AND "+SCHEDULE_DAY_TYPE+" =?";

    static String SELECT_SCHEDULE_TIME_SLOT_DATA = "SELECT * FROM "+TABLE_SCHEDULE_TIME_SLOT;
    static String SELECT_SCHEDULE_TIME_SLOT_DATA_ID = "SELECT * FROM "+TABLE_SCHEDULE_TIME_SLOT+ " WHERE "+SCHEDULE_TIME_MASTER_ID+" =?";
    static String SELECT_STOP_PRICE_DATA =   "SELECT * FROM "+TABLE_STOP_PRICE+" WHERE "+STOP_PRICE_LINE_ID+" =? AND "+STOP_PRICE_JOURNEY_ID+" =?";
    static String SELECT_COMPANY_PRINT_TABLE=  "SELECT * FROM "+TABLE_COMPANY_PRINTER+" WHERE "+PRINTER_COMPANY_ID+" =?";

    static String SELECT_LOCATION_TABLE_COUNT = "SELECT * FROM " + TABLE_LOCATION_DATA + " WHERE " + LOCATION_STATUS + " <> ?";
    /**
     * rowid is listed first because SELECT * would leave it out. The other columns are spelled as
     * literals, so they must be changed by hand if a LOCATION_* string changes.
     */
    static String SELECT_LOCATION_TABLE_COUNT_BY_STATUS = "SELECT rowid,bus_id,company_id, line_id, journey_id, line_journey_id, latitude, longitude, speed, last_stop, current_stop, is_last_stop, bus_flag, log_time, status FROM " + TABLE_LOCATION_DATA + " WHERE " + LOCATION_STATUS + " =?";
    static String SELECT_LOCATION_TABLE_COUNT_BY_NOT_STATUS = "SELECT rowid FROM " + TABLE_LOCATION_DATA + " WHERE " + LOCATION_STATUS + " <> ?";
    /**
     * The literal status equals LOCATION_STATUS. Bind the line journey id first, then the status.
     */
    static String SELECT_LOCATION_TABLE_ID_COUNT = "SELECT * FROM " + TABLE_LOCATION_DATA + " WHERE "+LOCATION_LINE_JOURNEY_ID+" =?"+" AND status =?";
    static String SELECT_LOCATION_TABLE = "SELECT * FROM " + TABLE_LOCATION_DATA;
    /**
     * Two placeholders: the excluded status, then the row cap. With a cap of 50, the result holds
     * at most the 50 matching rows with the lowest rowid.
     */
    static String SELECT_LOCATION_TABLE_LIMIT = "SELECT * FROM " + TABLE_LOCATION_DATA + " WHERE " + LOCATION_STATUS + " <> ? " + " ORDER BY rowid ASC LIMIT ?";
    static String SELECT_LOCATION_TABLE_LIMIT_BY_STATUS = "SELECT rowid,bus_id,company_id, line_id, journey_id, line_journey_id, latitude, longitude, speed, last_stop, current_stop, is_last_stop, bus_flag, log_time, status FROM " + TABLE_LOCATION_DATA + " WHERE " + LOCATION_STATUS + " =?" + " ORDER BY rowid ASC LIMIT ?";
    /**
     * Three placeholders in order: line journey id, status, row cap.
     */
    static String SELECT_LOCATION_TABLE_ID = "SELECT rowid,bus_id,company_id, line_id, journey_id, line_journey_id, latitude, longitude, speed, last_stop, current_stop, is_last_stop, bus_flag, log_time, status FROM " + TABLE_LOCATION_DATA + " WHERE "+LOCATION_LINE_JOURNEY_ID+" =?"+" AND status =? LIMIT ?";
    /**
     * Removes at most the bound number of rows, and none when the bound is 0. A negative bound
     * removes every row, since SQLite treats a negative LIMIT as no limit.
     */
    static String DELETE_LOCATION_TABLE = "DELETE FROM " + TABLE_LOCATION_DATA + " WHERE rowid IN (SELECT rowid FROM " + TABLE_LOCATION_DATA + " LIMIT ?)";
    /**
     * Bind the line journey id first, then the maximum number of rows to remove.
     */
    static String DELETE_LOCATION_TABLE_ID = "DELETE FROM " + TABLE_LOCATION_DATA + " WHERE rowid IN (SELECT rowid FROM " + TABLE_LOCATION_DATA + " WHERE "+LOCATION_LINE_JOURNEY_ID+" =? LIMIT ?)";
    /**
     * Returns one row holding the highest id present, or no row when the table is empty. If the
     * newest ticket was deleted, this id is lower than the last one SQLite assigned.
     */
    static String SELECT_LAST_TICKET_ID = "SELECT " + TicketEntity.ID + " FROM " + TicketEntity.NAME + " ORDER BY " + TicketEntity.ID + " DESC LIMIT 1";
    static String SELECT_ALL_LINE_JOURNEY_MAPPING_DATA = "SELECT * FROM " + TABLE_LINE_JOURNEY_MAPPING;

    /**
     * Same numbering as the calendar's day_type_id codes, 1 to 4.
     */
    public static int DAY_TYPE_NORMAL = 1;
    public static int DAY_TYPE_WEEKEND = 2;
    public static int DAY_TYPE_HOLIDAY = 3;
    public static int DAY_TYPE_SPECIAL = 4;

    static String SALES_TICKET_SCANNED="is_office";

    /**
     * Unfiltered reads; both tables have no key, so the result holds every stored row.
     */
    static String SELECT_ALL_STOP_REPORT_DATA="SELECT * FROM "+TABLE_STOP_REPORT_DATA;
    static String SELECT_ALL_ALARM_DATA="SELECT * FROM "+TABLE_ALARM_DATA;

    /**
     * The Ticket columns added at version 14 (CREATE_SALES_TICKET_TABLE does not hold them).
     */
    static String ALTER_SALES_TICKET_ADD_IS_OFFICE = "ALTER TABLE " + TABLE_SALES_TICKET + " ADD COLUMN " + SALES_TICKET_SCANNED + " INTEGER DEFAULT 0";
    /**
     * DEFAULT 0 gives rows already in Ticket a 0 in the new column. SQLite rejects ADD COLUMN for
     * a column that already exists, so each ALTER can succeed only once per database.
     */
    static String ALTER_SALES_TICKET_ADD_OFFICE_TICKET_ID = "ALTER TABLE " + TABLE_SALES_TICKET + " ADD COLUMN " + SALES_OFFICE_TICKET_ID + " INTEGER DEFAULT 0";

}
