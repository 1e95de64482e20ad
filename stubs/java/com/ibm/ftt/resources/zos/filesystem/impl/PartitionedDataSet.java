// Stand-in for the host program's partitioned data set: a folder of the mvs/ folder, whose files are its members.
package com.ibm.ftt.resources.zos.filesystem.impl;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

public class PartitionedDataSet extends AbstractMVSResource implements IPartitionedDataSet {

	public PartitionedDataSet(ZOSResource resource) {
		super(resource);
	}

	public String getDsorg() {
		return property("dsorg"); //$NON-NLS-1$
	}

	/** Member properties are read on demand: no batch. */
	public boolean supportsBatchPropertyFetch() {
		return false;
	}

	public IStatus batchPropertyFetch(IProgressMonitor monitor) {
		return Status.OK_STATUS;
	}

	public boolean supportsLineCount() {
		return true;
	}
}
