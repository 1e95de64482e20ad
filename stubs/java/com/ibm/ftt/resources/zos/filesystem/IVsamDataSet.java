// Stand-in for the host program's VSAM data set.
package com.ibm.ftt.resources.zos.filesystem;

public interface IVsamDataSet extends IDataSet {
	String getVsamDataName();

	String getVsamIndexName();
}
