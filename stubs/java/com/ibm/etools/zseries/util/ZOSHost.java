// Stand-in for the host program's z/OS host: one DStore connector service holding the MVS file, JES and
// universal file subsystems.
package com.ibm.etools.zseries.util;

import java.io.File;
import java.util.Properties;

import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

public class ZOSHost extends Host implements IzOSSystem {

	private final DStoreConnectorService connectorService = new DStoreConnectorService(this);

	public ZOSHost(File folder, Properties properties) {
		super(folder, properties);
		connectorService.addSubSystem(new MVSFileSubSystem(connectorService));
		connectorService.addSubSystem(new JESSubSystem(connectorService));
		connectorService.addSubSystem(new FileServiceSubSystem(connectorService));
	}

	public IConnectorService[] getConnectorServices() {
		return new IConnectorService[] { connectorService };
	}

	/** Null when host.properties names no launch type. */
	public IServerLauncherProperties getCommonServerLauncherProperties() {
		return getProperty("launch") == null ? null : new IBMServerLauncher(this); //$NON-NLS-1$
	}
}
