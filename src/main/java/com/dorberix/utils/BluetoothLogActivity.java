/*
 * Appends timestamped info/value entries to a per-app text log and can publish that log's file URI
 * in a static field. appendLog writes to a folder at a given path when external storage is mounted
 * read-write, and otherwise to a folder named after the app under a given directory.
 * isThereAnyInfo checks the same file name under the static pathname. The activity only runs the
 * default creation step, so the class mainly holds static helpers and shared state.
 */
package com.dorberix.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class BluetoothLogActivity extends Activity {
	/**
	 * Together with pathname, names the log file that isThereAnyInfo checks; appendLog takes its
	 * own arguments of the same names instead of reading these.
	 */
	public static String appName;
	public static String pathname;
	public static File fileDir;

	public static final String EXTRA_SIMPLE_KEY_VALUE = "SimpleKeyValue";
	
	/**
	 * Set by appendLog only when its flag is true, to the file URI of the log just written; it
	 * keeps that value across calls until overwritten.
	 */
	public static Uri currentUri;
	
	
	/**
	 * Creates the static pathname folder if absent, then returns true only when appName +
	 * "LogRele.txt" exists there and is non-empty; when deleteFile is true the delete runs before
	 * the length is read.
	 */
	public static boolean isThereAnyInfo(boolean deleteFile) {
		File folder = new File(pathname);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File logFile;
		logFile = new File(folder, appName + "LogRele.txt");
		if (logFile.exists()) {
			if (deleteFile) {
				logFile.delete();
			}
			return logFile.length() > 0;
		} else {
			return false;
		}
		
	}

	
	/**
	 * A read-only mount also returns false, so appendLog takes its fileDir branch in that case.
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
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	public static void addInfo(String info, String keyOrValue) {

		
	}
	

	@SuppressWarnings("deprecation")
	public static void appendLog(boolean flag,String info, String keyOrValue,String pathname,String appName,File fileDir) {
		boolean canWrite = checkExternalStorage();
		if(canWrite){
			int mYear;
			int mMonth;
			int mDay;
			int mHour;
			int mMinute;
			int mSecond;

			// Calendar.MONTH counts from 0, which is why the header adds 1: March arrives as 2 and
			// prints as 3. Fields are not zero-padded, so 9:05:07 prints as 9:5:7.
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

			logFile = new File(folder, appName + "LogRele.txt");
			if (!logFile.exists()) {
				try {
					logFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				// BufferedWriter for performance, true to set append to file flag
				BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));

				String newInfo = "\n\nLogged on : " + appName + " " + mDay;
				newInfo += "-" + (mMonth + 1) + "-" + mYear + " " + mHour + ":" + mMinute + ":" + mSecond + "\n";
				newInfo +=  "\n" + info + " -> <" +keyOrValue+ ">";
				buf.append(newInfo);
				buf.newLine();
				buf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(flag){

				currentUri = Uri.fromFile(logFile);
			}
		}else{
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

			// Fallback layout is fileDir/appName/appName + "LogRele.txt": the same file name as
			// the mounted branch, but inside a per-app subfolder.
			File folder = new File(fileDir+"/"+appName);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File logFile;

			logFile = new File(fileDir+"/"+appName+"/"+appName + "LogRele.txt");
			if (!logFile.exists()) {
				try {
					logFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				// BufferedWriter for performance, true to set append to file flag
				BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));

				String newInfo = "\n\nLogged on : " + appName + " " + mDay;
				newInfo += "-" + (mMonth + 1) + "-" + mYear + " " + mHour + ":" + mMinute + ":" + mSecond + "\n";
				newInfo +=  "\n" + info + " -> <" +keyOrValue+ ">";
				buf.append(newInfo);
				buf.newLine();
				buf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(flag){

				currentUri = Uri.fromFile(logFile);
			}

		}
	}
	
}
