/*
 * Uncaught-exception handler that builds a text report of device build fields, firmware version
 * and the current time. When MiscUtils.isDeviceAllowed() is true it writes the exception to the
 * local log; otherwise it sends the report and the throwable to Mint. It then relaunches the
 * activity class of the stored context with the report in the "error" extra and kills the process.
 */
package org.braretro.sandfall.game.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.splunk.mint.Mint;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**Handles crash exceptions and restarts the activity.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
	private final Context context;

	public CrashReporter(Context context) {
		this.context = context;
	}

	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		Log.logDebug("in uncaughtException");
		
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		String datestr = "", errorReport = "";
		
		try{
			e.printStackTrace(printWriter);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			datestr = sdf.format(new Date());
			errorReport += "DEVICE INFORMATION: ";
			errorReport += " /Brand: " + android.os.Build.BRAND + " /Device: " + android.os.Build.DEVICE + " /Model: " + android.os.Build.MODEL + " /Id: " +
			android.os.Build.ID + " /Product: " + android.os.Build.PRODUCT + " /";
			errorReport += " /";
			errorReport += "FIRMWARE: ";
			errorReport += " /SDK: " + android.os.Build.VERSION.SDK_INT + " /Release: " + android.os.Build.VERSION.RELEASE + " /Incremental: " +
			android.os.Build.VERSION.INCREMENTAL + " /";
			errorReport += " /";
			errorReport += "DATE AND TIME: ";
			errorReport += " /" + datestr + " /";
			if(MiscUtils.isDeviceAllowed()){
				Log.logDebug(e.toString());
				Log.logExceptionWithFlag(e, false);
			}else{
				Mint.logExceptionMessage("Stacktrace: ", errorReport, new Exception(e));
				Mint.flush();
				Mint.clearExtraData();
			}
		} catch (Exception exception) {
			// If building or sending the report throws, the original throwable is logged, and
			// errorReport keeps only what was appended before the failure.
			Log.logException(e);
		}
		
		// The restart is requested before the process is killed, so the new activity launches
		// after this one dies.
		Intent intent = new Intent(context, context.getClass());
		intent.putExtra("error", errorReport);
		context.startActivity(intent);
		Process.killProcess(Process.myPid());
		System.exit(10);
	}
}
