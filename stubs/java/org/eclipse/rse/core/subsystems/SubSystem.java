// Stand-in for the host program's RSE subsystem base: connecting it connects its connector service.
package org.eclipse.rse.core.subsystems;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.core.model.IHost;

public abstract class SubSystem implements ISubSystem {

	private final IConnectorService connectorService;

	protected SubSystem(IConnectorService connectorService) {
		this.connectorService = connectorService;
	}

	public IConnectorService getConnectorService() {
		return connectorService;
	}

	public IHost getHost() {
		return connectorService.getHost();
	}

	public String getHostAliasName() {
		return getHost().getAliasName();
	}

	/** A folder of this host in the stand-in system: mvs, hfs or jes. */
	public File getFolder(String name) {
		return new File(((Host) getHost()).getFolder(), name);
	}

	public boolean isConnected() {
		return connectorService.isConnected();
	}

	public void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception {
		connectorService.connect(monitor);
	}

	public void disconnect() throws Exception {
		connectorService.disconnect(null);
	}
}
