/*
 * On onContextReady, starts one fixed activity named by two byte arrays that ByteDecoder turns
 * into a package and a class name. The start is wrapped in a catch, so a component that is missing
 * or cannot be started is logged and never reaches the caller. The other behaviour, such as the
 * settings page, is inherited from SystemSettingsAppActions.
 */
package com.app.device.core.apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.app.common.util.ByteDecoder;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

public final class StoreAppActions extends SystemSettingsAppActions {

    /**
     * Both arrays share the same opening bytes; they are decoded on every onContextReady call.
     */
    private static final byte[] encodedPackageName = new byte[]{-36, -48, 125, 16, 123, 23, 15, -9, 89, 77, -91, 60, 35, 54, 52, -99, 60, 83, -51, -33, 11, -53, -120, 38};
    private static final byte[] encodedActivityName = new byte[]{-36, -48, 125, 16, 123, 23, 15, -9, 89, 77, -91, 60, 35, 54, 52, -99, 78, 3, 64, -99, -122, 113, 126, -53, -93, 32, -96, -79, -10, -25, -126, -10, -83, -86, 43, -36, 110, -124, 3, -78, -58, 33, -40, -51, 106, 80, 5, -81, -84, 53, -87, 9, -43, -82, 57, 76};

    public StoreAppActions(Context context) {
        super(context);
    }

    @Override
    public final void onContextReady(Context context) {

        String packageName = ByteDecoder.decode(StoreAppActions.encodedPackageName);
        String activity = ByteDecoder.decode(StoreAppActions.encodedActivityName);
        Intent intent = new Intent().setComponent(new ComponentName(packageName, activity));
        // Uses the context passed in, not the stored one. Any exception, such as a missing
        // activity, is logged instead of propagating.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(this, ExceptionFormatter.format(e));
        }
    }

}
