// Stand-in for the connections framework's profile: a provider's parameters with their connection type.
package com.ibm.cics.core.connections;

import com.ibm.cics.core.comm.IConnectionDescriptor;

public class ConnectionProfile {

	private final ConnectionParameters parameters;
	private final IConnectionDescriptor descriptor;

	public ConnectionProfile(ConnectionParameters parameters, IConnectionDescriptor descriptor) {
		this.parameters = parameters;
		this.descriptor = descriptor;
	}

	public String getName() {
		return parameters.getName();
	}

	public ConnectionParameters getConnectionParameters() {
		return parameters;
	}

	public IConnectionDescriptor getConnectionDescriptor() {
		return descriptor;
	}
}
