/*
 * Builds an icon by opening the APK at the given path through ApkResources with the owner's
 * application and returning its icon. A null tag gives a null drawable without reading the file.
 */
package com.ixveto.android.strings;

import android.graphics.drawable.Drawable;

import com.a.d.a.image.DrawableLoader;

final class ItemIconLoader implements DrawableLoader {

    final PackageManagerCore owner;

    ItemIconLoader(PackageManagerCore owner) {
        this.owner = owner;
    }

	/**
     * @see DrawableLoader#load(String, Object)
	 */
	@Override
    public final Drawable load(String path, Object tag) {
		Drawable result = null;
		if (tag != null) {
			AppInfo aInfo = (AppInfo) tag;
            ApkResources resources = new ApkResources(this.owner.application, path);
			result = resources.getIcon();
		}
		return result;
	}

}
