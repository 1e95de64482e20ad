// Stand-in for the host program's RSE connector service.
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;

public interface IConnectorService {
	IHost getHost();

	ISubSystem[] getSubSystems();

	String getUserId();

	boolean isConnected();

	void connect(IProgressMonitor monitor) throws Exception;

	void disconnect(IProgressMonitor monitor) throws Exception;

	void addCommunicationsListener(ICommunicationsListener listener);

	void removeCommunicationsListener(ICommunicationsListener listener);
}
