// Stand-in for the host program's RSE model change listener.
package org.eclipse.rse.core.events;

public interface ISystemModelChangeListener {
	void systemModelResourceChanged(ISystemModelChangeEvent event);
}
