/*
 * Keeps every added AppNotification and, while visible, posts each to the NotificationManager
 * under its id. Hiding cancels them all by id; showing posts them all again with the current icon,
 * since the list keeps them until release. The channel is created at construction on API 26 and
 * later, before anything is posted there.
 */
package com.app.device.core.apps;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.LinkedList;
import java.util.List;

/**
 * The app's notifications: posted while visible, all with the current icon.
 */
public final class NotificationQueue {

    private Context context = null;
    private NotificationManager manager = null;
    private final List<AppNotification> notifications = new LinkedList<AppNotification>();
    /**
     * Default icon until updateIcon.
     */
    private int icon = android.R.drawable.sym_def_app_icon;
    /**
     * Starts visible, so add posts at once.
     */
    private boolean visible = true;

    public NotificationQueue(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            this.manager.createNotificationChannel(new NotificationChannel(AppNotification.CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public final void add(AppNotification notification) {
        this.notifications.add(notification);
        if (this.visible) {
            post(notification);
        }
    }

    /**
     * Shown notifications are posted again with the new icon.
     */
    public final void updateIcon(int icon) {
        this.icon = icon;
        // Goes through setVisible: while hidden this cancels again, and the new icon shows at the
        // next setVisible(true).
        setVisible(this.visible);
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        for (AppNotification notification : this.notifications) {
            if (visible) {
                post(notification);
            } else {
                this.manager.cancel(notification.getState());
            }
        }
    }

    private void post(AppNotification notification) {
        // Posting under an existing id replaces that notification instead of adding one.
        this.manager.notify(notification.getState(), notification.build(this.context, this.icon));
    }

    /**
     * Clears the list without cancelling posted notifications; add or setVisible after release
     * would use the null manager.
     */
    public final void release() {
        this.notifications.clear();
        this.manager = null;
        this.context = null;
    }

}
