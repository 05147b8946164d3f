/*
 * Reflectively looks up one ActivityManager method that takes a single String; its name is decoded
 * from encodedMethodName. The result is cached in a static field shared by every instance. The
 * constructor also stores the ActivityManager, and release() clears it before the superclass
 * releases.
 */
package com.app.device.core.apps;

import android.app.ActivityManager;
import android.content.Context;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

import java.lang.reflect.Method;

public class ProcessRestarter extends ReflectiveHelper {

    private static final byte[] encodedMethodName = new byte[]{90, 109, 57, 121, 89, 50, 86, 84, 100, 71, 57, 119, 85, 71, 70, 106, 97, 50, 70, 110, 90, 81, 61, 61, 10};
    /**
     * Static, so a lookup that succeeded is not repeated by later instances; after a
     * NoSuchMethodException it stays null and is retried.
     */
    private static Method managerMethod = null;

    private ActivityManager activityManager = null;

    public ProcessRestarter(Context context) {
        super(context);
        activityManager = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);

    }

    @Override
    protected final void onInit() {

        // Fetches the ActivityManager again from the context instead of using the instance field.
        ActivityManager mgr = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
        String mtdName = StringUtils.decode(encodedMethodName);

        if(ProcessRestarter.managerMethod==null) {
            try {
                ProcessRestarter.managerMethod = mgr.getClass().getMethod(mtdName, String.class);
            } catch (NoSuchMethodException e) {
                Logger.error(ProcessRestarter.class, ExceptionFormatter.formatWithDetail(e, mtdName));
            }
        }

    }

    @Override
    public final void release() {
        this.activityManager = null;
        super.release();
    }

}
