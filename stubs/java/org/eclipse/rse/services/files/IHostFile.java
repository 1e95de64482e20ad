// Stand-in for the host program's RSE host file: the file a permissions service works on.
package org.eclipse.rse.services.files;

public interface IHostFile {
	String getAbsolutePath();
}
