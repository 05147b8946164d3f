package android.support.v4.c;

import android.util.LruCache;

/**
 * The support library's LruCache under its shrunk names, kept over android.util.LruCache:
 * a(key) = get, a(key, value) = put, a() = evictAll, b(value) = size of an entry,
 * b(key, value) = told of an entry evicted.
 */
public class c {
	private final LruCache cache;

	public c(int maxSize) {
		cache = new LruCache(maxSize) {
			@Override
			protected int sizeOf(Object key, Object value) {
				return b(value);
			}

			@Override
			protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
				if (evicted) {
					b(key, oldValue);
				}
			}
		};
	}

	public final Object a(Object key) {
		return cache.get(key);
	}

	public final Object a(Object key, Object value) {
		return cache.put(key, value);
	}

	public final void a() {
		cache.evictAll();
	}

	protected int b(Object value) {
		return 1;
	}

	protected void b(Object key, Object value) {
	}
}
