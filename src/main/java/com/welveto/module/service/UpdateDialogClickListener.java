/*
 * Confirm-button handler for the custom update dialog. Whichever button index is passed, it
 * launches MarketLauncher for this app's own package.
 */
package com.welveto.module.service;

import android.content.Context;
import android.content.DialogInterface;

import com.welveto.core.android.market.MarketLauncher;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final UmengUpdateChecker owner;
    private final Context context;

    UpdateDialogClickListener(UmengUpdateChecker updateChecker, Context context) {
        this.owner = updateChecker;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The running app's package name identifies which listing MarketLauncher opens.
        String pkgSource = this.context.getPackageName();
        MarketLauncher launcher = new MarketLauncher(this.context);
        launcher.setPackageName(pkgSource);
        launcher.launch();
    }
}
