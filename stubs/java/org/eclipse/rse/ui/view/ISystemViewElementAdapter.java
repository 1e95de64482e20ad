// Stand-in for the host program's RSE view adapter: children and property values of a remote resource.
package org.eclipse.rse.ui.view;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISystemViewElementAdapter {
	Object[] getChildren(Object element, IProgressMonitor monitor);

	void setPropertySourceInput(Object input);

	Object getPropertyValue(String key, boolean formatted);
}
