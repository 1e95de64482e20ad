// Stand-in for the host program's RSE file permissions: permission bits, owner and group.
package org.eclipse.rse.services.files;

public interface IHostFilePermissions {
	int getPermissionBits();

	void setPermissionBits(int bits);

	String getUserOwner();

	String getGroupOwner();

	/** The nine letters, e.g. "rwxr-x---" for 0750. */
	String toAlphaString();

	Object clone() throws CloneNotSupportedException;
}
