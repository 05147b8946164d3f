/*
 * Builds the Intent for an activity at creation and gives each notification a new id, which serves
 * as its notification id and its PendingIntent request code. NotificationQueue posts and cancels
 * by that id and calls build with its current icon.
 */
package com.app.device.core.apps;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.a.d.a.StringUtils;

/**
 * One notification of the app: a title that opens the given activity with the given action and
 * category. Its state is the id it is posted under.
 */
public final class AppNotification {

    /**
     * Channel id shared with NotificationQueue, which creates the channel on API 26 and later.
     */
    static final String CHANNEL = "app";

    /**
     * Shared by all instances; create is synchronized so each call takes a distinct id, the first
     * being 1.
     */
    private static int lastId = 0;

    private final int id;
    private final Intent intent;
    private final String title;

    private AppNotification(int id, Intent intent, String title) {
        this.id = id;
        this.intent = intent;
        this.title = title;
    }

    public static synchronized AppNotification create(Context context, Class activityClass, String title, String action, String category) {
        Intent intent = new Intent(context, activityClass);
        // Empty or null action and category are left off the intent.
        if (!StringUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!StringUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        return new AppNotification(++lastId, intent, title);
    }

    public final int getState() {
        return this.id;
    }

    final Notification build(Context context, int icon) {
        // Using the id as request code keeps each notification's PendingIntent distinct even when
        // intents are equal.
        PendingIntent pending = PendingIntent.getActivity(context, this.id, this.intent, PendingIntent.FLAG_IMMUTABLE);
        // From API 26 a notification needs a channel, so the builder takes one there.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        return builder.setSmallIcon(icon).setContentTitle(this.title).setContentIntent(pending).setAutoCancel(true).build();
    }

}
