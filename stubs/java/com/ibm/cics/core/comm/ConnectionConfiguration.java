// Stand-in for the connections framework's configuration handed to a connection: named by its profile.
package com.ibm.cics.core.comm;

public class ConnectionConfiguration {

	private final String name;

	public ConnectionConfiguration(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
