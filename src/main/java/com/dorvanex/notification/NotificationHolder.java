package com.dorvanex.notification;

/**
 * Declares no members or behaviour.
 */
public abstract class NotificationHolder {

}
