/*
 * Handles a finished Umeng update check. Status 0 chooses between the app's own confirm dialog and
 * Umeng's stock dialog, and all other statuses are ignored. The custom dialog appears when the
 * module enabled it or the UMENG_CHANNEL metadata is empty or GOOGLE, unless the "gmucm" parameter
 * is "1". Its confirm action goes to UpdateDialogClickListener.
 */
package com.welveto.module.service;

import android.content.Context;

import com.toolkit.ui.core.widget.DialogUtils;
import com.welveto.common.app.event.EventHelper;
import com.a.d.a.StringUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UmengUpdateResponseListener implements UmengUpdateListener {
    final UmengUpdateChecker owner;
    private final Context context;

    UmengUpdateResponseListener(UmengUpdateChecker updateChecker, Context context) {
        this.owner = updateChecker;
        this.context = context;
    }

    @Override
    public final void onUpdateReturned(int status, UpdateResponse updateResponse) {
        switch (status) {
            case 0:
                // Online parameter "gmucm" set to "1" forces the stock Umeng dialog
                boolean checkUpdate = StringUtils.equals(this.owner.getConfigParam(this.context, "gmucm", "0"), "1");
                // Upper-casing makes the channel comparison case-insensitive, so "google" counts
                // as GOOGLE. getMetaData must return a non-null value here.
                String pkgSource = EventHelper.getMetaData(this.context, this.context.getPackageName(), "UMENG_CHANNEL").toUpperCase();
                boolean isGoogleChannel = StringUtils.isEmpty(pkgSource) || StringUtils.equals(pkgSource, "GOOGLE");
                // Example: with the custom flag false, channel "OTHER" and gmucm "0", the
                // condition is false and the stock dialog shows.
                if ((UmengUpdateModule.customDialogEnabled || isGoogleChannel) && !checkUpdate) {
                    String msg = this.context.getString(2131100572) + ". " + this.context.getString(2131100576) + "?";
                    // Appends Umeng's update log on a new line when one is present.
                    if (updateResponse != null && !StringUtils.isEmpty(updateResponse.updateLog)) {
                        msg = msg + "\n" + updateResponse.updateLog;
                    }
                    DialogUtils.showConfirm(this.context, msg, new UpdateDialogClickListener(this.owner, this.context));
                    return;
                }
                UmengUpdateAgent.showUpdateDialog(this.context, updateResponse);
                return;
            default:
                return;
        }
    }
}
