/*
 * Subclass of AsyncTask whose dispose does nothing, so subclasses add their own cleanup.
 */
package com.a.d.a.async;

import android.os.AsyncTask;

import com.a.c.a.Disposable;

public abstract class AsyncTaskBase extends AsyncTask implements Disposable {
	@Override
	public void dispose() {
	}
}
