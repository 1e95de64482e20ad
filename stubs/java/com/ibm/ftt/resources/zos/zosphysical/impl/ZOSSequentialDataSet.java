// Stand-in for the host program's z/OS data set that is not partitioned.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.MVSFolder;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

public class ZOSSequentialDataSet extends ZOSResource implements IZOSSequentialDataSet {

	public ZOSSequentialDataSet(MVSFolder folder, String dataSetName) {
		super(folder, dataSetName, null);
	}
}
