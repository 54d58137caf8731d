/*
 * Installs a process-wide handler for uncaught exceptions that shows the stack trace in
 * CrashReportActivity and then ends the process.
 */
package com.dorberix.utils;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	private Context m_context;

	private CrashReportHandler(Context context) {
		m_context = context;
	}

	public static void attach(Context context) {
		Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(
				context));
	}

	public void uncaughtException(Thread t, Throwable e) {
		e.printStackTrace();
		String stackTrace = null;
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		e.printStackTrace(printWriter);
		stackTrace = stringWriter.toString();
		// FLAG_ACTIVITY_NEW_TASK is required because m_context may not be an activity; any failure
		// here is caught so the process is still killed below.
		try {
			Intent crashIntent =new Intent(m_context,
					CrashReportActivity.class);
			crashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			crashIntent.putExtra("stackTrace", stackTrace);
			m_context.startActivity(crashIntent);
		} catch (Throwable t1) {
			t1.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}

}
