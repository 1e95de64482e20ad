// Stand-in for the host program's z/OS server launcher properties, read from host.properties.
package com.ibm.etools.zseries.util;

import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;
import org.eclipse.rse.core.subsystems.ServerLaunchType;

public class IBMServerLauncher implements IServerLauncherProperties {

	private final Host host;

	public IBMServerLauncher(Host host) {
		this.host = host;
	}

	private int get(String key) {
		String value = host.getProperty(key);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	public ServerLaunchType getServerLaunchType() {
		return new ServerLaunchType(get("launch")); //$NON-NLS-1$
	}

	public int getDaemonPort() {
		return get("daemonPort"); //$NON-NLS-1$
	}

	public int getRexecPort() {
		return get("rexecPort"); //$NON-NLS-1$
	}

	public int getSSHPort() {
		return get("sshPort"); //$NON-NLS-1$
	}
}
