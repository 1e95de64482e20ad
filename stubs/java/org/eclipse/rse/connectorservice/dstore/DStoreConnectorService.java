// Stand-in for the host program's DStore connector service: holds a z/OS host's subsystems and tells its
// listeners state 1 (after connect) and 3 (after disconnect).
package org.eclipse.rse.connectorservice.dstore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.CommunicationsEvent;
import org.eclipse.rse.core.subsystems.ICommunicationsListener;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class DStoreConnectorService implements IConnectorService {

	private final IHost host;
	private final List<ISubSystem> subSystems = new CopyOnWriteArrayList<ISubSystem>();
	private final List<ICommunicationsListener> listeners = new CopyOnWriteArrayList<ICommunicationsListener>();
	private boolean connected;

	public DStoreConnectorService(IHost host) {
		this.host = host;
	}

	public void addSubSystem(ISubSystem subSystem) {
		subSystems.add(subSystem);
	}

	public IHost getHost() {
		return host;
	}

	public ISubSystem[] getSubSystems() {
		return subSystems.toArray(new ISubSystem[0]);
	}

	public String getUserId() {
		return host.getDefaultUserId();
	}

	public synchronized boolean isConnected() {
		return connected;
	}

	/**
	 * Unlike RSE, which reaches a DataStore server, this opens no connection and asks for no
	 * password; it only sets the flag and tells listeners state 1.
	 */
	public void connect(IProgressMonitor monitor) {
		setConnected(true, 1);
	}

	public void disconnect(IProgressMonitor monitor) {
		setConnected(false, 3);
	}

	private void setConnected(boolean value, int state) {
		synchronized (this) {
			if (connected == value) {
				return;
			}
			connected = value;
		}
		CommunicationsEvent event = new CommunicationsEvent(this, state);
		for (ICommunicationsListener listener : listeners) {
			listener.communicationsStateChange(event);
		}
	}

	public void addCommunicationsListener(ICommunicationsListener listener) {
		listeners.add(listener);
	}

	public void removeCommunicationsListener(ICommunicationsListener listener) {
		listeners.remove(listener);
	}
}
