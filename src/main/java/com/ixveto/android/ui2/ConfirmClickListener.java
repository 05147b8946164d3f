/*
 * Runs when the user accepts the send question that DonateHandler shows for a confirmation result.
 * It sets permissions on the payload, then hands the payload to ActivityHelper to send from the
 * donate activity.
 */
package com.ixveto.android.ui2;

import android.content.DialogInterface;

import com.welveto.android.util.activity.ActivityHelper;
import com.kit.util.android.fs.FilePermissions;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final DonateHandler owner;
    private final String payload;

    ConfirmClickListener(DonateHandler handler, String payload) {
        owner = handler;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FilePermissions.grant(payload, 777);
        new ActivityHelper(owner.owner).sendTo(payload);
    }
}
