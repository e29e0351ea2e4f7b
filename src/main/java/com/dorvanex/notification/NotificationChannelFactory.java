/*
 * Builds a NotificationChannel by passing id, name and importance straight to the platform
 * constructor.
 */
package com.dorvanex.notification;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
