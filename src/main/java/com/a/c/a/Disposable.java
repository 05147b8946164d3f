package com.a.c.a;

/**
 * An object that holds resources until dispose() is called.
 */
public interface Disposable {
	void dispose();
}
