/*
 * Opens an app's system detail screen through the public APPLICATION_DETAILS_SETTINGS action
 * rather than the explicit Settings class used by AppActions.
 */
package com.app.device.core.apps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemSettingsAppActions extends AppDetailsActions {

    public SystemSettingsAppActions(Context context) {
        super(context);
    }

    @Override
    public final void openAppSettings(String packageName) {

        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts("package", "com.x", null) yields "package:com.x", the form this settings
        // action expects.
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);

        // Goes through getContext(), since the context field is private to AppActions.
        this.getContext().startActivity(intent);

    }

}
