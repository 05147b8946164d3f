/*
 * Static access point to configuration strings held in one lazily created ConfigStore, which is
 * built on first use with BackupPaths.folderName as both of its keys. Each getter delegates either
 * to a named accessor or to getKey with a fixed group and index. initialize separately sets up
 * GmAppMgrLib with the context, and ConfigStore later calls GmAppMgrLib to load its parts.
 */
package com.welveto.module.service;

import android.content.Context;

import com.app.device.core.apps.StoreType;
import com.ixveto.android.GmAppMgrLib;
import com.ixveto.android.config.AppConfig;
import com.ixveto.android.appmanager.BackupPaths;

public final class ConfigFacade {
    private static ConfigStore instance = null;

    public static String getConfigString() {
        return getInstance().getFirstKey();
    }

    public static String getConfigStringById(int index) {
        // Uses group 272 with the caller's index, whereas getBackupStringById uses group 1.
        return getInstance().getKey(272, index);
    }

    public static String getConfigStringByKey(String key) {
        return getInstance().getGoogleKey(key);
    }

    public static void initialize(Context context) {
        if (AppConfig.vendor == StoreType.Amazon) {}
        GmAppMgrLib.getInstance().initialize(context, 4);
    }

    public static String getBackupString() {
        return getInstance().getSecondKey();
    }

    public static String getBackupStringById(int index) {
        return getInstance().getKey(1, index);
    }

    public static String getRegionString() {
        return getInstance().getThirdKey();
    }

    public static String getSourceString() {
        return getInstance().getFourthKey();
    }

    public static String getExtraString() {
        return getInstance().getKey(2, 256);
    }

    /**
     * Fixed lookup: group 2, index 257, the address that feedback mail goes to.
     */
    public static String getFeedbackAddress() {
        return getInstance().getKey(2, 257);
    }

    /**
     * Creates the store only on the first call; every later call reuses that same instance.
     */
    private static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore(BackupPaths.folderName, BackupPaths.folderName);
        }
        return instance;
    }
}
