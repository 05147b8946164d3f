/*
 * An image-load callback that passes each loaded drawable, with its package name and key,
 * unchanged to the owning PackageManagerCore's onImageLoaded, adding no logic of its own.
 */
package com.ixveto.android.strings;

import android.graphics.drawable.Drawable;

import com.a.d.a.image.LoadCallback;

final class IconLoadedForwarder implements LoadCallback {

    final PackageManagerCore owner;

    IconLoadedForwarder(PackageManagerCore owner) {
        this.owner = owner;
    }

	/**
     * @see LoadCallback#onLoaded(Drawable, String, Object)
	 */
	@Override
    public final void onLoaded(Drawable drawable, String packageName, Object key) {
        owner.onImageLoaded(drawable, packageName, key);
	}

}
