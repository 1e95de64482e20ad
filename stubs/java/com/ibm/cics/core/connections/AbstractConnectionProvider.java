// Stand-in for the connections framework's provider base: keeps the provider's parameters by id, first read
// from getUpdatedConfigurations.
package com.ibm.cics.core.connections;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public abstract class AbstractConnectionProvider {

	private final String name;
	private Map<String, ConnectionParameters> connections;

	protected AbstractConnectionProvider(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract String getDescription();

	protected abstract IStatus getStatus();

	protected abstract List<ConnectionParameters> getUpdatedConfigurations(IProgressMonitor monitor);

	private Map<String, ConnectionParameters> load() {
		if (connections == null) {
			connections = new LinkedHashMap<String, ConnectionParameters>();
			for (ConnectionParameters parameters : getUpdatedConfigurations(null)) {
				connections.put(parameters.getId(), parameters);
			}
		}
		return connections;
	}

	public synchronized List<ConnectionParameters> getConnections() {
		return new ArrayList<ConnectionParameters>(load().values());
	}

	public synchronized ConnectionParameters getConnection(String id) {
		return load().get(id);
	}

	protected synchronized void putConnectionParameters(ConnectionParameters parameters) {
		load().put(parameters.getId(), parameters);
	}

	protected synchronized void removeConnectionParameters(String id) {
		load().remove(id);
	}
}
