// Stand-in for the connections framework's cancelled connection.
package com.ibm.cics.core.comm;

public class ConnectionCancelledException extends ConnectionException {

	private static final long serialVersionUID = 1L;
}
