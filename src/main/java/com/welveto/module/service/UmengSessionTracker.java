/*
 * StatisticsProvider named "umeng" that forwards Activity pause and resume to MobclickAgent. Each
 * callback prepares the component if needed and logs any exception rather than rethrowing it, so a
 * failure in these calls does not propagate into the caller's lifecycle handling.
 */
package com.welveto.module.service;

import android.content.Context;

import com.ads.cache.PlaybackState;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.welveto.module.BaseComponent;
import com.ads.api.StatisticsProvider;
import com.umeng.analytics.MobclickAgent;

public final class UmengSessionTracker extends BaseComponent implements StatisticsProvider {
    final UmengModule owner;

    protected UmengSessionTracker(UmengModule module, PlaybackState aDataWrapper) {
        super(aDataWrapper);
        this.owner = module;
    }

    @Override
    public final String getName() {
        return "umeng";
    }

    @Override
    public final boolean isSupported(Context context) {
        return true;
    }

    @Override
    public final void onPause(Context activity) {
        // The lazy prepare lets whichever lifecycle callback arrives first initialise the
        // component.
        if (!isReady()) {
            prepare();
        }
        try {
            MobclickAgent.onPause(activity);
        } catch (Exception e) {
            Logger.error(this, ExceptionFormatter.format(e));
        }
    }

    @Override
    public final void onResume(Context activity) {
        if (!isReady()) {
            prepare();
        }
        try {
            // Follows the same prepare-then-forward pattern as onPause.
            MobclickAgent.onResume(activity);
        } catch (Exception e) {
            Logger.error(this, ExceptionFormatter.format(e));
        }
    }
}
