// Stand-in for the host program's factory of the system image registry.
package com.ibm.ftt.resources.core.physicalfactory;

import com.ibm.ftt.resources.core.impl.physical.PhysicalSystemRegistry;

public class PhysicalSystemRegistryFactory {

	private static final PhysicalSystemRegistry SINGLETON = new PhysicalSystemRegistry();

	public static PhysicalSystemRegistry getSingleton() {
		return SINGLETON;
	}
}
