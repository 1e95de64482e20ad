// Stand-in for the host program's RSE system registry.
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.events.ISystemModelChangeListener;

public interface ISystemRegistry {
	IHost[] getHosts();

	IHost getHost(ISystemProfile profile, String aliasName);

	ISystemProfile[] getActiveSystemProfiles();

	ISystemProfileManager getSystemProfileManager();

	void addSystemModelChangeListener(ISystemModelChangeListener listener);

	/**
	 * Takes a z/OS flag where RSE's createHost takes a profile and system type.
	 */
	IHost createHost(String aliasName, String hostName, String userId, boolean zos) throws Exception;

	void deleteHost(IHost host) throws Exception;

	void renameHost(IHost host, String newName) throws Exception;
}
