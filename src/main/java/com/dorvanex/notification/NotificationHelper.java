/*
 * Schedules local notifications. init asks for the notification permission and, on API 26+,
 * registers the channel named by CHANNEL_ID. scheduleNotification sets an exact alarm that later
 * broadcasts to NotificationPublisher, carrying id, title and text extras. NotificationPublisher
 * then posts the notification on the same channel. The two static counters are process-wide, and
 * each scheduled notification advances both of them.
 */
package com.dorvanex.notification;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvanex.evolution.R;

import org.cocos2dx.cpp.AppActivity;

public class NotificationHelper {

    static Intent intent;
    /**
     * NotificationPublisher builds its notifications with this id, so it has to match the id
     * registered in createNotificationChannel.
     */
    static String CHANNEL_ID = "Antibored Channel";

    /**
     * Pre-incremented before each use, so the first scheduled notification gets id 2. Distinct ids
     * keep a later notify from replacing an earlier notification. The counter restarts when the
     * process does.
     */
    private static int NOTIFICATION_ID = 1;
    /**
     * PendingIntents with the same target and request code are treated as one, and
     * FLAG_UPDATE_CURRENT would then overwrite the earlier extras. A fresh code per call, starting
     * at 1, keeps each pending alarm's title and text.
     */
    private static int PENDING_INTENT_REQUEST_CODE = 0;


    /**
     * The request is asynchronous, and its answer goes to the activity's
     * onRequestPermissionsResult with request code 101. Nothing is requested when the permission
     * is already granted.
     */
    public static void askForPermisions() {
        if (ContextCompat.checkSelfPermission(AppActivity._appActivity,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted, request the permission
            ActivityCompat.requestPermissions(AppActivity._appActivity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    101);
        }
    }

    /**
     * Registering a channel id that already exists does not create a second channel, so repeated
     * init calls are harmless for the channel.
     */
    private static void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = AppActivity._appActivity.getString(R.string.notification_channel_name);
            String description = AppActivity._appActivity.getString(R.string.notification_channel_description);
            // Default importance pairs with the PRIORITY_DEFAULT that NotificationPublisher sets
            // for devices below API 26.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannelSetup.prepare();

            // NotificationChannel exists only from API 26, which is why this runs inside the
            // version check.
            NotificationChannel channel = NotificationChannelFactory.createChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system.
            NotificationManager notificationManager = AppActivity._appActivity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            Log.d("NotificationHelper", "Notification Channel created.");
        }
    }

    /**
     * The permission request does not wait for the user's answer, so the channel is created
     * straight after it, whatever the answer turns out to be.
     */
    public static void init() {
        askForPermisions();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    /**
     * The extra keys set here must match the ones NotificationPublisher reads. The alarm fires
     * even if notification permission was refused, but the notification may then not be shown.
     */
    public static void scheduleNotification(int seconds_delay, String title, String text) {
        AlarmManager alarm = (AlarmManager) AppActivity._appActivity.getSystemService(Context.ALARM_SERVICE);

        // Schedule the notification
        Intent notificationIntent = new Intent(AppActivity._appActivity, NotificationPublisher.class);
        // For example, the first call sends 2, the next sends 3.
        notificationIntent.putExtra("notification_id", ++NOTIFICATION_ID);
        notificationIntent.putExtra("notification_title", title);
        notificationIntent.putExtra("notification_content", text);

        Log.d("NotificationHelper", "title: " + title + "; content: " + text);

        PENDING_INTENT_REQUEST_CODE++;
        // API 31+ requires an explicit mutability flag on PendingIntents, so FLAG_IMMUTABLE is
        // added there alongside FLAG_UPDATE_CURRENT.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppActivity._appActivity, PENDING_INTENT_REQUEST_CODE, notificationIntent, flags);
        // Uses time since boot, so wall-clock changes don't move it: a delay of 60 fires 60000 ms
        // later. The product is long arithmetic, so long delays don't wrap.
        alarm.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (seconds_delay * 1000L), pendingIntent);

    }

}
