// Stand-in for the connections framework's connection failure.
package com.ibm.cics.core.comm;

public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionException() {
	}

	public ConnectionException(String message) {
		super(message);
	}
}
