/*
 * Loads a drawable from a file path, ignoring the argument and returning null on any exception.
 */
package com.a.d.a.image;

import android.graphics.drawable.Drawable;

final class FileDrawableLoader implements DrawableLoader {
	private FileDrawableLoader() {
	}
	
	@Override
	public final Drawable load(String fileName, Object argument) {
		Drawable drawable;
		try {
			drawable = Drawable.createFromPath(fileName);
		} catch (Exception e) {
			drawable = null;
		}
		return drawable;
	}

	/**
	 * The byte parameter only selects this package-visible constructor.
	 */
	FileDrawableLoader(byte unused) {
		this();
	}
}
