package com.ads.api;

import com.ads.common.base.storage.Storage;

/**
 * Keeps the storage the providers' state lives in.
 */
public final class ProvidersManager {
	private Storage storage;

	public ProvidersManager(Storage storage) {
		this.storage = storage;
	}

	public final void release() {
		storage = null;
	}
}
