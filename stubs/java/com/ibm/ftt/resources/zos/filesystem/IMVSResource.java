// Stand-in for the host program's MVS resource: a data set or a member.
package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

public interface IMVSResource {
	String getName();

	IMVSFileMapping getMVSFileMapping();

	boolean isUndefinedRecord();

	IFile getFile(IProgressMonitor monitor, IZOSResource resource, boolean download, boolean readOnly, boolean binaryBrowse,
			IMVSFileMapping mapping) throws RemoteFileException, InterruptedException;
}
