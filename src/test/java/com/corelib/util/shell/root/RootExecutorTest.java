package com.corelib.util.shell.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The device's root shell is the stand-in in stubs/device, reached through device.root.
public class RootExecutorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void tearDown() {
		System.clearProperty("device.root");
	}

	@Test
	public void stopsPackagesThroughSu() throws Exception {
		File root = folder.getRoot();
		Files.createSymbolicLink(new File(root, "system").toPath(), new File("stubs/device/system").getAbsoluteFile().toPath());
		System.setProperty("device.root", root.getPath());

		RootExecutor executor = new RootExecutor("", "", "");
		assertTrue(executor.killPackage("com.example.one"));
		assertTrue(executor.forceStopPackages(new String[] { "com.example.two", "com.example.three" }));

		assertEquals(Arrays.asList("am force-stop com.example.one", "am force-stop com.example.two", "am force-stop com.example.three"),
				Files.readAllLines(new File(root, "commands.log").toPath()).stream().filter(line -> !line.startsWith("su ")).toList());
	}
}
