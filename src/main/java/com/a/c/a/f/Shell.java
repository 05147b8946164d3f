package com.a.c.a.f;

import com.a.d.a.shell.ShellProcess;

/**
 * The shell process a ShellBuilder makes.
 */
public class Shell extends ShellProcess {
	protected Shell(ShellBuilder builder) {
		super(builder);
	}
}
