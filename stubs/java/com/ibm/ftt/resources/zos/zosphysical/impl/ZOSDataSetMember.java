// Stand-in for the host program's z/OS member of a partitioned data set.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.MVSFolder;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

public class ZOSDataSetMember extends ZOSResource {

	public ZOSDataSetMember(MVSFolder folder, String dataSetName, String memberName) {
		super(folder, dataSetName, memberName);
	}
}
