// Stand-in for the host program's RSE communications event: state 0 before connect, 1 after connect, 2 before
// disconnect, 3 after disconnect, 4 connection error.
package org.eclipse.rse.core.subsystems;

public class CommunicationsEvent {

	private final IConnectorService system;
	private final int state;

	public CommunicationsEvent(IConnectorService system, int state) {
		this.system = system;
		this.state = state;
	}

	public IConnectorService getSystem() {
		return system;
	}

	public int getState() {
		return state;
	}
}
