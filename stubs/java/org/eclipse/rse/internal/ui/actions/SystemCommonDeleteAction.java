// Stand-in for the host program's RSE delete action: asks to confirm, lets the target delete, and else deletes the
// selected hosts through the registry.
package org.eclipse.rse.internal.ui.actions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.ui.ISystemDeleteTarget;
import org.eclipse.swt.widgets.Shell;

public class SystemCommonDeleteAction {

	private static final String TITLE = "Delete"; //$NON-NLS-1$

	private final Shell shell;
	private final ISystemDeleteTarget target;
	private IStructuredSelection selection = StructuredSelection.EMPTY;

	public SystemCommonDeleteAction(Shell shell, ISystemDeleteTarget target) {
		this.shell = shell;
		this.target = target;
	}

	/** The host the action is shown for; what it deletes is the selection. */
	public void setHost(IHost host) {
	}

	public void setSelection(ISelection selection) {
		this.selection = (IStructuredSelection) selection;
	}

	public void run() {
		if (selection.isEmpty() || !target.showDelete() || !target.canDelete()) {
			return;
		}
		List<String> names = new ArrayList<String>();
		for (Object element : selection.toList()) {
			names.add(element instanceof IHost ? ((IHost) element).getAliasName() : String.valueOf(element));
		}
		if (!MessageDialog.openConfirm(shell, TITLE, "Delete " + String.join(", ", names) + "?") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				|| target.doDelete(new NullProgressMonitor())) {
			return;
		}
		for (Object element : selection.toList()) {
			if (element instanceof IHost) {
				try {
					RSECorePlugin.getTheSystemRegistry().deleteHost((IHost) element);
				} catch (Exception e) {
					MessageDialog.openError(shell, TITLE, e.getMessage());
				}
			}
		}
	}
}
