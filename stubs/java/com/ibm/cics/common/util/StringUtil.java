// Stand-in for the host program's string helpers.
package com.ibm.cics.common.util;

public class StringUtil {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
