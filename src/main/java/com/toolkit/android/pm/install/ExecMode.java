package com.toolkit.android.pm.install;

/**
 * An app's install location, in the order of the manifest's installLocation values (auto = 0,
 * internalOnly = 1, preferExternal = 2); unknown when none is known. Callers index values()
 * by these ordinals.
 */
public enum ExecMode {
	auto, internalOnly, preferExternal, unknown
}
