// Stand-in for the host program's migrated data set (migrated=true): recalling it clears migrated.
package com.ibm.ftt.resources.zos.filesystem.impl;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IMigratedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

public class MigratedDataSet extends AbstractMVSResource implements IMigratedDataSet {

	public MigratedDataSet(ZOSResource resource) {
		super(resource);
	}

	public void hrecall(IProgressMonitor monitor) throws OperationFailedException {
		resource.folder.recall(resource.dsn);
	}
}
