/*
 * Drives the provider's create, edit and remove dialogs on this thread and answers each one from a
 * display timer that is armed before the provider call is made. answer() installs a polling
 * runnable that finds the showing dialog, types into its fields, records its texts through read()
 * and then presses OK or closes it. The StringBuilder it returns is filled by that timer, so the
 * tests read it only after the provider call has returned. The static pending holds the one live
 * timer, and each answer() cancels the one before it.
 */
package com.ibm.ftt.cics.rse.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.etools.zseries.util.IzOSSystem;

/** The provider's dialogs, run on the UI thread (this thread) and answered from a timer. */
public class ConnectionDialogsTest {

	private static Display display;
	private static RSEConnectionProvider provider;
	private static ISystemRegistry registry;
	/**
	 * The runnable now armed; it reschedules itself every 100 ms, so it keeps polling until the
	 * next answer() cancels it.
	 */
	private static Runnable pending;

	@BeforeClass
	public static void start() throws Exception {
		// Gets the default display, creating it on this thread if none exists; timerExec runnables
		// then run on this thread while a dialog's event loop spins.
		display = Display.getDefault();
		TestSystem.start();
		provider = TestSystem.provider();
		registry = RSECorePlugin.getTheSystemRegistry();
	}

	/**
	 * Answers the next dialog: types the text (if any) into its field, records its texts and whether OK is enabled,
	 * then presses OK when asked and enabled, else closes the dialog. Closes any later dialog, so none hangs a test.
	 */
	private static StringBuilder answer(String text, boolean ok) {
		StringBuilder seen = new StringBuilder();
		if (pending != null) {
			// A negative delay cancels the earlier runnable, so a timer left over from a previous
			// test cannot answer this call's dialog.
			display.timerExec(-1, pending);
		}
		pending = new Runnable() {
			public void run() {
				// Rescheduled before anything else, so polling goes on while no dialog is open yet
				// and after one is handled; a second dialog in the same call is then closed by the
				// else branch.
				display.timerExec(100, this);
				Shell dialog = null;
				// Shells without a default button are skipped; if several visible shells have one,
				// the last in getShells order is used.
				for (Shell shell : display.getShells()) {
					dialog = shell.getVisible() && shell.getDefaultButton() != null ? shell : dialog;
				}
				if (dialog == null) {
					return;
				}
				Button button = dialog.getDefaultButton();
				// The first handled dialog always appends "enabled" or "disabled", so first is
				// true at most once per answer() call.
				boolean first = seen.length() == 0;
				if (first) {
					read(dialog, text, seen);
					seen.append(button.isEnabled() ? "enabled" : "disabled"); //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					seen.append("\nanother dialog"); //$NON-NLS-1$
				}
				// OK is pressed only for the first dialog, only when ok was asked for and only
				// when the button is enabled; a disabled OK, as with the empty name in the create
				// test, ends in close().
				if (first && ok && button.isEnabled()) {
					button.notifyListeners(SWT.Selection, new Event());
				} else {
					dialog.close();
				}
			}
		};
		// The first poll is 100 ms away, which leaves the caller time to make the provider call
		// that opens the dialog.
		display.timerExec(100, pending);
		return seen;
	}

	/**
	 * Walks the control tree depth first: writable Text fields get the text, then every Text and
	 * Label appends its current text and a newline, so a typed value shows up in seen.
	 */
	private static void read(Composite composite, String text, StringBuilder seen) {
		for (Control control : composite.getChildren()) {
			// Read-only fields keep their value, and a null text leaves every field as the dialog
			// filled it, which the edit test relies on.
			if (control instanceof Text && text != null && (control.getStyle() & SWT.READ_ONLY) == 0) {
				((Text) control).setText(text);
			}
			if (control instanceof Text || control instanceof Label) {
				seen.append(control instanceof Text ? ((Text) control).getText() : ((Label) control).getText()).append('\n');
			} else if (control instanceof Composite) {
				read((Composite) control, text, seen);
			}
		}
	}

	@Test
	public void createConnectionAddsAZosHostOnOkOnly() {
		// Kept so the end of the test can check that neither the empty name nor the closed dialog
		// added a connection.
		int connections = provider.getConnections().size();
		// With an empty name OK must be disabled, so the dialog is closed and seen ends with
		// "disabled".
		StringBuilder seen = answer("", true); //$NON-NLS-1$
		provider.createConnection(null);
		assertTrue(seen.toString(), seen.toString().endsWith("disabled")); //$NON-NLS-1$
		assertNull(registry.getHost(null, "")); //$NON-NLS-1$
		assertFalse(TestSystem.file("host.properties").exists()); //$NON-NLS-1$
		assertEquals(connections, provider.getConnections().size());
		// Same name but ok=false, so the dialog is closed and no host may appear.
		answer("SYS2", false); //$NON-NLS-1$
		provider.createConnection(null);
		assertNull(registry.getHost(null, "SYS2")); //$NON-NLS-1$
		// With OK pressed the host is created as a z/OS system, its host name is the typed name
		// and its default user is the JVM's user.name.
		answer("SYS2", true); //$NON-NLS-1$
		provider.createConnection(null);
		IHost host = registry.getHost(null, "SYS2"); //$NON-NLS-1$
		assertTrue(host instanceof IzOSSystem);
		assertEquals("SYS2", host.getHostName()); //$NON-NLS-1$
		assertEquals(System.getProperty("user.name"), host.getDefaultUserId()); //$NON-NLS-1$
		assertNotNull(provider.getConnection("SYS2")); //$NON-NLS-1$
	}

	@Test
	public void editConnectionShowsTheHostsProperties() {
		// A null text types nothing, so seen holds the values the dialog loads for ZOS1, which
		// come from the stub systems.
		StringBuilder seen = answer(null, true);
		provider.editConnection(ConnectionsPlugin.getDefault().getConnectionManager().getConnectionProfile("ZOS1")); //$NON-NLS-1$
		String text = seen.toString();
		assertTrue(text, text.contains("ZOS1") && text.contains("zos1.example.com") && text.contains("IBMUSER")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Test
	public void removeConfigurationDeletesTheHostOnlyWhenConfirmed() throws Exception {
		registry.createHost("DEL1", "del1", "U", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Declining the confirmation must leave both the RSE host and the provider's connection in
		// place.
		answer(null, false);
		provider.removeConfiguration("DEL1"); //$NON-NLS-1$
		assertNotNull(registry.getHost(null, "DEL1")); //$NON-NLS-1$
		assertNotNull(provider.getConnection("DEL1")); //$NON-NLS-1$
		answer(null, true);
		provider.removeConfiguration("DEL1"); //$NON-NLS-1$
		assertNull(registry.getHost(null, "DEL1")); //$NON-NLS-1$
		assertNull(provider.getConnection("DEL1")); //$NON-NLS-1$
		// A confirmed removal also deletes the host's properties file under the systems directory.
		assertFalse(TestSystem.file("DEL1/host.properties").exists()); //$NON-NLS-1$
	}
}
