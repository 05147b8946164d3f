package com.kit.core.system.shell;

import com.a.c.a.f.CommandResult;
import com.a.d.a.StringUtils;
import com.a.d.a.shell.ShellExecutor;

/**
 * Runs commands as root through the device's su, for files and packages the app can't reach
 * itself. Success means the shell started and wrote no error.
 */
public final class RootShell {

	private RootShell() {
	}

	public static boolean run(String command) {
		CommandResult result = new CommandResult();
		ShellExecutor.run("su -c \"" + command + "\"", result);
		return result.started && StringUtils.isEmpty(result.error);
	}

	/**
	 * True when root can read the whole file.
	 */
	public static boolean verifyFile(String path) {
		return run("cat '" + path + "' > /dev/null");
	}

	/**
	 * A copy that fails leaves no target file.
	 */
	public static boolean copyFile(String sourcePath, String targetPath) {
		return run("cat '" + sourcePath + "' > '" + targetPath + "' || rm -f '" + targetPath + "'");
	}

	/**
	 * Copies a folder's content into the target folder.
	 */
	public static boolean verifyLibrary(String sourceDir, String targetDir) {
		return run("cp -r '" + sourceDir + "' '" + targetDir + "'");
	}
}
