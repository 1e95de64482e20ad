// Stand-in for the connections framework's connection manager: finds a profile among the providers' parameters.
package com.ibm.cics.core.connections;

public class ConnectionManager {

	public ConnectionProfile getConnectionProfile(String id) {
		ConnectionsPlugin plugin = ConnectionsPlugin.getDefault();
		for (AbstractConnectionProvider provider : plugin.getProviders()) {
			ConnectionParameters parameters = provider.getConnection(id);
			if (parameters != null) {
				return new ConnectionProfile(parameters, plugin.getConnectionDescriptor(parameters.getConnectionTypeId()));
			}
		}
		return null;
	}
}
