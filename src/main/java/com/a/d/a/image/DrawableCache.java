/*
 * Caches drawables keyed by path and optional thumbnail size. load looks in memoryCache, then
 * weakCache. On a miss it attaches the callback to an in-progress or queued PendingLoad for the
 * same key, or queues a new one at high or low priority. A LoaderThread started in the constructor
 * drains the queues on its own thread and calls the callbacks there.
 */
package com.a.d.a.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.a.c.a.Disposable;
import com.a.d.a.StringUtils;
import com.a.d.a.async.ControlledThread;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DrawableCache implements Disposable {
	
	private static FileDrawableLoader fileLoader = new FileDrawableLoader((byte) 0);
	
	private ResourceDrawableLoader resLoader = new ResourceDrawableLoader(this, (byte) 0);
	
	private LoaderThread loaderThread = null;
	 
	Context context = null;
	
	DrawableLruCache memoryCache = null;
	
	WeakDrawableMap weakCache = null;
	
	/**
	 * Both queues map cache key to PendingLoad over a LinkedHashMap, whose insertion order decides
	 * which entry LoaderThread takes.
	 */
	Map highPriorityQueue = null;
	
	Map lowPriorityQueue = null;
	
	/**
	 * LoaderThread sets this to the entry it is loading, so requests for the same key can join it.
	 */
	PendingLoad currentLoad = null;
	
	public DrawableCache(Context context, int maxSize) {
		this.context = context;
		this.memoryCache = new DrawableLruCache(this, maxSize);
		this.weakCache = new WeakDrawableMap((byte) 0);
		this.highPriorityQueue = Collections
				.synchronizedMap(new LinkedHashMap());
		this.lowPriorityQueue = Collections
				.synchronizedMap(new LinkedHashMap());
		// loaderThread is still null here, so a new thread is always started.
		if (ControlledThread.isFinished(this.loaderThread)) {
			this.loaderThread = new LoaderThread(this, (byte) 0);
			this.loaderThread.start();
		}

	}
	
	public static int getMemoryClass2(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryClass();
	}
	
	/**
	 * A hit in the weak map removes the entry there and passes the drawable back to memoryCache.
	 */
	private Drawable getCachedDrawable(String key) {
		Drawable drawable = (Drawable) this.memoryCache.a(key);
		if (drawable == null) {
			drawable = this.weakCache.getDrawable(key);
			if (drawable != null) {
				synchronized (this.memoryCache) {
					this.memoryCache.a(key, drawable);
				}
			}
		}

		return drawable;
	}

	private static void removeFromQueue(Map queue, String path, int width, int height) {
		synchronized (queue) {
			queue.remove(cacheKey(path, width, height));
		}
	}
 
	/**
	 * put replaces any entry with the same key, which is why load checks attachToPending first.
	 */
	private static void enqueue(Map queue, String path, int width, int height,
			DrawableLoader loader, LoadCallback callback, Object argument) {
		synchronized (queue) {
			PendingLoad pending = new PendingLoad();
			pending.key = cacheKey(path, width, height);
			pending.loader = loader;
			pending.listeners.add(callback);
			pending.argument = argument;
			queue.put(pending.key, pending);
		}
	}
	 
	/**
	 * Searches currentLoad, then the high queue, then the low queue. A high-priority request that
	 * finds its key in the low queue moves the entry to the end of the high queue, where
	 * LoaderThread takes it next.
	 */
	private boolean attachToPending(String key, LoadCallback callback,
			boolean lowPriority) {
		boolean attached = false;
		PendingLoad current = this.currentLoad;
		if (current != null && key.equals(current.key)) {
			synchronized (current) {
				current.listeners.add(callback);
				attached = true;
			}
		} else {
			PendingLoad pending;
			synchronized (this.highPriorityQueue) {
				pending = (PendingLoad) this.highPriorityQueue.get(key);
				if (pending != null) {
					synchronized (pending) {
						pending.listeners.add(callback);
						this.highPriorityQueue.put(key, pending);
					}

					attached = true;
				}
			}

			if (!attached) {
				synchronized (this.lowPriorityQueue) {
					pending = (PendingLoad) this.lowPriorityQueue.get(key);
					if (pending != null) {
						synchronized (pending) {
							pending.listeners.add(callback);
							this.lowPriorityQueue.put(key, pending);
						}

						// a foreground request promotes the pending load
						if (!lowPriority) {
							this.lowPriorityQueue.remove(key);
							synchronized (this.highPriorityQueue) {
								this.highPriorityQueue.put(key, pending);
							}
						}

						attached = true;
					}
				}
			}
		}

		return attached;
	}
	 
	private static String cacheKey(String path, int width, int height) {
		String key;
		if (width == -1 || height == -1) {
			key = path;
		} else {
			StringBuilder builder = new StringBuilder(String.valueOf(
					String.format("thumbnail://%1$d:%2$d/",
							width, height)));
			key = builder.append(path).toString();
		}

		return key;
	}
	 
	/**
	 * On a miss, removes the queued entry for this key from both queues, so its callbacks never
	 * run; a load already in currentLoad continues.
	 */
	public final Drawable getCachedOrCancel(String path, int width, int height) {
		Object drawable = null;
		if (!StringUtils.isEmpty(path)) {
			drawable = this.getCachedDrawable(cacheKey(path, width, height));
			if (drawable == null) {
				removeFromQueue(highPriorityQueue, path, width, height);
				removeFromQueue(lowPriorityQueue, path, width, height);
			}
		}

		return (Drawable) drawable;
	}
	 
	/**
	 * A cached drawable is returned and the callback is not called. Otherwise the method returns
	 * null and the callback runs later on the loader thread, only for a non-null result. An empty
	 * path queues nothing.
	 */
	public final Drawable load(String path, int width, int height,
			DrawableLoader loader, LoadCallback callback, Object argument, boolean lowPriority) {
		Object drawable = null;
		if (!StringUtils.isEmpty(path)) {
			String key = cacheKey(path, width, height);
			drawable = this.getCachedDrawable(key);
			if (drawable == null && !this.attachToPending(key, callback, lowPriority)) {
				if (!lowPriority) {
					enqueue(highPriorityQueue, path, width, height, loader, callback, argument);
				} else {
					enqueue(lowPriorityQueue, path, width, height, loader, callback, argument);
				}
			}
		}

		return (Drawable) drawable;
	}
	 
	public final void clearCache() {
		synchronized (this.lowPriorityQueue) {
			this.lowPriorityQueue.clear();
		}

		synchronized (this.highPriorityQueue) {
			this.highPriorityQueue.clear();
		}

		synchronized (this.memoryCache) {
			this.memoryCache.a();
		}
	}
	 
	/**
	 * Stops and joins the loader thread first because it reads the queues and memoryCache; after
	 * this the fields are null and the cache must not be used.
	 */
	@Override
	public final void dispose() {
		this.loaderThread = (LoaderThread) ControlledThread
				.stopAndJoin(this.loaderThread);
		this.lowPriorityQueue.clear();
		this.lowPriorityQueue = null;
		this.highPriorityQueue.clear();
		this.highPriorityQueue = null;
		this.memoryCache.a();
		this.memoryCache = null;
		this.weakCache.dispose();
		this.weakCache = null;
	}

}
