package com.welveto.common.app.event;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

/**
 * A custom event of the app (type, reason, id), written to the device log; and the manifest's
 * meta-data.
 */
public final class EventHelper {
    private final Context context;
    private String eventType = null;
    private String reason = null;
    private String id = null;

    public EventHelper(Context context) {
        this.context = context;
    }

    public final void setParams(String eventType, String reason, String id) {
        this.eventType = eventType;
        this.reason = reason;
        this.id = id;
    }

    public final void send() {
        Logger.info(this, context.getPackageName() + " event " + eventType + ": " + reason + " (" + id + ")");
    }

    /**
     * The meta-data value under key in the package's manifest; "" when there is none.
     */
    public static String getMetaData(Context context, String packageName, String key) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            Object value = data != null ? data.get(key) : null;
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            Logger.warn(EventHelper.class, ExceptionFormatter.format(e));
        }
        return "";
    }
}
