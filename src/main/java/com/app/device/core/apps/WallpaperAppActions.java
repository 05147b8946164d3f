/*
 * Reports which package supplies the current live wallpaper through WallpaperManager, replacing
 * the base class's fixed null. It returns null after release() (when the context is null) or when
 * no live wallpaper component is set.
 */
package com.app.device.core.apps;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;

public class WallpaperAppActions extends ExtendedAppActions {

    public WallpaperAppActions(Context context) {
        super(context);
    }

    @Override
    public final String getWallpaperPackage() {

        String packageName = null;

        Context context = this.getContext();
        if (context != null) {
            WallpaperManager mgr = WallpaperManager.getInstance(context);
            // getWallpaperInfo returns null for a static image wallpaper, so each step guards
            // against null before reading the component's package.
            WallpaperInfo it = mgr.getWallpaperInfo();
            ComponentName component = (it != null) ? it.getComponent() : null;
            packageName = (component != null ? component.getPackageName() : null);
        }

        return packageName;
    }

}
