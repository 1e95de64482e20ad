// Stand-in for the host program's MVS file mapping: code page and transfer mode of a data set.
package com.ibm.ftt.resources.core.physical;

public interface IMVSFileMapping {
	enum TransferMode {
		TEXT, BINARY
	}

	String getHostCodePage();

	void setTransferMode(TransferMode mode);
}
