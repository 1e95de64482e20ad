// Stand-in for the host program's root of a system image's physical resources.
package com.ibm.ftt.resources.core.physical;

public interface IResourceRoot {
}
