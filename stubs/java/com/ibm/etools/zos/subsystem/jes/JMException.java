// Stand-in for the host program's JES job monitor failure.
package com.ibm.etools.zos.subsystem.jes;

public class JMException extends Exception {

	private static final long serialVersionUID = 1L;

	public JMException(String message) {
		super(message);
	}
}
