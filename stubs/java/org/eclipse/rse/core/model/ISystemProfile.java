// Stand-in for the host program's RSE system profile.
package org.eclipse.rse.core.model;

public interface ISystemProfile {
	String getName();
}
