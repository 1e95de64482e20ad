// Stand-in for the host program's SpaceUnits.
package com.ibm.ftt.resources.zos.zosphysical;

public enum SpaceUnits {
	BLOCKS, TRACKS, CYLINDERS, BYTES, KILOBYTES, MEGABYTES;

	/** By name, ignoring case; null when unknown. */
	public static SpaceUnits get(String name) {
		for (SpaceUnits value : values()) {
			if (value.name().equalsIgnoreCase(name)) {
				return value;
			}
		}
		return null;
	}
}
