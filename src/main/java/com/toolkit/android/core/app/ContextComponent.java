package com.toolkit.android.core.app;

import android.content.Context;

import com.a.c.a.Disposable;

/**
 * Something working with a Context. init() runs before the subclass's constructor body, so a
 * subclass can set up what that body uses.
 */
public abstract class ContextComponent implements Disposable {
	protected Context context = null;

	public ContextComponent(Context context) {
		this.context = context;
		init();
	}

	protected abstract void init();

	@Override
	public void dispose() {
		context = null;
	}
}
