// Stand-in for the host program's RSE MVS file: a data set or member by name, with its view adapter.
package com.ibm.ftt.resources.zos.model;

import java.util.Arrays;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;

import com.ibm.ftt.resources.zos.MVSFolder;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

public class MVSFileResource {

	private final MVSFolder folder;
	private final String dataSetName;
	private final String memberName;
	private ZOSResource resource;

	public MVSFileResource(MVSFolder folder, String dataSetName, String memberName) {
		this.folder = folder;
		this.dataSetName = dataSetName;
		this.memberName = memberName;
		resource = folder.resource(dataSetName, memberName);
	}

	/** Null when nothing of this name exists. */
	public ZOSResource getZOSResource() {
		return resource;
	}

	public void setZOSResource(ZOSResource resource, boolean notify) {
		this.resource = resource;
	}

	/** True for a data set, false for a member. */
	public boolean isDirectory() {
		return memberName == null;
	}

	/** Lists are read from the folder on each call: no cache, no paging. */
	public void setUseCache(boolean useCache) {
	}

	public void setCurrentPageSize(int size) {
	}

	public Object getAdapter(Class<?> type) {
		return new ISystemViewElementAdapter() {
			private MVSFileResource input;

			public Object[] getChildren(Object element, IProgressMonitor monitor) {
				MVSFileResource parent = (MVSFileResource) element;
				return Arrays.stream(folder.members(parent.dataSetName, parent.memberName))
						.map(member -> new MVSFileResource(folder, parent.dataSetName, member)).toArray();
			}

			public void setPropertySourceInput(Object in) {
				input = (MVSFileResource) in;
			}

			public Object getPropertyValue(String key, boolean formatted) {
				return folder.property(input.resource, key);
			}
		};
	}
}
