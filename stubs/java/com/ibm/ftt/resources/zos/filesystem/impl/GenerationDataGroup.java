// Stand-in for the host program's generation data group (dsorg=GDG).
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

public class GenerationDataGroup extends AbstractMVSResource implements IGenerationDataGroup {

	public GenerationDataGroup(ZOSResource resource) {
		super(resource);
	}
}
