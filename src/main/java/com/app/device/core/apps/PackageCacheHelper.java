/*
 * Looks up, by reflection, methods on the PackageManager's runtime class whose names come from the
 * encoded byte fields: one taking a package name and a stats observer, two taking a package name
 * and a data observer, and one taking a long and a data observer. onInit caches them in static
 * fields shared by all instances, so each lookup happens once per process once it has succeeded.
 * The public methods are synchronized per instance; each pairs a cached Method with an observer
 * and hands both to the inherited invokeAndWait, and the same observer also becomes the reflected
 * call's last argument.
 */
package com.app.device.core.apps;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

import java.lang.reflect.Method;

public class PackageCacheHelper extends ReflectiveHelper {

    /**
     * Each array is passed to StringUtils.decode in onInit, and the result is used as a method
     * name for getMethod. encodedReservedName is never decoded here, and reservedMethod is never
     * assigned.
     */
    private static final byte[] encodedSizedRemoveName = new byte[]{90, 110, 74, 108, 90, 86, 78, 48, 98, 51, 74, 104, 90, 50, 86, 66, 98, 109, 82, 79, 98, 51, 82, 112, 90, 110, 107, 61, 10};
    private static final byte[] encodedReservedName = new byte[]{90, 71, 86, 115, 90, 88, 82, 108, 85, 71, 70, 106, 97, 50, 70, 110, 90, 81, 61, 61, 10};
    private static final byte[] encodedPurgeName = new byte[]{90, 71, 86, 115, 90, 88, 82, 108, 81, 88, 66, 119, 98, 71, 108, 106, 89, 88, 82, 112, 98, 50, 53, 68, 89, 87, 78, 111, 90, 85, 90, 112, 98, 71, 86, 122, 10};
    private static final byte[] encodedRemoveName = new byte[]{89, 50, 120, 108, 89, 88, 74, 66, 99, 72, 66, 115, 97, 87, 78, 104, 100, 71, 108, 118, 98, 108, 86, 122, 90, 88, 74, 69, 89, 88, 82, 104, 10};
    private static final byte[] encodedStatsName = new byte[]{90, 50, 86, 48, 85, 71, 70, 106, 97, 50, 70, 110, 90, 86, 78, 112, 101, 109, 86, 74, 98, 109, 90, 118, 10};

    /**
     * Static so the lookups are shared across instances. A field stays null when its method was
     * not found, and the next onInit tries that lookup again.
     */
    private static Method statsMethod = null;
    private static Method removeMethod = null;
    private static Method purgeMethod = null;
    private static Method reservedMethod = null;
    private static Method sizedRemoveMethod = null;

    /**
     * Taken from the context at construction; release() clears it.
     */
    private PackageManager packageManager = null;

    public PackageCacheHelper(Context context) {
        super(context);
        this.packageManager = this.context.getPackageManager();
    }

    /**
     * A fresh StatsObserver is used when observer is null. The same object goes to invokeAndWait
     * and is also passed as the reflected call's callback, so it is the one that reports
     * completion. Returns that StatsObserver's stats once it succeeds; null when the call failed or
     * the caller's own observer received them.
     */
    public final synchronized PackageStats requestStats(String packageName, IPackageStatsObserver.Stub observer) {

        IPackageStatsObserver.Stub caller = observer!=null? observer : new StatsObserver();

        boolean done = this.invokeAndWait(this.packageManager, PackageCacheHelper.statsMethod, caller, true, packageName, caller);
        return done && caller instanceof StatsObserver ? ((StatsObserver) caller).stats : null;

    }

    @Override
    protected final void onInit() {

        PackageManager pm = this.context.getPackageManager();


        // Each block looks up only while its cache is still null. A NoSuchMethodException is
        // logged with the name it tried, and the other lookups go on.
        String mtdName = StringUtils.decode(PackageCacheHelper.encodedStatsName);
        if(PackageCacheHelper.statsMethod ==null) {
            try {
                PackageCacheHelper.statsMethod = pm.getClass().getMethod(mtdName, String.class, IPackageStatsObserver.class);
            } catch (NoSuchMethodException e) {
                Logger.error(PackageCacheHelper.class, ExceptionFormatter.formatWithDetail(e, mtdName));
            }
        }

        String removeMethodName = StringUtils.decode(PackageCacheHelper.encodedRemoveName);
        if(PackageCacheHelper.removeMethod ==null) {
            try {
                PackageCacheHelper.removeMethod = pm.getClass().getMethod(removeMethodName , String.class, IPackageDataObserver.class);
            } catch (NoSuchMethodException e) {
                Logger.error(PackageCacheHelper.class, ExceptionFormatter.formatWithDetail(e, removeMethodName));
            }
        }

        String purgeMethodName = StringUtils.decode(PackageCacheHelper.encodedPurgeName);
        if(PackageCacheHelper.purgeMethod ==null) {
            try {
                PackageCacheHelper.purgeMethod = pm.getClass().getMethod(purgeMethodName , String.class, IPackageDataObserver.class);
            } catch (NoSuchMethodException e) {
                Logger.error(PackageCacheHelper.class, ExceptionFormatter.formatWithDetail(e, purgeMethodName));
            }
        }

        String sizedRemoveMethodName = StringUtils.decode(PackageCacheHelper.encodedSizedRemoveName);
        if(PackageCacheHelper.sizedRemoveMethod ==null) {
            try {
                // This lookup matches on the primitive long. The boxed Long that removeWithSize
                // passes is unboxed by Method.invoke.
                PackageCacheHelper.sizedRemoveMethod = pm.getClass().getMethod(sizedRemoveMethodName , long.class , IPackageDataObserver.class);
            } catch (NoSuchMethodException e) {
                Logger.error(PackageCacheHelper.class, ExceptionFormatter.formatWithDetail(e, sizedRemoveMethodName));
            }
        }

    }

    /**
     * Unlike removePackageData and purgePackageData, this accepts a caller's observer and creates
     * a DataObserver only when given null.
     */
    public final synchronized boolean removeWithSize(long size, IPackageDataObserver.Stub observer) {

        IPackageDataObserver.Stub caller = observer!=null? observer : new DataObserver();

        return this.invokeAndWait(this.packageManager, PackageCacheHelper.sizedRemoveMethod, caller, true, size, caller);


    }

    /**
     * Always uses a fresh DataObserver, so callers cannot watch the callback and get only
     * invokeAndWait's boolean.
     */
    public final synchronized boolean removePackageData(String packageName) {

        DataObserver caller = new DataObserver();

        return this.invokeAndWait(this.packageManager, PackageCacheHelper.removeMethod, caller, false, packageName, caller);

    }

    public final synchronized boolean purgePackageData(String packageName) {

        DataObserver caller = new DataObserver();

        return this.invokeAndWait(this.packageManager, PackageCacheHelper.purgeMethod, caller, false, packageName, caller);

    }

    @Override
    public final void release() {
        this.packageManager = null;
        super.release();
    }

}
