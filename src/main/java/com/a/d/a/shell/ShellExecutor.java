/*
 * Runs shell lines through a Shell from ShellBuilder, sends "exit", waits for the end and returns
 * standard output. A given CommandResult also receives the started flag, the output and the error
 * text.
 */
package com.a.d.a.shell;

import com.a.c.a.f.CommandResult;
import com.a.c.a.f.Shell;
import com.a.c.a.f.ShellBuilder;

public final class ShellExecutor {
	 
	public static String run(String command) {
		return runCommands(new String[] { command }, null);
	}
	
	public static String run(String command, CommandResult result) {
		return runCommands(new String[] { command }, result);
	}
	
	/**
	 * Returns null when no shell is built or started, or when any step throws, because exceptions
	 * are swallowed. A built shell is closed in the finally block.
	 */
	private static String runCommands(String[] commands, CommandResult result) {
		String exec = null;
		Shell proc = (new ShellBuilder()).build();
		if (proc != null) {
			try {
				if (result != null)
					result.started = proc.isStarted();

				if (proc.isStarted()) {
					if (commands != null) {
						String[] list = commands;
						int count = commands.length;

						for (int index = 0; index < count; ++index) {
							String command = list[index];
							proc.write(command);
						}
					}

					// Without "exit" the shell would keep reading stdin and waitForExit would
					// block.
					proc.write("exit");
					proc.waitForExit();
					exec = proc.readOutput();
					String error = proc.readError();
					if (result != null) {
						result.output = exec;
						result.error = error;
					}
				}
			} catch (Exception ex) {
			} finally {
				proc.close();
			}
		}

		return exec;
	}
}
