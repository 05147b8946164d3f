package com.welveto.android.util.activity;

import android.app.Activity;

import com.app.device.core.apps.BasicAppActions;
import com.app.device.core.apps.DeviceHelper;

/**
 * The app actions a screen uses, under the names its screens call them.
 */
public final class ActivityHelper extends BasicAppActions {

    public ActivityHelper(Activity activity) {
        super(activity);
    }

    public static int sdkVersion() {
        return DeviceHelper.getSdkVersion();
    }

    public final void sendFeedback(String to, String subject, String body) {
        sendEmail(to, subject, body);
    }

    /**
     * Offers the text to the apps that share; true once offered.
     */
    public final boolean sendMessage(String title, String subject, String text) {
        shareText(title, subject, text);
        return true;
    }

    /**
     * Hands the file to the app that opens its kind.
     */
    public final void sendTo(String path) {
        viewFile(path);
    }
}
