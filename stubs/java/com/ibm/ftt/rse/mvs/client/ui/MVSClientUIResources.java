// Stand-in for the host program's MVS client UI messages.
package com.ibm.ftt.rse.mvs.client.ui;

public class MVSClientUIResources {
	public static String FindMemberDialog_datasetNotFound = "Data set not found"; //$NON-NLS-1$
}
