// Stand-in for the host program's MVS file mapping: the data set's recorded code page.
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

public class MVSFileMapping implements IMVSFileMapping {

	private final String hostCodePage;

	public MVSFileMapping(String hostCodePage) {
		this.hostCodePage = hostCodePage;
	}

	/** Null when the data set records no codepage. */
	public String getHostCodePage() {
		return hostCodePage;
	}

	/** Content is stored as given, so no mode changes it. */
	public void setTransferMode(TransferMode mode) {
	}

	public Object clone() {
		return new MVSFileMapping(hostCodePage);
	}
}
