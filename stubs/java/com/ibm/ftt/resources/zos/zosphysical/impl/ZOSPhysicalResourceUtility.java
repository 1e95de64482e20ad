// Stand-in for the host program's z/OS resource utility: characteristics are kept as a data set's .properties.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import java.util.Properties;

import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;

public class ZOSPhysicalResourceUtility {

	public static IDataSetCharacteristics createDataSetCharacteristics() {
		return new Characteristics();
	}

	/** Records each value given, leaving out null, empty and 0 (not given). */
	@SuppressWarnings("serial")
	private static class Characteristics extends Properties implements IDataSetCharacteristics {

		private void set(String key, Object value) {
			String text = value == null ? "" : value.toString(); //$NON-NLS-1$
			if (!text.isEmpty() && !text.equals("0")) { //$NON-NLS-1$
				setProperty(key, text);
			}
		}

		public void setVolumeSerial(String volume) {
			set("volume", volume); //$NON-NLS-1$
		}

		public void setGenericUnit(String unit) {
			set("unit", unit); //$NON-NLS-1$
		}

		public void setSpaceUnits(SpaceUnits units) {
			set("spaceunits", units); //$NON-NLS-1$
		}

		public void setPrimaryQuantity(int quantity) {
			set("primary", quantity); //$NON-NLS-1$
		}

		public void setSecondaryQuantity(int quantity) {
			set("secondary", quantity); //$NON-NLS-1$
		}

		public void setRecordFormat(RecordFormat format) {
			set("recfm", format); //$NON-NLS-1$
		}

		public void setRecordLength(int length) {
			set("lrecl", length); //$NON-NLS-1$
		}

		public void setBlockSize(int size) {
			set("blksize", size); //$NON-NLS-1$
		}

		public void setDSNType(DataSetType type) {
			set("dsntype", type == DataSetType.SEQ_LITERAL ? null : type.name().replace("_LITERAL", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		public void setDSOrg(String dsorg) {
			set("dsorg", dsorg); //$NON-NLS-1$
		}

		public void setDirectoryBlocks(int blocks) {
			set("dirblks", blocks); //$NON-NLS-1$
		}
	}
}
