/*
 * Loads a drawable from the application resources, treating the path as an integer resource id.
 */
package com.a.d.a.image;

import android.graphics.drawable.Drawable;

final class ResourceDrawableLoader implements DrawableLoader {
	
	final DrawableCache cache;
	
	private ResourceDrawableLoader(DrawableCache cache) {
		this.cache = cache;
	}
	 
	@Override
	public final Drawable load(String path, Object argument) {
		// A non-numeric path such as "abc" or a missing resource throws, which is swallowed, and
		// null is returned.
		Drawable drawable = null;
		try {
			int resourceId = Integer.parseInt(path);
			drawable = cache.context.getResources().getDrawable(resourceId);
		} catch (Exception e) {
		}
		return drawable;
	}

	ResourceDrawableLoader(DrawableCache cache, byte unused) {
		this(cache);
	}
}
