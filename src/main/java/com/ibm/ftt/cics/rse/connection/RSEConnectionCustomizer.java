/*
 * Supplies a connection customizer whose configuration, control-creation, clear, defaults and
 * update hooks all have empty bodies, so calling any of them draws no widgets and changes no
 * configuration.
 */
package com.ibm.ftt.cics.rse.connection;

import com.ibm.cics.core.comm.ConnectionConfiguration;
import com.ibm.cics.core.connections.AbstractConnectionCustomizer;

import org.eclipse.swt.widgets.Composite;

public class RSEConnectionCustomizer extends AbstractConnectionCustomizer {

	public void setConfiguration(ConnectionConfiguration connectionConfiguration) {
	}

	public void createControl(Composite parent) {
	}

	public void clear() {
	}

	public void performDefaults() {
	}

	public void updateCurrentConfiguration() {
	}

}
