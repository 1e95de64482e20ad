// Stand-in for the host program's IZOSSequentialDataSet.
package com.ibm.ftt.resources.zos.zosphysical;

public interface IZOSSequentialDataSet extends IZOSDataSet {
}
