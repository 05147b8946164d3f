package com.a.c.a.f;

/**
 * What one shell run gave: whether the shell started, and its output and error text.
 */
public class CommandResult {
	public boolean started = false;

	public String output = null;

	public String error = null;
}
