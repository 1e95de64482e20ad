// Stand-in for the host program's trace facility: prints to standard error when the system property "trace" is set.
package com.ibm.ftt.common.tracing;

public class Trace {

	public static void trace(Object source, String component, int level, String message, Throwable throwable) {
		if (System.getProperty("trace") != null) { //$NON-NLS-1$
			System.err.println(component + " [" + level + "] " + source.getClass().getName() + ": " + message); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			if (throwable != null) {
				throwable.printStackTrace();
			}
		}
	}
}
