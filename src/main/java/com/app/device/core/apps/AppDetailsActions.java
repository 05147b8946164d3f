package com.app.device.core.apps;

import android.content.Context;

/**
 * Adds nothing over WallpaperAppActions; SystemSettingsAppActions builds on it.
 */
public class AppDetailsActions extends WallpaperAppActions {

    public AppDetailsActions(Context context) {
        super(context);
    }

}
