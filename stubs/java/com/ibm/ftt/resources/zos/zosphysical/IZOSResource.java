// Stand-in for the host program's z/OS physical resource.
package com.ibm.ftt.resources.zos.zosphysical;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public interface IZOSResource {
	void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException;
}
