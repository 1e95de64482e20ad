// Stand-in for the connections framework's plug-in: start() reads every plugin.xml on the class path like an
// extension registry, creates the connection providers and records the connection types.
package com.ibm.cics.core.connections;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConnectionsPlugin {

	private static final String POINT = "com.ibm.cics.core.connections."; //$NON-NLS-1$

	private static ConnectionsPlugin plugin;

	private final List<AbstractConnectionProvider> providers = new ArrayList<AbstractConnectionProvider>();
	private final Map<String, ConnectionDescriptor> descriptors = new HashMap<String, ConnectionDescriptor>();
	private final ConnectionManager connectionManager = new ConnectionManager();
	private final ConnectionService connectionService = new ConnectionService();

	/** Null until the host has started the framework. */
	public static ConnectionsPlugin getDefault() {
		return plugin;
	}

	public static synchronized ConnectionsPlugin start() throws Exception {
		if (plugin == null) {
			ConnectionsPlugin started = new ConnectionsPlugin();
			Enumeration<URL> urls = ConnectionsPlugin.class.getClassLoader().getResources("plugin.xml"); //$NON-NLS-1$
			while (urls.hasMoreElements()) {
				try (InputStream in = urls.nextElement().openStream()) {
					started.readExtensions(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
				}
			}
			plugin = started;
		}
		return plugin;
	}

	private void readExtensions(Element root) throws ReflectiveOperationException {
		NodeList extensions = root.getElementsByTagName("extension"); //$NON-NLS-1$
		for (int i = 0; i < extensions.getLength(); i++) {
			Element extension = (Element) extensions.item(i);
			String point = extension.getAttribute("point"); //$NON-NLS-1$
			NodeList elements = extension.getElementsByTagName("*"); //$NON-NLS-1$
			for (int j = 0; j < elements.getLength(); j++) {
				Element element = (Element) elements.item(j);
				String className = element.getAttribute("class"); //$NON-NLS-1$
				if ((POINT + "providers").equals(point)) { //$NON-NLS-1$
					providers.add((AbstractConnectionProvider) Class.forName(className).getDeclaredConstructor().newInstance());
				} else if ((POINT + "connections").equals(point)) { //$NON-NLS-1$
					String id = element.getAttribute("id"); //$NON-NLS-1$
					descriptors.put(id, new ConnectionDescriptor(id, className, element.getAttribute("customizer"), //$NON-NLS-1$
							element.getAttribute("category"))); //$NON-NLS-1$
				}
			}
		}
	}

	public List<AbstractConnectionProvider> getProviders() {
		return providers;
	}

	public ConnectionDescriptor getConnectionDescriptor(String id) {
		return descriptors.get(id);
	}

	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	public ConnectionService getConnectionService() {
		return connectionService;
	}
}
