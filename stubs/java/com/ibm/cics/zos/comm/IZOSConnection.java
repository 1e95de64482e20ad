// Stand-in for the connections framework's z/OS connection API: the calls its z/OS views make.
package com.ibm.cics.zos.comm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import com.ibm.cics.core.comm.ConnectionException;

public interface IZOSConnection {

	class DataSetArguments {
		public String datasetType;
		public String volume;
		public String genericUnit;
		public String spaceUnits;
		public long primaryAllocation;
		public long secondaryAllocation;
		public long directoryBlocks;
		public String recordFormat;
		public long recordLength;
		public long blockSize;
	}

	String getUserID();

	boolean isConnected();

	boolean canPerform(String actionID, String iD);

	void cancelJob(String jobID) throws ConnectionException, ZOSFileNotFoundException, ZOSPermissionDeniedException;

	void changePermissions(String anHFSEntry, String octal) throws ConnectionException;

	void createDataSet(String dataSetName, DataSetArguments dataSetArguments);

	void createDataSet(String dataSetName, String options, InputStream content) throws ConnectionException;

	ZOSConnectionResponse createDataSetMember(String dataSetName, String memberName) throws ConnectionException;

	void createFolderHFS(String folder) throws ConnectionException;

	void deleteDataSet(String dataSetName, String memberName) throws ConnectionException;

	void deleteJob(String jobid) throws ConnectionException;

	void deletePathHFS(String folderOrFileName) throws ConnectionException;

	boolean existsHFS(String folder) throws ConnectionException;

	boolean existsHFSFile(String folder, String file) throws ConnectionException;

	ZOSConnectionResponse getDataSet(String dataSetName) throws ConnectionException, ZOSFileNotFoundException;

	ZOSConnectionResponse getDataSetMember(String dataSetName, String memberName) throws ConnectionException, ZOSFileNotFoundException;

	List<ZOSConnectionResponse> getDataSetMembers(String dataSetHighLevelQualifier) throws ConnectionException;

	ByteArrayOutputStream getFileHFS(String fileName, IZOSConstants.FileType transferType) throws ConnectionException;

	List<ZOSConnectionResponse> getHFSChildren(String folderName, boolean includeHiddenFiles) throws ConnectionException;

	ByteArrayOutputStream getJobSpool(String jobDSName) throws ConnectionException;

	ByteArrayOutputStream getJobStepSpool(String dsName) throws ConnectionException;

	List<ZOSConnectionResponse> getJobSteps(String jobId) throws ConnectionException;

	ZOSConnectionResponse getJob(String jobId) throws ConnectionException;

	List<ZOSConnectionResponse> getJobs(String jobName, IZOSConstants.JobStatus jobStatus, String owner) throws ZOSUnsupportedOperationException, ConnectionException;

	void perform(String action, String argument) throws ConnectionException;

	void recallDataSetMember(String hlq, String dsSuffix) throws ConnectionException;

	ByteArrayOutputStream retrieveDataSetMember(String dataSetName, String memberName) throws ConnectionException;

	ByteArrayOutputStream retrieveSequentialDataSet(String dataSetName) throws ConnectionException;

	void saveDataSetMember(String dataSetName, String memberName, InputStream content) throws ConnectionException;

	void saveFileHFS(String fileName, InputStream fileContents, IZOSConstants.FileType transferType) throws ConnectionException;

	void saveFileHFS(String path, InputStream stream, String encoding) throws ConnectionException;

	ByteArrayOutputStream submitDataSetMember(String dataSetName, String memberName) throws ConnectionException;

	ZOSConnectionResponse submitJob(InputStream inStream) throws ConnectionException;
}
