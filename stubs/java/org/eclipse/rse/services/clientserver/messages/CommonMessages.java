// Stand-in for the host program's RSE common messages: the name of the job that queries file properties.
package org.eclipse.rse.services.clientserver.messages;

public class CommonMessages {
	public static String MSG_QUERY_PROPERTIES_PROGRESS = "Querying properties..."; //$NON-NLS-1$
}
