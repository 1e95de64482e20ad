// Stand-in for the host program's RSE remote file subsystem: deletes a remote file or folder.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public interface IRemoteFileSubSystem {
	void delete(IRemoteFile file, IProgressMonitor monitor) throws SystemMessageException;
}
