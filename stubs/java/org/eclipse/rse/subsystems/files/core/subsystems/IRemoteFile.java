// Stand-in for the host program's RSE remote file: one USS path and its attributes.
package org.eclipse.rse.subsystems.files.core.subsystems;

import java.util.Date;

import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.services.files.IHostFilePermissions;

public interface IRemoteFile {
	String getName();

	String getAbsolutePath();

	String getParentPath();

	IRemoteFile getParentRemoteFile();

	IRemoteFileSubSystem getParentRemoteFileSubSystem();

	IHostFile getHostFile();

	boolean exists();

	boolean isDirectory();

	boolean isFile();

	boolean isLink();

	boolean isHidden();

	boolean canRead();

	String getCanonicalPath();

	long getLength();

	Date getLastModifiedDate();

	String getEncoding();

	/** Null when the path does not exist. */
	IHostFilePermissions getPermissions();
}
