/*
 * Holds the localized strings for the RSE connection code. When the class loads, the static block
 * has the Eclipse NLS utility fill each public static String field, such as RSE_CONNECTIONS, from
 * the message bundle named by BUNDLE_NAME.
 */
package com.ibm.ftt.cics.rse;

import org.eclipse.osgi.util.NLS;

public class RSEConnectionResources extends NLS {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07, Copyright IBM Corp. 2013 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String BUNDLE_NAME = "com.ibm.ftt.cics.rse.RSEConnectionResources"; //$NON-NLS-1$
	
	public static String RSE_CONNECTIONS;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, RSEConnectionResources.class);
	}

	private RSEConnectionResources() {
	}
}
