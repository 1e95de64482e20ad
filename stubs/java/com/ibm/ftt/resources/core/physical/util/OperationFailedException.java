// Stand-in for the host program's failed operation on a physical resource.
package com.ibm.ftt.resources.core.physical.util;

public class OperationFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public OperationFailedException(String message) {
		super(message);
	}
}
