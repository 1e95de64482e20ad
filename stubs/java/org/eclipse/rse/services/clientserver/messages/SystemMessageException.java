// Stand-in for the host program's RSE message exception.
package org.eclipse.rse.services.clientserver.messages;

public class SystemMessageException extends Exception {

	private static final long serialVersionUID = 1L;

	public SystemMessageException(String message) {
		super(message);
	}
}
