/*
 * Host piece (test only): the system server behind NotificationManager.notifyAsUser. Robolectric's
 * notification manager keeps only what notify() posts; a notification posted for a user is kept
 * the same way.
 */
package com.lge.host;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.UserHandle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

@Implements(NotificationManager.class)
public class ShadowLGNotificationManager extends ShadowNotificationManager {
    @Implementation
    protected void notifyAsUser(String tag, int id, Notification notification, UserHandle user) {
        notify(tag, id, notification);
    }
}
