// Stand-in for the host program's migrated data set.
package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public interface IMigratedDataSet extends IDataSet {
	void hrecall(IProgressMonitor monitor) throws OperationFailedException;
}
