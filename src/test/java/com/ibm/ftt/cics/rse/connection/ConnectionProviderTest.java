/*
 * Checks the provider's name, the connections it builds from RSE hosts with the port chosen by
 * each host's launch type, and RSEConnection's connect, disconnect and canPerform. start() writes
 * four extra host directories before the framework starts, so the provider sees them together with
 * the stub ZOS1.
 */
package com.ibm.ftt.cics.rse.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ResourceBundle;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.cics.core.comm.ConnectionConfiguration;
import com.ibm.cics.core.connections.ConnectionParameters;
import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.cics.zos.comm.IZOSConnection;

/** The provider's list and the connection's connect, disconnect and capabilities, through the framework. */
public class ConnectionProviderTest {

	@BeforeClass
	public static void start() throws Exception {
		// Worked cases: launch=1 takes rexecPort (512), launch=4 takes sshPort (22), a host with
		// no launch key gets port "0", and type=linux is not offered at all.
		TestSystem.start(
				"REXEC/host.properties", "hostname=rexec.example.com\nuser=U1\nlaunch=1\nrexecPort=512\n", //$NON-NLS-1$ //$NON-NLS-2$
				"SSH/host.properties", "hostname=ssh.example.com\nuser=U2\nlaunch=4\nsshPort=22\n", //$NON-NLS-1$ //$NON-NLS-2$
				"NOLAUNCH/host.properties", "hostname=none.example.com\nuser=U3\n", //$NON-NLS-1$ //$NON-NLS-2$
				"LINUX/host.properties", "hostname=linux.example.com\nuser=U4\ntype=linux\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void providerIsNamedByTheBundle() {
		// The name and the description are both expected to equal this one bundle string.
		String text = ResourceBundle.getBundle("com.ibm.ftt.cics.rse.RSEConnectionResources").getString("RSE_CONNECTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(text, TestSystem.provider().getName());
		assertEquals(text, TestSystem.provider().getDescription());
	}

	@Test
	public void offersOnlyZOSHostsWithThePortOfTheirLaunchType() {
		// Four in all: the size check plus the four assertPort lookups leave exactly ZOS1, REXEC,
		// SSH and NOLAUNCH, with LINUX left out.
		assertEquals(4, TestSystem.provider().getConnections().size());
		assertPort("ZOS1", "zos1.example.com", "4035"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertPort("REXEC", "rexec.example.com", "512"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertPort("SSH", "ssh.example.com", "22"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertPort("NOLAUNCH", "none.example.com", "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertNull(TestSystem.provider().getConnection("LINUX")); //$NON-NLS-1$
	}

	private static void assertPort(String name, String host, String port) {
		ConnectionParameters parameters = TestSystem.provider().getConnection(name);
		assertEquals(name, parameters.getName());
		// Every offered connection carries this one connection type id, whatever its launch type.
		assertEquals("com.ibm.ftt.cics.rse.RSE.connection", parameters.getConnectionTypeId()); //$NON-NLS-1$
		assertEquals(host, parameters.getAttribute("host")); //$NON-NLS-1$
		assertEquals(port, parameters.getAttribute("port")); //$NON-NLS-1$
	}

	@Test
	public void connectAndDisconnectThroughTheConnectionService() throws Exception {
		// Connects through the framework's connection service; the user id is the one stored for
		// ZOS1.
		IZOSConnection connection = TestSystem.connect("ZOS1"); //$NON-NLS-1$
		assertTrue(connection.isConnected());
		assertEquals("IBMUSER", connection.getUserID()); //$NON-NLS-1$
		ConnectionsPlugin.getDefault().getConnectionService().disconnect(TestSystem.CATEGORY, "ZOS1"); //$NON-NLS-1$
		assertFalse(connection.isConnected());
		// After a disconnect the user id reads as an empty string, not null.
		assertEquals("", connection.getUserID()); //$NON-NLS-1$
		// a connection whose host RSE does not have connects to nothing
		RSEConnection missing = new RSEConnection();
		// A configuration naming a host that RSE does not have: connect() returns without throwing
		// and leaves the connection unconnected.
		missing.setConfiguration(new ConnectionConfiguration("NOSUCH")); //$NON-NLS-1$
		missing.connect();
		assertFalse(missing.isConnected());
	}

	@Test
	public void canPerformAnswersByItsRules() {
		// A fresh connection with no configuration is enough, since these answers depend only on
		// the action and the type passed: creating a PDS is allowed but not a Member, job children
		// only for OUTPUT, and unknown actions are refused.
		RSEConnection connection = new RSEConnection();
		assertTrue(connection.canPerform("ACTION_SUPPORT_DATA_SETS", null)); //$NON-NLS-1$
		assertTrue(connection.canPerform("ACTION_CREATE", "PartitionedDataSet")); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(connection.canPerform("ACTION_CREATE", "Member")); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(connection.canPerform("ACTION_GET_JOB_CHILDREN_FOR_STATUS", "ACTIVE")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(connection.canPerform("ACTION_GET_JOB_CHILDREN_FOR_STATUS", "OUTPUT")); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(connection.canPerform("ACTION_GET_JOB_SPOOL", "ACTIVE")); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(connection.canPerform("ACTION_UNKNOWN", "PartitionedDataSet")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
