// Stand-in for the host program's z/OS host type.
package com.ibm.etools.zseries.util;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;

public interface IzOSSystem extends IHost {
	IServerLauncherProperties getCommonServerLauncherProperties();
}
