// Stand-in for the host program's workbench access: one workbench, whose active window's shell is on
// Display.getDefault().
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class PlatformUI {

	private static Shell shell;

	private static final IWorkbenchWindow WINDOW = PlatformUI::shell;

	private static final IWorkbench WORKBENCH = () -> WINDOW;

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		return WORKBENCH;
	}

	/** Made and opened on first use, so on the UI thread. */
	private static synchronized Shell shell() {
		if (shell == null || shell.isDisposed()) {
			shell = new Shell(Display.getDefault());
			shell.open();
		}
		return shell;
	}
}
