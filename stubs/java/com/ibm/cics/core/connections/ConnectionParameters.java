// Stand-in for the connections framework's parameters of one connection.
package com.ibm.cics.core.connections;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectionParameters {

	public static class AttributeValue {
		private final String name;
		private final String value;

		public AttributeValue(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	public static AttributeValue av(String name, String value) {
		return new AttributeValue(name, value);
	}

	private final String id;
	private final String name;
	private final String connectionTypeId;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public ConnectionParameters(String id, String name, String connectionTypeId, AttributeValue... attributes) {
		this.id = id;
		this.name = name;
		this.connectionTypeId = connectionTypeId;
		for (AttributeValue attribute : attributes) {
			this.attributes.put(attribute.name, attribute.value);
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getConnectionTypeId() {
		return connectionTypeId;
	}

	public String getAttribute(String attributeName) {
		return attributes.get(attributeName);
	}
}
