// Stand-in for the host program's RSE filter pool; the stand-in registry holds none.
package org.eclipse.rse.core.filters;

public interface ISystemFilterPool {
}
