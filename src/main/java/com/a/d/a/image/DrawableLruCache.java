/*
 * Subclass of android.support.v4.c.c holding DrawableCache's drawables and passing values it
 * releases to the weak map.
 */
package com.a.d.a.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class DrawableLruCache extends android.support.v4.c.c {
	final DrawableCache cache;
	
	public DrawableLruCache(DrawableCache cache, int maxSize) {
		super(maxSize);
		this.cache = cache;
	}
	
	@Override
	public final int b(Object value) {
		int size;
		Drawable drawable = (Drawable) value;
		if (drawable instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			size = b == null ? 4 : b.getRowBytes() * b.getHeight();
		} else {
			size = 4;
		}
		return size;
	}

	@Override
	protected final void b(Object key, Object value) {
		String s = (String)key;
		Drawable v = (Drawable)value;
		cache.weakCache.putDrawable(s,  v);
	}
}
