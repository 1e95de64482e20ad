// Stand-in for the connections framework's z/OS file not found.
package com.ibm.cics.zos.comm;

import com.ibm.cics.core.comm.ConnectionException;

public class ZOSFileNotFoundException extends ConnectionException {

	private static final long serialVersionUID = 1L;

	public ZOSFileNotFoundException(String fileName, String message) {
		super(fileName + ": " + message); //$NON-NLS-1$
	}
}
