// Stand-in for the host program's start: starts the connections framework (which reads plugin.xml), lists the
// provider's connections, connects one through the connection service, shows its z/OS resources and disconnects.
package example;

import java.util.List;

import org.eclipse.core.runtime.jobs.Job;

import com.ibm.cics.core.connections.AbstractConnectionProvider;
import com.ibm.cics.core.connections.ConnectionParameters;
import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.cics.core.connections.IConnectionState;
import com.ibm.cics.core.connections.internal.ConnectedState;
import com.ibm.cics.zos.comm.IZOSConnection;
import com.ibm.cics.zos.comm.IZOSConstants;
import com.ibm.cics.zos.comm.ZOSConnectionResponse;

public class RSEConnectionExample {

	private static final String CATEGORY = "com.ibm.cics.zos.comm.connection"; //$NON-NLS-1$

	public static void main(String[] args) throws Exception {
		String name = args.length > 0 ? args[0] : "ZOS1"; //$NON-NLS-1$
		ConnectionsPlugin plugin = ConnectionsPlugin.start();
		for (AbstractConnectionProvider provider : plugin.getProviders()) {
			System.out.println(provider.getName() + ":"); //$NON-NLS-1$
			for (ConnectionParameters parameters : provider.getConnections()) {
				System.out.println("  " + parameters.getName() + " host " + parameters.getAttribute("host") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ " port " + parameters.getAttribute("port")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		Job job = plugin.getConnectionService().connectAsync(name);
		if (job != null) {
			job.join();
		}
		IConnectionState state = plugin.getConnectionService().getConnectionState(CATEGORY);
		if (!(state instanceof ConnectedState)) {
			System.out.println("Not connected to " + name + (job != null ? ": " + job.getResult().getMessage() : "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			System.exit(1);
		}
		IZOSConnection connection = (IZOSConnection) ((ConnectedState) state).getConnection();
		String user = connection.getUserID();
		System.out.println("Connected to " + name + " as " + user + ": " + connection.isConnected()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String partitioned = null;
		System.out.println("Data sets of " + user + ":"); //$NON-NLS-1$ //$NON-NLS-2$
		for (ZOSConnectionResponse dataSet : connection.getDataSetMembers("")) { //$NON-NLS-1$
			System.out.println("  " + dataSet.getAttribute("NAME") + " " + dataSet.getAttribute("FILE_DSORG")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			if (partitioned == null && "PO".equals(dataSet.getAttribute("FILE_DSORG"))) { //$NON-NLS-1$ //$NON-NLS-2$
				partitioned = (String) dataSet.getAttribute("NAME"); //$NON-NLS-1$
			}
		}
		if (partitioned != null) {
			print("Members of " + partitioned, connection.getDataSetMembers(partitioned), "FILE_SIZE"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		String home = "/u/" + user.toLowerCase(); //$NON-NLS-1$
		print("HFS " + home, connection.getHFSChildren(home, false), "HFS_SIZE"); //$NON-NLS-1$ //$NON-NLS-2$
		print("Jobs of " + user, connection.getJobs("*", IZOSConstants.JobStatus.ALL, user), "JOB_ID"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		plugin.getConnectionService().disconnect(CATEGORY, name);
		System.out.println("Disconnected; connected: " + connection.isConnected()); //$NON-NLS-1$
		System.exit(0);
	}

	private static void print(String title, List<ZOSConnectionResponse> responses, String detail) {
		System.out.println(title + ":"); //$NON-NLS-1$
		for (ZOSConnectionResponse response : responses) {
			System.out.println("  " + response.getAttribute("NAME") + " " + response.getAttribute(detail)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
