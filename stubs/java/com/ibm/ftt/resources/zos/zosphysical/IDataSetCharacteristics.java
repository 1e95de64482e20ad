// Stand-in for the host program's characteristics of a data set to allocate.
package com.ibm.ftt.resources.zos.zosphysical;

public interface IDataSetCharacteristics {
	void setVolumeSerial(String volume);

	void setGenericUnit(String unit);

	void setSpaceUnits(SpaceUnits units);

	void setPrimaryQuantity(int quantity);

	void setSecondaryQuantity(int quantity);

	void setRecordFormat(RecordFormat format);

	void setRecordLength(int length);

	void setBlockSize(int size);

	void setDSNType(DataSetType type);

	void setDSOrg(String dsorg);

	void setDirectoryBlocks(int blocks);
}
