// Stand-in for the connections framework's provider that creates and edits connections itself.
package com.ibm.cics.core.connections;

import com.ibm.cics.core.comm.IConnectionDescriptor;

public interface IConnectionFactoryProvider {
	void createConnection(IConnectionDescriptor descriptor);

	void editConnection(ConnectionProfile connectionProfile);
}
