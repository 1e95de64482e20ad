// Stand-in for the host program's USS system image of a z/OS host.
package com.ibm.ftt.resources.core.impl.physical;

import org.eclipse.rse.core.model.IHost;

import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

public class USSImage extends OSImage implements IUSSSystem {

	public USSImage(IHost host) {
		super(host);
	}
}
