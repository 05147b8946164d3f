/*
 * A change listener; Dispatcher calls onChanged on the main thread.
 */
package com.app.core.base;

public interface Callback {

	void onChanged();
}
