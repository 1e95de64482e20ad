// Stand-in for the host program's system image (2 MVS, 4 USS).
package com.ibm.ftt.resources.core.physical;

public interface IOSImage {
	String getName();

	IResourceRoot getRoot();

	boolean isConnected();

	void connect() throws Exception;
}
