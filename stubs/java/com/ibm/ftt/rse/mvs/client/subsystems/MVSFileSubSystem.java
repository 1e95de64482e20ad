// Stand-in for the host program's MVSFileSubSystem: data sets and members of the host's mvs/ folder by name.
package com.ibm.ftt.rse.mvs.client.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

import com.ibm.ftt.resources.zos.MVSFolder;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

public class MVSFileSubSystem extends SubSystem {

	public MVSFileSubSystem(IConnectorService connectorService) {
		super(connectorService);
	}

	/** DSN or DSN(MEMBER); null for a null or malformed name. */
	public MVSFileResource getRemoteFileObject(String name) throws SystemMessageException {
		String[] parsed = MVSFolder.parse(name);
		return parsed == null ? null : new MVSFileResource(new MVSFolder(getHost()), parsed[0], parsed[1]);
	}

	public Object[] resolveFilterString(String filter, IProgressMonitor monitor) {
		return new MVSFolder(getHost()).list(filter).toArray();
	}
}
