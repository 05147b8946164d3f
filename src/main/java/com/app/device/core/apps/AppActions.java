/*
 * Starts system activities on behalf of one Android Context (launching, sharing, mailing,
 * uninstalling, viewing files, opening store, help or settings pages) and answers queries about
 * installed, launchable, home-screen and ADB state. The constructor also builds a
 * PackageCacheHelper, which takes the stats, package-data and size-based removal calls, and a
 * ProcessRestarter; release() frees both and drops the context. Subclasses can replace the
 * non-final hooks getWallpaperPackage, onContextReady, restartApp and openAppSettings. Most
 * methods use the context without a null check, so they need a live context and must not run after
 * release().
 */
package com.app.device.core.apps;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;

import com.app.core.base.Disposable;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

/**
 * Device App Actions
 */
public class AppActions implements Disposable {

    /**
     * MIME type that viewFile sets on its intent; StringUtils.decode turns it into a string on
     * every call.
     */
    private static final byte[] encodedMimeType = new byte[]{89, 88, 66, 119, 98, 71, 108, 106, 89, 88, 82, 112, 98, 50, 52, 118, 100, 109, 53, 107, 76, 109, 70, 117, 90, 72, 74, 118, 97, 87, 81, 117, 99, 71, 70, 106, 97, 50, 70, 110, 90, 83, 49, 104, 99, 109, 78, 111, 97, 88, 90, 108, 10};

    private Context context = null;
    private PackageCacheHelper packageHelper = null;
    private ProcessRestarter processRestarter = null;

    public AppActions(Context context) {

        // A null context is only logged; construction goes on, and the same null is handed to both
        // helpers.
        if(context==null)
            Logger.warn(this, "Illegal Argument");

        this.context = context;
        this.packageHelper = new PackageCacheHelper(context);
        this.processRestarter = new ProcessRestarter(context);

    }

    public static Uri marketUri(String packageName) {

        StoreType storeType = DeviceHelper.getStoreType();

        Uri uri = storeType== StoreType.Amazon ? Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName) : Uri.parse("market://details?id=" + packageName) ;
        return uri;
    }


    /**
     * Lets subclasses reach the context; it is null after release(), and WallpaperAppActions
     * checks for that.
     */
    protected final Context getContext() {
        return this.context;
    }

    public final PackageStats requestStats(String packageName, IPackageStatsObserver.Stub observer) {
        return this.packageHelper.requestStats(packageName, observer);
    }

    /**
     * Does nothing here. StoreAppActions overrides it to start a fixed component with the context
     * it is given.
     */
    public void onContextReady(Context context) {
    }

    /**
     * Merges the optional extras into the package's own launch intent. If the package has no
     * launcher activity, getLaunchIntentForPackage returns null and the method returns without
     * starting anything.
     */
    public final void launchApp(String packageName, Bundle extras) {

        PackageManager manager = this.context.getPackageManager();

        Intent intent = manager.getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        if (extras != null) intent.putExtras(extras);

        // addFlags keeps the flags already on the launch intent and adds to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        this.context.startActivity(intent);

    }

    /**
     * Each null argument is simply not added. dlgTitle serves both as EXTRA_TITLE and as the
     * chooser's title. Passing the Spanned as a CharSequence extra keeps its styling for receivers
     * that read it.
     */
    public final void shareHtml(String dlgTitle, String mailSubject, Spanned htmlText) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (dlgTitle != null) intent.putExtra(Intent.EXTRA_TITLE, dlgTitle);
        if (mailSubject != null) intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        if (htmlText != null) intent.putExtra(Intent.EXTRA_TEXT, htmlText);
        this.context.startActivity(Intent.createChooser(intent, dlgTitle));
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the handlers to mail apps; the recipient is appended
     * to the scheme as it is given.
     */
    public final void sendEmail(String to, String mailSubject, String mailText) {

        Uri mailTo = Uri.parse("mailto:" + to);
        Intent intent = new Intent(Intent.ACTION_SENDTO, mailTo);
        if (mailSubject != null) intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        if (mailText != null) intent.putExtra(Intent.EXTRA_TEXT, mailText);
        this.context.startActivity(intent);

    }

    /**
     * Forwards to PackageCacheHelper; a null observer makes the helper use its own DataObserver.
     */
    public final boolean removeWithSize(long size, IPackageDataObserver.Stub observer) {
        return this.packageHelper.removeWithSize(size, observer);
    }

    /**
     * The explicit component targets exactly one service. Context.stopService returns true only
     * when a matching running service was stopped.
     */
    public final boolean stopService(ComponentName svcName) {

        Intent service = new Intent().setComponent(svcName);

        return this.context.stopService(service);
    }

    public final boolean removePackageData(String packageName) {
        return this.packageHelper.removePackageData(packageName);
    }

    /**
     * Resolves the default handler of a MAIN/HOME intent. Returns null once the context has been
     * released or when nothing resolves.
     */
    public final String getHomePackage() {

        String element = null;

        if (this.context != null) {
            PackageManager pm = this.context.getPackageManager();

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            ComponentName cn = intent.resolveActivity(pm);
            if (cn != null) {
                element = cn.getPackageName();
            }
        }

        return element;
    }

    /**
     * Plain-text twin of shareHtml, with the same rules for null arguments and the chooser title.
     */
    public final void shareText(String dlgTitle, String mailSubject, String shareText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (dlgTitle != null) intent.putExtra(Intent.EXTRA_TITLE, dlgTitle);
        if (mailSubject != null) intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        if (shareText != null) intent.putExtra(Intent.EXTRA_TEXT, shareText);
        this.context.startActivity(Intent.createChooser(intent, dlgTitle));
    }

    /**
     * Like removePackageData, this uses a private DataObserver, so the caller only gets the
     * boolean result.
     */
    public final boolean purgePackageData(String packageName) {
        return this.packageHelper.purgePackageData(packageName);
    }

    /**
     * The base class reports no package; WallpaperAppActions supplies the real lookup.
     */
    public String getWallpaperPackage() {
        return null;
    }

    /**
     * Calls ActivityManager.restartPackage directly, with no null check on the system service.
     */
    public void restartApp(String packageName) {

        ActivityManager am = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
        am.restartPackage(packageName);
    }

    /**
     * Releases the helpers before dropping the context. A second call throws, because
     * processRestarter is already null.
     */
    @Override
    public final void release() {
        this.processRestarter.release();
        this.processRestarter = null;
        this.packageHelper.release();
        this.packageHelper = null;
        this.context = null;
    }

    public final void viewFile(String filePath) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data = Uri.parse("file://" + filePath);
        String type = StringUtils.decode(AppActions.encodedMimeType);
        intent.setDataAndType(data, type);
        this.context.startActivity(intent);

    }

    /**
     * Targets the Settings app's detail activity by explicit class name and extra key;
     * SystemSettingsAppActions replaces this with the public APPLICATION_DETAILS_SETTINGS action.
     */
    public void openAppSettings(String packageName ) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
        intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
        this.context.startActivity(intent);

    }

    /**
     * The default of 0 makes a missing setting read as disabled; any nonzero value counts as
     * enabled.
     */
    public final boolean isAdbEnabled() {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ADB_ENABLED, 0) != 0;
    }

    /**
     * ACTION_DELETE on a package: URI asks the system uninstaller to remove the package, and the
     * user confirms it there.
     */
    public final void uninstallApp(String packageName) {

        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        this.context.startActivity(uninstallIntent);

    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package. That case, like any other
     * exception, is logged and leaves the result false.
     */
    public final boolean isInstalled(String packageName) {

        boolean installed = false;
        PackageManager manager = this.context.getPackageManager();

        try {
            PackageInfo appInfo = manager.getPackageInfo(packageName, 0);
            installed = (appInfo != null);
        } catch (Exception e) {
            Logger.warn(this, ExceptionFormatter.format(e));
        }

        return installed;
    }

    /**
     * Uses the same lookup as launchApp, so true means launchApp would start an activity.
     */
    public final boolean isLaunchable(String packageName) {

        PackageManager manager = this.context.getPackageManager();

        Intent intent = manager.getLaunchIntentForPackage(packageName);

        boolean launchable = (intent != null);

        return launchable;
    }

    public final void openMarket(String packageName)
    {
        Uri marketUri = AppActions.marketUri(packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        this.context.startActivity(intent);
    }

    /**
     * On the Amazon store this opens the store page with showAll=1. Otherwise it opens no store at
     * all: it opens a help page whose path segment is "chs" when DeviceHelper reports a Chinese
     * language and "eng" otherwise.
     */
    public final void openStorePage(String packageName ) {

        StoreType storeType = DeviceHelper.getStoreType();

        if(storeType== StoreType.Amazon) {
            String amazonUri = String.format("http://www.amazon.com/gp/mas/dl/android?p=%1$s&showAll=1", packageName);
            Uri uri = Uri.parse(amazonUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.context.startActivity(intent);
        } else {
            String isCn = DeviceHelper.isChineseLanguage(context) ? "chs" : "eng";
            String helpUri = String.format("http://www.help.example/android/help/common/%1$s/gmapps.htm", isCn);
            Uri uri = Uri.parse(helpUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.context.startActivity(intent);
        }

    }

}
