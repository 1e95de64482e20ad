// Stand-in for the host program's RSE system registry: each sub-folder of the rse.systems folder that holds a
// host.properties is one host. Adding, deleting and renaming a host changes that folder and tells the listeners.
package org.eclipse.rse.core.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.rse.core.events.ISystemModelChangeEvent;
import org.eclipse.rse.core.events.ISystemModelChangeListener;

import com.ibm.etools.zseries.util.ZOSHost;

public class SystemRegistry implements ISystemRegistry, ISystemProfileManager {

	/**
	 * RSE can hold several profiles, but here there is just this one, and every host belongs to
	 * it.
	 */
	private static final ISystemProfile PROFILE = () -> "Private"; //$NON-NLS-1$
	private static final String HOST_PROPERTIES = "host.properties"; //$NON-NLS-1$

	private final File root;
	private final List<IHost> hosts = new CopyOnWriteArrayList<IHost>();
	private final List<ISystemModelChangeListener> listeners = new CopyOnWriteArrayList<ISystemModelChangeListener>();

	public SystemRegistry(String folder) {
		root = new File(folder);
		File[] dirs = root.listFiles();
		if (dirs != null) {
			Arrays.sort(dirs);
			for (File dir : dirs) {
				if (new File(dir, HOST_PROPERTIES).isFile()) {
					hosts.add(load(dir));
				}
			}
		}
	}

	private static IHost load(File dir) {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(new File(dir, HOST_PROPERTIES))) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		if ("zos".equals(properties.getProperty("type", "zos"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return new ZOSHost(dir, properties);
		}
		return new Host(dir, properties);
	}

	public IHost[] getHosts() {
		return hosts.toArray(new IHost[0]);
	}

	/**
	 * The profile is ignored, unlike RSE, which looks only in the given profile; the first host
	 * with this alias is returned.
	 */
	public IHost getHost(ISystemProfile profile, String aliasName) {
		for (IHost host : hosts) {
			if (host.getAliasName().equals(aliasName)) {
				return host;
			}
		}
		return null;
	}

	public ISystemProfile[] getActiveSystemProfiles() {
		return new ISystemProfile[] { PROFILE };
	}

	public ISystemProfileManager getSystemProfileManager() {
		return this;
	}

	public ISystemProfile getDefaultPrivateSystemProfile() {
		return PROFILE;
	}

	public void addSystemModelChangeListener(ISystemModelChangeListener listener) {
		listeners.add(listener);
	}

	public IHost createHost(String aliasName, String hostName, String userId, boolean zos) throws IOException {
		File dir = new File(root, aliasName);
		File file = new File(dir, HOST_PROPERTIES);
		if (file.exists()) {
			throw new IOException("Host exists: " + aliasName); //$NON-NLS-1$
		}
		dir.mkdirs();
		Properties properties = new Properties();
		properties.setProperty("hostname", hostName); //$NON-NLS-1$
		properties.setProperty("user", userId); //$NON-NLS-1$
		properties.setProperty("type", zos ? "zos" : "other"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		}
		IHost host = load(dir);
		hosts.add(host);
		fire(1, host, null);
		return host;
	}

	public void deleteHost(IHost host) throws IOException {
		// Only host.properties is deleted, not the folder, unlike RSE, which removes the host from
		// its profile; a bare folder is no longer loaded as a host.
		if (!new File(((Host) host).getFolder(), HOST_PROPERTIES).delete()) {
			throw new IOException("Cannot delete host " + host.getAliasName()); //$NON-NLS-1$
		}
		hosts.remove(host);
		fire(2, host, null);
	}

	public void renameHost(IHost host, String newName) throws IOException {
		String oldName = host.getAliasName();
		File to = new File(root, newName);
		if (!((Host) host).getFolder().renameTo(to)) {
			throw new IOException("Cannot rename host " + oldName); //$NON-NLS-1$
		}
		((Host) host).setFolder(to);
		fire(8, host, oldName);
	}

	private void fire(final int type, final IHost host, final String oldName) {
		ISystemModelChangeEvent event = new ISystemModelChangeEvent() {
			public int getEventType() {
				return type;
			}

			public Object getResource() {
				return host;
			}

			public String getOldName() {
				return oldName;
			}
		};
		for (ISystemModelChangeListener listener : listeners) {
			listener.systemModelResourceChanged(event);
		}
	}
}
