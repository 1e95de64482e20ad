// Stand-in for the host program's JES spool data set: one spool file STEP.DDNAME of a job's folder.
package com.ibm.etools.zos.subsystem.jes.model;

import java.io.File;

public class JESJobDataset {

	private final JESJob job;
	private final File file;
	private final int number;

	JESJobDataset(JESJob job, File file, int number) {
		this.job = job;
		this.file = file;
		this.number = number;
	}

	public JESJob getJob() {
		return job;
	}

	public File getFile() {
		return file;
	}

	public String getJobId() {
		return job.getJobID();
	}

	public String getUserId() {
		return job.getJobOwner();
	}

	public String getStepName() {
		return file.getName().substring(0, file.getName().indexOf('.'));
	}

	public String getDDName() {
		return file.getName().substring(file.getName().indexOf('.') + 1);
	}

	/** OWNER.JOBNAME.JOBID.Dnnnnnnn.DDNAME */
	public String getdsName() {
		return String.format("%s.%s.%s.D%07d.%s", getUserId(), job.getJobName(), getJobId(), number, getDDName()); //$NON-NLS-1$
	}
}
