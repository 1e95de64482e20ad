package com.ibm.ftt.cics.rse;

import com.ibm.ftt.common.tracing.Trace;

/**
 * Static helpers that send this plugin's trace output to the common Trace facility, always under
 * the component id "com.ibm.ftt.cics.rse".
 */
public class CICSRSEConnectionTrace {

	/**
	 * An easy way to trace messages.
	 * @param source The source of the message.
	 * @param level The detail message level.
	 * @param message The message text to trace.
	 */
	public static void trace(Object source, int level, String message) {
		trace(source, level, message, null);
	}

	/**
	 * An easy way to trace exceptions.
	 * @param source The source of the message.
	 * @param level The detail message level.
	 * @param message The message text to trace.
	 * @param throwable The throwable associated with this error.
	 */
	public static void trace(Object source, int level, String message, Throwable throwable) {
		Trace.trace(source, "com.ibm.ftt.cics.rse", level, message, throwable);
	}

}
