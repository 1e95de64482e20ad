// Stand-in for the host program's RSE remote file: an HFS path of the universal file subsystem, read live
// from its local file; a symbolic link's target is read as an HFS path.
package org.eclipse.rse.subsystems.files.core.subsystems;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.services.files.IHostFilePermissions;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;

public class RemoteFile implements IRemoteFile, IHostFile, IAdaptable {

	private final FileServiceSubSystem subSystem;
	private final Path path;

	/** Any path is taken from the root: "u/a/" is /u/a. */
	public RemoteFile(FileServiceSubSystem subSystem, String path) {
		this.subSystem = subSystem;
		this.path = Paths.get("/", path).normalize(); //$NON-NLS-1$
	}

	private File file() {
		return subSystem.toLocal(getAbsolutePath());
	}

	/** The local file of the link's target, or of the path itself. */
	private File target() {
		return subSystem.toLocal(getCanonicalPath());
	}

	public String getName() {
		return path.getParent() == null ? "/" : path.getFileName().toString(); //$NON-NLS-1$
	}

	public String getAbsolutePath() {
		return path.toString();
	}

	/** Null for the root. */
	public String getParentPath() {
		return path.getParent() == null ? null : path.getParent().toString();
	}

	public IRemoteFile getParentRemoteFile() {
		return path.getParent() == null ? null : new RemoteFile(subSystem, getParentPath());
	}

	public IRemoteFileSubSystem getParentRemoteFileSubSystem() {
		return subSystem;
	}

	public IHostFile getHostFile() {
		return this;
	}

	public boolean exists() {
		return Files.exists(file().toPath(), LinkOption.NOFOLLOW_LINKS);
	}

	public boolean isDirectory() {
		return target().isDirectory();
	}

	public boolean isFile() {
		return target().isFile();
	}

	public boolean isLink() {
		return Files.isSymbolicLink(file().toPath());
	}

	public boolean isHidden() {
		return getName().startsWith("."); //$NON-NLS-1$
	}

	public boolean canRead() {
		return file().canRead();
	}

	/** A link's target, resolved from its folder: link /u/a/l to "../b" gives /u/b. */
	public String getCanonicalPath() {
		try {
			return path.resolveSibling(Files.readSymbolicLink(file().toPath()).toString()).normalize().toString();
		} catch (IOException | UnsupportedOperationException e) {
			return getAbsolutePath();
		}
	}

	public long getLength() {
		return target().length();
	}

	public Date getLastModifiedDate() {
		return new Date(target().lastModified());
	}

	public String getEncoding() {
		return subSystem.getRemoteEncoding();
	}

	public IHostFilePermissions getPermissions() {
		try {
			return subSystem.getFilePermissions(this, null);
		} catch (SystemMessageException e) {
			return null;
		}
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(subSystem) ? adapter.cast(subSystem) : null;
	}
}
