// Stand-in for the host program's ISequentialDataSet.
package com.ibm.ftt.resources.zos.filesystem;

public interface ISequentialDataSet extends IDataSet {
}
