// Stand-in for the connections framework's page of the connection dialog.
package com.ibm.cics.core.connections;

import org.eclipse.swt.widgets.Composite;

import com.ibm.cics.core.comm.ConnectionConfiguration;

public abstract class AbstractConnectionCustomizer {

	public abstract void setConfiguration(ConnectionConfiguration connectionConfiguration);

	public abstract void createControl(Composite parent);

	public abstract void clear();

	public abstract void performDefaults();

	public abstract void updateCurrentConfiguration();
}
