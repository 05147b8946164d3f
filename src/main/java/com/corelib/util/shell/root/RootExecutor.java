package com.corelib.util.shell.root;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.a.c.a.f.CommandResult;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.shell.ShellExecutor;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Runs the app's root commands on the device's shell through su: stopping packages, and
 * extracting the helper binary the app ships in its assets. A command succeeds when the shell
 * started and the device wrote no error.
 */
public final class RootExecutor {

	/**
	 * Made once by the application with three hidden strings, which are not decoded here.
	 */
	public RootExecutor(String key, String name, String path) {
	}

	private static boolean runAsRoot(String commands) {
		CommandResult result = new CommandResult();
		ShellExecutor.run("su -c \"" + commands + "\"", result);
		return result.started && StringUtils.isEmpty(result.error);
	}

	public final boolean killPackage(String packageName) {
		return runAsRoot("am force-stop " + packageName);
	}

	/**
	 * Stops all the packages in one root shell.
	 */
	public final boolean forceStopPackages(String[] packageNames) {
		StringBuilder commands = new StringBuilder();
		for (String packageName : packageNames) {
			commands.append("am force-stop ").append(packageName).append("; ");
		}
		return runAsRoot(commands.toString());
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
}
