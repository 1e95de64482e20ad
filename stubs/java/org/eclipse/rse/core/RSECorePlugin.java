// Stand-in for the host program's RSE core plug-in: gives the one system registry, loaded from the rse.systems folder.
package org.eclipse.rse.core;

import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemRegistry;

public class RSECorePlugin {

	private static SystemRegistry registry;

	private static final IRSECoreRegistry CORE_REGISTRY = id -> "com.ibm.etools.zos.system".equals(id) ? () -> id : null; //$NON-NLS-1$

	public static synchronized ISystemRegistry getTheSystemRegistry() {
		if (registry == null) {
			registry = new SystemRegistry(System.getProperty("rse.systems", "stubs/systems")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return registry;
	}

	public static IRSECoreRegistry getTheCoreRegistry() {
		return CORE_REGISTRY;
	}

	/** The hosts are loaded when the registry is made, so init is complete once it exists. */
	public static void waitForInitCompletion() throws InterruptedException {
		getTheSystemRegistry();
	}
}
