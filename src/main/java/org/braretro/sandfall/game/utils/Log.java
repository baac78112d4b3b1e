package org.braretro.sandfall.game.utils;

/**
 * Log errors and information. Logging is disabled if the device is not allowed.
 */
public class Log {
	/**
	 * Writes a custom exception with "wtf" to the log.
	 * 
	 * @param message the message you want to write to the log
	 */
	public static void logWtf(final String message) {
		String className = "", tag = "";
		// Index 1 of a fresh stack trace is the method that called logWtf, so the tag names that
		// caller.
		className = new Exception().getStackTrace()[1].getClassName();
		// For a caller method run in class a.b.Game, the tag is "run \ Game". The escaped
		// backslash prints as one character.
		tag = new Exception().getStackTrace()[1].getMethodName() + " \\ " + className.substring(className.lastIndexOf(".") + 1);
		String msg = message + "           By Alex Morgan!";

		// The message is built every time, but it is only written on allowed devices.
		if (MiscUtils.isDeviceAllowed()) {
			android.util.Log.wtf(tag, msg);
		}
	}

	/**
	 * Write error message to the log, with custom tag and message
	 * 
	 * @param message message to write to the log
	 * @param stackLevel the level of the stack to display
	 * @param maxLevel the maximum level of the stack to look at
	 * @param cause prefix put before the message
	 */
	private static void logWithCaller(String message, final int stackLevel, final int maxLevel, final String cause) {
		// Both stack indices must be within the stack depth. Only NullPointerException is caught
		// here.
		try {
			String className = "", tag = "";
			Exception thrown = new Exception();
			// Frame 0 is this method, so stackLevel 2 from logDebug or logException tags the
			// method that called them.
			className = thrown.getStackTrace()[stackLevel].getClassName();
			tag = thrown.getStackTrace()[stackLevel].getMethodName() + " \\ " + className.substring(className.lastIndexOf(".") + 1);
			String msg=null, fullMsg=null, fileName=null, methodName=null, lineNumber=null;
			
			int level = maxLevel;
			// This index counts on the current thread's trace, which is separate from the
			// exception's trace used for the tag above.
			StackTraceElement element = Thread.currentThread().getStackTrace()[level];

			while (element == null && level >= 0) {
				level--;
				element = Thread.currentThread().getStackTrace()[level];
			}

			if (element != null) {
				fileName = element.getFileName() == null ? "" :
					element.getFileName().replace(".java", "");
				methodName = element.getMethodName();
				lineNumber = String.valueOf(element.getLineNumber());
			} else {
				fileName = "";
				methodName = "";
				lineNumber = "(Unknown Source)";
			}
			// A found frame in Game.java, method run, line 42 gives "\tGame.run: 42".
			msg = "\t" + fileName + "." + methodName + ": " + lineNumber;
			fullMsg = cause + message + ": " + msg + "           By Alex Morgan!";
			writeError(tag, fullMsg);
			
		} catch (NullPointerException e) {
			writeError("LOG", "NullPointerException occured");
			writeError("LOG", "message is: " + message);
		}
	}
	
	
	
	/**
	 * Compares a constant string with itself; has no effect.
	 */
	public static void verify(){
		"please don't hack my game".equals("please don't hack my game");
	}

	/**
	 * Write a debug message to the error stream (only on allowed devices)
	 * 
	 * @param message the message to write
	 */
	public static void logDebug(final String message) {
		// Level 2 skips this method and logWithCaller, so the tag is the method that called
		// logDebug.
		logWithCaller(message, 2, 4, "");
	}

	/**
	 * Write an exception to the error stream
	 * 
	 * @param throwable the throwable to write
	 */
	public static void logException(Throwable throwable) {
		String message = throwable == null ? "" : throwable.toString();
		// getCallerClassName(3) prefixes the message with the caller's class name; the tag comes
		// from stack level 2.
		logWithCaller(message, 2, 8, MiscUtils.getCallerClassName(3)+ ": ");
		logStackTrace(throwable, false);
	}

	/**
	 * Write an exception to the error stream, tagged with a deeper stack level
	 * 
	 * @param throwable the throwable to write
	 * @param doLightWork unused
	 */
	public static void logExceptionWithFlag(Throwable throwable, boolean doLightWork){
		String message = throwable == null ? "" : throwable.toString();
		// This tags the frame seven levels above logWithCaller, not the direct caller, so the
		// stack must be at least eight frames deep.
		logWithCaller(message, 7, 8, MiscUtils.getCallerClassName(3)+ ": ");
		logStackTrace(throwable, false);
	}
	
	/**
	 * Write stack trace of a throwable
	 * 
	 * @param throwable
	 *            throwable or exception you want to get the information about
	 */
	private static void logStackTrace(Throwable throwable, boolean showMessage) {
		if (throwable != null) {
			logDebug("in printStackTrace, " + throwable.getCause() + " " + throwable.getStackTrace().length);
			// Only one level of cause is followed. With no cause, the throwable's own frames are
			// printed.
			Throwable cause = throwable.getCause() == null ? throwable
					: throwable.getCause();
			String message = cause.getMessage() == null ? (cause
					.getLocalizedMessage() == null ? cause.toString() : cause
					.getLocalizedMessage()) : cause.getMessage();
			String className, method, file, tag;
			String lineNumber;
			if (!showMessage)
				logDebug("Exception message is: " + message);
			else
				logDebug("Exception to show StackTrace");
			logDebug("before while in showing stacktrace:");

			int counter = 0;
			while (!throwable.equals(cause)) {
				counter++;
				cause = throwable.getCause();
				if (counter > 10) {
					logDebug("weird infinite loop");
					break;
				}
			}

			// Every frame becomes its own error line, tagged the same way as the caller tags
			// above.
			for (StackTraceElement el : cause.getStackTrace()) {
				className = el.getClassName();
				file = el.getFileName();
				method = el.getMethodName();
				lineNumber = String.valueOf(el.getLineNumber());

				className = className == null ? "" : el.getClassName();
				file = file == null ? "" : el.getFileName();
				method = method == null ? "" : el.getMethodName();

				// "Game.java" becomes "Game", matching the file names in logWithCaller.
				file = file.replace(".java", "");
				message = file + "." + method + ":" + lineNumber;
				tag = el.getMethodName() + " \\ " + className.substring(className.lastIndexOf(".") + 1);
				message = "\tat " + tag + "(" + message + "           By Alex Morgan!)";
				writeError(tag, message);
			}
		}
	}
	
	/**
	 * Log an error to the error stream, only on allowed devices
	 * 
	 * @param tag where is the error in the code
	 * @param message the message to write
	 */
	private static void writeError(String tag, String message){
		// Every error line in this class passes through this device check.
		if (MiscUtils.isDeviceAllowed()) {
			android.util.Log.e(tag, message);
		}
	}
}
