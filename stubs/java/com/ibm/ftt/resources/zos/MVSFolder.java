// Stand-in for the host program's MVS data sets: maps a host's mvs/ folder (a folder is a PDS whose files are its
// members, a file a sequential data set, <DSN>.properties the attributes).
package com.ibm.ftt.resources.zos;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.core.model.IHost;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSet;

public class MVSFolder {

	private static final String QUALIFIER = "[A-Z#$@][A-Z0-9#$@-]{0,7}"; //$NON-NLS-1$
	private static final Pattern NAME = Pattern.compile("(" + QUALIFIER + "(?:\\." + QUALIFIER //$NON-NLS-1$ //$NON-NLS-2$
			+ ")*)(?:\\(([A-Z#$@][A-Z0-9#$@]{0,7})\\))?"); //$NON-NLS-1$
	private static final String PROPERTIES = ".properties"; //$NON-NLS-1$

	private final File folder;
	private final String user;

	public MVSFolder(IHost host) {
		folder = new File(((Host) host).getFolder(), "mvs"); //$NON-NLS-1$
		user = host.getDefaultUserId();
	}

	/** DSN or DSN(MEMBER), upper-cased, as { dsn, member or null }; null for a null or malformed name. */
	public static String[] parse(String name) {
		Matcher m = NAME.matcher(name == null ? "" : name.toUpperCase()); //$NON-NLS-1$
		return m.matches() && m.group(1).length() <= 44 ? new String[] { m.group(1), m.group(2) } : null;
	}

	private File file(String dsn, String member) {
		File file = new File(folder, dsn);
		return member == null ? file : new File(file, member);
	}

	private File file(ZOSResource r) {
		return file(r.dsn, r.member);
	}

	private File propertiesFile(String dsn) {
		return new File(folder, dsn + PROPERTIES);
	}

	public Properties properties(String dsn) {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(propertiesFile(dsn))) {
			p.load(in);
		} catch (IOException e) {
			// none recorded
		}
		return p;
	}

	private void store(String dsn, Properties p) throws OperationFailedException {
		try (OutputStream out = new FileOutputStream(propertiesFile(dsn))) {
			p.store(out, null);
		} catch (IOException e) {
			throw new OperationFailedException(e.toString());
		}
	}

	public boolean exists(String dsn, String member) {
		return member == null ? file(dsn, null).exists() || propertiesFile(dsn).exists() : file(dsn, member).isFile();
	}

	/** Null when nothing of that name exists. */
	public ZOSResource resource(String dsn, String member) {
		if (!exists(dsn, member)) {
			return null;
		}
		return member != null ? new ZOSDataSetMember(this, dsn, member)
				: file(dsn, null).isDirectory() ? new ZOSPartitionedDataSet(this, dsn) : new ZOSSequentialDataSet(this, dsn);
	}

	/** The data sets matching the filter ('*' is any run of characters) or starting with it and a dot, sorted. */
	public List<MVSFileResource> list(String filter) {
		String f = filter.toUpperCase();
		Pattern p = Pattern.compile("\\Q" + f.replace("*", "\\E.*\\Q") + "\\E"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Set<String> names = new TreeSet<String>();
		for (String name : members(folder)) {
			names.add(name.replace(PROPERTIES, "")); //$NON-NLS-1$
		}
		List<MVSFileResource> dataSets = new ArrayList<MVSFileResource>();
		for (String name : names) {
			if (p.matcher(name).matches() || name.startsWith(f + ".")) { //$NON-NLS-1$
				dataSets.add(new MVSFileResource(this, name, null));
			}
		}
		return dataSets;
	}

	private static String[] members(File f) {
		String[] names = f.list();
		names = names == null ? new String[0] : names;
		Arrays.sort(names);
		return names;
	}

	/** Sorted member names of a PDS; none for anything else. */
	public String[] members(String dsn, String member) {
		return members(file(dsn, member));
	}

	/** id_create, id_last (Date), id_size (bytes), id_linecount, id_userid, or id_X from property X. */
	public Object property(ZOSResource r, String id) {
		File f = file(r);
		try {
			switch (id) {
			case "id_userid": //$NON-NLS-1$
				return user;
			case "id_size": //$NON-NLS-1$
				return f.exists() ? size(f) : null;
			case "id_linecount": //$NON-NLS-1$
				return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1).lines().count() : null;
			case "id_last": //$NON-NLS-1$
				return f.exists() ? new Date(f.lastModified()) : null;
			case "id_create": //$NON-NLS-1$
				return f.exists() ? new Date(Files.readAttributes(f.toPath(), BasicFileAttributes.class).creationTime().toMillis()) : null;
			default:
				return properties(r.dsn).getProperty(id.substring(3));
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static long size(File f) {
		long size = f.isFile() ? f.length() : 0;
		for (File member : f.isDirectory() ? f.listFiles() : new File[0]) {
			size += member.length();
		}
		return size;
	}

	/** The recorded attributes, size and last change, as text. */
	public String attributes(ZOSResource r) {
		File f = file(r);
		Map<Object, Object> a = new TreeMap<Object, Object>(properties(r.dsn));
		a.put("size", size(f)); //$NON-NLS-1$
		a.put("changed", f.lastModified()); //$NON-NLS-1$
		return a.toString();
	}

	/** A file whose getContents and setContents read and write the member or data set, and no more. */
	public IFile ifile(ZOSResource r) {
		File f = file(r);
		return (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class }, (proxy, method, args) -> {
			try {
				if (method.getName().equals("getContents")) { //$NON-NLS-1$
					return new ByteArrayInputStream(Files.readAllBytes(f.toPath()));
				}
				if (method.getName().equals("setContents") && args[0] instanceof InputStream) { //$NON-NLS-1$
					Files.copy((InputStream) args[0], f.toPath(), StandardCopyOption.REPLACE_EXISTING);
					return null;
				}
			} catch (IOException e) {
				throw new CoreException(Status.error(e.toString()));
			}
			throw new UnsupportedOperationException(method.getName());
		});
	}

	/** Writes the data set (a folder when partitioned) and its .properties; fails for a taken or malformed name. */
	public void allocate(String dsn, boolean partitioned, Properties characteristics) throws OperationFailedException {
		String[] name = parse(dsn);
		try {
			if (name == null || name[1] != null || exists(name[0], null)) {
				throw new IOException("cannot allocate " + dsn); //$NON-NLS-1$
			}
			File f = file(name[0], null);
			if (partitioned) {
				Files.createDirectory(f.toPath());
			} else {
				Files.createFile(f.toPath());
			}
			store(name[0], characteristics);
		} catch (IOException e) {
			throw new OperationFailedException(e.toString());
		}
	}

	/** Writes a new member, content as given; fails for a taken or malformed name or a missing PDS. */
	public void create(String dsn, String member, InputStream content) throws OperationFailedException {
		String[] name = parse(dsn + "(" + member + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			if (name == null || !file(dsn, null).isDirectory()) {
				throw new IOException("cannot create member " + member); //$NON-NLS-1$
			}
			Files.copy(content, file(dsn, name[1]).toPath());
		} catch (IOException e) {
			throw new OperationFailedException(e.toString());
		}
	}

	/** Removes a member, or a data set with its members and .properties. */
	public void delete(String dsn, String member) throws OperationFailedException {
		File f = file(dsn, member);
		for (File m : f.isDirectory() ? f.listFiles() : new File[0]) {
			m.delete();
		}
		boolean deleted = f.delete();
		deleted |= member == null && propertiesFile(dsn).delete();
		if (!deleted) {
			throw new OperationFailedException("cannot delete " + f.getName()); //$NON-NLS-1$
		}
	}

	public void recall(String dsn) throws OperationFailedException {
		Properties p = properties(dsn);
		p.remove("migrated"); //$NON-NLS-1$
		store(dsn, p);
	}
}
