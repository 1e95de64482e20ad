// Stand-in for the host program's RSE communications listener.
package org.eclipse.rse.core.subsystems;

public interface ICommunicationsListener {
	void communicationsStateChange(CommunicationsEvent event);

	boolean isPassiveCommunicationsListener();
}
