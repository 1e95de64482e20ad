// Stand-in for the host program's RSE host: one folder of the stand-in system, whose host.properties it reads.
package org.eclipse.rse.core.model;

import java.io.File;
import java.util.Properties;

import org.eclipse.rse.core.subsystems.IConnectorService;

public class Host implements IHost {

	private File folder;
	private final Properties properties;

	public Host(File folder, Properties properties) {
		this.folder = folder;
		this.properties = properties;
	}

	/** The host's folder of the stand-in system; its name is the alias. */
	public File getFolder() {
		return folder;
	}

	void setFolder(File folder) {
		this.folder = folder;
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public String getAliasName() {
		return folder.getName();
	}

	public String getHostName() {
		return properties.getProperty("hostname"); //$NON-NLS-1$
	}

	public String getDefaultUserId() {
		return properties.getProperty("user"); //$NON-NLS-1$
	}

	public IConnectorService[] getConnectorServices() {
		return new IConnectorService[0];
	}
}
