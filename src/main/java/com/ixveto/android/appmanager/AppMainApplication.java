/*
 * Application class that builds the app-wide services once, in onCreate, before any activity runs.
 * It sets up the module host and its configuration, billing, analytics modules, session and remote
 * settings. It then creates the root executor and the firewall manager that activities fetch
 * through the getters. The firewall manager is given backup paths and one icon per protection
 * level, and the launcher activity is registered last.
 */
package com.ixveto.android.appmanager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appframe.app.ApplicationBase;
import com.app.common.util.ByteDecoder;
import com.commonlib.android.util.storage.ExternalStorage;
import com.example.playlist.BillingController;
import com.app.core.module.license.LicenseChecker;
import com.corelib.util.shell.root.RootExecutor;
import com.appframe.platform.ModuleHost;
import com.appframe.platform.TriggerMode;
import com.appframe.platform.factory.PluginFactory;
import com.welveto.module.service.ConfigFacade;
import com.appframe.platform.modules.UmengFeedbackModule;
import com.welveto.module.service.UmengModule;
import com.welveto.module.service.UmengUpdateModule;
import com.appframe.platform.plugin.Plugin;
import com.appframe.platform.session.Session;
import com.appframe.platform.session.SessionSettings;
import com.appframe.ui.common.graphics.IconResource;
import com.appframe.ui.common.preload.ResourcePreloader;
import com.ixveto.android.config.AppConfig;
import com.ixveto.android.config.actionlog.ActionLogger;
import com.ixveto.android.strings.FirewallManager;
import com.ixveto.android.strings.ProtectionLevel;
import com.ixveto.android.core.config.util.UiHelper;
import com.ixveto.android.gmappmgr.GmUserAppMgr;
import com.ixveto.android.gmappmgr.R;

public class AppMainApplication extends ApplicationBase{
    private FirewallManager appManager = null;
    private RootExecutor adManager = null;

    /**
     * Returns null until onCreate has assigned the field, so callers must not run before the
     * application is created.
     */
    public final FirewallManager getAppManager() {
        return appManager;
    }

    /**
     * Like getAppManager, this is null until onCreate reaches the executor's construction.
     */
    public final RootExecutor getAdManager() {
        return adManager;
    }

    /**
     * Builds a new PreferenceFlags on every call; nothing is cached here.
     */
    public final PreferenceFlags getPreferenceHelper() {
        return new PreferenceFlags(this);
    }

    @Override
    public void onCreate() {
        // The base class must finish its own setup first, because getModuleHost and the register
        // calls below depend on it.
        super.onCreate();
        UiHelper.init();
        // Preloads the single attribute resource listed, so it is ready before the first screen
        // draws.
        ResourcePreloader.preload(new int[] {R.attr.loading_menu_ad});
        ModuleHost module = getModuleHost();
        ConfigFacade.initialize(this);
        // The module host gets its configuration strings before initialize is called on the next
        // line.
        module.configure(ConfigFacade.getConfigString(), ConfigFacade.getBackupString(), ConfigFacade.getRegionString(), "PUBLISHER", "CUSTOM_CONFIG");
        module.initialize();
        module.getLocaleSettings().setLanguage("en-US");
        // Backup files go in the folder named by BackupPaths, set here before any module writes.
        module.getPaths().setFolder(BackupPaths.folderName);
        module.setTriggerMode(TriggerMode.ONLAUNCH);
        // Refresh and dirty state are cleared before plugins and listeners are attached, so those
        // start from a clean billing state.
        BillingController billing = module.getBilling();
        billing.resetRefresh();        
        billing.clearDirty();

        // The plugin is built from the configuration entry under the key "google" and given
        // priority 1 before it is added to billing.
        Plugin plugin = new PluginFactory(module).create(ConfigFacade.getConfigStringByKey("google"));
        plugin.setPriority(1L);
        billing.addPlugin(plugin);
        // LicenseChecker is told of billing results for this application.
        billing.addListener(new LicenseChecker(this));

        // A single UmengModule supplies both the session tracker and the online config. The update
        // and feedback modules are created separately, and all four are registered on the host.
        UmengModule umeng = new UmengModule(module);
        module.register(umeng.createSessionTracker());
        module.register(umeng.createOnlineConfig());
        // AppConfig.isGoogle is passed to the update checker along with the host.
        module.register(new UmengUpdateModule(module, AppConfig.isGoogle).createUpdateChecker());
        module.register(new UmengFeedbackModule(module).create());

        Session session = module.getSession();

        // The session is enabled, started and then flushed, in that order.
        session.enable();
        session.start();
        
        session.flush();
        
        // The remote settings are initialised, pointed at a fixed URL and then loaded, in that
        // order.
        SessionSettings updater = session.getSettings();
        updater.init();
        updater.setUrl("http://adconfig.example/adconfig_gmdev/general.txt");
        updater.load();
        
        // Action logging is attached before the managers below are created.
        registerLogger(new ActionLogger(this));
        // The root executor takes a key decoded from BackupPaths and two entries from StringTable.
        adManager = new RootExecutor(ByteDecoder.decode(BackupPaths.encodedKeyA),
                StringTable.get(4098),
                StringTable.get(4099));

        // The external-storage choice is read before the firewall manager is built, because
        // setPaths below reads BackupPaths after any base path change. With key_use_ex unset the
        // default false applies and the base path is left as it is.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean useEx = prefs.getBoolean(getString(R.string.key_use_ex), false);
        if(useEx)
            BackupPaths.setBasePath(ExternalStorage.getPath());
        
        // The firewall manager is built from this application and its settings store. The paths
        // and icons are set right after construction.
        appManager = new FirewallManager(this, getSettingsStore());
        appManager.setPaths(BackupPaths.getApkPath(), BackupPaths.getSysApkPath(), BackupPaths.getApkInfoPath(), BackupPaths.getAppDataPath(), BackupPaths.getAppExtDataPath());
        // Icons are keyed by ProtectionLevel ordinal, so the key for each icon is that constant's
        // position in the enum. Default maps to the platform's standard app icon; every other
        // level maps to an app drawable.
        appManager.setIcon(ProtectionLevel.Default.ordinal(), new IconResource(android.R.drawable.sym_def_app_icon));
        appManager.setIcon(ProtectionLevel.PhoneCall.ordinal(), new IconResource(R.drawable.icon_g_phonecall));
        appManager.setIcon(ProtectionLevel.PhoneCall_Gray.ordinal(), new IconResource(R.drawable.icon_g_phonecall_hollow));
        appManager.setIcon(ProtectionLevel.PhoneCall_Blocked.ordinal(), new IconResource(R.drawable.icon_g_phonecall_file));
        appManager.setIcon(ProtectionLevel.PhoneState.ordinal(), new IconResource(R.drawable.menu_phonestate));
        appManager.setIcon(ProtectionLevel.PhoneState_Gray.ordinal(), new IconResource(R.drawable.menu_phonestate_gray));
        appManager.setIcon(ProtectionLevel.SendAndReceiveMessage.ordinal(), new IconResource(R.drawable.icon_sendandreceivemessage));
        appManager.setIcon(ProtectionLevel.SendMessage.ordinal(), new IconResource(R.drawable.icon_sendmessage));
        appManager.setIcon(ProtectionLevel.ReceiveMessage.ordinal(), new IconResource(R.drawable.icon_receivemessage));
        appManager.setIcon(ProtectionLevel.SendMessage_Gray.ordinal(), new IconResource(R.drawable.icon_sendmessage_hollow));
        appManager.setIcon(ProtectionLevel.SendAndReceiveMessage_Blocked.ordinal(), new IconResource(R.drawable.icon_sendandreceivemessage_cancel));
        appManager.setIcon(ProtectionLevel.AppBlocked.ordinal(), new IconResource(R.drawable.icon_g_app));
        appManager.setIcon(ProtectionLevel.AppBlocked_Gray.ordinal(), new IconResource(R.drawable.icon_g_app_hollow));
        appManager.setIcon(ProtectionLevel.AutoRun.ordinal(), new IconResource(R.drawable.icon_g_auto_run));
        appManager.setIcon(ProtectionLevel.AutoRun_Safe.ordinal(), new IconResource(R.drawable.icon_g_auto_run_safe));
        appManager.setIcon(ProtectionLevel.AutoRun_Gray.ordinal(), new IconResource(R.drawable.icon_g_auto_run_hollow));
        appManager.setIcon(ProtectionLevel.HasAD.ordinal(), new IconResource(R.drawable.icon_g_ad));
        appManager.setIcon(ProtectionLevel.HasAD_Gray.ordinal(), new IconResource(R.drawable.icon_g_ad_hollow));
        appManager.setIcon(ProtectionLevel.WakeLock.ordinal(), new IconResource(R.drawable.lock));
        appManager.setIcon(ProtectionLevel.WakeLock_Gray.ordinal(), new IconResource(R.drawable.lock_hollow));
        appManager.setIcon(ProtectionLevel.Camera.ordinal(), new IconResource(R.drawable.icon_g_camera));
        appManager.setIcon(ProtectionLevel.Camera_Gray.ordinal(), new IconResource(R.drawable.icon_g_camera_hollow));
        appManager.setIcon(ProtectionLevel.Camera_Blocked.ordinal(), new IconResource(R.drawable.icon_g_camera_file));
        appManager.setIcon(ProtectionLevel.Contact.ordinal(), new IconResource(R.drawable.icon_g_contact));
        appManager.setIcon(ProtectionLevel.Contact_Gray.ordinal(), new IconResource(R.drawable.icon_g_contact_hollow));
        appManager.setIcon(ProtectionLevel.Contact_Blocked.ordinal(), new IconResource(R.drawable.icon_g_contact_file));
        appManager.setIcon(ProtectionLevel.Gmail.ordinal(), new IconResource(R.drawable.icon_g_gmail));
        appManager.setIcon(ProtectionLevel.Gmail_Gray.ordinal(), new IconResource(R.drawable.icon_g_gmail_hollow));
        appManager.setIcon(ProtectionLevel.Internet.ordinal(), new IconResource(R.drawable.icon_g_internet));
        appManager.setIcon(ProtectionLevel.Internet_Gray.ordinal(), new IconResource(R.drawable.icon_g_internet_gray));
        appManager.setIcon(ProtectionLevel.Internet_2g3g.ordinal(), new IconResource(R.drawable.icon_g_internet_2g3g));
        appManager.setIcon(ProtectionLevel.Internet_Wifi.ordinal(), new IconResource(R.drawable.icon_g_internet_wifi));
        appManager.setIcon(ProtectionLevel.Internet_Blocked.ordinal(), new IconResource(R.drawable.icon_g_internet_file));
        appManager.setIcon(ProtectionLevel.Internet_Custom.ordinal(), new IconResource(R.drawable.icon_g_internet_custom));
        appManager.setIcon(ProtectionLevel.Bookmark.ordinal(), new IconResource(R.drawable.icon_g_bookmark));
        appManager.setIcon(ProtectionLevel.Bookmark_Gray.ordinal(), new IconResource(R.drawable.icon_g_bookmark_hollow));
        appManager.setIcon(ProtectionLevel.Location.ordinal(), new IconResource(R.drawable.icon_g_location));
        appManager.setIcon(ProtectionLevel.GPSLocation.ordinal(), new IconResource(R.drawable.icon_g_gps));
        appManager.setIcon(ProtectionLevel.Location_Gray.ordinal(), new IconResource(R.drawable.icon_g_location_hollow));
        appManager.setIcon(ProtectionLevel.Location_Blocked.ordinal(), new IconResource(R.drawable.icon_g_location_file));
        appManager.setIcon(ProtectionLevel.StoreInSD.ordinal(), new IconResource(R.drawable.flashlight_sd));
        appManager.setIcon(ProtectionLevel.StoreInSD_Gray.ordinal(), new IconResource(R.drawable.flashlight_sd_gray));
        appManager.setIcon(ProtectionLevel.StoreInPhone.ordinal(), new IconResource(R.drawable.flashlight_nor));
        appManager.setIcon(ProtectionLevel.SystemCore.ordinal(), new IconResource(R.drawable.icon_android_system));
        appManager.setIcon(ProtectionLevel.SystemImportant.ordinal(), new IconResource(R.drawable.icon_android_alert));
        appManager.setIcon(ProtectionLevel.SystemNormal.ordinal(), new IconResource(R.drawable.icon_android));
        appManager.setIcon(ProtectionLevel.SystemUnknown.ordinal(), new IconResource(R.drawable.icon_android_unknown));
        appManager.setIcon(ProtectionLevel.SystemUpgrade.ordinal(), new IconResource(R.drawable.icon_android_upgrade));
        appManager.setIcon(ProtectionLevel.DoNotKill.ordinal(), new IconResource(R.drawable.icon_g_do_not_kill));
        appManager.setIcon(ProtectionLevel.DoNotKill_Gray.ordinal(), new IconResource(R.drawable.icon_g_do_not_kill_hollow));
        appManager.setIcon(ProtectionLevel.ForceKill.ordinal(), new IconResource(R.drawable.icon_g_app_file));
        appManager.setIcon(ProtectionLevel.BackupApk.ordinal(), new IconResource(R.drawable.icon_g_backup_apk));
        appManager.setIcon(ProtectionLevel.BackupInfo.ordinal(), new IconResource(R.drawable.icon_g_backup_info));
        appManager.setIcon(ProtectionLevel.Backup_Gray.ordinal(), new IconResource(R.drawable.icon_g_backup_hollow));
        appManager.setIcon(ProtectionLevel.Backup_Lock.ordinal(), new IconResource(R.drawable.icon_g_backup_lock));

        // The launcher for GmUserAppMgr is registered last, using the title, intent action and
        // category from string resources.
        registerLauncher(this, GmUserAppMgr.class, getString(R.string.title_activity_app), getString(R.string.intent_action), getString(R.string.intent_category));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

}
