// Stand-in for the connections framework's connection category.
package com.ibm.cics.core.comm;

public interface IConnectionCategory {
	String getId();
}
