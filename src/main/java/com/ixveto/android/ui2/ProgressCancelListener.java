/*
 * Dismisses the donate progress spinner when the user cancels it, leaving the activity's field
 * still holding the dialog.
 */
package com.ixveto.android.ui2;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final DonateActivity owner;

    ProgressCancelListener(DonateActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.progressDialog.dismiss();
    }
}
