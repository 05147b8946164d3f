/*
 * Loads the icon of an installed package. It looks up the package's ApplicationInfo through the
 * owner application's PackageManager with no flags, then calls loadIcon. An unknown package name
 * yields null because the NameNotFoundException is caught and ignored.
 */
package com.ixveto.android.strings;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.a.d.a.image.DrawableLoader;

final class PackageIconLoader implements DrawableLoader {

    final PackageManagerCore owner;

    PackageIconLoader(PackageManagerCore owner) {
        this.owner = owner;
    }

	/**
     * @see DrawableLoader#load(String, Object)
	 */
	@Override
    public final Drawable load(String resource, Object key) {
        Drawable result = null;
        PackageManager pm = this.owner.getApplication().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(resource, 0);
            result = ai.loadIcon(pm);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}

}
