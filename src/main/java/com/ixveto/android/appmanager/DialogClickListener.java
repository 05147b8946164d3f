/*
 * Closes the app manager screen when any dialog button is pressed, by finishing the activity that
 * the given MessageHandler holds.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    final com.ixveto.android.appmanager.MessageHandler handler;

    DialogClickListener(com.ixveto.android.appmanager.MessageHandler messagehandler) {
        handler = messagehandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.finish();
    }
}
