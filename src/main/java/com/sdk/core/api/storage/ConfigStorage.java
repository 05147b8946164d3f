package com.sdk.core.api.storage;

import com.a.c.a.Disposable;

/**
 * A store of settings kept in a file.
 */
public interface ConfigStorage extends Disposable {
}
