// Stand-in for the connections framework's z/OS permission denied.
package com.ibm.cics.zos.comm;

import com.ibm.cics.core.comm.ConnectionException;

public class ZOSPermissionDeniedException extends ConnectionException {

	private static final long serialVersionUID = 1L;
}
