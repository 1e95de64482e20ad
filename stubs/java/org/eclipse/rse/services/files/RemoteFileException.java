// Stand-in for the host program's RSE remote file exception.
package org.eclipse.rse.services.files;

import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public class RemoteFileException extends SystemMessageException {

	private static final long serialVersionUID = 1L;

	public RemoteFileException(String message) {
		super(message);
	}
}
