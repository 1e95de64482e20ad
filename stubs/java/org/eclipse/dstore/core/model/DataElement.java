// Stand-in for the host program's DataStore element: attributes filled by a reply, which notifies waiters.
package org.eclipse.dstore.core.model;

public class DataElement {

	private final String[] attributes = { "", "", "", "", "" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	public synchronized String getAttribute(int index) {
		return attributes[index];
	}

	public synchronized void setAttribute(int index, String value) {
		attributes[index] = value;
		notifyAll();
	}
}
