// Stand-in for the host program's system image of a z/OS host: connecting it connects the host's connector service.
package com.ibm.ftt.resources.core.impl.physical;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IResourceRoot;

public class OSImage implements IOSImage, IResourceRoot {

	private final IHost host;

	public OSImage(IHost host) {
		this.host = host;
	}

	public IHost getHost() {
		return host;
	}

	public String getName() {
		return host.getAliasName();
	}

	public IResourceRoot getRoot() {
		return this;
	}

	private IConnectorService getConnectorService() {
		return host.getConnectorServices()[0];
	}

	public boolean isConnected() {
		return getConnectorService().isConnected();
	}

	public void connect() throws Exception {
		getConnectorService().connect(null);
	}
}
