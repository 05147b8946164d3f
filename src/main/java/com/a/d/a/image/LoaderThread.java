/*
 * Worker for DrawableCache. Each pass takes one PendingLoad, from the high queue first, loads it,
 * hands the result to memoryCache and notifies the entry's callbacks. It then sleeps 100 ms, until
 * a stop is requested.
 */
package com.a.d.a.image;

import android.graphics.drawable.Drawable;

import com.a.d.a.async.ControlledThread;

import java.util.Iterator;
import java.util.Map;

final class LoaderThread extends ControlledThread {
	
	final DrawableCache cache;
	
	private LoaderThread(DrawableCache cache) {
		this.cache = cache;
	}
	 
	/**
	 * Takes the last non-null value, the most recently inserted key, so newer requests are served
	 * first. currentLoad is set before the entry leaves the queue so the key stays reachable by
	 * attachToPending.
	 */
	private PendingLoad takeFromQueue(Map queue) {
		PendingLoad pending = null;
		synchronized (queue) {
			if (queue.size() > 0) {
				PendingLoad last = null;
				Iterator entries = queue.entrySet().iterator();
				while (entries.hasNext()) {
					Map.Entry entry = (Map.Entry) entries.next();
					PendingLoad value = (PendingLoad) entry.getValue();
					if (value != null)
						last = value;
				}

				pending = last;
			}

			if (pending != null) {
				cache.currentLoad = pending;
				queue.remove(pending.key);
			}
		}
		if (pending != null && pending.loader != null) {
			String path = pending.key;
			if (path.startsWith("thumbnail://")) {
				String rest = path.substring(12);
				String size = rest.substring(0, rest.indexOf("/"));
				path = rest.substring(rest.indexOf("/") + 1);
				String[] dimensions = size.split(":");

				// the size is parsed but not passed to the loader
				try {
					Integer.parseInt(dimensions[0]);
					Integer.parseInt(dimensions[1]);
				} catch (Exception ex) {
				}
			}

			Drawable drawable = pending.loader.load(path, pending.argument);
			this.cache.currentLoad = null;
			// A null result is neither cached nor reported; callbacks get the plain path, not the
			// cache key.
			if (drawable != null) {
				synchronized (this.cache.memoryCache) {
					this.cache.memoryCache.a(pending.key, drawable);
				}

				if (pending.listeners.size() > 0) {
					synchronized (pending) {
						Iterator listeners = pending.listeners.iterator();

						while (listeners.hasNext()) {
							LoadCallback callback = (LoadCallback) listeners.next();
							callback.onLoaded(drawable, path, pending.argument);
						}
					}
				}
			}
		}

		return pending;
	}
	 
	@Override
	public final void run() {
		while (!this.getController().isStopRequested()) {
			PendingLoad pending = this.takeFromQueue(this.cache.highPriorityQueue);
			if (pending == null)
				pending = this.takeFromQueue(this.cache.lowPriorityQueue);

			// Disposal drops the listener list while holding the entry's lock, the same lock
			// attachToPending takes when adding listeners.
			if (pending != null) {
				synchronized (pending) {
					pending.dispose();
				}
			}

			// Sleeps after every pass, so at most about ten loads start per second.
			ControlledThread.sleep(100);
		}
	}

	LoaderThread(DrawableCache cache, byte unused) {
		this(cache);
	}
}
