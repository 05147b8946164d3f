package com.app.device.core.apps;

import android.content.Context;
import android.os.SystemClock;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

import java.lang.reflect.Method;

/**
 * Calls hidden methods found by reflection (looked up in onInit) and waits for the observer they
 * report to.
 */
public abstract class ReflectiveHelper {

    private static final long SHORT_WAIT = 5000;
    private static final long LONG_WAIT = 30000;

    protected Context context = null;

    public ReflectiveHelper(Context context) {
        this.context = context;
        onInit();
    }

    protected abstract void onInit();

    /**
     * Invokes method on target and polls waitOn, when it is a ResultHolder, until it is ready;
     * longWait allows for slow calls (sizes, freeing storage). False when the method was not
     * found, the call failed or no answer came in time; true once made for any other observer.
     */
    protected final boolean invokeAndWait(Object target, Method method, Object waitOn, boolean longWait, Object... args) {
        if (method == null) {
            return false;
        }
        try {
            method.invoke(target, args);
        } catch (Exception e) {
            Logger.error(this, ExceptionFormatter.format(e));
            return false;
        }
        if (!(waitOn instanceof ResultHolder)) {
            return true;
        }
        ResultHolder holder = (ResultHolder) waitOn;
        long deadline = SystemClock.uptimeMillis() + (longWait ? LONG_WAIT : SHORT_WAIT);
        while (!holder.isReady()) {
            if (SystemClock.uptimeMillis() > deadline) {
                return false;
            }
            SystemClock.sleep(50);
        }
        return holder.getResult();
    }

    public void release() {
        this.context = null;
    }

}
