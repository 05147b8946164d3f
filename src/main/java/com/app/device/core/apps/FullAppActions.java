/*
 * Final leaf of the Basic and Extended chain, with no behaviour of its own beyond passing the
 * context up.
 */
package com.app.device.core.apps;

import android.content.Context;

public final class FullAppActions extends ExtendedAppActions{

    public FullAppActions(Context context) {
        super(context);
    }
    
}
