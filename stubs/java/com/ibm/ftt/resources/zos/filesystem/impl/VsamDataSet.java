// Stand-in for the host program's VSAM data set (dsorg=VSAM): its components are named as the cluster's defaults.
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.IVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

public class VsamDataSet extends AbstractMVSResource implements IVsamDataSet {

	public VsamDataSet(ZOSResource resource) {
		super(resource);
	}

	public String getVsamDataName() {
		return getName() + ".DATA"; //$NON-NLS-1$
	}

	public String getVsamIndexName() {
		return getName() + ".INDEX"; //$NON-NLS-1$
	}
}
