// Stand-in for the host program's JES job: a folder of jes/ with job.properties and spool files STEP.DDNAME.
package com.ibm.etools.zos.subsystem.jes.model;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Properties;

public class JESJob {

	public static final String PROPERTIES = "job.properties"; //$NON-NLS-1$

	private final File folder;
	private final Properties properties = new Properties();

	public JESJob(File folder) {
		this.folder = folder;
		File file = new File(folder, PROPERTIES);
		if (file.isFile()) {
			try (Reader in = new FileReader(file)) {
				properties.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public File getFolder() {
		return folder;
	}

	/** Records one property in job.properties. */
	public void set(String key, String value) {
		properties.setProperty(key, value);
		folder.mkdirs();
		try (Writer out = new FileWriter(new File(folder, PROPERTIES))) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getJobID() {
		return folder.getName();
	}

	public String getJobName() {
		return properties.getProperty("name"); //$NON-NLS-1$
	}

	public String getJobOwner() {
		return properties.getProperty("owner"); //$NON-NLS-1$
	}

	public String getJobClass() {
		return properties.getProperty("class"); //$NON-NLS-1$
	}

	public String getJobPhase() {
		return properties.getProperty("phase"); //$NON-NLS-1$
	}

	/** The spool files in name order, numbered from 1. */
	public JESJobDataset[] getDatasets() {
		String[] names = folder.list((dir, name) -> !PROPERTIES.equals(name));
		Arrays.sort(names);
		JESJobDataset[] datasets = new JESJobDataset[names.length];
		for (int i = 0; i < names.length; i++) {
			datasets[i] = new JESJobDataset(this, new File(folder, names[i]), i + 1);
		}
		return datasets;
	}
}
