package com.app.device.core.apps;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.crypto.Md5Util;

/**
 * The identifiers a licence is bound to: the phone's IMEI, else its Android id.
 */
public final class DeviceIdentifiers {

    public static final int TYPE_IMEI = 1;
    public static final int TYPE_ANDROID_ID = 2;

    private DeviceIdentifiers() {
    }

    /**
     * Null without a phone, without READ_PHONE_STATE, or where the system hides it (Android 10+).
     */
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                imei = manager.getDeviceId();
            }
        } catch (Exception e) {
            Logger.warn(DeviceIdentifiers.class, ExceptionFormatter.format(e));
        }
        return imei;
    }

    /**
     * The IMEI; without one, the Android id when withFallback is set; else null.
     */
    public static IdentityInfo getDeviceIdentity(Context context, boolean withFallback) {
        String imei = getImei(context);
        if (!StringUtils.isEmpty(imei)) {
            return new IdentityInfo(TYPE_IMEI, imei);
        }
        if (withFallback) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!StringUtils.isEmpty(androidId)) {
                return new IdentityInfo(TYPE_ANDROID_ID, androidId);
            }
        }
        return null;
    }

    /**
     * MD5 hex of the device's identifier; null when it has none.
     */
    public static String getDeviceIdHash(Context context) {
        IdentityInfo identity = getDeviceIdentity(context, true);
        return identity != null ? Md5Util.md5Hex(identity.getValue()) : null;
    }

}
