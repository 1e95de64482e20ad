/*
 * Adapts one Remote System Explorer host to the IZOSConnection interface, so callers can work with
 * z/OS data sets and members, z/OS UNIX files and JES jobs. connect() looks up the host named by
 * the configuration and caches its USS system image and its MVS file, JES and universal file
 * subsystems in fields; each operation then delegates to one of those. Most operations first call
 * checkConnected, which asks the MVS file subsystem to connect when the system image is not
 * connected. Results come back as ZOSConnectionResponse objects with string-keyed attributes,
 * built by overloaded createZOSConnectionResponse helpers for MVS resources, remote files, jobs
 * and job data sets. Service failures are traced and rethrown as ConnectionException, and
 * disconnect() clears all four cached fields.
 */
package com.ibm.ftt.cics.rse.connection;

import com.ibm.cics.common.util.StringUtil;
import com.ibm.cics.core.comm.AbstractConnection;
import com.ibm.cics.core.comm.ConnectionCancelledException;
import com.ibm.cics.core.comm.ConnectionException;
import com.ibm.cics.zos.comm.IZOSConnection;
import com.ibm.cics.zos.comm.IZOSConstants;
import com.ibm.cics.zos.comm.ZOSConnectionResponse;
import com.ibm.cics.zos.comm.ZOSFileNotFoundException;
import com.ibm.cics.zos.comm.ZOSPermissionDeniedException;
import com.ibm.cics.zos.comm.ZOSUnsupportedOperationException;
import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.JMConnection;
import com.ibm.etools.zos.subsystem.jes.JMException;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;
import com.ibm.ftt.cics.rse.CICSRSEConnectionTrace;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IMigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.IVsamDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSet;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPhysicalResourceUtility;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.SystemPropertyResources;
import org.eclipse.rse.services.clientserver.messages.CommonMessages;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.IFilePermissionsService;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.services.files.IHostFilePermissions;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.widgets.Display;

@SuppressWarnings("restriction")
public class RSEConnection extends AbstractConnection implements IZOSConnection {

	/**
	 * System image matched by name in connect(); isConnected() reports only its state, and
	 * getFileHFS resolves paths through it.
	 */
	private IUSSSystem zSystemImage = null;
	/**
	 * Found among the host's connector services in connect() and used for every z/OS UNIX file
	 * operation; null until a host with such a subsystem is found, and again after disconnect().
	 */
	private FileServiceSubSystem universalFileSubsystem = null;
	/**
	 * Used for data set and member lookups and by checkConnected to reconnect; null until
	 * connect() finds it.
	 */
	private MVSFileSubSystem mvsFileSubsystem = null;
	/**
	 * Source of the JMConnection for job cancel, purge, submit and spool reads, and of job
	 * lookups; null until connect() finds it.
	 */
	private JESSubSystem jesSubSystem = null;
	/**
	 * A query name ending in this suffix makes getDataSetMembers treat it as a filter rather than
	 * as one data set.
	 */
	private static final String WILDCARD_STRING = "*"; //$NON-NLS-1$

	public RSEConnection() {
		super();
	}
	
	/**
	 * Returns the empty string when connect() has found no MVS file subsystem or after
	 * disconnect(); getDataSetMembers uses the result as the qualifier when it is given an empty
	 * one.
	 */
	public String getUserID() {
		if (mvsFileSubsystem != null) {
			return mvsFileSubsystem.getConnectorService().getUserId();
		}
		return ""; //$NON-NLS-1$
	}
	
	public static final String ID = "com.ibm.ftt.cics.rse.connection.connections"; //$NON-NLS-1$
	
	/**
	 * Returns quietly, with only a trace, when there is no configuration; a host name that matches
	 * no system image is also only traced, so callers must check isConnected() afterwards rather
	 * than rely on an exception.
	 */
	public void connect() throws ConnectionException {
		
		String name=""; //$NON-NLS-1$
		
		if (getConfiguration() == null)
		{
			CICSRSEConnectionTrace.trace(this, 1, "Cannot locate connection configuration data when attempting to connect"); //$NON-NLS-1$
			
			return;
		}
		
		name = getConfiguration().getName();

		CICSRSEConnectionTrace.trace(this, 1, "Connecting to host alias name = " + name); //$NON-NLS-1$

		// The loop stops at the first system whose name matches the configuration name ignoring
		// case and is an IUSSSystem; a name match of another type is skipped. If an earlier
		// connect() already set zSystemImage, the loop does not run and that image is kept.
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
		for (int i=0; i<systems.length && zSystemImage == null; i++)
		{
			String sysname=((IOSImage)systems[i]).getName();
			
			if (name.equalsIgnoreCase(sysname)){
				if (systems[i] instanceof IUSSSystem)
					zSystemImage = (IUSSSystem)systems[i];
			}
		}
		
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		// The host is looked up by name only in the first active system profile.
		IHost zHost = sr.getHost(sr.getActiveSystemProfiles()[0], name);
		
		// If a host has several subsystems of one kind, the last one seen is kept. Without the host
		// nothing is found, and the missing connection is traced below.
		for (IConnectorService cs : (zHost != null ? zHost.getConnectorServices() : new IConnectorService[0])) {
			for (ISubSystem ss : cs.getSubSystems()) {
				if (ss instanceof MVSFileSubSystem) {
					mvsFileSubsystem = (MVSFileSubSystem) ss;
				}
				else if (ss instanceof JESSubSystem) {
					jesSubSystem = (JESSubSystem) ss;
				}
				else if (ss instanceof FileServiceSubSystem) {
					universalFileSubsystem = (FileServiceSubSystem) ss;
				}
			}
		}
		
		// A missing image is not an error here: the method goes on to return normally and
		// isConnected() stays false.
		if (zSystemImage == null){
			
			CICSRSEConnectionTrace.trace(this, 1,"Associated Remote System connection not found. Create the Remote System connection in the Remote System Explorer view."); //$NON-NLS-1$
			
		}

		try {
		
			// The image is connected only if it is not already connected. A cancelled connect
			// surfaces as ConnectionCancelledException; any other failure is traced and wrapped in
			// ConnectionException.
			if (zSystemImage != null && !zSystemImage.isConnected()){
				
				zSystemImage.connect();
			}
			
		} catch (OperationCanceledException can){
			
			throw new ConnectionCancelledException();
			
		} catch (Exception e){
					
			CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);
			
			throw new ConnectionException(e.getLocalizedMessage());
		}
		
	}

	/**
	 * Acts only when a universal file subsystem was found. The finally block clears all four
	 * cached fields even when the disconnect throws, so the next connect() searches for the image
	 * and the subsystems again.
	 */
	public void disconnect() throws ConnectionException {

		if (universalFileSubsystem != null) {
			
			String name = (getConfiguration() != null ? getConfiguration().getName() : ""); //$NON-NLS-1$
			
			CICSRSEConnectionTrace.trace(this, 1, "Disconnecting from host alias name = " + name); //$NON-NLS-1$

			try {		
				
				if(universalFileSubsystem.isConnected()) {
					
					universalFileSubsystem.disconnect();
				} 
				
			} catch (Exception e) {
				
				CICSRSEConnectionTrace.trace(this, 1, "Exception Disconnected", e); //$NON-NLS-1$
				
				throw new ConnectionException(e.getLocalizedMessage());
				
			} finally {
				universalFileSubsystem = null;
				mvsFileSubsystem = null;
				jesSubSystem = null;
				zSystemImage = null;
			}

		}
		
	}

	/**
	 * Only the system image decides this; the cached subsystems are not consulted.
	 */
	public boolean isConnected() {

		if (zSystemImage!=null && zSystemImage.isConnected())
			return true;
		else
			return false;
	}

	/**
	 * Capability table for callers: unknown actions return false. ACTION_CREATE accepts only ids
	 * ending in "DataSet" (for example "PartitionedDataSet" gives true), and job children or spool
	 * are refused when the id is the ACTIVE status name.
	 */
	@Override
	public boolean canPerform(String actionID, String id) {

		if ("ACTION_SUPPORT_ZFS".equals(actionID)) { //$NON-NLS-1$
			return true;
		}

		if ("ACTION_SUPPORT_DATA_SETS".equals(actionID)) { //$NON-NLS-1$
			return true;
		}

		if ("ACTION_CREATE".equals(actionID)) { //$NON-NLS-1$
			return id.endsWith("DataSet");//$NON-NLS-1$
		}
		
		if ("ACTION_SUPPORT_JOBS".equals(actionID)) { //$NON-NLS-1$
			return true;
		}

		if ("ACTION_FILTER_JESATTRIBUTES".equals(actionID)) { //$NON-NLS-1$
			return true;
		}

		if ("ACTION_GET_JOB_CHILDREN_FOR_STATUS".equals(actionID)) { //$NON-NLS-1$
			return !IZOSConstants.JobStatus.ACTIVE.name().equals(id);
		}

		if ("ACTION_GET_JOB_SPOOL".equals(actionID)) { //$NON-NLS-1$
			return !IZOSConstants.JobStatus.ACTIVE.toString().equals(id);
		}

		return false;
	}

	/**
	 * Needs jesSubSystem set by connect(); JES errors are traced and rethrown as
	 * ConnectionException.
	 */
	@Override
	public void cancelJob(String jobID) throws ConnectionException,
			ZOSFileNotFoundException, ZOSPermissionDeniedException {
		checkConnected();
		CICSRSEConnectionTrace.trace(this, 1, "Cancel Job = " + jobID); //$NON-NLS-1$
		
		JMConnection jm = jesSubSystem.getJMConnection();

		try {
			jm.cancel(jobID);
		} catch (JMException e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception Cancelling Job", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}
	}

	/**
	 * Does nothing when the file is missing or offers no permissions service. The octal string is
	 * parsed in base 8, so "755" becomes 7*64 + 5*8 + 5 = 493; a string with digits 8 or 9 throws
	 * NumberFormatException, which is not wrapped.
	 */
	@Override
	public void changePermissions(String anHFSEntry, String octal)
			throws ConnectionException {

		checkConnected();
		
		CICSRSEConnectionTrace.trace(this, 1, "Change HFS file permissions for " + anHFSEntry + " to " + octal);		 //$NON-NLS-1$ //$NON-NLS-2$
		
		try {
			IRemoteFile rmtFile = universalFileSubsystem.getRemoteFileObject(anHFSEntry, new NullProgressMonitor());

			if (rmtFile != null && rmtFile.exists()) {

				IFilePermissionsService ps = getPermissionsService(rmtFile);
				if (ps != null) {
					IHostFile hf = rmtFile.getHostFile();
					// Permissions already held by the remote file are used; only when none are
					// held is the service asked for them.
					IHostFilePermissions permissions = rmtFile
							.getPermissions();
					if (permissions == null) {
						permissions = ps
								.getFilePermissions(hf,
										new NullProgressMonitor());
					}

					int accessInt = Integer.parseInt(octal, 8);

					try {
						// The new bits are set on the clone and the clone is passed to the
						// service.
						IHostFilePermissions newPermissions = (IHostFilePermissions) permissions
								.clone();
						newPermissions.setPermissionBits(accessInt);
						ps.setFilePermissions(rmtFile.getHostFile(),
								newPermissions, new NullProgressMonitor());

					} catch (CloneNotSupportedException e) {

						throw new ConnectionException(e.getLocalizedMessage());
					}
				}
			}
		} catch (SystemMessageException e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception Changing HFS file permissions", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}

	}
	
	/**
	 * Builds data set characteristics from the arguments and allocates the data set. The type
	 * defaults to PDS; "PS" selects sequential and "PDSE" selects library, and any other value,
	 * including "PDS", gives PDS. Allocation failures are only traced, so the caller sees no
	 * exception.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void createDataSet(String dataSetName, IZOSConnection.DataSetArguments dataSetArguments) {
		
		checkConnected();

		CICSRSEConnectionTrace.trace(this, 1, "Create DataSet = " + dataSetName); //$NON-NLS-1$
		
		// The system image is found through the MVS file subsystem's host alias, so this needs
		// connect() to have found that subsystem.
		IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(mvsFileSubsystem.getHostAliasName(), 2);
		IResourceRoot root = system.getRoot();
		IDataSetCharacteristics characteristics = ZOSPhysicalResourceUtility.createDataSetCharacteristics();
		characteristics.setVolumeSerial(dataSetArguments.volume);
		characteristics.setGenericUnit(dataSetArguments.genericUnit);
		characteristics.setSpaceUnits(SpaceUnits.get(dataSetArguments.spaceUnits));
		// The long allocation sizes are narrowed with int casts.
		characteristics.setPrimaryQuantity((int) dataSetArguments.primaryAllocation);
		characteristics.setSecondaryQuantity((int) dataSetArguments.secondaryAllocation);
		characteristics.setRecordFormat(RecordFormat.get(dataSetArguments.recordFormat));
		characteristics.setRecordLength((int) dataSetArguments.recordLength);
		characteristics.setBlockSize((int) dataSetArguments.blockSize);
		DataSetType dsType = DataSetType.PDS_LITERAL;
		if( dataSetArguments.datasetType.equals("PS"))
			dsType=DataSetType.SEQ_LITERAL;
		else if (dataSetArguments.datasetType.equals("PDSE"))
			dsType=DataSetType.LIBRARY_LITERAL;
		characteristics.setDSNType(dsType);
	
		((PhysicalSystemRegistry) PhysicalSystemRegistryFactory.getSingleton()).resetLoaded(2);

		IPhysicalResourceFactory factory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
		// PDS and PDSE are both allocated with DSORG "PO" and the requested directory blocks;
		// sequential data sets get DSORG "PS".
		if (dsType == DataSetType.PDS_LITERAL || dsType == DataSetType.LIBRARY_LITERAL)
		{
			IZOSDataSet ds = (IZOSDataSet)factory.getPhysicalResource(root, IZOSPartitionedDataSet.class, dataSetName);
			characteristics.setDSOrg("PO");
			characteristics.setDirectoryBlocks((int)dataSetArguments.directoryBlocks);
			ds.setCharacteristics(characteristics);
			
			try {
				ds.allocate(null);
			} catch (OperationFailedException e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Creating Partitioned DataSet", e); //$NON-NLS-1$
			}
		}
		else if (dsType == DataSetType.SEQ_LITERAL)
		{
			IZOSDataSet ds = (IZOSDataSet)factory.getPhysicalResource(root, IZOSSequentialDataSet.class, dataSetName);
			characteristics.setDSOrg("PS");
			characteristics.setDirectoryBlocks((int)dataSetArguments.directoryBlocks);
			ds.setCharacteristics(characteristics);
			try {
				ds.allocate(null);
			} catch (OperationFailedException e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Creating Sequential DataSet", e); //$NON-NLS-1$
			}
		}
	}
		
	@Override
	public void createDataSet(String dataSetName, String options, InputStream content) throws ConnectionException {
	}

	/**
	 * Creates an empty member, using a zero-byte stream, in the host code page of the data set's
	 * mapping, with the workspace encoding as the local one. Returns null when the data set is not
	 * found, is not partitioned, or the new member cannot be found afterwards.
	 */
	@Override
	public ZOSConnectionResponse createDataSetMember(String dataSetName,
			String memberName) throws ConnectionException {

		checkConnected();
		
		CICSRSEConnectionTrace.trace(this, 1, "Create DataSet member = " + dataSetName + "(" + memberName + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		try {
			MVSFileResource dataset = mvsFileSubsystem.getRemoteFileObject(dataSetName);
			if (dataset==null)
				return null;
			
			IZOSResource zRes = dataset.getZOSResource();
			if (!(zRes instanceof ZOSPartitionedDataSet)) {
				return null;
			}
			
			ZOSPartitionedDataSet ds = (ZOSPartitionedDataSet)zRes;
			String encoding = ds.getMVSFileMapping().getHostCodePage();
			String localEncoding = ResourcesPlugin.getEncoding();
			
			ByteArrayInputStream inStream = new ByteArrayInputStream(new byte[0]);

			try {
				ds.createMember(encoding, memberName, inStream, localEncoding, new NullProgressMonitor());
			} catch (OperationFailedException e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Creating DataSet Member", e); //$NON-NLS-1$
				throw new ConnectionException(e.getLocalizedMessage());
			}

			// Members are addressed as DSN(MEMBER), for example "USER.SRC" and "PROG1" give
			// "USER.SRC(PROG1)".
			MVSFileResource mvsMember = mvsFileSubsystem.getRemoteFileObject(dataSetName + "(" + memberName + ")");
			if (mvsMember == null) {
				return null;
			}
			
			return createZOSConnectionResponse(mvsMember);
			
		} catch (SystemMessageException e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception Getting DataSet", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}

	}

	/**
	 * Nothing happens when there is no universal file subsystem; an existing folder is not an
	 * error and is left as it is.
	 */
	@Override
	public void createFolderHFS(String folder) throws ConnectionException {
		
		checkConnected();
		
		CICSRSEConnectionTrace.trace(this, 1, "Create Folder HFS = " + folder); //$NON-NLS-1$

		if (universalFileSubsystem != null) {

			try {

				IRemoteFile remoteFile = universalFileSubsystem.getRemoteFileObject(folder, new NullProgressMonitor());

				if (remoteFile != null && !remoteFile.exists()) {

					remoteFile = universalFileSubsystem.createFolder(remoteFile, new NullProgressMonitor());

				}
				
				CICSRSEConnectionTrace.trace(this, 1, "HFS folder was created or existed already = " + folder); //$NON-NLS-1$
			
			} catch (SystemMessageException e) {
				
				CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);

				throw new ConnectionException(e.getLocalizedMessage());
			}
		}

	}

	/**
	 * The presence of a dot in dataSetName chooses what is deleted. Without a dot, both names are
	 * joined with "." and the whole data set goes, so "USER" and "SRC" delete "USER.SRC"; with a
	 * dot, "USER.SRC" and "PROG1" delete the member "USER.SRC(PROG1)".
	 */
	@Override
	public void deleteDataSet(String dataSetName, String memberName)
			throws ConnectionException {
		
		checkConnected();
		
		if (!dataSetName.contains(".")) { //$NON-NLS-1$
			
			String fullName = dataSetName + "." + memberName; //$NON-NLS-1$

			CICSRSEConnectionTrace.trace(this, 1, "Delete DataSet = " + fullName); //$NON-NLS-1$
		
			try {
				MVSFileResource dataset = mvsFileSubsystem.getRemoteFileObject(fullName);
				IZOSResource zRes = dataset.getZOSResource();
				zRes.delete(true, new NullProgressMonitor());			
			} catch (SystemMessageException e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Deleting DataSet", e); //$NON-NLS-1$
				throw new ConnectionException(e.getLocalizedMessage());
			} catch (OperationFailedException e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Deleting DataSet", e); //$NON-NLS-1$
				throw new ConnectionException(e.getLocalizedMessage());
			}
		} else {
			
			String fullName = dataSetName + "(" + memberName + ")"; //$NON-NLS-1$ //$NON-NLS-2$

			CICSRSEConnectionTrace.trace(this, 1, "Delete DataSet Member = " + fullName); //$NON-NLS-1$
			try {
				MVSFileResource datasetMember = mvsFileSubsystem.getRemoteFileObject(fullName);
				IZOSResource zRes = datasetMember.getZOSResource();
				zRes.delete(true, new NullProgressMonitor());

			} catch (SystemMessageException e) {
				CICSRSEConnectionTrace.trace(this, 1,"Exception Deleting DataSet Member", e); //$NON-NLS-1$
				throw new ConnectionException(e.getLocalizedMessage());
			} catch (OperationFailedException e) {
				CICSRSEConnectionTrace.trace(this, 1,"Exception Deleting DataSet Member", e); //$NON-NLS-1$
				throw new ConnectionException(e.getLocalizedMessage());
			}
		}

	}

	/**
	 * Purges the job through the JES connection; any exception, unchecked ones included, is traced
	 * and wrapped.
	 */
	@Override
	public void deleteJob(String jobid) throws ConnectionException {
		
		checkConnected();

		CICSRSEConnectionTrace.trace(this, 1, "Delete Job = " + jobid);		 //$NON-NLS-1$
		
		JMConnection jm = jesSubSystem.getJMConnection();
		try {
			jm.purge(jobid);
		} catch (Exception e) {		
			CICSRSEConnectionTrace.trace(this, 1, "Exception Deleting Job", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}

	}

	/**
	 * The delete goes through the file's own parent subsystem; a path that does not exist is only
	 * traced, and nothing happens without a universal file subsystem.
	 */
	@Override
	public void deletePathHFS(String folderOrFileName)
			throws ConnectionException {

		checkConnected();	

		CICSRSEConnectionTrace.trace(this, 1, "Delete Path HFS = " + folderOrFileName); //$NON-NLS-1$
		
		if (universalFileSubsystem != null) {
			try {
				
				IRemoteFile remoteFile = universalFileSubsystem.getRemoteFileObject(folderOrFileName,new NullProgressMonitor());

				if (remoteFile.exists()) {
					IRemoteFileSubSystem parentRemoteFileSS = remoteFile.getParentRemoteFileSubSystem();

					try {
						
						parentRemoteFileSS.delete(remoteFile, new NullProgressMonitor());						
						CICSRSEConnectionTrace.trace(this, 1, "HFS path was deleted = " + folderOrFileName); //$NON-NLS-1$
						
					} catch (SystemMessageException e) {
						CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);
						throw new ConnectionException(e.getLocalizedMessage());
					}

				} else {
					CICSRSEConnectionTrace.trace(this, 1, "HFS Path did not exist = " + folderOrFileName); //$NON-NLS-1$
				}
			} catch (SystemMessageException e2) {
				CICSRSEConnectionTrace.trace(this, 1, e2.getMessage(), e2);
				throw new ConnectionException(e2.getLocalizedMessage());
			}
		}

	}

	/**
	 * True only for an existing directory; a file at that path gives false.
	 */
	@Override
	public boolean existsHFS(String folder) throws ConnectionException {
		
		checkConnected();

		CICSRSEConnectionTrace.trace(this, 1, "Exists HFS = " + folder); //$NON-NLS-1$
		boolean ret = false;

		try {
			
			 IRemoteFile remoteFile = universalFileSubsystem.getRemoteFileObject(folder, new NullProgressMonitor());
			 ret = remoteFile != null && remoteFile.exists() && remoteFile.isDirectory();
			
		} catch (SystemMessageException e2) {

			CICSRSEConnectionTrace.trace(this, 1, e2.getMessage(), e2);

			throw new ConnectionException(e2.getLocalizedMessage());
		}
		
		CICSRSEConnectionTrace.trace(this, 1, "Exists HFS response" + ret); //$NON-NLS-1$
		return ret;
	}

	/**
	 * True only for an existing entry that is not a directory.
	 */
	@Override
	public boolean existsHFSFile(String folder, String file)
			throws ConnectionException {
		
		checkConnected();

		CICSRSEConnectionTrace.trace(this, 1, "Exists HFS File = " + folder + "/" + file); //$NON-NLS-1$ //$NON-NLS-2$
		boolean ret = false;

		try {
			// avoid a doubled separator when the folder already ends with /
        	String path = (folder.endsWith("/") ? (folder + file) : (folder + "/" + file));

			IRemoteFile remoteFile = universalFileSubsystem.getRemoteFileObject(path, new NullProgressMonitor());
			ret = remoteFile != null && remoteFile.exists() && ! remoteFile.isDirectory();
			
        } catch (SystemMessageException e2) {
        	
        	CICSRSEConnectionTrace.trace(this, 1, e2.getMessage(), e2);
        	
        	throw new ConnectionException(e2.getLocalizedMessage());
        	
        }
        
        CICSRSEConnectionTrace.trace(this, 1, "Exists HFS File response" + ret); //$NON-NLS-1$
        return ret;
	}

	/**
	 * Throws ConnectionException with the not-found message, not ZOSFileNotFoundException, when
	 * the name finds no data set or the data set has no z/OS resource.
	 */
	@Override
	public ZOSConnectionResponse getDataSet(String dataSetName)
			throws ConnectionException, ZOSFileNotFoundException {

		checkConnected();
		
		CICSRSEConnectionTrace.trace(this, 1, "Get DataSet: " + dataSetName); //$NON-NLS-1$

		try {
			MVSFileResource dataset = mvsFileSubsystem.getRemoteFileObject(dataSetName);
			ZOSConnectionResponse response = (dataset == null ? null : createZOSConnectionResponse(dataset));
			
			if (response == null) {
				
				throw new ConnectionException(MVSClientUIResources.FindMemberDialog_datasetNotFound);
				
            } else if (dataset.isDirectory()) {
            	
         	    // store the original HLQ as the parent path
         	    response.addAttribute("FILE_PARENTPATH", response.getAttribute("FILE_HLQ")); //$NON-NLS-1$ //$NON-NLS-2$
            }

			return response;
			
		} catch (SystemMessageException e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception Getting DataSet", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}
	}

	/**
	 * A missing member throws ZOSFileNotFoundException, and a lookup failure is traced and thrown
	 * as ConnectionException.
	 */
	@Override
	public ZOSConnectionResponse getDataSetMember(String dataSetName,
			String memberName) throws ConnectionException,
			ZOSFileNotFoundException {

		checkConnected();
		
		// The member is addressed as DSN(MEMBER), for example "USER.SRC(PROG1)".
		String fullName = dataSetName + "(" + memberName + ")"; //$NON-NLS-1$ //$NON-NLS-2$

		CICSRSEConnectionTrace.trace(this, 1, "Get DataSet Member: " + fullName); //$NON-NLS-1$

		try {
			MVSFileResource datasetMember= mvsFileSubsystem.getRemoteFileObject(fullName);
			ZOSResource zRes = (datasetMember == null ? null : datasetMember.getZOSResource());
			
			// make sure the member exists
			if(zRes == null || !zRes.exists()){
				
				throw new ZOSFileNotFoundException(fullName, "not found"); //$NON-NLS-1$
			}
			
			return createZOSConnectionResponse(datasetMember);
			
			
		} catch (SystemMessageException e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception Getting DataSet Member", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}
	}

	/**
	 * Runs before most operations. When the image is not connected, the MVS file subsystem is
	 * asked to connect; any failure, including an unset subsystem, is only traced, so the caller
	 * goes on and its own service call reports the problem.
	 */
	private void checkConnected(){

		if (!isConnected())
		{
			try {
				mvsFileSubsystem.connect(new NullProgressMonitor(), false);
			} catch (Exception e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Connecting", e); //$NON-NLS-1$
			}
		}
		
	}
	
	/**
	 * Eclipse job that runs a partitioned data set's batch property fetch with the job's monitor
	 * and returns that status; getDataSetMembers schedules it without waiting for it.
	 */
	private class FetchAttributesJob extends Job {
		private PartitionedDataSet _pds;
		public FetchAttributesJob(PartitionedDataSet pds) {
			super(SystemPropertyResources.RESID_TABLE_FETCHING_ALL_PROPERTY_VALUES);
			_pds = pds;
		}
		@Override
		public IStatus run(IProgressMonitor monitor) {
			return _pds.batchPropertyFetch(monitor);
		}
	}
	
	/**
	 * Lists data sets matching a filter, or the members of one data set. A name ending in "*" is
	 * resolved as a filter, a bare or empty qualifier lists that qualifier's (or the user's) data
	 * sets, and any other name is opened as a data set whose children are listed.
	 * Returns null when a member query finds no data set, and throws ZOSFileNotFoundException when
	 * the lookup returns no entries. Responses are returned before the background attribute jobs
	 * finish, so some attributes may still be missing.
	 */
	public List<ZOSConnectionResponse> getDataSetMembers(String dataSetHighLevelQualifier) throws ConnectionException{

		checkConnected();
		
		CICSRSEConnectionTrace.trace(this, 1, "Get DataSet Members= " + dataSetHighLevelQualifier); //$NON-NLS-1$

     	String rawHLQ = dataSetHighLevelQualifier;
		// An empty or null query falls back to the user's ID as the qualifier.
		if (StringUtil.isEmpty(dataSetHighLevelQualifier))
		{
			rawHLQ = getUserID();
		}
		boolean memberQuery = false;
	    String dataSetName = null;
		
		// Wildcard path: "(" becomes "." so "USER.SRC(AB*" turns into the filter "USER.SRC.AB*",
		// with dataSetName "AB*" and rawHLQ "USER.SRC". A nine-character last part such as
		// "ABCDEFGH*" is cut to "ABCDEFGH". With no period, dataSetName stays null and rawHLQ
		// keeps the whole query, for example "USER*".
		if (dataSetHighLevelQualifier != null && dataSetHighLevelQualifier.endsWith(WILDCARD_STRING))
		{
			dataSetHighLevelQualifier = dataSetHighLevelQualifier.replace('(','.');
			int indexOfLastPeriod = dataSetHighLevelQualifier.lastIndexOf('.');
            if( indexOfLastPeriod != -1 )                                                           
            {  
           	   // split HLQ.DSN into the data set name and the HLQ
         	   dataSetName = dataSetHighLevelQualifier.substring(indexOfLastPeriod + 1, dataSetHighLevelQualifier.length());
         	   if (dataSetName.length() == 9 && dataSetName.endsWith(WILDCARD_STRING))
         	   {
         		   // truncate the 9th character, it is '*'
         		   dataSetName = dataSetName.substring(0, 8);
         	   }
				rawHLQ = dataSetHighLevelQualifier.substring(0, indexOfLastPeriod);
            }
					
		}
		else if (StringUtil.isEmpty(dataSetHighLevelQualifier) || dataSetHighLevelQualifier.indexOf('.') == -1)
		{
			// a bare qualifier, or the user ID for an empty one, is resolved as a filter
			dataSetHighLevelQualifier = dataSetName = rawHLQ;
		}
		else
		{
         	// A dotted name without a wildcard is one data set whose children are wanted:
         	// "USER.SRC" gives rawHLQ "USER". indexOf found a dot here, so its index is below the
         	// length and memberQuery is set.
         	dataSetName = dataSetHighLevelQualifier; 
			int firstDotIndex = dataSetHighLevelQualifier.indexOf('.');
			rawHLQ=dataSetHighLevelQualifier.substring(0, firstDotIndex);
			if (firstDotIndex < dataSetHighLevelQualifier.length()) {
				memberQuery = true;
			}
		}

		Object[] results = null;

		// Children come from the view adapter with the cache on and a page size of 10000. A data
		// set that is not found leaves results null, so the method returns null.
		if (memberQuery) {
		
         	try {
				MVSFileResource dataset = mvsFileSubsystem.getRemoteFileObject(dataSetName);
				if (dataset != null) {
					ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) dataset
							.getAdapter(ISystemViewElementAdapter.class);
					dataset.setUseCache(true);
					dataset.setCurrentPageSize(10000);
					results = adapter.getChildren(dataset, new NullProgressMonitor());

					IMVSResource mvsRes = dataset.getZOSResource().getMvsResource();
					if (mvsRes != null && mvsRes instanceof PartitionedDataSet) {
						PartitionedDataSet pds = (PartitionedDataSet) mvsRes;
						if (pds.supportsBatchPropertyFetch()) {
							FetchAttributesJob j = new FetchAttributesJob(pds);
							j.schedule();
						}
					}
				}

			} catch (SystemMessageException e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Getting DataSet Members", e); //$NON-NLS-1$
				throw new ConnectionException(e.getLocalizedMessage());
			}
		} else {
			// Filter resolutions made through this connection are serialized on the subsystem
			// object.
			synchronized (mvsFileSubsystem) {
				try {
					results = mvsFileSubsystem.resolveFilterString(dataSetHighLevelQualifier, new NullProgressMonitor());
				} catch (Exception e) {
					CICSRSEConnectionTrace.trace(this, 1, "Exception Getting DataSets", e); //$NON-NLS-1$
					throw new ConnectionException(e.getLocalizedMessage());
				}
			}
		}

		if (results != null)
		{
			// dataSetName in the exception can be null for a wildcard query without a period.
			if (results.length == 0) {
				throw new ZOSFileNotFoundException(dataSetName, ""); //$NON-NLS-1$
			} else {
				
				List<IDataSet> incompleteDataSets = new ArrayList<IDataSet>();
				
				List<ZOSConnectionResponse> responses = new ArrayList<ZOSConnectionResponse>(results.length);
				for (int i=0; i < results.length; i++)
				{
					Object result = results[i];
					// Entries that are not MVSFileResource are skipped, so the list can be shorter
					// than results.
					if (result instanceof MVSFileResource) {
						MVSFileResource mvsResource = (MVSFileResource)results[i];
						ZOSConnectionResponse zResp = createZOSConnectionResponse(mvsResource);
						if (mvsResource.isDirectory())
						{
							// store the original HLQ as the parent path
							zResp.addAttribute("FILE_PARENTPATH", rawHLQ); //$NON-NLS-1$
							
							ZOSResource zres = mvsResource.getZOSResource();
							if (null != zres){
								IMVSResource mvsDS = zres.getMvsResource();
								if (mvsDS instanceof IDataSet)
								{
									IDataSet ds = (IDataSet)mvsDS;
									String recfm = ds.getRecfm(false);
									if (recfm == null) {
										// A null record format means that the data set's
										// attributes have not been loaded yet; such data sets are
										// refreshed by the job below.
										incompleteDataSets.add(ds);
									}
								}
							}
						}
						responses.add(zResp);
					}
				}

				if (incompleteDataSets.size() > 0) {
					// Runs listds for each data set collected above. A listds failure is traced
					// and the loop goes on; a lost connection ends the job with CANCEL_STATUS. The
					// responses are returned without waiting for it.
					final Job propertyUpdateJob = new Job(SystemPropertyResources.RESID_TABLE_FETCHING_ALL_PROPERTY_VALUES) {
						protected IStatus run(IProgressMonitor monitor) {
							for (IDataSet ds : incompleteDataSets) {
								if (isConnected()) {
									try {
										ds.listds(monitor);
									} catch (RemoteFileException e) {
										CICSRSEConnectionTrace.trace(this, 1, "Exception running listds", e); //$NON-NLS-1$	
									} catch (InterruptedException e) {
										CICSRSEConnectionTrace.trace(this, 1, "Exception running listds", e); //$NON-NLS-1$
									}
								} else {
									return Status.CANCEL_STATUS;
								}
							}
							return Status.OK_STATUS;
						}
					};
					propertyUpdateJob.setSystem(true);  				
					propertyUpdateJob.schedule();
				}
				
				return responses;
			}
		}
	   
		return null;
	}
	
	/**
	 * Returns null when the resource has no z/OS resource. Data sets get name parts, volume and
	 * format attributes, plus type-specific DSORG values that replace the adapter's; migrated data
	 * sets get only the unavailable flag; members get dates, size and owner; other resource kinds
	 * get an empty response.
	 */
	private ZOSConnectionResponse createZOSConnectionResponse(MVSFileResource mvsFileResource){
		
		ZOSConnectionResponse response = new ZOSConnectionResponse();

		ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) mvsFileResource.getAdapter(ISystemViewElementAdapter.class);
		
		// The adapter gets this resource as its input first, so the getPropertyValue calls below
		// read this resource's properties.
		adapter.setPropertySourceInput(mvsFileResource);
		
		ZOSResource zres = mvsFileResource.getZOSResource();
		
		if (zres==null) return null;
		
		IMVSResource mvsResource = zres.getMvsResource();
		
		if (mvsResource instanceof IDataSet) {

			String name = mvsResource.getName();
			
			// The name is split at its first dot: "USER.SRC.COBOL" gives FILE_HLQ "USER" and
			// FILE_NAME and FILE_DSNAME "SRC.COBOL".
			int firstDot = name.indexOf('.');
			String fname = name.substring(firstDot+1);
			String hlq = name.substring(0, firstDot);
			
			response.addAttribute("NAME", name);
			response.addAttribute("FILE_HLQ", hlq);
			response.addAttribute("FILE_NAME", fname);
			response.addAttribute("FILE_DSNAME", fname);

			if (mvsResource instanceof MigratedDataSet) {
				
				response.addAttribute("FILE_UNAVAILABLE", IZOSConstants.Unavailable.Migrated);
				
			}
			else {
				
				response.addAttribute("FILE_EXT", adapter.getPropertyValue("id_extents", false));
				response.addAttribute("FILE_VOLUME", adapter.getPropertyValue("id_volume", false));
				response.addAttribute("FILE_BLOCK_SIZE", adapter.getPropertyValue("id_blksize", false));
				response.addAttribute("FILE_DSORG", adapter.getPropertyValue("id_dsorg", false));
				
				String recFM = ((IDataSet)mvsResource).getRecfm(false);
			
				// Record length and space unit are reported only when the record format is known;
				// format "U" also marks a load library and adds its size and, for an alias, the
				// referenced name.
				if (recFM != null) {

					response.addAttribute("FILE_RECORD_FORMAT", recFM);

					if (recFM.equals("U")) {
						response.addAttribute("IS_LOAD_LIBRARY", Boolean.TRUE);
						response.addAttribute("FILE_SIZE", adapter.getPropertyValue("id_size", false));
						if (((IDataSet)mvsResource).isAlias()) {
							response.addAttribute("FILE_ALIAS", ((IDataSet)mvsResource).getReference());
						}
					}						
					response.addAttribute("FILE_RECORD_LENGTH", adapter.getPropertyValue("id_lrecl", false));
					response.addAttribute("FILE_UNIT", adapter.getPropertyValue("id_spaceunits", false));
				}
				
				if (mvsResource instanceof IPartitionedDataSet) {
		
					String dsOrg = ((IPartitionedDataSet)mvsResource).getDsorg();
			
					// A partitioned data set with no DSORG value is reported as "PO".
					if (dsOrg == null || dsOrg.length() == 0){
						 dsOrg = "PO";
					}
					
					response.addAttribute("FILE_DSORG", dsOrg);
				}
				else if (mvsResource instanceof IVsamDataSet) {
					response.addAttribute("FILE_DSORG", "VSAM");
					response.addAttribute("VSAM_FILE_DATA", ((IVsamDataSet)mvsResource).getVsamDataName());
					response.addAttribute("VSAM_FILE_INDEX", ((IVsamDataSet)mvsResource).getVsamIndexName());
				}							
				else if (mvsResource instanceof ISequentialDataSet) {
					response.addAttribute("FILE_DSORG", "PS");
					// Dates are added only when the adapter returns Date objects, so a missing
					// value leaves the attribute out.
					Object create = adapter.getPropertyValue("id_create", true);
					if (create instanceof Date) {
						response.addAttribute("FILE_CREATION_DATE", create);
					}
					Object last = adapter.getPropertyValue("id_last", true);
					if (last instanceof Date) {
						response.addAttribute("FILE_CHANGED_DATE", last);
					}
					response.addAttribute("FILE_SIZE", adapter.getPropertyValue("id_size", false));
					response.addAttribute("FILE_ID", adapter.getPropertyValue("id_userid", false));
				}
				else if (mvsResource instanceof IGenerationDataGroup) {
					response.addAttribute("FILE_DSORG", "NONE");
				}
			}
		}
		else if (mvsResource instanceof IMember) {
			// FILE_PARENTPATH for a member is the name of its partitioned data set; FILE_SIZE is
			// the line count when the data set supports it, otherwise the size property.
			response.addAttribute("NAME", mvsResource.getName());
			PartitionedDataSet pds = (PartitionedDataSet)((IMember)mvsResource).getPartitionedDataSet();
			response.addAttribute("FILE_PARENTPATH", pds.getName());
			Object create = adapter.getPropertyValue("id_create", true);
			if (create instanceof Date) {
				response.addAttribute("FILE_CREATION_DATE", create);
			}
			Object last = adapter.getPropertyValue("id_last", true);
			if (last instanceof Date) {
				response.addAttribute("FILE_CHANGED_DATE", last);
			}			
			if (pds.supportsLineCount()) {
				response.addAttribute("FILE_SIZE", adapter.getPropertyValue("id_linecount", false));
			}
			else {
				response.addAttribute("FILE_SIZE", adapter.getPropertyValue("id_size", false));
			}
			response.addAttribute("FILE_ID", adapter.getPropertyValue("id_userid", false));
		}
		
		return response;
	}

	/**
	 * Has no checkConnected call and resolves the path through the cached system image. A missing
	 * or unreadable file gives an empty stream; otherwise the file is read byte by byte, in binary
	 * only for the BINARY transfer type, and the input stream is closed by try-with-resources.
	 */
	@Override
	public ByteArrayOutputStream getFileHFS(String fileName, IZOSConstants.FileType transferType) throws ConnectionException {

		CICSRSEConnectionTrace.trace(this, 1, "Get File HFS = " + fileName); //$NON-NLS-1$
		
		ByteArrayOutputStream fileContents = new ByteArrayOutputStream();

		IPath path = new Path(fileName);

		IRemoteFile remoteFile = PBResourceUssUtils.findResource(zSystemImage, path);

		if (remoteFile.exists()) {
			
			if (remoteFile.canRead()) {
				
				boolean isBinary = (transferType == IZOSConstants.FileType.BINARY);

				try (InputStream inputStream = universalFileSubsystem.getInputStream(
							remoteFile.getParentPath(), remoteFile.getName(),
							isBinary, new NullProgressMonitor())) {

					int aByte;
					
					while ((aByte = inputStream.read()) != -1) {  
						fileContents.write(aByte);
					}

					return fileContents;
					
				} catch (SystemMessageException e) {

					CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);

					throw new ConnectionException(e.getLocalizedMessage());

				} catch (IOException e) {

					CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);  
					
					throw new ConnectionException(e.getLocalizedMessage());
				}
			}
		} else {
			CICSRSEConnectionTrace.trace(this, 1, "HFS File did not exist = " + fileName); //$NON-NLS-1$
			
		}

		return fileContents;
	}

	/**
	 * Returns null when the file is not IAdaptable or has no permissions-service adapter; callers
	 * treat null as "no permission support".
	 */
	private IFilePermissionsService getPermissionsService(
			IRemoteFile remoteFile) {
		IFilePermissionsService permissionsService = null;
		if (remoteFile instanceof IAdaptable) {

			permissionsService = ((IAdaptable) remoteFile)
					.getAdapter(IFilePermissionsService.class);
		}
		return permissionsService;
	}

	/**
	 * Returns null when the file has no loaded permissions, so callers drop such entries.
	 * Otherwise it reports name, encoding, the last-modified time as a Calendar, owners and
	 * permissions, the directory flag as the string "true" or "false", the size, and for links the
	 * path and the canonical target.
	 */
	private ZOSConnectionResponse createZOSConnectionResponse(IRemoteFile remoteFile){
		
		ZOSConnectionResponse item = new ZOSConnectionResponse();
		boolean exists = true;
		
		IRemoteFile parent = remoteFile.getParentRemoteFile();
        String folderName=null;
        
        if (parent!=null)
        {
        	folderName =parent.getAbsolutePath();
        	item.addAttribute("HFS_PARENT_PATH", folderName);
        }
        	
		item.addAttribute("NAME", remoteFile.getName());
		item.addAttribute("HFS_HOST_ENCODING", remoteFile.getEncoding());

		Date lastMod = remoteFile.getLastModifiedDate();
		Calendar cal = Calendar.getInstance();
		cal.setTime(lastMod);
		item.addAttribute("HFS_LAST_USED_DATE", cal);
		
		IHostFilePermissions permissions = remoteFile.getPermissions();

		if (permissions != null){
			
			String user = permissions.getUserOwner();
			String group = permissions.getGroupOwner();
			String alphaString = permissions.toAlphaString();
			
			item.addAttribute("HFS_USER", user);
			item.addAttribute("HFS_GROUP", group);
			item.addAttribute("HFS_PERMISSIONS", alphaString);
			
		} else {
			
			CICSRSEConnectionTrace.trace(this, 1, "Permissions were null for resource with name = " + remoteFile.getName()); //$NON-NLS-1$
			
			item.addAttribute("PENDING_PERMISIONS", Boolean.valueOf(true));
			exists = false;
		}
		
		if(exists){
		
			item.addAttribute("HFS_DIRECTORY", Boolean.toString(remoteFile.isDirectory()));
	
			if (remoteFile.isFile()) {

				item.addAttribute("HFS_SIZE", Long.valueOf(remoteFile.getLength()));
			
			} 
			if (remoteFile.isDirectory()) {

				
				item.addAttribute("HFS_SIZE", Long.valueOf(remoteFile.getLength()));
				item.addAttribute("HFS_DIRECTORY", Boolean.toString(true));

			} 
			
			if (remoteFile.isLink()) {

	
				// The link path joins the parent and the name with one separator: "/u/user" and
				// "lnk" give "/u/user/lnk", and "/" gives "/lnk".
				if (folderName != null) {

					String dirPath = folderName;
					if (!dirPath.endsWith("/")) //$NON-NLS-1$
						dirPath += "/"; //$NON-NLS-1$
					dirPath += remoteFile.getName();

					item.addAttribute("HFS_PATH", dirPath);
					item.addAttribute("HFS_SYMLINK", Boolean.toString(true));
					item.addAttribute("HFS_LINKPATH", remoteFile.getCanonicalPath());
				}
			} 
			
			return item;
			
		} else {
			
			return null;
		}
	}

	/**
	 * Missing folders throw ZOSFileNotFoundException. Hidden entries are left out unless
	 * includeHiddenFiles is set, and entries whose permissions are still unknown after the
	 * background query are left out too.
	 */
	@Override
	public List<ZOSConnectionResponse> getHFSChildren(String folderName, boolean includeHiddenFiles)
			throws ConnectionException {
		ArrayList<ZOSConnectionResponse> responses;
		checkConnected();
		CICSRSEConnectionTrace.trace(this, 1, "Get HFS children for = " + folderName); //$NON-NLS-1$

		Job permissionsJob = null;
		IRemoteFile[] resources = null;
		try {
			IRemoteFile folder = universalFileSubsystem.getRemoteFileObject(folderName, new NullProgressMonitor());
			if (folder != null && folder.exists()) {
				
				resources = universalFileSubsystem.list(folder, 0, new NullProgressMonitor());
				
				CICSRSEConnectionTrace.trace(this, 1, "Resource list retrieved with a size of " + resources.length); //$NON-NLS-1$

			    final IRemoteFile[] fresources = resources;
				final IFilePermissionsService permissionsService = getPermissionsService(folder);
				// Background job that asks the permissions service for each entry without
				// permissions, but only when its capability mask has the 4 bit set; a service
				// error ends the loop, with only a trace.
				permissionsJob = new Job(CommonMessages.MSG_QUERY_PROPERTIES_PROGRESS) {
					protected IStatus run(IProgressMonitor monitor) {
						try {
							for (IRemoteFile remoteFile : fresources) {
								IHostFilePermissions permissions = remoteFile.getPermissions();
								if (permissionsService != null) {
									if (permissions == null ) {
										IHostFile hostFile = remoteFile.getHostFile();
										int capabilities = permissionsService.getCapabilities(hostFile);
										if ((capabilities & 4) != 0) {
											permissionsService.getFilePermissions(hostFile, monitor);
										}
									}
								}
							}
						} catch (SystemMessageException e) {
							CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);
						}
						return Status.OK_STATUS;
					}
				};
				permissionsJob.schedule();
			}
        } catch (SystemMessageException e2) {
			CICSRSEConnectionTrace.trace(this, 1, e2.getMessage(), e2);
			throw new ConnectionException(e2.getLocalizedMessage());
        }
		if (resources == null) {
			throw new ZOSFileNotFoundException(folderName, ""); //$NON-NLS-1$
		}
		responses = new ArrayList<ZOSConnectionResponse>(resources.length);
		for (int i = 0; i < resources.length; i++) {
			if (resources[i].isHidden() && !includeHiddenFiles) continue;
			
			if (resources[i] instanceof IRemoteFile) {
				IRemoteFile remoteFile = resources[i];
				IHostFilePermissions permissions = remoteFile.getPermissions();
				// An entry without permissions waits for the permissions job once; after it ends,
				// later joins return at once.
				if (permissions == null) {
					if (permissionsJob != null) {
						try {
							permissionsJob.join();
						} catch (InterruptedException e) {
							CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);
							throw new ConnectionException(e.getLocalizedMessage());
						}
					}
				}
				ZOSConnectionResponse item = createZOSConnectionResponse(remoteFile);
				if (item!=null)
					responses.add(item);
			} else {

				CICSRSEConnectionTrace.trace(this, 1, "Ignore non Remote File with name = " + resources[i].getName()); //$NON-NLS-1$

			}
		}
		return responses;
	}
	
	/**
	 * The job ID is the third dot-separated part of a name with at least three parts, for example
	 * "A.B.J1.D2" gives "J1" and the full name as the data set. A name with fewer parts, or
	 * without dots, is used as the job ID itself and "ALL" is passed as the data set. Output is
	 * copied in 1000-byte blocks until read returns zero or less.
	 */
	@Override
	public ByteArrayOutputStream getJobSpool(String jobDSName) throws ConnectionException {
		
		checkConnected();

		CICSRSEConnectionTrace.trace(this, 1, "Getting Job Spool: " + jobDSName); //$NON-NLS-1$
		
		String jobId = null;
		if (jobDSName.contains(".")) { //$NON-NLS-1$
			String[] dsNameParts = jobDSName.split("\\."); //$NON-NLS-1$

			jobId = dsNameParts.length > 2 ? dsNameParts[2] : jobDSName;
		}
		else {
			jobId = jobDSName;
		}
		
		JMConnection jm = jesSubSystem.getJMConnection();

		String dsn = jobDSName;
		if (jobId.equals(jobDSName)) {
			dsn ="ALL"; //$NON-NLS-1$
		}

		try (InputStream stream = jm.getOutputSDS(jobId, dsn, Integer.MAX_VALUE, 1, false)) {
			
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte buffer[] = new byte[1000];
			for (int rc = stream.read(buffer);rc > 0; rc = stream.read(buffer))
			{
				outStream.write(buffer, 0, rc);
			}
			return outStream;
		
		} catch (Exception e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception Getting Job Spool", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}

	}

	@Override
	public void perform(String action, String argument)
			throws ConnectionException {
		
	}

	/**
	 * The data set name is hlq.suffix, for example "USER" and "OLD.DATA" give "USER.OLD.DATA".
	 * Nothing happens when it is not found or has no z/OS resource; otherwise its MVS resource is
	 * recalled as a migrated data set.
	 */
	@Override
	public void recallDataSetMember(String hlq, String dsSuffix) throws ConnectionException {
		
		checkConnected();

		String dataSetName = hlq + "." + dsSuffix; //$NON-NLS-1$

		CICSRSEConnectionTrace.trace(this, 1, "Recall DataSet: " + dataSetName); //$NON-NLS-1$

		MVSFileResource dataset = null;

		try {
			dataset = mvsFileSubsystem.getRemoteFileObject(dataSetName);

		} catch (SystemMessageException e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception Finding DataSet", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}
		
		if (dataset != null){
			
			ZOSResource zRes = dataset.getZOSResource();

				if (zRes != null) {
				
					IMigratedDataSet migratedDataSet = (IMigratedDataSet) zRes.getMvsResource();
					
					try {
						migratedDataSet.hrecall(new NullProgressMonitor());
					} catch (Exception e) {
						CICSRSEConnectionTrace.trace(this, 1, "Exception Reecalling DataSet", e); //$NON-NLS-1$
						throw new ConnectionException(e.getLocalizedMessage());
					}

			}
		}
	}
	
	/**
	 * The member's contents are read through the workspace file that getIFile provides, in
	 * 1000-byte blocks; returns null when the member or that file cannot be obtained.
	 */
	@Override
	public ByteArrayOutputStream retrieveDataSetMember(String dataSetName,
			String memberName) throws ConnectionException {

		checkConnected();
		
		String fullPath = dataSetName + "(" + memberName + ")";
		
		CICSRSEConnectionTrace.trace(this, 1, "Retrieve DataSet Member= " + fullPath); //$NON-NLS-1$
		
		MVSFileResource member = null;

		try {
			member = mvsFileSubsystem.getRemoteFileObject(fullPath);

		} catch (SystemMessageException e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception Getting DataSet Member", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}
		
		if (member != null){
					
			IFile file=null;
			
			try {
				file = getIFile(member.getZOSResource(), false);
			} catch (Exception e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Retrieving DataSet Member", e); //$NON-NLS-1$
				throw new ConnectionException(e.getLocalizedMessage());
			}
			
			if (file != null){
				try (InputStream stream = file.getContents()) {
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();

					byte buffer[] = new byte[1000];
					for (int rc = stream.read(buffer);
							rc > 0;
							rc = stream.read(buffer))
					{
						outStream.write(buffer, 0, rc);
					}
					return outStream;
				} catch (CoreException e) {
					
					CICSRSEConnectionTrace.trace(this, 1, "CoreException reading DataSet Member", e); //$NON-NLS-1$
					
					throw new ConnectionException(e.getLocalizedMessage());
				} catch (IOException e) {

					CICSRSEConnectionTrace.trace(this, 1, "IOException reading DataSet Member", e); //$NON-NLS-1$

					throw new ConnectionException(e.getLocalizedMessage());
				}
			}
			
		}
		
		return null;
	}
	
	/**
	 * Runnable run on the display thread by getIFile. For undefined-record data sets, a clone of
	 * the file mapping is set to TEXT transfer and a binary browse is requested. Failures are only
	 * traced, leaving the result null.
	 */
	private class GetFileThread implements Runnable {

		private IZOSResource _rmtResource;
		private boolean _readOnly;
		private IFile _resultFile;
		
		public GetFileThread(IZOSResource rmtRes, boolean readOnly) {
			_rmtResource = rmtRes;
			_readOnly = readOnly;
		}
		
		private IFile getResultFile() {
			return _resultFile;
		}
		
		public void run() {
			try {
				IMVSResource mRes = ((ZOSResource)_rmtResource).getMvsResource();
				IMVSFileMapping mapping = mRes.getMVSFileMapping();

				boolean binaryBrowse = false;
				if (mRes.isUndefinedRecord()) {
					mapping = (IMVSFileMapping)((MVSFileMapping)mapping).clone();
					mapping.setTransferMode(IMVSFileMapping.TransferMode.TEXT);
					binaryBrowse = true;
				}

				if (_readOnly) {
					_resultFile = mRes.getFile(null, _rmtResource, true, false, binaryBrowse, mapping);
				} else {
					_resultFile = mRes.getFile(null, _rmtResource, true, false, binaryBrowse, mapping);
				}

			} catch (RemoteFileException e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Getting Member", e); //$NON-NLS-1$
			} catch (InterruptedException e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Getting Member", e); //$NON-NLS-1$
			}
		}
		
	}
	
	/**
	 * syncExec blocks until run() has finished on the display thread, so the result read right
	 * after is final; it is null when the fetch failed.
	 */
	protected IFile getIFile(IZOSResource rmtRes, boolean isReadOnly) throws Exception 
	{
		checkConnected();
		
		GetFileThread gft = new GetFileThread(rmtRes, isReadOnly);
		Display.getDefault().syncExec(gft);
		return gft.getResultFile();
	}
	
	/**
	 * Same read path as retrieveDataSetMember, for a whole sequential data set; returns null when
	 * it is not found or gives no file.
	 */
	@Override
	public ByteArrayOutputStream retrieveSequentialDataSet(
			String dataSetName) throws ConnectionException {

		checkConnected();
		
		CICSRSEConnectionTrace.trace(this, 1, "Retrieve Sequential DataSet= " + dataSetName); //$NON-NLS-1$

		MVSFileResource seqDataSet = null;

		try {
			seqDataSet = mvsFileSubsystem.getRemoteFileObject(dataSetName);
		} catch (SystemMessageException e) {

			CICSRSEConnectionTrace.trace(this, 1, "Exception querying SequentialDataSet", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}
		
		if (seqDataSet != null){
					
			IFile file=null;
			
			try {
				file = getIFile(seqDataSet.getZOSResource(), false);
			} catch (Exception e) {
				
				CICSRSEConnectionTrace.trace(this, 1, "Exception Retrieving SequentialDataSet", e); //$NON-NLS-1$
				throw new ConnectionException(e.getLocalizedMessage());
			}
			
			if (file != null){
				try (InputStream stream = file.getContents()) {
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();

					byte buffer[] = new byte[1000];
					for (int rc = stream.read(buffer);
							rc > 0;
							rc = stream.read(buffer))
					{
						outStream.write(buffer, 0, rc);
					}
					return outStream;
				} catch (CoreException e) {
					CICSRSEConnectionTrace.trace(this, 1, "CoreException reading SequentialDataSet", e); //$NON-NLS-1$
					
					throw new ConnectionException(e.getLocalizedMessage());
				} catch (IOException e) {

					CICSRSEConnectionTrace.trace(this, 1, "IOException reading SequentialDataSet", e); //$NON-NLS-1$

					throw new ConnectionException(e.getLocalizedMessage());
				}
			}
			
		}
		
		return null;
	}

	/**
	 * Waits on the element's monitor for at most waitTime milliseconds and returns early on
	 * notify; an interruption is ignored. Being synchronized, it also holds this connection's lock
	 * during the wait.
	 */
	private synchronized void waitForUpdate(DataElement element, int waitTime)
	{
		try
		{
			synchronized(element)
			{
				element.wait(waitTime);
			}
		}
		catch (InterruptedException e)
		{
		}
	}
	/**
	 * Issues C_GET_ATTRIBUTE and polls attribute 4 of the status element until two reads in a row
	 * match or six passes have run. If the first read after the one-second wait is empty, the loop
	 * is skipped; at worst it waits about 1 + 6*2 = 13 seconds. The completed command is then
	 * reported back to the resource.
	 */
	private void updateResourceAttributes(AbstractMVSResource mvsRes)
	{
		DataElement status = mvsRes.issueScheduledCommand("C_GET_ATTRIBUTE"); //$NON-NLS-1$
		waitForUpdate(status, 1000);
		String attributes = status.getAttribute(4);
		String attributesTwo = ""; //$NON-NLS-1$
		int count = 0;
		while (!attributes.equals(attributesTwo) && count <= 5) {
			
			if (attributes.length() > 0) {
				status = mvsRes.issueScheduledCommand("C_GET_ATTRIBUTE"); //$NON-NLS-1$
			}

			attributes = attributesTwo;

			waitForUpdate(status, 2000);	

			attributesTwo = status.getAttribute(4);

			count++;
		}
	
		mvsRes.scheduledCommandCompleted("C_GET_ATTRIBUTE", status); //$NON-NLS-1$
	}
	
	/**
	 * A null dataSetName means memberName names a sequential data set that is written directly. A
	 * member without a z/OS resource is created from the content in its partitioned data set; an
	 * existing one has the content written to its workspace file. Either way the resource is
	 * marked stale and its attributes are refreshed. A lookup that returns null does nothing.
	 */
	@Override
	public void saveDataSetMember(String dataSetName, String memberName,
			InputStream content) throws ConnectionException {

		checkConnected();
		
	    boolean isSeq = false;
	    String fullPath = null;
		if (dataSetName!=null) {
			fullPath = dataSetName + "(" + memberName + ")";
		}
		else {
			isSeq = true;
			fullPath = memberName;
		}
		
		CICSRSEConnectionTrace.trace(this, 1, "Save DataSet Member = " + fullPath); //$NON-NLS-1$
		
		MVSFileResource member = null;

		try {
			member = mvsFileSubsystem.getRemoteFileObject(fullPath);

		} catch (SystemMessageException e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception Getting SequentialDataSet", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}
		
		if (member != null){
					
			IFile file=null;

			try {		
				IZOSResource zres = member.getZOSResource();
				if(zres == null){

					// the member does not exist in this case
					// so we will create it
					// get the parent first
						try {
							MVSFileResource dataset = mvsFileSubsystem.getRemoteFileObject(dataSetName);
							if (dataset != null) {

								IZOSResource zRes = dataset.getZOSResource();
								if (zRes instanceof ZOSPartitionedDataSet) {
									// create the member
									ZOSPartitionedDataSet ds = (ZOSPartitionedDataSet) zRes;
									String encoding = ds.getMVSFileMapping().getHostCodePage();
									String localEncoding = ResourcesPlugin.getEncoding();
									try {
										ds.createMember(encoding,	memberName, content, localEncoding, new NullProgressMonitor());
										
										// attach the new member's physical resource
										ZOSDataSetMember pRes = (ZOSDataSetMember)ds.findMemberInLocal(memberName);
										member.setZOSResource(pRes, false);
									} catch (OperationFailedException e) {
										CICSRSEConnectionTrace.trace(this, 1, "Exception Creating DataSet Member", e); //$NON-NLS-1$
										throw new ConnectionException(e.getLocalizedMessage());

									}
								}
							} 
						} catch (SystemMessageException e) {
							CICSRSEConnectionTrace.trace(this, 1, "Exception Getting DataSet", e); //$NON-NLS-1$
							throw new ConnectionException(e.getLocalizedMessage());
						}
					
					AbstractMVSResource mvsRes = (AbstractMVSResource)member.getZOSResource().getMvsResource();
					mvsRes.setStale(true);
					updateResourceAttributes(mvsRes);
				}else{
					// member exists, so we will save it
					file = getIFile(zres, false);
					file.setContents(content, IResource.NONE, new NullProgressMonitor());
					AbstractMVSResource mvsRes = (AbstractMVSResource)member.getZOSResource().getMvsResource();
					mvsRes.setStale(true);
					updateResourceAttributes(mvsRes);
				}
			} catch (Exception e) {
				CICSRSEConnectionTrace.trace(this, 1, "Exception Saving DataSet Member", e); //$NON-NLS-1$
				throw new ConnectionException(e.getLocalizedMessage());
			}
			
		}		
	}

	/**
	 * Uses the subsystem's remote encoding, because the encoding passed on is null.
	 */
	@Override
	public void saveFileHFS(String fileName, InputStream fileContents, IZOSConstants.FileType transferType)throws ConnectionException {

		saveFileHFS(fileName, fileContents, transferType, null);
	}
	
	/**
	 * Writes the file as ASCII with the given encoding.
	 */
	@Override
	public void saveFileHFS(String path, InputStream stream, String encoding) throws ConnectionException {

		saveFileHFS(path, stream, IZOSConstants.FileType.ASCII, encoding);
	}

	/**
	 * Null content does nothing. Otherwise the target is created when missing and overwritten when
	 * present, since replaceIfExists is always true, and the content is copied in 1000-byte
	 * blocks. ASCII selects file mode 2 and any other type 0. The caller's stream is always closed
	 * in the finally block, and a failure to close it becomes a ConnectionException.
	 */
	private void saveFileHFS(String fileName, InputStream fileContents, IZOSConstants.FileType transferType, String encoding) throws ConnectionException {
		
		checkConnected();

		CICSRSEConnectionTrace.trace(this, 1, "Save File HFS for = " + fileName); //$NON-NLS-1$

        boolean replaceIfExists=true;
			
		IRemoteFile destRemoteFile=null;
		if (fileContents != null) {

			try {

				if (encoding == null) {
					encoding = universalFileSubsystem.getRemoteEncoding();
				}

				try {
					destRemoteFile = universalFileSubsystem.getRemoteFileObject(fileName, new NullProgressMonitor());
				} catch (SystemMessageException e) {

					CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);

					throw new ConnectionException(e.getLocalizedMessage());
				}

				if (destRemoteFile != null && (replaceIfExists || !destRemoteFile.exists())) {

					if (!destRemoteFile.exists()) {

						CICSRSEConnectionTrace.trace(this, 1, "HFS file did not exist so we need to create it " + fileName); //$NON-NLS-1$

						try {
							destRemoteFile = universalFileSubsystem.createFile(destRemoteFile, new NullProgressMonitor());
						} catch (SystemMessageException e) {

							CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);

							throw new ConnectionException(e.getLocalizedMessage());
						}

					} else {
						CICSRSEConnectionTrace.trace(this, 1, "HFS file already existed so we need to replace it " + fileName); //$NON-NLS-1$

					}

					try {
						int fileMode = (transferType== IZOSConstants.FileType.ASCII ? 2 : 0);
						
						OutputStream outputStream = universalFileSubsystem.getOutputStream(destRemoteFile.getParentPath(), destRemoteFile.getName(), fileMode, new NullProgressMonitor());
			             
						try {
							// Copying runs until read reports the end of the stream, since
							// available() may report 0 or only part of what is left.
							int buffer_size = 1000;
							byte buffer[] = new byte[buffer_size];
							
							int bytesRead=0;
				            while (bytesRead!= -1)
				            {
				            	bytesRead = fileContents.read(buffer, 0, buffer_size);
				            	
				            	if(bytesRead != -1)
				            	{
				            		outputStream.write(buffer, 0, bytesRead);
				            	}
				            }
				            

						} catch (IOException e) {
							// the remote file is incomplete: closed, and the failure reported below
							outputStream.close();
							throw e;
				        }
						
						// The remote stream is closed only after the whole copy.
						if (outputStream!=null)
							outputStream.close();
						
					} catch (SystemMessageException e) {

						CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);

						throw new ConnectionException(e.getLocalizedMessage());

					} catch (IOException e) {
						
						CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);					
						
						throw new ConnectionException(e.getLocalizedMessage());
					}

				} else {
					
					if (destRemoteFile != null) {
						CICSRSEConnectionTrace.trace(this, 1, "destRemoteFile not null. fileName = " + fileName); //$NON-NLS-1$

					} else {
						
						CICSRSEConnectionTrace.trace(this, 1, "destRemoteFile is null. fileName = " + fileName); //$NON-NLS-1$

					}
				}

			} finally {

				try {
					fileContents.close();
				} catch (IOException e) {
					CICSRSEConnectionTrace.trace(this, 1, e.getMessage(), e);	
					throw new ConnectionException(e.getLocalizedMessage());
				}
			}
		}
	}

	@Override
	public ByteArrayOutputStream submitDataSetMember(String dataSetName,
			String memberName) throws ConnectionException {
		
		return null;
	}

	/**
	 * The JCL is read from the stream and submitted. The reply is split on spaces and its second
	 * word is taken as the job ID, so "A B C" gives "B"; a one-word reply throws
	 * ArrayIndexOutOfBoundsException, which this catch does not handle.
	 */
	@Override
	public ZOSConnectionResponse submitJob(InputStream inStream) throws ConnectionException {

		checkConnected();
		
		CICSRSEConnectionTrace.trace(this, 1, "Submit job"); //$NON-NLS-1$
		
		try {  
			String reply = jesSubSystem.getJMConnection().submit(new InputStreamReader(inStream));
			String[] split = reply.split(" ");//$NON-NLS-1$
			String id = split[1];
			ZOSConnectionResponse zResp = new ZOSConnectionResponse();
			zResp.addAttribute("JOB_ID", id); //$NON-NLS-1$
			return zResp;
		} catch (JMException e) {

			CICSRSEConnectionTrace.trace(this, 1, "Exception submitting job", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Returns null when the job is not found; a found job gets JOB_COMPLETION set to "NORMAL".
	 */
	@Override
	public ZOSConnectionResponse getJob(String jobId) throws ConnectionException {
		
		checkConnected();
		
		CICSRSEConnectionTrace.trace(this, 1, "Get Job = " + jobId); //$NON-NLS-1$

		JESJob job = jesSubSystem.findJob(jobId);
		if (job != null) {
			ZOSConnectionResponse zResp = createZOSConnectionResponse(job);
			String returnStatus = "NORMAL"; //$NON-NLS-1$
			if (returnStatus != null) {
				zResp.addAttribute("JOB_COMPLETION", returnStatus); //$NON-NLS-1$
			}
			else {
				zResp.addAttribute("JOB_COMPLETION", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return zResp;
			
		}
		
		return null;
	}	

	/**
	 * The job ID is the third dot-separated part, for example "A.B.J1.D2" gives "J1"; a name with
	 * fewer parts throws ArrayIndexOutOfBoundsException before the try. Output is copied in
	 * 1000-byte blocks.
	 */
	public ByteArrayOutputStream getJobStepSpool(String dsName) throws ConnectionException {
		
		checkConnected();

		CICSRSEConnectionTrace.trace(this, 1, "Get JobStepSpool = " + dsName); //$NON-NLS-1$
		
		String[] dsNameParts = dsName.split("\\."); //$NON-NLS-1$

		String jobId = dsNameParts[2];

		JMConnection jm = jesSubSystem.getJMConnection();

		try (InputStream stream = jm.getOutputSDS(jobId, dsName, Integer.MAX_VALUE, 1, false)) {
			
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte buffer[] = new byte[1000];
			for (int rc = stream.read(buffer);rc > 0; rc = stream.read(buffer))
			{
				outStream.write(buffer, 0, rc);
			}
			return outStream;
		
		} catch (Exception e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception getting job step spool", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}

	}
	
	/**
	 * One response per job data set; an unknown job, or a job without data sets, gives an empty
	 * list rather than null.
	 */
	public List<ZOSConnectionResponse> getJobSteps(String jobId) throws ConnectionException {
		
		checkConnected();
		
		CICSRSEConnectionTrace.trace(this, 1, "Get Job Steps = " + jobId); //$NON-NLS-1$
		
		List<ZOSConnectionResponse> responses = new ArrayList<ZOSConnectionResponse>();

		JESJob job = jesSubSystem.findJob(jobId);
		if (job != null) {
			JESJobDataset[] datasets = job.getDatasets();
			
			if (datasets != null) {
				for (int i = 0; i < datasets.length; i++) {
					JESJobDataset dataset = datasets[i];
					responses.add(createZOSConnectionResponse(dataset));
				}		
				
				return responses;
			}
		}			
		
		return responses;
	}	

	/**
	 * Builds the JES filter owner;name;status;*;*;*. Owner "USER", name "JOB*" and no status or
	 * ALL give "USER;JOB*;*;*;*;*"; another status puts its string form in the third field. Each
	 * job's JOB_COMPLETION is set to "NORMAL", and any failure, including a result that is not a
	 * JESJob, is wrapped.
	 */
	@Override
	public List<ZOSConnectionResponse> getJobs(String jobName, IZOSConstants.JobStatus jobStatus, String owner) throws ZOSUnsupportedOperationException, ConnectionException {
	
		checkConnected();	
		
		CICSRSEConnectionTrace.trace(this, 1, "Get Jobs with name = " + jobName + " and owner = " + owner); //$NON-NLS-1$ //$NON-NLS-2$

		List<ZOSConnectionResponse> responses = new ArrayList<ZOSConnectionResponse>();
		
		try {
			String jobFilter = owner + ";" + jobName;//$NON-NLS-1$
			if (jobStatus != null && jobStatus != IZOSConstants.JobStatus.ALL) {
				jobFilter += ";" + jobStatus + ";*;*;*"; //$NON-NLS-1$ //$NON-NLS-2$
			}
			else {
				jobFilter += ";*;*;*;*"; //$NON-NLS-1$
			}
			Object[] jobs = jesSubSystem.resolveFilterString(jobFilter, new NullProgressMonitor());
			for (int i = 0; i < jobs.length; i++) {
				JESJob job = (JESJob) jobs[i];
				ZOSConnectionResponse zjob = createZOSConnectionResponse(job);
				String returnStatus = "NORMAL"; //$NON-NLS-1$
				if (returnStatus != null) {
					zjob.addAttribute("JOB_COMPLETION", returnStatus); //$NON-NLS-1$
				}
				else {
					zjob.addAttribute("JOB_COMPLETION", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				responses.add(zjob);
			}
		} catch (Exception e) {
			CICSRSEConnectionTrace.trace(this, 1, "Exception Getting Jobs", e); //$NON-NLS-1$
			throw new ConnectionException(e.getLocalizedMessage());
		}
		
		return responses;
		
	}
	
	/**
	 * Both spool flags are set to true for every job, whatever its phase.
	 */
	private ZOSConnectionResponse createZOSConnectionResponse(JESJob jesJob){
		
		ZOSConnectionResponse response = new ZOSConnectionResponse();
		
		response.addAttribute("NAME", jesJob.getJobName()); //$NON-NLS-1$
		response.addAttribute("JOB_ID", jesJob.getJobID()); //$NON-NLS-1$
		response.addAttribute("JOB_USER", jesJob.getJobOwner()); //$NON-NLS-1$
		response.addAttribute("JOB_STATUS", jesJob.getJobPhase()); //$NON-NLS-1$
		response.addAttribute("JOB_CLASS", jesJob.getJobClass()); //$NON-NLS-1$

		response.addAttribute("JOB_SPOOL_FILES_AVAILABLE", Boolean.valueOf(true)); //$NON-NLS-1$
		response.addAttribute("JOB_HAS_SPOOL_FILES", Boolean.valueOf(true)); //$NON-NLS-1$
		
		return response;
		
	}

	/**
	 * NAME is the owning job's name; the DD name, step name and data set name describe this one
	 * spool data set.
	 */
	private ZOSConnectionResponse createZOSConnectionResponse(JESJobDataset jobDataset){
	
		ZOSConnectionResponse response = new ZOSConnectionResponse();
		
		response.addAttribute("NAME", jobDataset.getJob().getJobName()); //$NON-NLS-1$
		response.addAttribute("JOB_ID", jobDataset.getJobId()); //$NON-NLS-1$
		response.addAttribute("JOB_USER", jobDataset.getUserId()); //$NON-NLS-1$
		response.addAttribute("JOB_SPOOL_FILES_AVAILABLE", Boolean.valueOf(true)); //$NON-NLS-1$
		response.addAttribute("JOB_DDNAME", jobDataset.getDDName()); //$NON-NLS-1$
		response.addAttribute("JOB_STEPNAME", jobDataset.getStepName()); //$NON-NLS-1$
		response.addAttribute("JOB_DSNAME", jobDataset.getdsName()); //$NON-NLS-1$
		response.addAttribute("JOB_STEPNAME", jobDataset.getStepName()); //$NON-NLS-1$

		return response;
		
	}

	/**
	 * Always reports that model updates are supported.
	 */
	@Override
	public boolean supportsModelUpdates() {
	return true;
	}

}
