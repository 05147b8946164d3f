package com.sdk.core.api.model;

/**
 * Passed through a config store's load and save; told the name of each entry as it goes.
 */
public interface ConfigData {
	void accept(String name);
}
