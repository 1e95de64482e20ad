// Stand-in for the host program's RSE core registry of system types.
package org.eclipse.rse.core;

public interface IRSECoreRegistry {
	IRSESystemType getSystemTypeById(String id);
}
