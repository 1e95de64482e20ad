/*
 * Exercises the JES job operations of the connection the framework hands out for ZOS1: submit,
 * list by name, status and owner patterns, lookup, spool, cancel and delete. Jobs live as
 * ZOS1/jes/<id>/job.properties under the systems copy; besides the stub job JOB00001, setUp adds
 * an ACTIVE job owned by OTHER and an INPUT job owned by IBMUSER for cancelling. All tests share
 * one connection and one jobs directory.
 */
package com.ibm.ftt.cics.rse.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.cics.core.comm.ConnectionException;
import com.ibm.cics.zos.comm.IZOSConnection;
import com.ibm.cics.zos.comm.IZOSConstants.JobStatus;
import com.ibm.cics.zos.comm.ZOSConnectionResponse;

/** The JES jobs, through RSEConnection as the framework hands it out. */
public class JESJobTest {

	/**
	 * JCL is the JESJCL content of stub job JOB00001; SPOOL is the prefix of its spool data set
	 * names, which end in a step number and DD name, as in SPOOL + "2.SYSPRINT".
	 */
	private static final String JCL = "//HELLOJOB JOB (ACCT),CLASS=A\n//STEP1    EXEC PGM=IEBGENER\n"; //$NON-NLS-1$
	private static final String SPOOL = "IBMUSER.HELLOJOB.JOB00001.D000000"; //$NON-NLS-1$

	private static IZOSConnection c;

	@BeforeClass
	public static void setUp() throws Exception {
		TestSystem.start();
		c = TestSystem.connect("ZOS1"); //$NON-NLS-1$
		job("JOB00007", "PAYROLL", "OTHER", "ACTIVE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		job("JOB00008", "TOCANCEL", "IBMUSER", "INPUT"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	private static void job(String id, String name, String owner, String phase) throws Exception {
		// The job id is the directory name; name, owner, class and phase are its properties.
		TestSystem.write("ZOS1/jes/" + id + "/job.properties", //$NON-NLS-1$ //$NON-NLS-2$
				"name=" + name + "\nowner=" + owner + "\nclass=B\nphase=" + phase + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	private static String submit(String jcl) throws Exception {
		// The JCL is sent as bytes in the platform charset, and the new id is read from the JOB_ID
		// attribute.
		return (String) c.submitJob(new ByteArrayInputStream(jcl.getBytes())).getAttribute("JOB_ID"); //$NON-NLS-1$
	}

	private static List<Object> ids(List<ZOSConnectionResponse> jobs) {
		return jobs.stream().map(r -> r.getAttribute("JOB_ID")).collect(Collectors.toList()); //$NON-NLS-1$
	}

	/**
	 * Joins the named attributes with spaces; an absent attribute shows as "null".
	 */
	private static String attrs(ZOSConnectionResponse r, String... names) {
		return Arrays.stream(names).map(n -> String.valueOf(r.getAttribute(n))).collect(Collectors.joining(" ")); //$NON-NLS-1$
	}

	@Test
	public void submitJob() throws Exception {
		String id = submit("//SUBMIT1 JOB CLASS=C\n//S EXEC PGM=X\n"); //$NON-NLS-1$
		// A submitted job lists as INPUT under IBMUSER, takes its class from CLASS=C, and its
		// whole-job spool is exactly the JCL that was sent.
		assertEquals(Arrays.asList(id), ids(c.getJobs("SUBMIT1", JobStatus.INPUT, "IBMUSER"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("C //SUBMIT1 JOB CLASS=C\n//S EXEC PGM=X\n", c.getJob(id).getAttribute("JOB_CLASS") + " " + c.getJobSpool(id)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// JCL without a JOB card is rejected with a ConnectionException.
		assertThrows(ConnectionException.class, () -> submit("//S EXEC PGM=X\n")); //$NON-NLS-1$
	}

	@Test
	public void submitRules() throws Exception {
		// Two submissions get different ids.
		assertFalse(submit("//A JOB\n").equals(submit("//B JOB\n"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertThrows(ConnectionException.class, () -> submit("//*A JOB\n")); //$NON-NLS-1$
		assertThrows(ConnectionException.class, () -> submit("//A EXEC PGM=JOB\n")); //$NON-NLS-1$
	}

	@Test
	public void getJobs() throws Exception {
		// A null status still matches the stub job JOB00001.
		assertEquals(Arrays.asList("JOB00001"), ids(c.getJobs("HELLO*", null, "IBMUSER"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals(Arrays.asList("JOB00007"), ids(c.getJobs("*ROLL", JobStatus.ALL, "OTH*"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Only JOB00007 is ACTIVE, so jobs submitted by the other tests (INPUT) do not match.
		assertEquals(Arrays.asList("JOB00007"), ids(c.getJobs("*", JobStatus.ACTIVE, "*"))); //$NON-NLS-1$ //$NON-NLS-2$
		// JOB00007 is OTHER's job but ACTIVE, so an INPUT filter returns an empty list.
		assertEquals(Arrays.asList(), ids(c.getJobs("*", JobStatus.INPUT, "OTHER"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void getJob() throws Exception {
		assertEquals("PAYROLL JOB00007 OTHER ACTIVE B", //$NON-NLS-1$
				attrs(c.getJob("JOB00007"), "NAME", "JOB_ID", "JOB_USER", "JOB_STATUS", "JOB_CLASS")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		// An unknown id gives null here, whereas getJobSpool and cancelJob throw for it.
		assertNull(c.getJob("JOB09999")); //$NON-NLS-1$
	}

	@Test
	public void spool() throws Exception {
		// Two steps; index 1 is STEP1's SYSPRINT, and its DSNAME is SPOOL with "2.SYSPRINT"
		// appended.
		List<ZOSConnectionResponse> steps = c.getJobSteps("JOB00001"); //$NON-NLS-1$
		assertEquals(2, steps.size());
		assertEquals("STEP1 SYSPRINT " + SPOOL + "2.SYSPRINT", attrs(steps.get(1), "JOB_STEPNAME", "JOB_DDNAME", "JOB_DSNAME")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		// The whole-job spool is the JESJCL text followed by STEP1's SYSPRINT output.
		assertEquals(JCL + "HELLO FROM STEP1\n", c.getJobSpool("JOB00001").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		// getJobSpool also accepts a single spool data set name and returns only that file.
		assertEquals("HELLO FROM STEP1\n", c.getJobSpool(SPOOL + "2.SYSPRINT").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(JCL, c.getJobStepSpool(SPOOL + "1.JESJCL").toString()); //$NON-NLS-1$
	}

	@Test
	public void spoolErrors() throws Exception {
		// There is no third spool file, so this spool name throws.
		assertThrows(ConnectionException.class, () -> c.getJobStepSpool(SPOOL + "3.SYSOUT")); //$NON-NLS-1$
		assertThrows(ConnectionException.class, () -> c.getJobSpool("JOB09999")); //$NON-NLS-1$
	}

	@Test
	public void cancelAndDeleteJob() throws Exception {
		// Cancelling the INPUT job moves it to OUTPUT rather than removing it.
		c.cancelJob("JOB00008"); //$NON-NLS-1$
		assertEquals("OUTPUT", c.getJob("JOB00008").getAttribute("JOB_STATUS")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertThrows(ConnectionException.class, () -> c.cancelJob("JOB09999")); //$NON-NLS-1$
		c.deleteJob("JOB00008"); //$NON-NLS-1$
		assertNull(c.getJob("JOB00008")); //$NON-NLS-1$
		// A second delete of the same job throws.
		assertThrows(ConnectionException.class, () -> c.deleteJob("JOB00008")); //$NON-NLS-1$
	}
}
