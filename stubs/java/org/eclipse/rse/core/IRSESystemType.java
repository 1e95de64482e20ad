// Stand-in for the host program's RSE system type.
package org.eclipse.rse.core;

public interface IRSESystemType {
	String getId();
}
