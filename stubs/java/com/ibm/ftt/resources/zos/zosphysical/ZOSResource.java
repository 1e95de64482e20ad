// Stand-in for the host program's z/OS physical resource: a data set or member of a host's mvs/ folder by name.
package com.ibm.ftt.resources.zos.zosphysical;

import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.MVSFolder;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;

public abstract class ZOSResource implements IZOSResource {

	public final MVSFolder folder;
	public final String dsn;
	/** Null for a data set. */
	public final String member;
	private IDataSetCharacteristics characteristics;

	protected ZOSResource(MVSFolder folder, String dsn, String member) {
		this.folder = folder;
		this.dsn = dsn;
		this.member = member;
	}

	public IMVSResource getMvsResource() {
		return AbstractMVSResource.of(this);
	}

	public boolean exists() {
		return folder.exists(dsn, member);
	}

	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		folder.delete(dsn, member);
	}

	public IMVSFileMapping getMVSFileMapping() {
		return new MVSFileMapping(folder.properties(dsn).getProperty("codepage")); //$NON-NLS-1$
	}

	// IZOSDataSet, for the kinds of data set
	public void setCharacteristics(IDataSetCharacteristics characteristics) {
		this.characteristics = characteristics;
	}

	public void allocate(IProgressMonitor monitor) throws OperationFailedException {
		folder.allocate(dsn, this instanceof IZOSPartitionedDataSet, (Properties) characteristics);
	}
}
