// Stand-in for the connections framework's connection service: one connection a category, connected on a
// background job. A profile already connecting or connected is left alone.
package com.ibm.cics.core.connections;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import com.ibm.cics.core.comm.AbstractConnection;
import com.ibm.cics.core.comm.ConnectionConfiguration;
import com.ibm.cics.core.comm.ConnectionException;
import com.ibm.cics.core.connections.internal.ConnectedState;

public class ConnectionService {

	private final Map<String, IConnectionState> states = new HashMap<String, IConnectionState>();

	public synchronized IConnectionState getConnectionState(String categoryId) {
		return states.get(categoryId);
	}

	/** Returns the connecting job, or null when the profile is already connecting or connected. */
	public Job connectAsync(String id) {
		final ConnectionProfile profile = ConnectionsPlugin.getDefault().getConnectionManager().getConnectionProfile(id);
		final ConnectionDescriptor descriptor = (ConnectionDescriptor) profile.getConnectionDescriptor();
		final String category = descriptor.getCategory().getId();
		final IConnectionState connecting = () -> profile;
		final IConnectionState previous;
		synchronized (this) {
			previous = states.get(category);
			if (previous != null && previous.getConnectionProfile().getConnectionParameters().getId().equals(id)) {
				return null;
			}
			states.put(category, connecting);
		}
		Job job = new Job("Connecting " + profile.getName()) { //$NON-NLS-1$
			protected IStatus run(IProgressMonitor monitor) {
				try {
					if (previous instanceof ConnectedState) {
						((ConnectedState) previous).getConnection().disconnect();
					}
					AbstractConnection connection = descriptor.createConnection();
					connection.setConfiguration(new ConnectionConfiguration(profile.getName()));
					connection.connect();
					synchronized (ConnectionService.this) {
						states.put(category, new ConnectedState(profile, connection));
					}
					return Status.OK_STATUS;
				} catch (Exception e) {
					synchronized (ConnectionService.this) {
						states.remove(category, connecting);
					}
					return Status.error(e.toString(), e);
				}
			}
		};
		job.schedule();
		return job;
	}

	public void disconnect(String categoryId, String id) throws ConnectionException {
		IConnectionState state;
		synchronized (this) {
			state = states.get(categoryId);
			if (!(state instanceof ConnectedState) || !state.getConnectionProfile().getConnectionParameters().getId().equals(id)) {
				return;
			}
			states.remove(categoryId);
		}
		((ConnectedState) state).getConnection().disconnect();
	}
}
