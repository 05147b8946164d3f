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

	public static String quote(String path) {
		String inner = "'" + path.replace("'", "'\\''") + "'";
		return inner.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
	}

	/**
	 * True when root can read the whole file.
	 */
	public static boolean verifyFile(String path) {
		return run("cat " + quote(path) + " > /dev/null");
	}

	/**
	 * A copy that fails leaves no target file.
	 */
	public static boolean copyFile(String sourcePath, String targetPath) {
		return run("cat " + quote(sourcePath) + " > " + quote(targetPath) + " || rm -f " + quote(targetPath));
	}

	/**
	 * Copies a folder's content into the target folder.
	 */
	public static boolean verifyLibrary(String sourceDir, String targetDir) {
		return run("cp -r " + quote(sourceDir) + " " + quote(targetDir));
	}
}
