// Stand-in for the connections framework's z/OS response: named attributes.
package com.ibm.cics.zos.comm;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZOSConnectionResponse {

	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public void addAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public String toString() {
		return attributes.toString();
	}
}
