// Stand-in for the host program's workbench: gives its active window.
package org.eclipse.ui;

public interface IWorkbench {
	IWorkbenchWindow getActiveWorkbenchWindow();
}
