// Stand-in for the host program's data set.
package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

public interface IDataSet extends IMVSResource {
	/** Null when no record format is known. */
	String getRecfm(boolean refresh);

	boolean isAlias();

	String getReference();

	void listds(IProgressMonitor monitor) throws RemoteFileException, InterruptedException;
}
