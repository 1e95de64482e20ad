// Stand-in for the host program's RSE new-connection prompt: asks for a host name and has the registry add a host
// of that name, of the prompt's system type.
package org.eclipse.rse.ui.internal.model;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.swt.widgets.Shell;

public class SystemNewConnectionPromptObject {

	private static final String TITLE = "New Connection"; //$NON-NLS-1$

	private final IRSESystemType systemType;

	public SystemNewConnectionPromptObject(Object parent, IRSESystemType systemType) {
		this.systemType = systemType;
	}

	/** The name entered is the new host's alias and host name; the local user is its user id. */
	public void run(Shell shell) {
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		InputDialog dialog = new InputDialog(shell, TITLE, "Host name:", "", //$NON-NLS-1$ //$NON-NLS-2$
				value -> value.trim().isEmpty() ? "A host name is required." : null); //$NON-NLS-1$
		if (dialog.open() == Window.OK) {
			String name = dialog.getValue();
			boolean zos = systemType != null && "com.ibm.etools.zos.system".equals(systemType.getId()); //$NON-NLS-1$
			try {
				registry.createHost(name, name, System.getProperty("user.name"), zos); //$NON-NLS-1$
			} catch (Exception e) {
				MessageDialog.openError(shell, TITLE, e.getMessage());
			}
		}
	}
}
