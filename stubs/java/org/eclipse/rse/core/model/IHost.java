// Stand-in for the host program's RSE host (a connection of the RSE view).
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.subsystems.IConnectorService;

public interface IHost {
	String getAliasName();

	String getHostName();

	String getDefaultUserId();

	IConnectorService[] getConnectorServices();
}
