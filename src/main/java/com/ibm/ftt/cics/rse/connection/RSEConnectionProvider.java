/*
 * Mirrors the z/OS hosts in the RSE system registry as CICS connection parameters and keeps them
 * in step. The constructor starts a background thread that registers the provider for registry
 * model changes. After RSE initialization it also registers the provider for communications events
 * on each z/OS host's DStore connector services. getUpdatedConfigurations builds one
 * ConnectionParameters per z/OS host from its alias, host name and launcher port. Model events
 * add, remove or re-key those entries by alias, and communications events start or stop the
 * matching CICS connection. Removing, editing and creating connections are handed to RSE delete,
 * property and new-connection dialogs.
 */
package com.ibm.ftt.cics.rse.connection;

import com.ibm.cics.core.comm.IConnectionCategory;
import com.ibm.cics.core.comm.IConnectionDescriptor;
import com.ibm.cics.core.connections.AbstractConnectionProvider;
import com.ibm.cics.core.connections.ConnectionParameters;
import com.ibm.cics.core.connections.ConnectionProfile;
import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.cics.core.connections.IConnectionFactoryProvider;
import com.ibm.cics.core.connections.IConnectionState;
import com.ibm.cics.core.connections.IWritableConnectionProvider;
import com.ibm.cics.core.connections.internal.ConnectedState;
import com.ibm.etools.zseries.util.IBMServerLauncher;
import com.ibm.etools.zseries.util.IzOSSystem;
import com.ibm.ftt.cics.rse.CICSRSEConnectionTrace;
import com.ibm.ftt.cics.rse.RSEConnectionResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.IRSECoreRegistry;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemModelChangeEvent;
import org.eclipse.rse.core.events.ISystemModelChangeListener;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.CommunicationsEvent;
import org.eclipse.rse.core.subsystems.ICommunicationsListener;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;
import org.eclipse.rse.core.subsystems.ServerLaunchType;
import org.eclipse.rse.internal.ui.actions.SystemCommonDeleteAction;
import org.eclipse.rse.ui.ISystemDeleteTarget;
import org.eclipse.rse.ui.internal.model.SystemNewConnectionPromptObject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyDialogAction;

public class RSEConnectionProvider extends AbstractConnectionProvider implements ISystemModelChangeListener , ICommunicationsListener, IWritableConnectionProvider, IConnectionFactoryProvider {

	/**
	 * Does the listener wiring off the constructor's thread. The model listener is added before
	 * waiting for RSE initialization. Existing hosts are scanned only once the wait returns, so
	 * communications listeners attach to the hosts present at that point.
	 */
	private class InitListenersThread extends Thread {

		public InitListenersThread() {
		}

		public void run() {
			ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
			sr.addSystemModelChangeListener(RSEConnectionProvider.this);
			try {
				// On interruption the stack trace is printed and the host scan still runs,
				// possibly before initialization has finished.
				RSECorePlugin.waitForInitCompletion();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			IHost[] connections = sr.getHosts();
			for (int i = 0; i < connections.length; i++) {
				// Only z/OS hosts get communications listeners; hosts of any other system type are
				// skipped.
				if (connections[i] instanceof IzOSSystem) {					
					addCommunicationsListener(connections[i]);
				}
			}
		}
	}
	
	/**
	 * The superclass receives the localized RSE_CONNECTIONS text. The listener thread is started
	 * last and runs concurrently with whatever the caller does next.
	 */
	public RSEConnectionProvider() {
		super(RSEConnectionResources.RSE_CONNECTIONS);
		new InitListenersThread().start();
	}
	
	/**
	 * Attaches this provider only to the host's DStore connector services. Other connector service
	 * types never report to communicationsStateChange.
	 */
	private void addCommunicationsListener(IHost host) {
		IConnectorService[] cses = host.getConnectorServices();
		for (int i = 0; i < cses.length; i++) {
			IConnectorService cs = cses[i];
			if (cs instanceof DStoreConnectorService) {
				cs.addCommunicationsListener(this);				
			}
		}
	}
	
	/**
	 * Counterpart of addCommunicationsListener that detaches from the same DStore services. It is
	 * used when a host is removed from the registry.
	 */
	private void removeCommunicationsListener(IHost host) {
		IConnectorService[] cses = host.getConnectorServices();
		for (int i = 0; i < cses.length; i++) {
			IConnectorService cs = cses[i];
			if (cs instanceof DStoreConnectorService) {
				cs.removeCommunicationsListener(this);
			}
		}
	}
	
	@Override
	public String getDescription() {
		return RSEConnectionResources.RSE_CONNECTIONS;
	}

	/**
	 * Reports OK on every call, whatever the state of the registry.
	 */
	@Override
	protected IStatus getStatus() {
		return Status.OK_STATUS;
	}

	/**
	 * Rebuilds the whole list from the registry on each call and does not consult the monitor.
	 * Non-z/OS hosts are skipped, and a registry with no z/OS hosts yields an empty list.
	 */
	protected List<ConnectionParameters> getUpdatedConfigurations(IProgressMonitor monitor) {
		List<ConnectionParameters> connectionParameters = new ArrayList<ConnectionParameters>();
		IHost[] connections = RSECorePlugin.getTheSystemRegistry().getHosts();
		for (int i = 0; i < connections.length; i++) {
			if (connections[i] instanceof IzOSSystem) {
				// Convert the host connection to connection parameters and add it to the list.				
				ConnectionParameters connParm = getConnectionParametersFromHost(connections[i]);
				connectionParameters.add(connParm);
			}
		}
		return connectionParameters;
	}
	
	/**
	 * The port stays 0 in any of these cases: the launcher properties are still null after the
	 * retry, they are not an IBMServerLauncher, they have no launch type, or the type code is not
	 * one of the three handled below.
	 */
	private ConnectionParameters getConnectionParametersFromHost(IHost hostConnection) {
		String aliasName = hostConnection.getAliasName();
		CICSRSEConnectionTrace.trace(this, 1, "host alias name = " + aliasName);
		String hostName = hostConnection.getHostName();
		CICSRSEConnectionTrace.trace(this, 1, "host name = " + hostName);
		int port = 0;
		if (hostConnection instanceof IzOSSystem) {
			IServerLauncherProperties properties = ((IzOSSystem)hostConnection).getCommonServerLauncherProperties();
			// When the properties are null, the calling thread sleeps one second and asks exactly
			// once more. Whatever thread called this, including a model event callback, is blocked
			// for that second.
			if (properties == null) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				CICSRSEConnectionTrace.trace(this, 1, "properties is null, trying again after sleeping thread");
				properties = ((IzOSSystem)hostConnection).getCommonServerLauncherProperties();
			}
			if (properties != null) {
				if (properties instanceof IBMServerLauncher) {
					ServerLaunchType type = ((IBMServerLauncher)properties).getServerLaunchType();
					if (type != null) {
						//0=Daemon 1=Rexec 4=SSH
						if (type.getType() == 0) {
							CICSRSEConnectionTrace.trace(this, 1, "server launch type = daemon");
							port = ((IBMServerLauncher)properties).getDaemonPort();
						} else if (type.getType() == 1) {
							CICSRSEConnectionTrace.trace(this, 1, "server launch type = rexec");
							port = ((IBMServerLauncher)properties).getRexecPort();
						} else if (type.getType() == 4) {
							CICSRSEConnectionTrace.trace(this, 1, "server launch type = ssh");
							port = ((IBMServerLauncher)properties).getSSHPort();
						}						
					}
					CICSRSEConnectionTrace.trace(this, 1, "port = " + port);
				} else {
					CICSRSEConnectionTrace.trace(this, 1, "properties not instanceof IBMServerLauncher. " + properties);
				}
			} else {
				CICSRSEConnectionTrace.trace(this, 1, "properties is null");
			}
		}
		// The alias is passed as both of the first two arguments. Removal and rename later find
		// entries by alias through getConnection, so the alias must stay the lookup key. The port
		// is stored as text, so a port that was never found appears as "0".
		ConnectionParameters connParm = new ConnectionParameters(
				aliasName, aliasName, 
				"com.ibm.ftt.cics.rse.RSE.connection", 
				new ConnectionParameters.AttributeValue[] {
						ConnectionParameters.av("host", hostName),
						ConnectionParameters.av("port", String.valueOf(port))});
		CICSRSEConnectionTrace.trace(this, 1, "Connection Parameters created = " + aliasName);
		return connParm;
	}
	
	/**
	 * Acts only on host resources. Filter pool renames are only traced, and other resource types
	 * and event codes are ignored.
	 */
	public void systemModelResourceChanged(ISystemModelChangeEvent event) {
		// 1 = added, 2 = removed, 8 = renamed
		if (event.getEventType() == 1) {
			CICSRSEConnectionTrace.trace(this, 3, "System Resource ADDED event");
			CICSRSEConnectionTrace.trace(this, 3, "System Resource type being added: " + event.getResource().getClass());
			// Non-host resources and non-z/OS hosts are ignored. A z/OS host gets its
			// communications listener first and then a new entry through putConnectionParameters.
			if (event.getResource() instanceof IHost) {
				IHost host = (IHost)event.getResource();
				// The event may not be limited to z/OS hosts, but the connection provider is global to this plugin
				// specifically for z/OS.
				if (host instanceof IzOSSystem) {
					addCommunicationsListener(host);
					// Convert the host connection to connection parameters and add it to the CICS ZOS connection
					ConnectionParameters connParm = getConnectionParametersFromHost(host);
					putConnectionParameters(connParm);
					CICSRSEConnectionTrace.trace(this, 1, "Connection added.");
				}
			}
		} else if (event.getEventType() == 2) {
			CICSRSEConnectionTrace.trace(this, 3, "System Resource REMOVED event");
			CICSRSEConnectionTrace.trace(this, 3, "System Resource type being removed: " + event.getResource().getClass());
			if (event.getResource() instanceof IHost) {
				IHost host = (IHost)event.getResource();
				// The listener is detached whether or not the host is z/OS. The entry is removed
				// only if one exists under the alias, so removing an unknown host changes nothing.
				removeCommunicationsListener(host);
				// Remove the connection parameters stored under the host's alias name.
				String aliasName = host.getAliasName();
				CICSRSEConnectionTrace.trace(this, 1, "host alias name to remove = " + aliasName);
				ConnectionParameters cp = getConnection(aliasName);
				if (cp != null) {
					removeConnectionParameters(aliasName);
					CICSRSEConnectionTrace.trace(this, 1, "Connection removed.");
				}
			}
		} else if (event.getEventType() == 8) {
			CICSRSEConnectionTrace.trace(this, 3, "System Resource RENAME event");
			if (event.getResource() instanceof IHost) {
				CICSRSEConnectionTrace.trace(this, 1, "System Resource type being renamed: " + event.getResource().getClass());
				// Remove the connection with the old name, and put back the same connection with the new name
				// if it is found.
				ConnectionParameters cp = getConnection(event.getOldName());
				if (cp != null) {
					removeConnectionParameters(event.getOldName());
					CICSRSEConnectionTrace.trace(this, 1, "Connection removed.");
					ConnectionParameters connParm = getConnectionParametersFromHost((IHost)event.getResource());
					putConnectionParameters(connParm);		
					CICSRSEConnectionTrace.trace(this, 1, "Connection added.");
				}
			} else if (event.getResource() instanceof ISystemFilterPool) {
				CICSRSEConnectionTrace.trace(this, 3, "System Resource type being renamed/ignored: " + event.getResource().getClass());				
			}
		}
	}

	/**
	 * Handles only state codes 1 and 3 and traces every other code. Each branch finds the entry by
	 * the host alias and does nothing if there is none or ConnectionsPlugin.getDefault() gave
	 * null. Any exception, such as one from a null host, is printed and swallowed.
	 */
	public void communicationsStateChange(CommunicationsEvent event) {
		CICSRSEConnectionTrace.trace(this, 1, "=> in RSEConnectionProvider.communicationsStateChange");
		ConnectionsPlugin cplugin = ConnectionsPlugin.getDefault();
		// 1 = after connect
		if (event.getState() == 1) {
			CICSRSEConnectionTrace.trace(this, 1, "RSEConnection AFTER_CONNECT");
			try {
				IConnectorService connService = event.getSystem();
				IHost host = connService.getHost();
				String hostAliasName = host.getAliasName();
				ConnectionParameters cp = getConnection(hostAliasName);
				// If the z/OS comm connection is in a ConnectedState, a new connect starts only
				// when that connected profile is itself of this RSE connection type. In any other
				// state, connectAsync always starts for the entry's id. Example: the z/OS
				// connection is connected through a different connection type, so the RSE connect
				// event starts nothing.
				if (cp != null && cplugin != null) {
						IConnectionState state = cplugin.getConnectionService().getConnectionState("com.ibm.cics.zos.comm.connection");
						if (state instanceof ConnectedState) {
							if (((ConnectedState)state).getConnectionProfile().getConnectionParameters().getConnectionTypeId().equals("com.ibm.ftt.cics.rse.RSE.connection")) {
								cplugin.getConnectionService().connectAsync(cp.getId());
							}
						} else {
							cplugin.getConnectionService().connectAsync(cp.getId());
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		// 3 = after disconnect
		if (event.getState() == 3) {
				CICSRSEConnectionTrace.trace(this, 1, "RSEConnectionProvider AFTER_DISCONNECT");
				try {
					IConnectorService connService = event.getSystem();
					IHost host = connService.getHost();
					String hostAliasName = host.getAliasName();
					ConnectionParameters cp = getConnection(hostAliasName);
					// Disconnects using the category of the profile registered under the entry's
					// id, with the host alias as the connection name. A null profile, descriptor
					// or category raises an exception that the catch prints.
					if (cp != null && cplugin != null) {
						 ConnectionProfile config = cplugin.getConnectionManager().getConnectionProfile(cp.getId());
						 IConnectionCategory category = config.getConnectionDescriptor().getCategory();
						 cplugin.getConnectionService().disconnect(category.getId(), hostAliasName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
		}
		CICSRSEConnectionTrace.trace(this, 1, "<= out RSEConnectionProvider.communicationsStateChange");
	}

	public boolean isPassiveCommunicationsListener() {
		return false;
	}

	/**
	 * Treats the id as a host name in the default private profile and runs the RSE common delete
	 * action on that host. The anonymous target always allows and shows delete, and its own
	 * doDelete returns false. What is actually deleted is decided by SystemCommonDeleteAction.run,
	 * which receives the same host as its host and selection.
	 */
	@Override
	public void removeConfiguration(String id) {
		
		final IHost rseHost = getRSEHost(id);
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		
		ISystemDeleteTarget systemDeleteTarget = new ISystemDeleteTarget(){

			public void addSelectionChangedListener(ISelectionChangedListener listener) {}

			public boolean canDelete() {
				return true;
			}

			public boolean doDelete(IProgressMonitor monitor) {
				return false;
			}

			public ISelection getSelection() {
				return new StructuredSelection(rseHost);
			}

			public void removeSelectionChangedListener(ISelectionChangedListener listener) {}

			public void setSelection(ISelection selection) {}

			public boolean showDelete() {
				return true;
			}
		};
		
		SystemCommonDeleteAction action = new SystemCommonDeleteAction(shell, systemDeleteTarget);
		action.setHost(rseHost);
		action.setSelection(new StructuredSelection(rseHost));
		
		action.run();

	}

	/**
	 * Parameters passed here are not applied to the RSE host.
	 */
	@Override
	public void updateConnectionParameters(ConnectionParameters newParameters) {
		
	}

	/**
	 * Always returns null; new connections are created through createConnection's RSE prompt.
	 */
	@Override
	public ConnectionParameters createConnectionParameters(String name, String connectionTypeId,
			ConnectionParameters.AttributeValue... attributes) {
		return null;
	}

	/**
	 * Always returns null, like the varargs overload.
	 */
	@Override
	public ConnectionParameters createConnectionParameters(String name, String connectionTypeId,
			Map<String, String> attributes) {
		return null;
	}

	/**
	 * Ignores the descriptor and opens the RSE new-connection prompt preset to the system type
	 * "com.ibm.etools.zos.system". It must run on the SWT UI thread, because Display.getCurrent()
	 * returns null on any other thread.
	 */
	@Override
	public void createConnection(IConnectionDescriptor descriptor) {
		
		IRSECoreRegistry cr = RSECorePlugin.getTheCoreRegistry();
		IRSESystemType systemType = cr.getSystemTypeById("com.ibm.etools.zos.system");
		SystemNewConnectionPromptObject prompt = new SystemNewConnectionPromptObject(null, systemType);
		prompt.run(Display.getCurrent().getActiveShell());
		
	}
	
	/**
	 * Searches only the default private system profile, so hosts in other profiles are not found.
	 * The registry's result for the name is returned as is.
	 */
	public static IHost getRSEHost(String aConnectionName) 
	{
		ISystemRegistry systemRegistry = RSECorePlugin.getTheSystemRegistry();

		ISystemProfile profile = systemRegistry.getSystemProfileManager()
				.getDefaultPrivateSystemProfile();

		return systemRegistry.getHost(profile, aConnectionName);
	}	

	/**
	 * Opens the workbench properties dialog for the RSE host named by the profile's name. The
	 * selection provider always reports that host and ignores listeners and setSelection. The
	 * shell provider looks up the active window's shell each time it is asked.
	 */
	@Override
	public void editConnection(ConnectionProfile aConnectionProfile) {
		
		final IHost rseHost = getRSEHost(aConnectionProfile.getName());
		
		ISelectionProvider selectionProvider = new ISelectionProvider(){

			@Override
			public void addSelectionChangedListener(
					ISelectionChangedListener listener) {}

			@Override
			public ISelection getSelection() {
				return new StructuredSelection(rseHost);
			}

			@Override
			public void removeSelectionChangedListener(
					ISelectionChangedListener listener) {}

			@Override
			public void setSelection(ISelection selection) {}
			
		};
		
		IShellProvider shellProvider = new IShellProvider() {
			
			@Override
			public Shell getShell() {
				return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			}
		};
		
		PropertyDialogAction action = new PropertyDialogAction(shellProvider, selectionProvider);
		action.run();
		
		
	}

}
