// Stand-in for the host program's workbench window: gives its shell.
package org.eclipse.ui;

import org.eclipse.jface.window.IShellProvider;

public interface IWorkbenchWindow extends IShellProvider {
}
