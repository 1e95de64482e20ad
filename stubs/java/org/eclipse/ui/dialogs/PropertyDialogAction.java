// Stand-in for the host program's properties action: shows the selected host's connection name, host name and user.
package org.eclipse.ui.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.rse.core.model.IHost;

public class PropertyDialogAction {

	private final IShellProvider shellProvider;
	private final ISelectionProvider selectionProvider;

	public PropertyDialogAction(IShellProvider shellProvider, ISelectionProvider selectionProvider) {
		this.shellProvider = shellProvider;
		this.selectionProvider = selectionProvider;
	}

	/**
	 * Unlike Eclipse's PropertyDialogAction, which opens property pages, this stub only shows a
	 * message box, and only when the first selected element is an IHost.
	 */
	public void run() {
		Object element = ((IStructuredSelection) selectionProvider.getSelection()).getFirstElement();
		if (element instanceof IHost) {
			IHost host = (IHost) element;
			MessageDialog.openInformation(shellProvider.getShell(), "Properties for " + host.getAliasName(), //$NON-NLS-1$
					"Connection name: " + host.getAliasName() + "\nHost name: " + host.getHostName() //$NON-NLS-1$ //$NON-NLS-2$
							+ "\nUser: " + host.getDefaultUserId()); //$NON-NLS-1$
		}
	}
}
