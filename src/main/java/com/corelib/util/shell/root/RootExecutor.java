package com.corelib.util.shell.root;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.shell.ShellExecutor;
import com.app.ops.OpEntryList;
import com.app.ops.PackageOps;
import com.kit.core.system.shell.RootShell;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the app's root commands on the device's shell through su: stopping packages, reading and
 * setting app-ops, and extracting the helper binary the app ships in its assets.
 */
public final class RootExecutor {

	/**
	 * Made once by the application with three hidden strings, which are not decoded here.
	 */
	public RootExecutor(String key, String name, String path) {
	}

	public final boolean killPackage(String packageName) {
		return RootShell.run("am force-stop " + packageName);
	}

	/**
	 * Stops all the packages in one root shell.
	 */
	public final boolean forceStopPackages(String[] packageNames) {
		StringBuilder commands = new StringBuilder();
		for (String packageName : packageNames) {
			commands.append("am force-stop ").append(packageName).append("; ");
		}
		return RootShell.run(commands.toString());
	}

	/**
	 * Copies the asset into the app's files folder as an executable, unless this version of it is
	 * there already.
	 */
	public static boolean extractBinary(Context context, String assetName, int version, String fileName) {
		if (StringUtils.isEmpty(assetName) || StringUtils.isEmpty(fileName)) {
			return false;
		}
		File target = new File(context.getFilesDir(), fileName);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (target.exists() && prefs.getInt(fileName, 0) == version) {
			return true;
		}
		try (InputStream in = context.getAssets().open(assetName)) {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			prefs.edit().putInt(fileName, version).apply();
			return target.setExecutable(true, false);
		} catch (Exception e) {
			Logger.error(RootExecutor.class, ExceptionFormatter.format(e));
			return false;
		}
	}

	/**
	 * Gives the device the changed app-ops of the packages in one root shell.
	 */
	public final boolean applyOpChanges(Context context, OpEntryList changes) {
		return changes.isEmpty() || RootShell.run(changes.toCommands());
	}

	/**
	 * The app-ops modes of every package the device lists (dumpsys appops: a "Package name:" line,
	 * then one "OP_NAME (mode):" line per op); null when the list can't be read.
	 */
	public final List<PackageOps> getList() {
		String text = ShellExecutor.run("su -c \"dumpsys appops\"");
		if (text == null) {
			return null;
		}
		List<PackageOps> list = new ArrayList<PackageOps>();
		PackageOps current = null;
		for (String line : text.split("\n")) {
			line = line.trim();
			if (line.startsWith("Package ") && line.endsWith(":")) {
				current = new PackageOps(line.substring(8, line.length() - 1));
				list.add(current);
			} else if (current != null && line.matches("[A-Z_]+ \\(\\w+\\).*")) {
				int mode = Arrays.asList(AppOpsManager.MODE_NAMES).indexOf(line.substring(line.indexOf('(') + 1, line.indexOf(')')));
				try {
					current.setMode(AppOpsManager.strDebugOpToOp(line.substring(0, line.indexOf(' '))), mode);
				} catch (IllegalArgumentException e) {
					Logger.error(this, ExceptionFormatter.format(e));
				}
			}
		}
		return list;
	}
}
