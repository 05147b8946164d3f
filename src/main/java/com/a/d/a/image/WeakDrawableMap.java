/*
 * HashMap from cache key to a WeakReference of a drawable, so entries can be emptied by the
 * garbage collector.
 */
package com.a.d.a.image;

import android.graphics.drawable.Drawable;

import com.a.c.a.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class WeakDrawableMap extends HashMap implements Disposable {
	
	private WeakDrawableMap() {
	}
	
	WeakDrawableMap(byte unused) {
		this();
	}
	 
	/**
	 * Each lookup removes the entry and clears its reference, so a key yields its drawable at most
	 * once. The result is null if the drawable was already collected.
	 */
	public final Drawable getDrawable(String key) {
		Drawable drawable = null;
		WeakReference weakRef = (WeakReference) this.get(key);
		if (weakRef != null) {
			drawable = (Drawable) weakRef.get();
			weakRef.clear();
			synchronized (this) {
				super.remove(key);
			}
		}
		return drawable;
	}
	
	public final void putDrawable(String key, Drawable drawable) {
		synchronized (this) {
			super.put(key, new WeakReference(drawable));
		}
	}

	@Override
	public final void clear() {
		for (Iterator i = entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			WeakReference ref = (WeakReference) entry.getValue();
			if (ref != null) {
				ref.clear();
			}
		}

		super.clear();
	}
	 
	@Override
	public final void dispose() {
		this.clear();
	}

}
