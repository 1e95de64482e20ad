// Stand-in for the connections framework's connection type, as plugin.xml registers it.
package com.ibm.cics.core.connections;

import com.ibm.cics.core.comm.AbstractConnection;
import com.ibm.cics.core.comm.IConnectionCategory;
import com.ibm.cics.core.comm.IConnectionDescriptor;

public class ConnectionDescriptor implements IConnectionDescriptor {

	private final String id;
	private final String className;
	private final String customizerClassName;
	private final IConnectionCategory category;

	public ConnectionDescriptor(String id, String className, String customizerClassName, final String categoryId) {
		this.id = id;
		this.className = className;
		this.customizerClassName = customizerClassName;
		this.category = () -> categoryId;
	}

	public String getId() {
		return id;
	}

	public IConnectionCategory getCategory() {
		return category;
	}

	public String getCustomizerClassName() {
		return customizerClassName;
	}

	public AbstractConnection createConnection() throws ReflectiveOperationException {
		return (AbstractConnection) Class.forName(className).getDeclaredConstructor().newInstance();
	}
}
