// Stand-in for the connections framework's state of a connection category.
package com.ibm.cics.core.connections;

public interface IConnectionState {
	ConnectionProfile getConnectionProfile();
}
