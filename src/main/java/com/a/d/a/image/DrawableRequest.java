/*
 * Request of type CacheDrawable for a 48 by 48 thumbnail of its path through DrawableCache. It is
 * also a LoadCallback that forwards to the wrapped callback.
 */
package com.a.d.a.image;

import android.graphics.drawable.Drawable;

import com.a.c.a.g.Request;
import com.a.c.a.g.RequestType;

final class DrawableRequest extends Request implements LoadCallback {
	
	private DrawableCache cache = null;
	
	private DrawableLoader loader = null;
	
	private LoadCallback callback = null;
	
	private int width = -1;
	
	private int height = -1;
	
	private Object argument = null;
	
	public DrawableRequest(DrawableCache cache, String path, DrawableLoader loader, LoadCallback callback, Object argument) {
		super(RequestType.CacheDrawable, 0, path, null);
		this.cache = cache;
		this.width = 48;
		this.height = 48;
		this.loader = loader;
		this.callback = callback;
		this.argument = argument;
	}

	@Override
	public final Drawable fetch(boolean priority) {
		Drawable drawable = this.cache.load((String) this.getData(), this.width, this.height, this.loader, this.callback, this.argument, priority);
		return drawable;
	}
	
	@Override
	public final synchronized void onLoaded(Drawable drawable, String path, Object argument) {
		if (this.callback != null) {
			this.callback.onLoaded(drawable, path, argument);
		}
	}

	/**
	 * When the cache is still set, removes any queued load for this path and size, then drops the
	 * references. finalize calls this too, and a second run skips the cache step because cache is
	 * null by then.
	 */
	@Override
	public final synchronized void dispose() {
		if (this.cache != null) {
			this.cache.getCachedOrCancel((String) getData(), this.width, this.height);
		}
		this.callback = null;
		this.loader = null;
		this.cache = null;
		super.dispose();
	}
	
	@Override
	protected final void finalize() throws Throwable {
		this.dispose();
		super.finalize();
	}
}
