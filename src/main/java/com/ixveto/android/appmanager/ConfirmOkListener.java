/*
 * On OK, reaches the activity through the parent listener's owner and hides the same panel that
 * onResume refreshes with updatePanel.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class ConfirmOkListener implements DialogInterface.OnClickListener{
    ConfirmOkListener(ConfirmDialogClickListener listener){
         this.owner = listener;
    }
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
           App2SdPreferences.hidePanel(owner.owner, 2131296335);
    }
    final ConfirmDialogClickListener owner;
}
