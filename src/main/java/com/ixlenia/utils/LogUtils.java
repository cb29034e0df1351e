/*
 * Builds log messages naming the calling method, the current thread and a duration, and formats
 * the current time in a fixed GMT-8 zone. Each describe method gets the caller's name through
 * getCallerMethodName, whose fixed stack index assumes exactly one describe method lies between it
 * and the code being logged.
 */
package com.ixlenia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class LogUtils {
	public static String describeCallerOnThread() {
		return getCallerMethodName() + " method executed on thread " + getThreadName();
	}
	
	public static String describeTimedCall(long totalTime) {
		return getCallerMethodName() + "() method took " + formatDuration(totalTime);
	}
	
	public static String describeCallerExecuted() {
		return getCallerMethodName() + " method executed";
	}
	
	public static String describeTimedCallOnThread(long totalTime) {
		return getCallerMethodName() + "() method executed on " + getThreadName() + " and took " + formatDuration(totalTime);
	}
	
	public static String getCallerMethodName() {
		// Calling this directly, or wrapping a describe method in another helper, shifts the
		// frames and reports a different method.
		return Thread.currentThread().getStackTrace()[4].getMethodName();
	}
	
	public static String formatDuration(long totalTime) {
		// The same totalTime is passed to both conversions, so one value is shown in two units.
		return TimeUtils.elapsedMillis(totalTime) + "ms (" + TimeUtils.elapsedNanos(totalTime) + "ns)";
	}
	
	public static String getThreadName() {
		return Thread.currentThread().getName();
	}

	public static String getTimestampGmt8() {
		final Date currentTime = new Date();
		// "GMT-8" is a fixed offset, so the result never shifts for daylight saving time.
		TimeZone gmt8TimeZone = TimeZone.getTimeZone("GMT-8");

		// Day and month names come from the device's default locale.
		final SimpleDateFormat sdf = new SimpleDateFormat("EE, MMM d, yyyy h:mm a");
		sdf.setTimeZone(gmt8TimeZone);

		// Formatted in GMT-8
		return sdf.format(currentTime);
	}
}
