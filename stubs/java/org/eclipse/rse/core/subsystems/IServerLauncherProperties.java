// Stand-in for the host program's RSE server launcher properties.
package org.eclipse.rse.core.subsystems;

public interface IServerLauncherProperties {
}
