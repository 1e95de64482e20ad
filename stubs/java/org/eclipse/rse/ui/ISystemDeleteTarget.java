// Stand-in for the host program's RSE delete target: a selection provider that may delete its selection itself.
package org.eclipse.rse.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ISelectionProvider;

public interface ISystemDeleteTarget extends ISelectionProvider {
	boolean showDelete();

	boolean canDelete();

	/** True when the target has deleted the selection; false leaves it to the delete action. */
	boolean doDelete(IProgressMonitor monitor);
}
