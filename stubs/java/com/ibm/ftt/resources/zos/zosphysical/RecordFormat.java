// Stand-in for the host program's RecordFormat.
package com.ibm.ftt.resources.zos.zosphysical;

public enum RecordFormat {
	F, FB, FBA, V, VB, VBA, U;

	/** By name, ignoring case; null when unknown. */
	public static RecordFormat get(String name) {
		for (RecordFormat value : values()) {
			if (value.name().equalsIgnoreCase(name)) {
				return value;
			}
		}
		return null;
	}
}
