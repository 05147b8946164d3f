/*
 * Runs RootExecutor against a device tree built in a temporary folder, whose system entry links to
 * stubs/device/system, with the device.root property naming that folder. The shell in that tree
 * records each command in commands.log. The tests compare the logged commands with the force-stops
 * killPackage and forceStopPackages should send, and check that app-op changes sent through
 * applyOpChanges are listed back by getList().
 */
package com.corelib.util.shell.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;

import com.app.ops.OpEntryList;
import com.app.ops.OpsCache;
import com.app.ops.PackageOps;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The device's root shell is the stand-in in stubs/device, reached through device.root.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RootExecutorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void tearDown() {
		// Cleared after each test so later tests, including other classes in the same JVM, do not
		// run against this temporary root.
		System.clearProperty("device.root");
	}

	private File deviceRoot() throws Exception {
		File root = folder.getRoot();
		// The relative path resolves against the working directory, so the tests must run with the
		// project directory as the current directory; a symlink keeps the shared tree in one
		// place.
		Files.createSymbolicLink(new File(root, "system").toPath(), new File("stubs/device/system").getAbsoluteFile().toPath());
		System.setProperty("device.root", root.getPath());
		return root;
	}

	@Test
	public void stopsPackagesThroughSu() throws Exception {
		File root = deviceRoot();
		RootExecutor executor = new RootExecutor("", "", "");
		assertTrue(executor.killPackage("com.example.one"));
		assertTrue(executor.forceStopPackages(new String[] { "com.example.two", "com.example.three" }));

		// Lines starting with "su " are dropped so only the commands themselves are compared, in
		// call order; killPackage is expected to log the same am force-stop as the batch call.
		assertEquals(Arrays.asList("am force-stop com.example.one", "am force-stop com.example.two", "am force-stop com.example.three"),
				Files.readAllLines(new File(root, "commands.log").toPath()).stream().filter(line -> !line.startsWith("su ")).toList());
	}

	@Test
	public void setOpsAreReadBack() throws Exception {
		deviceRoot();
		RootExecutor executor = new RootExecutor("", "", "");
		OpEntryList changes = new OpEntryList();
		// Camera is set to ignored and contacts to allowed for one package, so getList() must
		// report exactly that one package.
		changes.addEntry("com.example.one", AppOpsManager.OP_CAMERA, AppOpsManager.MODE_IGNORED);
		changes.addEntry("com.example.one", AppOpsManager.OP_READ_CONTACTS, AppOpsManager.MODE_ALLOWED);
		assertTrue(executor.applyOpChanges(null, changes));

		List<PackageOps> list = executor.getList();
		assertEquals(1, list.size());
		assertEquals("com.example.one", list.get(0).getPackageName());
		OpsCache cache = new OpsCache();
		cache.applyPackageOps(list.get(0));
		// The ignored camera op counts as denied, while the allowed contacts op is present in the
		// cache but not denied.
		assertTrue(cache.isDenied(AppOpsManager.OP_CAMERA));
		assertFalse(cache.isDenied(AppOpsManager.OP_READ_CONTACTS));
		assertTrue(cache.contains(AppOpsManager.OP_READ_CONTACTS));
	}
}
