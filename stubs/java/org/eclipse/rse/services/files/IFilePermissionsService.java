// Stand-in for the host program's RSE file permissions service: reads and sets a file's permissions.
package org.eclipse.rse.services.files;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public interface IFilePermissionsService {
	/** Bit 4: the permissions can be read. */
	int getCapabilities(IHostFile file);

	IHostFilePermissions getFilePermissions(IHostFile file, IProgressMonitor monitor) throws SystemMessageException;

	void setFilePermissions(IHostFile file, IHostFilePermissions permissions, IProgressMonitor monitor)
			throws SystemMessageException;
}
