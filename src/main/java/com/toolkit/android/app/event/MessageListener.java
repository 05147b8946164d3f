package com.toolkit.android.app.event;

import com.sdk.core.api.model.ConfigData;

/**
 * Receives the status texts a running task reports; as a config store's ConfigData, the name of
 * each entry it reads or writes.
 */
public interface MessageListener extends ConfigData {
	void onMessage(String message);

	default void accept(String name) {
		onMessage(name);
	}
}
