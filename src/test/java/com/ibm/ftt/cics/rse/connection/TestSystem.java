package com.ibm.ftt.cics.rse.connection;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.eclipse.core.runtime.jobs.Job;

import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.cics.core.connections.internal.ConnectedState;
import com.ibm.cics.zos.comm.IZOSConnection;

/**
 * Starts the framework, as the host does, on a temporary copy of stubs/systems; each test class runs in its own
 * JVM.
 */
public class TestSystem {

	public static final String CATEGORY = "com.ibm.cics.zos.comm.connection"; //$NON-NLS-1$

	public static File root;

	/** Files are given as pairs of path and content, written before the framework starts. */
	public static File start(String... files) throws Exception {
		root = Files.createTempDirectory("rse").toFile(); //$NON-NLS-1$
		Path from = Paths.get("stubs/systems"); //$NON-NLS-1$
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path to = root.toPath().resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(to);
				} else {
					Files.copy(path, to);
				}
			}
		}
		for (int i = 0; i < files.length; i += 2) {
			write(files[i], files[i + 1]);
		}
		System.setProperty("rse.systems", root.getPath()); //$NON-NLS-1$
		ConnectionsPlugin.start();
		// the provider attaches its listeners on a thread of its own
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().endsWith("$InitListenersThread")) { //$NON-NLS-1$
				thread.join();
			}
		}
		return root;
	}

	public static File file(String path) {
		return new File(root, path);
	}

	public static void write(String path, String content) throws IOException {
		file(path).getParentFile().mkdirs();
		Files.write(file(path).toPath(), content.getBytes());
	}

	public static RSEConnectionProvider provider() {
		return (RSEConnectionProvider) ConnectionsPlugin.getDefault().getProviders().get(0);
	}

	/** Connects the named connection through the framework's connection service. */
	public static IZOSConnection connect(String name) throws Exception {
		Job job = ConnectionsPlugin.getDefault().getConnectionService().connectAsync(name);
		if (job != null) {
			job.join();
		}
		return (IZOSConnection) ((ConnectedState) ConnectionsPlugin.getDefault().getConnectionService().getConnectionState(CATEGORY)).getConnection();
	}

	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}
}
