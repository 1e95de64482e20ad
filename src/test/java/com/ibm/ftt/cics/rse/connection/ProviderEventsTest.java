/*
 * Checks that the provider follows the RSE registry (added, removed and renamed hosts) and RSE's
 * own connects and disconnects. start() adds ZOS2, a launch=0 host with user OTHER, beside the
 * stub ZOS1. The helpers reach a host's first connector service and read the framework's state for
 * the z/OS category; connectedName gives the profile name only while that state is ConnectedState.
 * The framework follows RSE connects on its own schedule, so the tests poll with TestSystem.await
 * before asserting.
 */
package com.ibm.ftt.cics.rse.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.cics.core.connections.IConnectionState;
import com.ibm.cics.core.connections.internal.ConnectedState;
import com.ibm.cics.zos.comm.IZOSConnection;

/** The provider follows the RSE registry and RSE's connects and disconnects. */
public class ProviderEventsTest {

	private static ISystemRegistry registry;

	@BeforeClass
	public static void start() throws Exception {
		TestSystem.start("ZOS2/host.properties", "hostname=zos2.example.com\nuser=OTHER\nlaunch=0\ndaemonPort=4036\n"); //$NON-NLS-1$ //$NON-NLS-2$
		registry = RSECorePlugin.getTheSystemRegistry();
	}

	private static IConnectorService connectorService(String name) {
		// Takes the first connector service of the host; connecting it is how these tests connect
		// in RSE.
		return registry.getHost(null, name).getConnectorServices()[0];
	}

	private static IConnectionState state() {
		return ConnectionsPlugin.getDefault().getConnectionService().getConnectionState(TestSystem.CATEGORY);
	}

	private static String connectedName() {
		IConnectionState state = state();
		return state instanceof ConnectedState ? state.getConnectionProfile().getName() : null;
	}

	@Test
	public void addedZOSHostIsOfferedAndOtherHostsAreNot() throws Exception {
		registry.createHost("ADDED", "added.example.com", "ADDUSER", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The last argument decides whether the provider offers the host: ADDED (true) is offered,
		// LINUXADD (false) is not.
		registry.createHost("LINUXADD", "linux.example.com", "ADDUSER", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("added.example.com", TestSystem.provider().getConnection("ADDED").getAttribute("host")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// A host created without launch properties gets port "0".
		assertEquals("0", TestSystem.provider().getConnection("ADDED").getAttribute("port")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertNull(TestSystem.provider().getConnection("LINUXADD")); //$NON-NLS-1$
		// the added host got the provider as its communications listener
		connectorService("ADDED").connect(null); //$NON-NLS-1$
		// await polls up to 200 times at 50 ms, about 10 s, and then returns without failing, so
		// the assertion below reports a timeout.
		TestSystem.await(() -> "ADDED".equals(connectedName())); //$NON-NLS-1$
		assertEquals("ADDED", connectedName()); //$NON-NLS-1$
		// Disconnected so the framework state does not carry over to the other tests.
		connectorService("ADDED").disconnect(null); //$NON-NLS-1$
	}

	@Test
	public void removedAndRenamedHostsFollow() throws Exception {
		IHost removed = registry.createHost("REMOVED", "removed.example.com", "U", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertNotNull(TestSystem.provider().getConnection("REMOVED")); //$NON-NLS-1$
		// Deleting the host in RSE removes the connection from the provider straight away.
		registry.deleteHost(removed);
		assertNull(TestSystem.provider().getConnection("REMOVED")); //$NON-NLS-1$

		IHost renamed = registry.createHost("OLDNAME", "renamed.example.com", "U", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// A rename drops the old name and offers the same host under the new one.
		registry.renameHost(renamed, "NEWNAME"); //$NON-NLS-1$
		assertNull(TestSystem.provider().getConnection("OLDNAME")); //$NON-NLS-1$
		assertEquals("renamed.example.com", TestSystem.provider().getConnection("NEWNAME").getAttribute("host")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Test
	public void rseConnectAndDisconnectFollowInTheFramework() throws Exception {
		connectorService("ZOS1").connect(null); //$NON-NLS-1$
		TestSystem.await(() -> "ZOS1".equals(connectedName())); //$NON-NLS-1$
		// The framework's live connection for ZOS1, kept to check that it closes when RSE connects
		// another host.
		IZOSConnection first = (IZOSConnection) ((ConnectedState) state()).getConnection();
		assertTrue(first.isConnected());

		// another RSE host connected in RSE: the framework switches to it, and stays there
		connectorService("ZOS2").connect(null); //$NON-NLS-1$
		TestSystem.await(() -> "ZOS2".equals(connectedName())); //$NON-NLS-1$
		IZOSConnection second = (IZOSConnection) ((ConnectedState) state()).getConnection();
		assertEquals("OTHER", second.getUserID()); //$NON-NLS-1$
		// Switching to ZOS2 disconnects the ZOS1 connection in the framework.
		assertFalse(first.isConnected());
		// Waits half a second to show that the framework does not switch back and that RSE still
		// holds ZOS2 connected.
		Thread.sleep(500);
		assertEquals("ZOS2", connectedName()); //$NON-NLS-1$
		assertTrue(connectorService("ZOS2").isConnected()); //$NON-NLS-1$

		connectorService("ZOS2").disconnect(null); //$NON-NLS-1$
		// No polling is needed here: after RSE's disconnect the framework state is already null
		// and the ZOS2 connection is closed.
		assertNull(state());
		assertFalse(second.isConnected());
	}
}
