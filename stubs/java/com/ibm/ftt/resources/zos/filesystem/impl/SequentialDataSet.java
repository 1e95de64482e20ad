// Stand-in for the host program's sequential data set: a plain file of the mvs/ folder.
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

public class SequentialDataSet extends AbstractMVSResource implements ISequentialDataSet {

	public SequentialDataSet(ZOSResource resource) {
		super(resource);
	}
}
