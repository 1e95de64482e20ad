// Stand-in for the connections framework's connection base.
package com.ibm.cics.core.comm;

public abstract class AbstractConnection {

	private ConnectionConfiguration configuration;

	public ConnectionConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(ConnectionConfiguration configuration) {
		this.configuration = configuration;
	}

	public abstract void connect() throws ConnectionException;

	public abstract void disconnect() throws ConnectionException;

	public abstract boolean isConnected();

	public boolean canPerform(String actionID, String id) {
		return false;
	}

	public boolean supportsModelUpdates() {
		return false;
	}
}
