/*
 * OnlineUpdateProvider named "umeng" that starts a Umeng update check and routes the result to
 * UmengUpdateResponseListener instead of Umeng's automatic popup. It also reads online parameters
 * for that listener, and falls back to a default value only when the lookup throws.
 */
package com.welveto.module.service;

import android.content.Context;

import com.ads.cache.PlaybackState;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.welveto.module.BaseComponent;
import com.ads.api.OnlineUpdateProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public final class UmengUpdateChecker extends BaseComponent implements OnlineUpdateProvider, UmengUpdateListener {
    final UmengUpdateModule owner;

    protected UmengUpdateChecker(UmengUpdateModule module, PlaybackState aDataWrapper) {
        super(aDataWrapper);
        this.owner = module;
    }

    @Override
    public final String getName() {
        return "umeng";
    }

    /**
     * Returns whatever MobclickAgent yields and uses defaultValue only when an exception occurs;
     * for example, a throw with default "0" gives "0".
     */
    public final String getConfigParam(Context context, String key, String defaultValue) {
        try {
            return MobclickAgent.getConfigParams(context, key);
        } catch (Exception e) {
            Logger.error(this, ExceptionFormatter.format(e));
            return defaultValue;
        }
    }

    @Override
    public final boolean isSupported(Context context) {
        return true;
    }

    @Override
    public final void checkUpdate(Context context) {
        if (!isReady()) {
            prepare();
        }
        try {
            UmengUpdateAgent.update(context);
            // Turning off the automatic popup lets the listener decide which dialog appears.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            // Each check registers a new listener bound to this checker and the caller's context.
            UmengUpdateAgent.setUpdateListener(new UmengUpdateResponseListener(this, context));
        } catch (Exception e) {
            Logger.error(this, ExceptionFormatter.format(e));
        }
    }

    @Override
    public final void onUpdateReturned(int status, UpdateResponse updateResponse) {
    }
}
