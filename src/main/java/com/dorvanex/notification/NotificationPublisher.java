/*
 * Receives the alarm broadcast set up by NotificationHelper and reads its id, title and text
 * extras. It builds a notification on NotificationHelper.CHANNEL_ID whose tap opens AppActivity in
 * a fresh task, then posts it under that id.
 */
package com.dorvanex.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dorvanex.evolution.R;

import org.cocos2dx.cpp.AppActivity;

public class NotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Falls back to 0 when the extra is absent, so such broadcasts all share one notification
        // slot.
        int notificationId = intent.getIntExtra("notification_id", 0);
        String title = intent.getStringExtra("notification_title");
        String text = intent.getStringExtra("notification_content");

        Log.d("NotificationPublisher", "title: " + title + "; content: " + text);

        // Can build any type of intent object and store it in the PendingIntent
        Intent mainIntent = new Intent(context, AppActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // drops any existing task of the app first.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with the same intent each time, so every notification shares one
        // PendingIntent; each of them only opens the app.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already on screen replaces that notification instead of adding a new
        // one.
        notificationManager.notify(notificationId, builder.build());
    }
}
