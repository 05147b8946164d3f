/*
 * Adds nothing to AppActions and only passes the context up.
 */
package com.app.device.core.apps;

import android.content.Context;

public class BasicAppActions extends AppActions {

    public BasicAppActions(Context context) {
        super(context);
    }

}
