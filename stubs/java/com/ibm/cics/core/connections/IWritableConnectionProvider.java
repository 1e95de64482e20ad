// Stand-in for the connections framework's provider whose connections can be changed.
package com.ibm.cics.core.connections;

import java.util.Map;

public interface IWritableConnectionProvider {
	void removeConfiguration(String id);

	void updateConnectionParameters(ConnectionParameters newParameters);

	ConnectionParameters createConnectionParameters(String name, String connectionTypeId, ConnectionParameters.AttributeValue... attributes);

	ConnectionParameters createConnectionParameters(String name, String connectionTypeId, Map<String, String> attributes);
}
