// Stand-in for the connections framework's connected state: the profile and its connection.
package com.ibm.cics.core.connections.internal;

import com.ibm.cics.core.comm.AbstractConnection;
import com.ibm.cics.core.connections.ConnectionProfile;
import com.ibm.cics.core.connections.IConnectionState;

public class ConnectedState implements IConnectionState {

	private final ConnectionProfile profile;
	private final AbstractConnection connection;

	public ConnectedState(ConnectionProfile profile, AbstractConnection connection) {
		this.profile = profile;
		this.connection = connection;
	}

	public ConnectionProfile getConnectionProfile() {
		return profile;
	}

	public AbstractConnection getConnection() {
		return connection;
	}
}
