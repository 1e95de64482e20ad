// Stand-in for the host program's RSE communications event: state 2 after connect, 4 after disconnect.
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
