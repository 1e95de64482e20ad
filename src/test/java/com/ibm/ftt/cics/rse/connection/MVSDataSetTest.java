/*
 * Tests MVS data set operations of the connection handed out for ZOS1, checked against the files
 * under ZOS1/mvs in the systems copy. The tests write a sequential data set as a file named by its
 * DSN and a partitioned one as a directory of member files, with attributes in a DSN.properties
 * file beside it. The helpers map DSNs to those files, read them as ISO-8859-1 so bytes compare
 * one to one, and check attribute lists with has(). Every test shares the one connection and the
 * one mvs directory.
 */
package com.ibm.ftt.cics.rse.connection;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.cics.core.comm.ConnectionException;
import com.ibm.cics.zos.comm.IZOSConnection;
import com.ibm.cics.zos.comm.ZOSFileNotFoundException;

/** Data set jobs through the connection the framework hands out. */
public class MVSDataSetTest {

	private static IZOSConnection c;

	@BeforeClass
	public static void start() throws Exception {
		TestSystem.start();
		c = TestSystem.connect("ZOS1"); //$NON-NLS-1$
	}

	private static File f(String path) {
		return TestSystem.file("ZOS1/mvs/" + path); //$NON-NLS-1$
	}

	private static void w(String path, String content) throws IOException {
		TestSystem.write("ZOS1/mvs/" + path, content); //$NON-NLS-1$
	}

	private static String read(String path) throws IOException {
		// ISO-8859-1 maps each byte to one char, so the content is compared byte for byte.
		return new String(Files.readAllBytes(f(path).toPath()), ISO_8859_1);
	}

	private static InputStream in(String content) {
		return new ByteArrayInputStream(content.getBytes(ISO_8859_1));
	}

	/**
	 * Loads the DSN.properties file that holds a data set's attributes.
	 */
	private static Properties props(String dsn) throws IOException {
		Properties p = new Properties();
		try (FileReader reader = new FileReader(f(dsn + ".properties"))) { //$NON-NLS-1$
			p.load(reader);
		}
		return p;
	}

	/** Checks each KEY=value (null: absent) of a space-separated list. */
	private static void has(Function<String, Object> attributes, String expected) {
		for (String pair : expected.split(" ")) { //$NON-NLS-1$
			// The key is the text before the first "=" and the whole pair is compared, so
			// "FILE_RECORD_FORMAT=null" passes only when the value is null, because concatenation
			// turns null into "null".
			String key = pair.split("=")[0]; //$NON-NLS-1$
			assertEquals(pair, key + "=" + attributes.apply(key)); //$NON-NLS-1$
		}
	}

	private static String names(String query) throws ConnectionException {
		// Member or data set names joined by spaces; + "" shows a null name as "null".
		return c.getDataSetMembers(query).stream().map(r -> r.getAttribute("NAME") + "").collect(Collectors.joining(" ")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Test
	public void listsDataSetsAndMembers() throws Exception {
		// A second high-level qualifier, so the patterns below can be told apart: "IBMUSER.*"
		// leaves it out and "IBM*.D*" takes it in.
		w("IBMUSER2.DATA", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		String user = "IBMUSER.COBOL IBMUSER.DATA"; //$NON-NLS-1$
		// A pattern, the bare qualifier and an empty query all list the same two data sets of
		// IBMUSER.
		assertEquals(user, names("IBMUSER.*")); //$NON-NLS-1$
		assertEquals(user, names("IBMUSER")); //$NON-NLS-1$
		assertEquals(user, names("")); //$NON-NLS-1$
		// A null query lists the same data sets, and the second, IBMUSER.DATA, reports its
		// qualifier as parent path.
		has(c.getDataSetMembers(null).get(1)::getAttribute, "FILE_PARENTPATH=IBMUSER"); //$NON-NLS-1$
		assertEquals("IBMUSER.DATA IBMUSER2.DATA", names("IBM*.D*")); //$NON-NLS-1$ //$NON-NLS-2$
		// A partitioned data set's name lists its members instead.
		assertEquals("HELLO", names("IBMUSER.COBOL")); //$NON-NLS-1$ //$NON-NLS-2$
		// A pattern matching nothing throws ZOSFileNotFoundException rather than returning an
		// empty list.
		assertThrows(ZOSFileNotFoundException.class, () -> names("NOBODY.*")); //$NON-NLS-1$
	}

	@Test
	public void getsDataSetsByKindAndMember() throws Exception {
		// The stub IBMUSER.COBOL is a directory, so it reads as PO.
		has(c.getDataSet("IBMUSER.COBOL")::getAttribute, "FILE_DSORG=PO FILE_RECORD_FORMAT=FB FILE_PARENTPATH=IBMUSER"); //$NON-NLS-1$ //$NON-NLS-2$
		Function<String, Object> ps = c.getDataSet("IBMUSER.DATA")::getAttribute; //$NON-NLS-1$
		has(ps, "FILE_DSORG=PS FILE_SIZE=27 FILE_VOLUME=VOL001"); //$NON-NLS-1$
		assertTrue(ps.apply("FILE_CHANGED_DATE") instanceof Date); //$NON-NLS-1$
		// A properties file with dsorg=VSAM and no data file defines a cluster: the DATA and INDEX
		// names are the DSN with .DATA and .INDEX appended, and no record format is given.
		w("TEST.KSDS.properties", "dsorg=VSAM"); //$NON-NLS-1$ //$NON-NLS-2$
		has(c.getDataSet("TEST.KSDS")::getAttribute, //$NON-NLS-1$
				"FILE_DSORG=VSAM VSAM_FILE_DATA=TEST.KSDS.DATA VSAM_FILE_INDEX=TEST.KSDS.INDEX FILE_RECORD_FORMAT=null"); //$NON-NLS-1$
		w("TEST.GONE.properties", "migrated=true"); //$NON-NLS-1$ //$NON-NLS-2$
		// migrated=true shows as FILE_UNAVAILABLE "Migrated".
		has(c.getDataSet("TEST.GONE")::getAttribute, "FILE_UNAVAILABLE=Migrated"); //$NON-NLS-1$ //$NON-NLS-2$
		w("TEST.LOAD/PROG", "abc"); //$NON-NLS-1$ //$NON-NLS-2$
		w("TEST.LOAD.properties", "recfm=U\nalias=TEST.REAL"); //$NON-NLS-1$ //$NON-NLS-2$
		// recfm=U marks a load library; alias is passed through, and with one 3-byte member PROG
		// the size reads 3.
		has(c.getDataSet("TEST.LOAD")::getAttribute, "IS_LOAD_LIBRARY=true FILE_ALIAS=TEST.REAL FILE_SIZE=3"); //$NON-NLS-1$ //$NON-NLS-2$
		has(c.getDataSetMember("IBMUSER.COBOL", "HELLO")::getAttribute, //$NON-NLS-1$ //$NON-NLS-2$
				"NAME=HELLO FILE_PARENTPATH=IBMUSER.COBOL FILE_SIZE=4 FILE_ID=IBMUSER"); //$NON-NLS-1$
	}

	@Test
	public void missingOrMalformedNames() throws Exception {
		assertThrows(ZOSFileNotFoundException.class, () -> c.getDataSetMember("IBMUSER.COBOL", "NONE")); //$NON-NLS-1$ //$NON-NLS-2$
		// A missing data set throws exactly ConnectionException; the getClass check rules out a
		// subclass such as ZOSFileNotFoundException.
		assertEquals(ConnectionException.class, assertThrows(ConnectionException.class, () -> c.getDataSet("IBMUSER.NONE")).getClass()); //$NON-NLS-1$
		assertThrows(ConnectionException.class, () -> c.retrieveDataSetMember("IBMUSER.COBOL", "NONE")); //$NON-NLS-1$ //$NON-NLS-2$
		// The calls differ on an 11-character member name: retrieve returns null, getDataSet
		// throws ConnectionException and getDataSetMember throws ZOSFileNotFoundException.
		assertNull(c.retrieveDataSetMember("IBMUSER.COBOL", "TOOLONGNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(ConnectionException.class, assertThrows(ConnectionException.class, () -> c.getDataSet("IBMUSER.TOOLONGNAME")).getClass()); //$NON-NLS-1$
		assertThrows(ZOSFileNotFoundException.class, () -> c.getDataSetMember("IBMUSER.COBOL", "TOOLONGNAME")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void retrievesStoredBytes() throws Exception {
		assertEquals(read("IBMUSER.COBOL/HELLO"), c.retrieveDataSetMember("IBMUSER.COBOL", "HELLO").toString(ISO_8859_1)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals(read("IBMUSER.DATA"), c.retrieveSequentialDataSet("IBMUSER.DATA").toString(ISO_8859_1)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void savesMembersAndSequentialDataSets() throws Exception {
		w("TEST.SRC/OLD", "old"); //$NON-NLS-1$ //$NON-NLS-2$
		w("TEST.SEQ", "old"); //$NON-NLS-1$ //$NON-NLS-2$
		// An existing member is overwritten; the two non-ASCII characters must come back as the
		// same bytes.
		c.saveDataSetMember("TEST.SRC", "OLD", in("\u00c8\u00c5\n")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		c.saveDataSetMember("TEST.SRC", "NEW", in("made")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// With a null data set name, the member argument is saved as a sequential data set.
		c.saveDataSetMember(null, "TEST.SEQ", in("seq")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("\u00c8\u00c5\nmade seq", read("TEST.SRC/OLD") + read("TEST.SRC/NEW") + " " + read("TEST.SEQ")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		// Saving into a library that does not exist throws.
		assertThrows(ConnectionException.class, () -> c.saveDataSetMember("TEST.NONE", "A", in("x"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Only the type varies; space units, record format and length are the same for each create.
	 */
	private static IZOSConnection.DataSetArguments args(String type) {
		IZOSConnection.DataSetArguments a = new IZOSConnection.DataSetArguments();
		a.datasetType = type;
		a.spaceUnits = "TRACKS"; //$NON-NLS-1$
		a.recordFormat = "FB"; //$NON-NLS-1$
		a.recordLength = 80;
		return a;
	}

	@Test
	public void createsDataSetsAndMember() throws Exception {
		c.createDataSet("TEST.PS", args("PS")); //$NON-NLS-1$ //$NON-NLS-2$
		c.createDataSet("TEST.PDS", args("PDS")); //$NON-NLS-1$ //$NON-NLS-2$
		c.createDataSet("TEST.PDSE", args("PDSE")); //$NON-NLS-1$ //$NON-NLS-2$
		// A PS data set gets dsorg PS and no dsntype; PDS and PDSE both become PO, told apart by
		// dsntype PDS or LIBRARY.
		has(props("TEST.PS")::get, "dsorg=PS recfm=FB lrecl=80 spaceunits=TRACKS dsntype=null"); //$NON-NLS-1$ //$NON-NLS-2$
		has(props("TEST.PDS")::get, "dsorg=PO dsntype=PDS"); //$NON-NLS-1$ //$NON-NLS-2$
		has(props("TEST.PDSE")::get, "dsorg=PO dsntype=LIBRARY"); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(f("TEST.PS").isFile() && f("TEST.PDS").isDirectory()); //$NON-NLS-1$ //$NON-NLS-2$
		// A new member starts empty.
		has(c.createDataSetMember("TEST.PDSE", "MEM")::getAttribute, "NAME=MEM FILE_SIZE=0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// taken names are left as they are
		w("TEST.PDSE/MEM", "kept"); //$NON-NLS-1$ //$NON-NLS-2$
		// A taken member name throws and the member keeps its content.
		assertThrows(ConnectionException.class, () -> c.createDataSetMember("TEST.PDSE", "MEM")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("kept", read("TEST.PDSE/MEM")); //$NON-NLS-1$ //$NON-NLS-2$
		w("TEST.VS.properties", "dsorg=VSAM"); //$NON-NLS-1$ //$NON-NLS-2$
		// The name belongs to a VSAM cluster: createDataSet returns without error, makes no
		// directory and leaves the properties as they were.
		c.createDataSet("TEST.VS", args("PDS")); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(f("TEST.VS").exists()); //$NON-NLS-1$
		has(props("TEST.VS")::get, "dsorg=VSAM dsntype=null"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void deletesDataSetsAndMembers() throws Exception {
		w("TEST.OLD.DATA", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		w("TEST.OLD.DATA.properties", "recfm=FB"); //$NON-NLS-1$ //$NON-NLS-2$
		w("TEST.LIB/A", "a"); //$NON-NLS-1$ //$NON-NLS-2$
		w("TEST.LIB/B", "b"); //$NON-NLS-1$ //$NON-NLS-2$
		// The first argument is a parent: with a qualifier the second names a data set, here
		// TEST.OLD.DATA and its properties file; with a library it names a member, here A, leaving
		// B.
		c.deleteDataSet("TEST", "OLD.DATA"); //$NON-NLS-1$ //$NON-NLS-2$
		c.deleteDataSet("TEST.LIB", "A"); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(f("TEST.OLD.DATA").exists() || f("TEST.OLD.DATA.properties").exists() || f("TEST.LIB/A").exists()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue(f("TEST.LIB/B").exists()); //$NON-NLS-1$
		// Deleting a library that still holds a member removes the whole directory.
		c.deleteDataSet("TEST", "LIB"); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(f("TEST.LIB").exists()); //$NON-NLS-1$
	}

	@Test
	public void recallsMigratedDataSet() throws Exception {
		w("TEST.ARCH", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		w("TEST.ARCH.properties", "migrated=true\nrecfm=VB"); //$NON-NLS-1$ //$NON-NLS-2$
		// Recall clears the migrated state but keeps the other properties, here recfm=VB.
		c.recallDataSetMember("TEST", "ARCH"); //$NON-NLS-1$ //$NON-NLS-2$
		has(c.getDataSet("TEST.ARCH")::getAttribute, "FILE_UNAVAILABLE=null FILE_RECORD_FORMAT=VB"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
