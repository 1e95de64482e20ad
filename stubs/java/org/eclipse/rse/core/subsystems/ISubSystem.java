// Stand-in for the host program's RSE subsystem.
package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;

public interface ISubSystem {
	IConnectorService getConnectorService();

	IHost getHost();

	String getHostAliasName();

	boolean isConnected();

	void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception;

	void disconnect() throws Exception;
}
