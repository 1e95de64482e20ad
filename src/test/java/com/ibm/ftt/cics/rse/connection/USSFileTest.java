package com.ibm.ftt.cics.rse.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.cics.core.comm.ConnectionException;
import com.ibm.cics.zos.comm.IZOSConnection;
import com.ibm.cics.zos.comm.IZOSConstants.FileType;
import com.ibm.cics.zos.comm.ZOSConnectionResponse;
import com.ibm.cics.zos.comm.ZOSFileNotFoundException;

/** The USS (HFS) jobs, through RSEConnection as the framework hands it out. */
public class USSFileTest {

	private static IZOSConnection c;

	@BeforeClass
	public static void setUp() throws Exception {
		TestSystem.start();
		c = TestSystem.connect("ZOS1"); //$NON-NLS-1$
	}

	private static Path f(String p) {
		return TestSystem.file("ZOS1/hfs" + p).toPath(); //$NON-NLS-1$
	}

	private static String read(String p) throws Exception {
		return new String(Files.readAllBytes(f(p)));
	}

	private static ByteArrayInputStream in(String s) {
		return new ByteArrayInputStream(s.getBytes());
	}

	private static Map<Object, ZOSConnectionResponse> list(String d, boolean h) throws Exception {
		return c.getHFSChildren(d, h).stream().collect(Collectors.toMap(r -> r.getAttribute("NAME"), r -> r, (a, b) -> a, TreeMap::new)); //$NON-NLS-1$
	}

	private static String attrs(ZOSConnectionResponse r, String... names) {
		return Arrays.stream(names).map(n -> String.valueOf(r.getAttribute("HFS_" + n))).collect(Collectors.joining(" ")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void getHFSChildren() throws Exception {
		TestSystem.write("ZOS1/hfs/u/l/a", "abc"); //$NON-NLS-1$ //$NON-NLS-2$
		TestSystem.write("ZOS1/hfs/u/l/.profile", ""); //$NON-NLS-1$ //$NON-NLS-2$
		Files.createDirectory(f("/u/l/sub")); //$NON-NLS-1$
		Files.createSymbolicLink(f("/u/l/lnk"), Paths.get("a")); //$NON-NLS-1$ //$NON-NLS-2$
		Files.setPosixFilePermissions(f("/u/l/a"), PosixFilePermissions.fromString("rw-r-----")); //$NON-NLS-1$ //$NON-NLS-2$
		PosixFileAttributes a = Files.readAttributes(f("/u/l/a"), PosixFileAttributes.class); //$NON-NLS-1$
		Map<Object, ZOSConnectionResponse> e = list("/u/l", false); //$NON-NLS-1$
		assertEquals("[a, lnk, sub]", e.keySet().toString()); //$NON-NLS-1$
		assertEquals("/u/l 3 false " + a.owner().getName() + " " + a.group().getName() + " rw-r-----", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				attrs(e.get("a"), "PARENT_PATH", "SIZE", "DIRECTORY", "USER", "GROUP", "PERMISSIONS")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		assertEquals("true", attrs(e.get("sub"), "DIRECTORY")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("true /u/l/lnk /u/l/a", attrs(e.get("lnk"), "SYMLINK", "PATH", "LINKPATH")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		assertEquals("[.profile, a, lnk, sub]", list("/u/l/", true).keySet().toString()); //$NON-NLS-1$ //$NON-NLS-2$
		assertThrows(ZOSFileNotFoundException.class, () -> c.getHFSChildren("/u/none", true)); //$NON-NLS-1$
	}

	@Test
	public void existsHFS() throws Exception {
		assertTrue(c.existsHFS("/u/ibmuser")); //$NON-NLS-1$
		assertFalse(c.existsHFS("/u/ibmuser/hello.txt") || c.existsHFS("/u/none")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(c.existsHFSFile("/u/ibmuser", "hello.txt") && c.existsHFSFile("/u/ibmuser/", "hello.txt")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertFalse(c.existsHFSFile("/u", "ibmuser") || c.existsHFSFile("/u/ibmuser", "none")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	@Test
	public void createAndDeletePaths() throws Exception {
		c.createFolderHFS("/u/new"); //$NON-NLS-1$
		c.createFolderHFS("/u/new/"); //$NON-NLS-1$
		TestSystem.write("ZOS1/hfs/u/new/sub/f", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		c.deletePathHFS("/u/new/sub/f"); //$NON-NLS-1$
		assertFalse(Files.exists(f("/u/new/sub/f"))); //$NON-NLS-1$
		c.deletePathHFS("/u/new"); //$NON-NLS-1$
		c.deletePathHFS("/u/new"); //$NON-NLS-1$
		assertFalse(Files.exists(f("/u/new"))); //$NON-NLS-1$
	}

	@Test
	public void getFileHFS() throws Exception {
		byte[] bytes = { (byte) 0xC1, 0, 10, (byte) 0xFF };
		Files.write(f("/u/bin"), bytes); //$NON-NLS-1$
		assertArrayEquals(bytes, c.getFileHFS("/u/bin", FileType.BINARY).toByteArray()); //$NON-NLS-1$
		assertEquals(read("/u/ibmuser/hello.txt"), c.getFileHFS("/u/ibmuser/hello.txt", FileType.ASCII).toString()); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(0, c.getFileHFS("/u/none", FileType.BINARY).size()); //$NON-NLS-1$
	}

	@Test
	public void saveFileHFS() throws Exception {
		c.saveFileHFS("/u/s1", in("first"), FileType.ASCII); //$NON-NLS-1$ //$NON-NLS-2$
		c.saveFileHFS("/u/s2", in("second"), "IBM-1047"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		c.saveFileHFS("/u/s1", in("3"), "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		c.saveFileHFS("/u/s2", in("4"), FileType.BINARY); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("3 4", read("/u/s1") + " " + read("/u/s2")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// a stream that reports less than it holds is copied to its end, and a failed read is an error
		c.saveFileHFS("/u/s3", new SequenceInputStream(in("one "), in("two")), FileType.BINARY); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals("one two", read("/u/s3")); //$NON-NLS-1$ //$NON-NLS-2$
		InputStream closed = Files.newInputStream(f("/u/s3")); //$NON-NLS-1$
		closed.close();
		assertThrows(ConnectionException.class, () -> c.saveFileHFS("/u/s4", closed, FileType.BINARY)); //$NON-NLS-1$
	}

	@Test
	public void changePermissions() throws Exception {
		TestSystem.write("ZOS1/hfs/u/perm", ""); //$NON-NLS-1$ //$NON-NLS-2$
		c.changePermissions("/u/perm", "750"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(f("/u/perm")))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void createAndDeleteRules() throws Exception {
		assertThrows(ConnectionException.class, () -> c.createFolderHFS("/u/no/dir")); //$NON-NLS-1$
		assertThrows(ConnectionException.class, () -> c.saveFileHFS("/u/no/f", in("x"), FileType.ASCII)); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(Files.exists(f("/u/no"))); //$NON-NLS-1$
		TestSystem.write("ZOS1/hfs/u/keep/f", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		Files.createSymbolicLink(f("/u/lk"), Paths.get("keep")); //$NON-NLS-1$ //$NON-NLS-2$
		c.deletePathHFS("/u/lk"); //$NON-NLS-1$
		assertTrue(Files.exists(f("/u/keep/f")) && !Files.exists(f("/u/lk"))); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
