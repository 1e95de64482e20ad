// Stand-in for the host program's RSE model change event: 1 added, 2 removed, 8 renamed.
package org.eclipse.rse.core.events;

public interface ISystemModelChangeEvent {
	int getEventType();

	Object getResource();

	String getOldName();
}
