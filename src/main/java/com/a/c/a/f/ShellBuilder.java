package com.a.c.a.f;

/**
 * Makes a shell. Without a command the shell process starts the device's default shell.
 */
public class ShellBuilder {
	private String[] command = null;

	public ShellBuilder() {
	}

	public ShellBuilder(String[] command) {
		this.command = command;
	}

	public final String[] getCommand() {
		return command;
	}

	public Shell build() {
		return new Shell(this);
	}

	public void dispose() {
		command = null;
	}
}
