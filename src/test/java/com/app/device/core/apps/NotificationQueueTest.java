/*
 * Posts an AppNotification through a NotificationQueue, changes the queue's icon, and reads the
 * posted Notification back from Robolectric's shadow NotificationManager. The test expects the
 * small icon to be the updated one and the content PendingIntent to start the given activity with
 * the launcher action. Hiding the queue must leave the manager with no notifications.
 */
package com.app.device.core.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationQueueTest {

    @Test
    public void postsWithTheCurrentIconAndOpensTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationQueue queue = new NotificationQueue(app);
        AppNotification notification = AppNotification.create(app, Activity.class, "App Manager", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);

        queue.add(notification);
        queue.updateIcon(android.R.drawable.stat_sys_download_done);

        // getState() is used as the id under which the notification was posted, so the lookup
        // finds it only if the queue posts with that value.
        Notification shown = shadowOf(manager).getNotification(notification.getState());
        assertEquals(android.R.drawable.stat_sys_download_done, shown.getSmallIcon().getResId());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_MAIN, opens.getAction());
        assertEquals(Activity.class.getName(), opens.getComponent().getClassName());

        queue.setVisible(false);
        // setVisible(false) is expected to cancel the notification, not just stop updating it.
        assertEquals(0, shadowOf(manager).size());
    }
}
