/*
 * Runs one child process, either the ShellBuilder's command or a default shell, through buffered
 * streams on its stdin, stdout and stderr. After construction, callers write lines, wait for exit
 * and read the accumulated output and error. close runs before each start, so an instance holds
 * one process at a time; started records whether the last start succeeded.
 */
package com.a.d.a.shell;

import com.a.c.a.Disposable;
import com.a.c.a.f.ShellBuilder;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ShellProcess implements Disposable {
	 
	private Process process = null;
	 
	private BufferedReader stdout = null;
	 
	private BufferedWriter stdin = null;
	 
	private BufferedReader stderr = null;
	
	private boolean started = false;
	 
	private String lastError = null;
	 
	private String lastOutput = null;

	/**
	 * A null command from the builder falls back to the default shell, and the builder is disposed
	 * after either path.
	 */
	protected ShellProcess(ShellBuilder builder) {
		String[] params = builder.getCommand();
		if (params != null) {
			start2(params);
		} else {
			startShell();
		}

		builder.dispose();
	}
	 
	/**
	 * Reads only lines ready() reports as available without blocking, skips empty ones and joins
	 * the rest with newlines, so "a", "", "b" give "a\nb". A null reader gives null, and an
	 * IOException keeps what was read so far.
	 */
	private String readAll(BufferedReader reader) {
		String read;
		if (reader == null) {
			read = null;
		} else {
			StringBuilder builder = new StringBuilder("");
			try {
				while (reader.ready()) {
					String buff = reader.readLine();
					if (!StringUtils.isEmpty(buff)) {
						if (!StringUtils.isEmpty(builder))
							builder.append("\n");
						builder.append(buff);
					}
				}
			} catch (IOException ex) {
				Logger.error(this, ExceptionFormatter.format(ex));
			}
			read = builder.toString();
		}
		return read;
	}
	 
	public final String readError() {
		return lastError = readAll(stderr);
	}
	 
	/**
	 * close leaves process null, so the check passes and any earlier process is destroyed first.
	 * On failure every stream is reset and started stays false.
	 */
	protected final void start2(String[] params) {
		close();
		if (process == null) {
			try {
				process = new ProcessBuilder(params).start();
				boolean stream = process != null;
				if (stream) {
					stdin = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
					stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
					stderr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
				}

				started = true;
			} catch (Exception ex) {
				process = null;
				stdin = null;
				stdout = null;
				stderr = null;
				Logger.error(this, ExceptionFormatter.format(ex));
			}
		}
	}
	 
	/**
	 * The newline makes each string its own shell line, and flushing delivers it at once. Returns
	 * false with no process or on a write error.
	 */
	public final boolean write(String str) {
		boolean write = false;
		if (stdin != null) {
			try {
				stdin.write(str + '\n');
				stdin.flush();
				write = true;
			} catch (Exception ex) {
				Logger.error(this, ExceptionFormatter.format(ex));
			}
		}
		return write;
	}
	 
	public final String readOutput() {
		return lastOutput = readAll(stdout);
	}
	 
	/**
	 * The system property device.root, when set, names the folder that stands in for the device's
	 * root (stubs/device).
	 */
	public void startShell() {
		String[] command = new String[] { System.getProperty("device.root", "") + "/system/bin/sh" };
		start2(command);
	}
	 
	@Override
	public final void dispose() {
		close();
	}
	 
	/**
	 * Each close or destroy failure is logged and skipped so later steps still run; started is
	 * reset even when there was no process.
	 */
	public void close() {
		if (process != null) {
			if (stdin != null) {
				try {
					stdin.close();
				} catch (Exception ex) {
					Logger.error(this, ExceptionFormatter.format(ex));
				}
			}
			if (stdout != null) {
				try {
					stdout.close();
				} catch (Exception ex) {
					Logger.error(this, ExceptionFormatter.format(ex));
				}
			}
			if (stderr != null) {
				try {
					stderr.close();
				} catch (Exception ex) {
					Logger.error(this, ExceptionFormatter.format(ex));
				}
			}
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception ex) {
					Logger.error(this, ExceptionFormatter.format(ex));
				}
			}
			stdin = null;
			stdout = null;
			stderr = null;
			process = null;
		}
		started = false;
	}
	 
	public final boolean isStarted() {
		return started;
	}
	 
	/**
	 * Returns the exit code, or -1 with no process or after an interruption.
	 */
	public final int waitForExit() {
		int exc = -1;
		if (process != null) {
			try {
				exc = process.waitFor();
			} catch (InterruptedException e) {
				Logger.error(this, ExceptionFormatter.format(e));
			}
		}
		return exc;
	}
 
}
