// Stand-in for the host program's resources plug-in: its "zos" factory gives handles on data sets of an MVS image.
package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.physical.OSImage;
import com.ibm.ftt.resources.zos.MVSFolder;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSet;

public class ResourcesCorePlugin {

	/** A partitioned or sequential data set handle, made whether or not it exists, to allocate it. */
	public static IPhysicalResourceFactory getPhysicalResourceFactory(String type) {
		return (root, kind, name) -> {
			MVSFolder folder = new MVSFolder(((OSImage) root).getHost());
			return kind == IZOSPartitionedDataSet.class ? new ZOSPartitionedDataSet(folder, name) : new ZOSSequentialDataSet(folder, name);
		};
	}
}
