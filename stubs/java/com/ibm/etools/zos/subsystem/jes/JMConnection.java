// Stand-in for the host program's JES job monitor connection: submits, cancels and purges jobs of the jes/
// folder and reads their spool files.
package com.ibm.etools.zos.subsystem.jes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;

public class JMConnection {

	private static final Pattern JOB_CARD = Pattern.compile("(?m)^//([A-Z@#$][A-Z0-9@#$]{0,7}) +JOB( .*)?$"); //$NON-NLS-1$
	private static final Pattern CLASS = Pattern.compile("CLASS=(\\w)"); //$NON-NLS-1$

	private final JESSubSystem subSystem;

	JMConnection(JESSubSystem subSystem) {
		this.subSystem = subSystem;
	}

	/** Stores the JCL as a new job in phase INPUT; the reply is "JOBNAME JOBID". */
	public String submit(Reader reader) throws JMException {
		StringWriter jcl = new StringWriter();
		try {
			reader.transferTo(jcl);
		} catch (IOException e) {
			throw new JMException(e.getMessage());
		}
		Matcher card = JOB_CARD.matcher(jcl.toString());
		if (!card.find()) {
			throw new JMException("No JOB statement"); //$NON-NLS-1$
		}
		Matcher jobClass = CLASS.matcher(card.group());
		synchronized (JESSubSystem.class) {
			File jes = subSystem.getFolder("jes"); //$NON-NLS-1$
			int last = 0;
			for (String id : jes.exists() ? jes.list() : new String[0]) {
				last = id.matches("JOB\\d{5}") ? Math.max(last, Integer.parseInt(id.substring(3))) : last; //$NON-NLS-1$
			}
			String id = String.format("JOB%05d", last + 1); //$NON-NLS-1$
			JESJob job = new JESJob(new File(jes, id));
			job.set("name", card.group(1)); //$NON-NLS-1$
			job.set("owner", subSystem.getConnectorService().getUserId()); //$NON-NLS-1$
			job.set("class", jobClass.find() ? jobClass.group(1) : "A"); //$NON-NLS-1$ //$NON-NLS-2$
			job.set("phase", "INPUT"); //$NON-NLS-1$ //$NON-NLS-2$
			try {
				Files.write(new File(job.getFolder(), "JES2.JESJCL").toPath(), jcl.toString().getBytes()); //$NON-NLS-1$
			} catch (IOException e) {
				throw new JMException(e.getMessage());
			}
			return card.group(1) + " " + id; //$NON-NLS-1$
		}
	}

	public void cancel(String jobId) throws JMException {
		job(jobId).set("phase", "OUTPUT"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void purge(String jobId) throws JMException {
		File folder = job(jobId).getFolder();
		for (File file : folder.listFiles()) {
			file.delete();
		}
		folder.delete();
	}

	/** The spool data set of that name, or all of the job's spool for ALL; the stand-in gives whole files. */
	public InputStream getOutputSDS(String jobId, String dsName, int lines, int first, boolean b) throws JMException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (JESJobDataset ds : job(jobId).getDatasets()) {
				if ("ALL".equals(dsName) || ds.getdsName().equals(dsName)) { //$NON-NLS-1$
					out.write(Files.readAllBytes(ds.getFile().toPath()));
				}
			}
		} catch (IOException e) {
			throw new JMException(e.getMessage());
		}
		if (out.size() == 0 && !"ALL".equals(dsName)) { //$NON-NLS-1$
			throw new JMException("Spool data set not found: " + dsName); //$NON-NLS-1$
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	private JESJob job(String jobId) throws JMException {
		JESJob job = subSystem.findJob(jobId);
		if (job == null) {
			throw new JMException("Job not found: " + jobId); //$NON-NLS-1$
		}
		return job;
	}
}
