package com.welveto.theme;

import com.appframe.app.ApplicationBase;
import com.corelib.base.BaseActivity;

/**
 * A screen that shows the app-wide action log and, in the free version, an ad banner.
 */
public abstract class ThemedActivity extends BaseActivity {

    protected final Object loadLogStore() {
        return ((ApplicationBase) getApplication()).getLogger();
    }

    /**
     * A banner needs the network.
     */
    protected final boolean shouldShowAds() {
        return ((ApplicationBase) getApplication()).getModuleHost().isOnlineReady();
    }

    protected final boolean isProVersion() {
        return ((ApplicationBase) getApplication()).getModuleHost().getBilling().isPaid();
    }
}
