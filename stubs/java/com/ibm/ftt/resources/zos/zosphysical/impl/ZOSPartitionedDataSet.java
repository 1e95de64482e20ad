// Stand-in for the host program's z/OS partitioned data set: creates and finds its members.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.MVSFolder;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

public class ZOSPartitionedDataSet extends ZOSResource implements IZOSPartitionedDataSet {

	public ZOSPartitionedDataSet(MVSFolder folder, String dataSetName) {
		super(folder, dataSetName, null);
	}

	/** Content as given, no code page conversion. */
	public void createMember(String hostCodePage, String memberName, InputStream content, String localCodePage,
			IProgressMonitor monitor) throws OperationFailedException {
		folder.create(dsn, memberName, content);
	}

	/** Null when there is no such member. */
	public ZOSResource findMemberInLocal(String memberName) {
		return folder.resource(dsn, memberName.toUpperCase());
	}
}
