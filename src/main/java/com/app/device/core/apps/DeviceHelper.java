/*
 * Static helpers only; the store type is the one piece of state, set by the app and read anywhere
 * in the process.
 */
package com.app.device.core.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Facts about the device and the build: permissions held, SDK level, store, language.
 */
public final class DeviceHelper {

    /**
     * Google until setStoreType changes it.
     */
    private static StoreType storeType = StoreType.Google;

    private DeviceHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // Also true when a process calling in over IPC holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static StoreType getStoreType() {
        return storeType;
    }

    public static void setStoreType(StoreType type) {
        storeType = type;
    }

    public static boolean isChineseLanguage(Context context) {
        // Only the language code is compared, so zh_CN and zh_TW both count as Chinese.
        Locale locale = context.getResources().getConfiguration().locale;
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

}
