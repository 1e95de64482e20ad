// Stand-in for the host program's member: a file in a partitioned data set's folder.
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;

public class DataSetMember extends AbstractMVSResource implements IMember {

	public DataSetMember(ZOSResource resource) {
		super(resource);
	}

	public IPartitionedDataSet getPartitionedDataSet() {
		return new PartitionedDataSet(new ZOSPartitionedDataSet(resource.folder, resource.dsn));
	}
}
