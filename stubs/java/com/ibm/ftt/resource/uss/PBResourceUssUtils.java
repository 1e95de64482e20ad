// Stand-in for the host program's USS resource helper: finds an HFS path through the USS image's host.
package com.ibm.ftt.resource.uss;

import org.eclipse.core.runtime.IPath;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;

import com.ibm.ftt.resources.core.impl.physical.OSImage;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

public class PBResourceUssUtils {

	/** Null when the image's host has no universal file subsystem. */
	public static IRemoteFile findResource(IUSSSystem system, IPath path) {
		for (ISubSystem subSystem : ((OSImage) system).getHost().getConnectorServices()[0].getSubSystems()) {
			if (subSystem instanceof FileServiceSubSystem) {
				return new RemoteFile((FileServiceSubSystem) subSystem, path.toString());
			}
		}
		return null;
	}
}
