// Stand-in for the host program's MVS resource base: a data set or member of the mvs/ folder, read on each call.
package com.ibm.ftt.resources.zos.filesystem.impl;

import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;

public abstract class AbstractMVSResource implements IMVSResource {

	protected final ZOSResource resource;

	protected AbstractMVSResource(ZOSResource resource) {
		this.resource = resource;
	}

	/** The kind the folder records: member, migrated=true, dsorg VSAM or GDG, a folder (PDS) or a file. */
	public static AbstractMVSResource of(ZOSResource r) {
		Properties p = r.folder.properties(r.dsn);
		String dsorg = p.getProperty("dsorg", ""); //$NON-NLS-1$ //$NON-NLS-2$
		return r.member != null ? new DataSetMember(r)
				: "true".equals(p.getProperty("migrated")) ? new MigratedDataSet(r) //$NON-NLS-1$ //$NON-NLS-2$
				: dsorg.equals("VSAM") ? new VsamDataSet(r) //$NON-NLS-1$
				: dsorg.equals("GDG") ? new GenerationDataGroup(r) //$NON-NLS-1$
				: r instanceof ZOSPartitionedDataSet ? new PartitionedDataSet(r) : new SequentialDataSet(r);
	}

	/** A recorded property of the (member's) data set. */
	protected String property(String key) {
		return resource.folder.properties(resource.dsn).getProperty(key);
	}

	public String getName() {
		return resource.member != null ? resource.member : resource.dsn;
	}

	public IMVSFileMapping getMVSFileMapping() {
		return resource.getMVSFileMapping();
	}

	public boolean isUndefinedRecord() {
		return "U".equals(getRecfm(false)); //$NON-NLS-1$
	}

	/** The resource's own file, whatever the mapping. */
	public IFile getFile(IProgressMonitor monitor, IZOSResource res, boolean download, boolean readOnly, boolean binaryBrowse,
			IMVSFileMapping mapping) {
		return resource.folder.ifile(resource);
	}

	/** Every call reads the folder, so nothing goes stale. */
	public void setStale(boolean stale) {
	}

	/** The reply comes in the background, setting attribute 4 (the attributes as text) a few times. */
	public DataElement issueScheduledCommand(String command) {
		DataElement status = new DataElement();
		String attributes = resource.folder.attributes(resource);
		for (int i = 1; i <= 5; i++) {
			CompletableFuture.runAsync(() -> status.setAttribute(4, attributes),
					CompletableFuture.delayedExecutor(20 * i, TimeUnit.MILLISECONDS));
		}
		return status;
	}

	public void scheduledCommandCompleted(String command, DataElement status) {
	}

	// IDataSet, for the kinds of data set
	public String getRecfm(boolean refresh) {
		return property("recfm"); //$NON-NLS-1$
	}

	public boolean isAlias() {
		return getReference() != null;
	}

	public String getReference() {
		return property("alias"); //$NON-NLS-1$
	}

	/** Every call reads the folder, so there is nothing to fetch. */
	public void listds(IProgressMonitor monitor) {
	}
}
