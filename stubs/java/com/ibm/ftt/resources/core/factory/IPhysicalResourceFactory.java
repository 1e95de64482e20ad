// Stand-in for the host program's factory of physical resources.
package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IResourceRoot;

public interface IPhysicalResourceFactory {
	Object getPhysicalResource(IResourceRoot root, Class<?> kind, String name);
}
