/*
 * Provides a static prepare hook whose body is empty, so calling it has no effect.
 */
package com.dorvanex.notification;

public abstract class NotificationChannelSetup {

    public static void prepare()
    {
    }
}
