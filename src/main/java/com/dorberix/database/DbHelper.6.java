package com.dorberix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorberix.model.BusModel;
import com.dorberix.model.CalendarModel;
import com.dorberix.model.DriverModel;
import com.dorberix.model.InspectorModel;
import com.dorberix.model.LineModel;
import com.dorberix.model.SellerModel;

import java.util.ArrayList;

/*
 * Reads and writes the bus, driver, inspector, seller, office seller,
 * calendar and line records in the local SQLite database.
 */
public class DbHelper  extends SQLiteOpenHelper {

	// Returns a list <BusModel> that has been stored in the database
		public ArrayList<BusModel> getBusData(){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<BusModel> arrayBusData = new ArrayList<BusModel>(); 
			// No selection arguments are passed, so all stored buses are returned. An empty table
			// gives an empty list, never null.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_BUS_DATA, null);
			while (cursor.moveToNext()) {
				BusModel model = new BusModel();
				// getColumnIndex returns -1 for a name missing from the query result, and the
				// getInt/getString call then fails. Every DbUtilities column read here must be in
				// SELECT_BUS_DATA's select list.
				model.setBusId(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_COMPANY_ID)));
				model.setBusRelayEnable(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_RELAY_ENABLE)));
				model.setVideoCount(cursor.getInt(cursor.getColumnIndex(DbUtilities.BUS_VIDEO_ENABLE)));
				model.setBusNumber(cursor.getString(cursor.getColumnIndex(DbUtilities.BUS_NUMBER)));
				model.setBusPlateNumber(cursor.getString(cursor.getColumnIndex(DbUtilities.BUS_PLATE_NUMBER)));
				arrayBusData.add(model);
			}
			
			// The cursor is closed before returning because the list holds copied values and does
			// not need the cursor afterward.
			cursor.close();
			
			return arrayBusData;
		}
	
		// Returns a list <BusModel> that has been stored in the database for a specific company
		public ArrayList<BusModel> getBusData(String companyId){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<BusModel> arrayBusData = new ArrayList<BusModel>(); 
			// rawQuery takes its bind arguments only as strings, so companyId is bound as text to
			// the placeholder in SELECT_BUS_DATA_ID.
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
			// The int id is turned into a string because rawQuery only accepts String bind
			// arguments.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_BUS_DATA_BUS_ID, 
					new String[]{String.valueOf(busId)});
			// Every matching row rebuilds the model, so if several rows share this bus id the last
			// one wins. With no match the method returns null.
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
			// A null where clause deletes every row. The result is true only if at least one row
			// was removed, so an already empty table also gives false.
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
			// SQLiteDatabase.insert returns -1 when the row is rejected. That result is dropped
			// here, so the caller gets no signal on failure.
			db.insert(DbUtilities.TABLE_DRIVER, null, values);
		}
		
		// Returns the data <DriverModel> that has been stored in a particularly implemented <ArrayList <DriverModel>> in the database 
		// based on the <companyId> variable
		public ArrayList<DriverModel> getDriverData(String companyId){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<DriverModel> arrayDriverData = new ArrayList<DriverModel>(); 
			// companyId is bound as the single bind argument of SELECT_DRIVER_DATA, which selects
			// only that company's drivers.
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
			// A null where clause removes every row. false means no rows were deleted, which
			// includes a table that was already empty.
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
			// The insert result (-1 on failure) is not returned, so a rejected inspector row is
			// silent to the caller.
			db.insert(DbUtilities.TABLE_INSPECTOR, null, values);
		}
		
		//Returns the data <InspectorModel> that has been stored in a particularly implemented <ArrayList <InspectorModel>> in the database 
		public ArrayList<InspectorModel> getInspectorData(){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<InspectorModel> arrayInspectorData = new ArrayList<InspectorModel>(); 
			// No bind arguments are passed, so every stored inspector is returned regardless of
			// company.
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
			// A null where clause clears the whole table. The result is false when nothing was
			// there to delete.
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
			// insert returns -1 on failure, and that value is discarded here.
			db.insert(DbUtilities.TABLE_SELLER, null, values);
		}
		
		// Returns the data <SellerModel> that has been stored in a particularly implemented <ArrayList <SellerModel>> in the database 
		// based on the <companyId> variable
		public ArrayList<SellerModel> getSellerData(String companyId){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<SellerModel> arrayDriverData = new ArrayList<SellerModel>(); 
			// Only the sellers of the given company are returned. An unknown companyId yields an
			// empty list, not null.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_SELLER_DATA, 
					new String[]{companyId});
			while (cursor.moveToNext()) {
				SellerModel model = new SellerModel();
				// Id, company, name and access code are read into the model, and the email is not
				// read here.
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
			// sellerId+"" turns the int into the String form rawQuery needs for its bind argument,
			// the same as String.valueOf elsewhere.
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_OFFICE_SELLER, 
					new String[]{sellerId+""});
			SellerModel model = new SellerModel();
			// The model is created before the loop, so with no matching row this returns an empty
			// SellerModel, never null. Callers cannot tell "not found" from the return value being
			// null. With several rows the last row's values win.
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
			ArrayList<SellerModel> arratOfficeSellerData = new ArrayList<SellerModel>(); 
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_OFFICE_SELLER_DATA, 
					new String[]{companyId});
			while (cursor.moveToNext()) {
				SellerModel model = new SellerModel();
				// Columns here are read by the SELLER_* names, the same names addOfficeSellerData
				// writes into the office seller table. The email is read through
				// OFFICE_SELLER_EMAIL.
				model.setSellerId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SELLER_ID)));
				model.setCompanyId(cursor.getInt(cursor.getColumnIndex(DbUtilities.SELLER_COMPANY_ID)));
				model.setSellerName(cursor.getString(cursor.getColumnIndex(DbUtilities.SELLER_NAME)));
				model.setAccessCode(cursor.getString(cursor.getColumnIndex(DbUtilities.SELLER_CODE)));
				model.setSellerEmail(cursor.getString(cursor.getColumnIndex(DbUtilities.OFFICE_SELLER_EMAIL)));
				arratOfficeSellerData.add(model);
			}
			cursor.close();
			
			return arratOfficeSellerData;
		}
		
		// Removes all office sellers data from the database
		public boolean deleteAllOfficeSellers(){
			SQLiteDatabase db = this.getReadableDatabase();
			// A null where clause clears the table. The result is true only when at least one row
			// was removed.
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
			// The office seller row is written with the SELLER_* column keys, not OFFICE_SELLER_*.
			// Readers of TABLE_OFFICE_SELLER must look up whichever name these constants resolve
			// to.
			values.put(DbUtilities.SELLER_ID, model.getSellerId());
			values.put(DbUtilities.SELLER_COMPANY_ID, model.getCompanyId());
			values.put(DbUtilities.SELLER_NAME, model.getSellerName());
			values.put(DbUtilities.SELLER_CODE, model.getAccessCode());
			values.put(DbUtilities.SELLER_EMAIL, model.getSellerEmail());
			// A rejected office seller row (insert returning -1) is not reported to the caller.
			db.insert(DbUtilities.TABLE_OFFICE_SELLER, null, values);
		}
		
		// Returns the data <SellerModel> that has been stored in the database if the request is in accordance with 
		// the parameters <email> and <accessCode>
		public SellerModel getOfficeSellerAuth(String email, String accessCode){
			SQLiteDatabase db = this.getReadableDatabase();
			SellerModel model = new SellerModel();
			Cursor cursor = db.rawQuery(DbUtilities.SELECT_OFFICE_SELLER_AUTH, 
					new String[]{email, accessCode});
			// getCount is checked before any row is read so that no match returns null. A match
			// returns a filled model, unlike getOfficeSeller, which returns an empty object.
			if(cursor.getCount() >0){
				// If more than one office seller matches this email and code, the fields of the
				// last row overwrite the earlier ones.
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
			// A null where clause deletes every calendar row. The result is false for an empty
			// table.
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
			// The specified day is stored as given by the model. getCalendarData reads it back
			// with getString, and the date-range query compares against this column.
			values.put(DbUtilities.CALENDAR_SPECIFIED_DAY, model.getSpecifiedDay());
			values.put(DbUtilities.CALENDAR_DAY_TYPE_ID, model.getDayTypeId());
			values.put(DbUtilities.CALENDAR_COMPANY_ID, model.getCompanyId());
			// The insert result is discarded, so a failed calendar row is not reported.
			db.insert(DbUtilities.TABLE_CALENDAR, null, values);
		}
		
		// Returns calendar data or all events implemented in <ArrayList <CalendarModel>>
		public ArrayList<CalendarModel> getCalendarData(){
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<CalendarModel> arrayCalendarData = new ArrayList<CalendarModel>(); 
			// No bind arguments, so every calendar row of every company is returned. An empty
			// table gives an empty list.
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
			// A null where clause deletes every line row. The result reports only whether at least
			// one row was removed.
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
			// All line fields go in one insert. If it fails (returns -1) the caller is not told.
			db.insert(DbUtilities.TABLE_LINE, null, values);
		}
}
