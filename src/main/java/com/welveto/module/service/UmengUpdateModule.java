/*
 * Module that creates Umeng update checkers and, on init, allows update checks on any network
 * rather than Wi-Fi only. Its constructor stores the custom-dialog choice in a static flag that
 * UmengUpdateResponseListener reads.
 */
package com.welveto.module.service;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.welveto.module.ComponentConfig;
import com.appframe.platform.ModuleHost;
import com.umeng.update.UmengUpdateAgent;

public final class UmengUpdateModule extends ComponentConfig {
    /**
     * The flag is static, so the most recently constructed module's choice applies to every
     * listener.
     */
    static boolean customDialogEnabled;

    public final UmengUpdateChecker createUpdateChecker() {
        return new UmengUpdateChecker(this, this);
    }

    @Override
    protected final void onInit() {
        try {
            UmengUpdateAgent.setUpdateOnlyWifi(false);
        } catch (Exception e) {
            Logger.error(this, ExceptionFormatter.format(e));
        }
    }

    public UmengUpdateModule(ModuleHost host, boolean useCustomDialog) {
        super(host);
        customDialogEnabled = useCustomDialog;
    }
}
