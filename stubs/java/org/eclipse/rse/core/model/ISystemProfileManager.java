// Stand-in for the host program's RSE profile manager.
package org.eclipse.rse.core.model;

public interface ISystemProfileManager {
	ISystemProfile getDefaultPrivateSystemProfile();
}
