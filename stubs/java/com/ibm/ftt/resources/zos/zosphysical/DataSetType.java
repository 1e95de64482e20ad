// Stand-in for the host program's data set types.
package com.ibm.ftt.resources.zos.zosphysical;

public enum DataSetType {
	PDS_LITERAL, LIBRARY_LITERAL, SEQ_LITERAL
}
