// Stand-in for the host program's registry of system images: for each z/OS host of the RSE registry, a USS
// image (type 4) and an MVS image (type 2) named by the host's alias.
package com.ibm.ftt.resources.core.impl.physical;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;

import com.ibm.etools.zseries.util.IzOSSystem;
import com.ibm.ftt.resources.core.physical.IOSImage;

public class PhysicalSystemRegistry {

	public Object[] getSystems(int type) {
		List<IOSImage> images = new ArrayList<IOSImage>();
		for (IHost host : RSECorePlugin.getTheSystemRegistry().getHosts()) {
			if (host instanceof IzOSSystem && (type == 2 || type == 4)) {
				images.add(type == 4 ? new USSImage(host) : new OSImage(host));
			}
		}
		return images.toArray();
	}

	public IOSImage find(String name, int type) {
		for (Object image : getSystems(type)) {
			if (((IOSImage) image).getName().equalsIgnoreCase(name)) {
				return (IOSImage) image;
			}
		}
		return null;
	}

	/** Images are made afresh from the RSE registry on each call, so there is no cache to reset. */
	public void resetLoaded(int type) {
	}
}
