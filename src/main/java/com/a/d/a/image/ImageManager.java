/*
 * Owns one DrawableCache sized from the device memory class and hands out DrawableRequests that
 * share it.
 */
package com.a.d.a.image;

import android.content.Context;

import com.a.c.a.Disposable;
import com.a.c.a.g.Request;

public class ImageManager implements Disposable {

	private Context context = null;

	private DrawableCache cache = null;

	/**
	 * The budget is one eighth of the memory class in bytes; a 64 MB class gives 64 * 1048576 *
	 * 0.125 = 8388608.
	 */
	public ImageManager(Context context) {
		this.context = context;
		if (this.cache != null) {
			this.cache.dispose();
			this.cache = null;
		}
		// 1024*1024 - 1mb
		this.cache = new DrawableCache(this.context, (int) (DrawableCache
				.getMemoryClass2(this.context) * 1024 * 1024 * .125f));
	}

	public final Request createRequest(String path,
			DrawableLoader loader, LoadCallback callback, Object argument) {
		return new DrawableRequest(this.cache, path, loader, callback, argument);
	}

	public final void clearCache() {
		this.cache.clearCache();
	}

	/**
	 * Stops the cache's loader thread; the manager cannot be used afterwards.
	 */
	@Override
	public final void dispose() {
		this.cache.dispose();
		this.cache = null;
		this.context = null;
	}

}
