// Stand-in for the connections framework's connection type.
package com.ibm.cics.core.comm;

public interface IConnectionDescriptor {
	String getId();

	IConnectionCategory getCategory();
}
