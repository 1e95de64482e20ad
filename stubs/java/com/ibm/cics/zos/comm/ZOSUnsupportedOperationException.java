// Stand-in for the connections framework's unsupported z/OS operation.
package com.ibm.cics.zos.comm;

import com.ibm.cics.core.comm.ConnectionException;

public class ZOSUnsupportedOperationException extends ConnectionException {

	private static final long serialVersionUID = 1L;
}
