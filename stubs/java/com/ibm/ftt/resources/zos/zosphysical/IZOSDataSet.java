// Stand-in for the host program's z/OS data set.
package com.ibm.ftt.resources.zos.zosphysical;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public interface IZOSDataSet extends IZOSResource {
	void setCharacteristics(IDataSetCharacteristics characteristics);

	void allocate(IProgressMonitor monitor) throws OperationFailedException;
}
