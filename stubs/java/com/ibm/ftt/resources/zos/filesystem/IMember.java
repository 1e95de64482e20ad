// Stand-in for the host program's member of a partitioned data set.
package com.ibm.ftt.resources.zos.filesystem;

public interface IMember extends IMVSResource {
	IPartitionedDataSet getPartitionedDataSet();
}
