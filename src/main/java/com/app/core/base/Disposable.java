package com.app.core.base;

/**
 * An object that holds resources until release() is called.
 */
public interface Disposable {
	void release();
}
