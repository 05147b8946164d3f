/*
 * Middle layer of the action hierarchy; it only passes the context up to BasicAppActions.
 */
package com.app.device.core.apps;

import android.content.Context;

public class ExtendedAppActions extends BasicAppActions {

    public ExtendedAppActions(Context context) {
        super(context);
    }

}
