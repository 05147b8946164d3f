package com.toolkit.lib.system.shell;

import com.a.c.a.f.CommandResult;
import com.a.d.a.StringUtils;
import com.a.d.a.shell.ShellExecutor;
import com.toolkit.android.pm.install.ExecMode;

/**
 * Commands on the device's shell, as root when asked.
 */
public final class SystemCommands {

	/**
	 * True when the shell started and wrote no error; result, if given, receives the output.
	 */
	public static boolean execute(String command, CommandResult result, boolean asRoot) {
		final CommandResult r = result != null ? result : new CommandResult();
		ShellExecutor.run(asRoot ? "su -c \"" + command + "\"" : command, r);
		return r.started && StringUtils.isEmpty(r.error);
	}

	/**
	 * The system's install location: pm prints its number (0 auto, 1 internal, 2 external) first.
	 */
	public static ExecMode getExecMode() {
		final CommandResult r = new CommandResult();
		if (execute("pm get-install-location", r, true) && r.output != null) {
			final String out = r.output.trim();
			if (out.length() > 0 && out.charAt(0) >= '0' && out.charAt(0) <= '2') {
				return ExecMode.values()[out.charAt(0) - '0'];
			}
		}
		return ExecMode.unknown;
	}
}
