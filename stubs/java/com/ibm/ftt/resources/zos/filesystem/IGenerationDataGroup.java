// Stand-in for the host program's IGenerationDataGroup.
package com.ibm.ftt.resources.zos.filesystem;

public interface IGenerationDataGroup extends IDataSet {
}
