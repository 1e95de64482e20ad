// Stand-in for the host program's IZOSPartitionedDataSet.
package com.ibm.ftt.resources.zos.zosphysical;

public interface IZOSPartitionedDataSet extends IZOSDataSet {
}
