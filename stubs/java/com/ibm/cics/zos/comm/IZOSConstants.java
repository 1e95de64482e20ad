// Stand-in for the connections framework's z/OS constants.
package com.ibm.cics.zos.comm;

public interface IZOSConstants {

	enum JobStatus {
		ALL, INPUT, ACTIVE, OUTPUT
	}

	enum FileType {
		ASCII, BINARY
	}

	enum Unavailable {
		Migrated
	}
}
