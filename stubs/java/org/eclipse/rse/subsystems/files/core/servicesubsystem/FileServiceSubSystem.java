// Stand-in for the host program's universal file subsystem: HFS path /u/a is the file hfs/u/a of the host's
// folder, with its local POSIX permissions, owner and group; it is also the files' permissions service.
package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.Comparator;
import java.util.stream.Stream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.HostFilePermissions;
import org.eclipse.rse.services.files.IFilePermissionsService;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.services.files.IHostFilePermissions;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;

public class FileServiceSubSystem extends SubSystem implements IRemoteFileSubSystem, IFilePermissionsService {

	public FileServiceSubSystem(IConnectorService connectorService) {
		super(connectorService);
	}

	/** The local file of an absolute HFS path. */
	public File toLocal(String path) {
		return new File(getFolder("hfs"), path); //$NON-NLS-1$
	}

	private Path local(String parentPath, String name) {
		return toLocal(parentPath + '/' + name).toPath();
	}

	private static RemoteFileException failed(IOException e) {
		return new RemoteFileException(e.toString());
	}

	public IRemoteFile getRemoteFileObject(String path, IProgressMonitor monitor) throws SystemMessageException {
		return new RemoteFile(this, path);
	}

	/** The entries of a folder, by name; fileType 0 (files and folders) is the one in use. */
	public IRemoteFile[] list(IRemoteFile folder, int fileType, IProgressMonitor monitor) throws SystemMessageException {
		String path = folder.getAbsolutePath();
		try (Stream<Path> entries = Files.list(toLocal(path).toPath())) {
			return entries.map(entry -> entry.getFileName().toString()).sorted()
					.map(name -> new RemoteFile(this, path + '/' + name)).toArray(IRemoteFile[]::new);
		} catch (IOException e) {
			throw failed(e);
		}
	}

	/** Like mkdir: the parent folder must exist. */
	public IRemoteFile createFolder(IRemoteFile folder, IProgressMonitor monitor) throws SystemMessageException {
		try {
			Files.createDirectory(toLocal(folder.getAbsolutePath()).toPath());
		} catch (IOException e) {
			throw failed(e);
		}
		return folder;
	}

	public IRemoteFile createFile(IRemoteFile file, IProgressMonitor monitor) throws SystemMessageException {
		try {
			Files.createFile(toLocal(file.getAbsolutePath()).toPath());
		} catch (IOException e) {
			throw failed(e);
		}
		return file;
	}

	/** Deletes a folder with all it holds; a link is deleted, not what it points to. */
	public void delete(IRemoteFile file, IProgressMonitor monitor) throws SystemMessageException {
		try (Stream<Path> paths = Files.walk(toLocal(file.getAbsolutePath()).toPath())) {
			for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(path);
			}
		} catch (IOException e) {
			throw failed(e);
		}
	}

	/** The content as it is stored: no code page conversion, in either mode. */
	public InputStream getInputStream(String parentPath, String name, boolean isBinary, IProgressMonitor monitor)
			throws SystemMessageException {
		try {
			return Files.newInputStream(local(parentPath, name));
		} catch (IOException e) {
			throw failed(e);
		}
	}

	/** Replaces the file's content, stored as given in either mode (2 text, 0 binary). */
	public OutputStream getOutputStream(String parentPath, String name, int fileMode, IProgressMonitor monitor)
			throws SystemMessageException {
		try {
			return Files.newOutputStream(local(parentPath, name));
		} catch (IOException e) {
			throw failed(e);
		}
	}

	/** The USS default code page; content is stored as given, with no conversion. */
	public String getRemoteEncoding() {
		return "IBM-1047"; //$NON-NLS-1$
	}

	public int getCapabilities(IHostFile file) {
		return 4;
	}

	/** A link's own permissions, owner and group, as ls -l shows them. */
	public IHostFilePermissions getFilePermissions(IHostFile file, IProgressMonitor monitor) throws SystemMessageException {
		try {
			PosixFileAttributes attributes = Files.readAttributes(toLocal(file.getAbsolutePath()).toPath(),
					PosixFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
			return new HostFilePermissions(attributes.permissions(), attributes.owner().getName(),
					attributes.group().getName());
		} catch (IOException e) {
			throw failed(e);
		}
	}

	/** Sets the nine permission bits; on a link they go to what it points to. */
	public void setFilePermissions(IHostFile file, IHostFilePermissions permissions, IProgressMonitor monitor)
			throws SystemMessageException {
		try {
			Files.setPosixFilePermissions(toLocal(file.getAbsolutePath()).toPath(),
					HostFilePermissions.toSet(permissions.getPermissionBits()));
		} catch (IOException e) {
			throw failed(e);
		}
	}
}
