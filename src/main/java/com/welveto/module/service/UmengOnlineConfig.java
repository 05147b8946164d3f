/*
 * OnlineParamProvider named "umeng" that reads and refreshes Umeng online parameters through
 * MobclickAgent. Both operations prepare the component first if it is not ready, and they log
 * failures instead of throwing them.
 */
package com.welveto.module.service;

import android.content.Context;

import com.ads.cache.PlaybackState;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.welveto.module.BaseComponent;
import com.ads.api.OnlineParamProvider;
import com.umeng.analytics.MobclickAgent;

public final class UmengOnlineConfig extends BaseComponent implements OnlineParamProvider {
    final UmengModule owner;

    protected UmengOnlineConfig(UmengModule aModule, PlaybackState aHost) {
        super(aHost);
        this.owner = aModule;
    }

    @Override
    public final String getName() {
        return "umeng";
    }

    @Override
    public final String getConfigParam(Context fContext, String fKey) {
        // Uses the same lazy prepare as updateConfig.
        if (!isReady()) {
            prepare();
        }
        // Stays null if the lookup throws, so callers receive null rather than an exception.
        String retValue = null;
        try {
            retValue = MobclickAgent.getConfigParams(fContext, fKey);
        } catch (Exception e) {
            Logger.error(this, ExceptionFormatter.format(e));
        }
        return retValue;
    }

    @Override
    public final boolean isSupported(Context context) {
        return true;
    }

    @Override
    public final void updateConfig(Context fContext) {
        if (!isReady()) {
            prepare();
        }
        try {
            // Any exception is logged and swallowed, so a failed refresh gives the caller no
            // signal.
            MobclickAgent.updateOnlineConfig(fContext);
        } catch (Exception e) {
            Logger.error(this, ExceptionFormatter.format(e));
        }
    }
}
