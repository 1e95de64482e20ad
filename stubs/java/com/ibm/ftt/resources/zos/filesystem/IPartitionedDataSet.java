// Stand-in for the host program's partitioned data set.
package com.ibm.ftt.resources.zos.filesystem;

public interface IPartitionedDataSet extends IDataSet {
	String getDsorg();
}
