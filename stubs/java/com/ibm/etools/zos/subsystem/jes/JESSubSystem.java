// Stand-in for the host program's JESSubSystem: the jobs of the host's jes/ folder, one folder a job.
package com.ibm.etools.zos.subsystem.jes;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;

public class JESSubSystem extends SubSystem {

	public JESSubSystem(IConnectorService connectorService) {
		super(connectorService);
	}

	public JMConnection getJMConnection() {
		return new JMConnection(this);
	}

	/** Null when jes/ holds no job of that id. */
	public JESJob findJob(String jobId) {
		File folder = new File(getFolder("jes"), jobId); //$NON-NLS-1$
		return new File(folder, JESJob.PROPERTIES).isFile() ? new JESJob(folder) : null;
	}

	/** Filter "owner;name;status;...": owner and name match with *, status is * or a phase. */
	public Object[] resolveFilterString(String filter, IProgressMonitor monitor) {
		String[] f = filter.split(";"); //$NON-NLS-1$
		List<JESJob> jobs = new ArrayList<JESJob>();
		String[] ids = getFolder("jes").list(); //$NON-NLS-1$
		Arrays.sort(ids == null ? ids = new String[0] : ids);
		for (String id : ids) {
			JESJob job = findJob(id);
			if (job != null && matches(f[0], job.getJobOwner()) && matches(f[1], job.getJobName())
					&& ("*".equals(f[2]) || f[2].equalsIgnoreCase(job.getJobPhase()))) { //$NON-NLS-1$
				jobs.add(job);
			}
		}
		return jobs.toArray();
	}

	private static boolean matches(String pattern, String value) {
		String regex = ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return value != null && Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(value).matches();
	}
}
