// Stand-in for the host program's RSE property messages.
package org.eclipse.rse.internal.ui;

public class SystemPropertyResources {
	public static String RESID_TABLE_FETCHING_ALL_PROPERTY_VALUES = "Fetching all property values"; //$NON-NLS-1$
}
