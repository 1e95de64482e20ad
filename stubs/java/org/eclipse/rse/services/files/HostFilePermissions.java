// Stand-in for the host program's RSE file permissions: the nine POSIX permission bits, owner and group.
package org.eclipse.rse.services.files;

import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.EnumSet;
import java.util.Set;

public class HostFilePermissions implements IHostFilePermissions, Cloneable {

	private static final PosixFilePermission[] ALL = PosixFilePermission.values();

	private int bits;
	private final String user;
	private final String group;

	/**
	 * Unlike RSE's HostFilePermissions, which is built from int permission bits or a permission
	 * string, this stub is built from a java.nio permission set.
	 */
	public HostFilePermissions(Set<PosixFilePermission> permissions, String user, String group) {
		for (PosixFilePermission permission : permissions) {
			bits |= 256 >> permission.ordinal();
		}
		this.user = user;
		this.group = group;
	}

	/** The permissions of the low nine bits: owner rwx 0700, group 070, others 07. */
	public static Set<PosixFilePermission> toSet(int bits) {
		Set<PosixFilePermission> set = EnumSet.noneOf(PosixFilePermission.class);
		for (PosixFilePermission permission : ALL) {
			if ((bits & 256 >> permission.ordinal()) != 0) {
				set.add(permission);
			}
		}
		return set;
	}

	public int getPermissionBits() {
		return bits;
	}

	public void setPermissionBits(int bits) {
		this.bits = bits;
	}

	public String getUserOwner() {
		return user;
	}

	public String getGroupOwner() {
		return group;
	}

	public String toAlphaString() {
		return PosixFilePermissions.toString(toSet(bits));
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
