// Stand-in for the host program's RSE server launch type: 0 daemon, 1 rexec, 4 ssh.
package org.eclipse.rse.core.subsystems;

public class ServerLaunchType {

	private final int type;

	public ServerLaunchType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
