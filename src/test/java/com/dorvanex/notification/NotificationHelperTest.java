/*
 * Robolectric tests for NotificationHelper and its Notification broadcast receiver. They check
 * that the game's start requests notification permission only while it is missing and registers
 * the notification channel. They also check that scheduleNotification sets elapsed-realtime wakeup
 * alarms, and that firing an alarm, or sending the receiver a broadcast directly, posts a
 * notification with the given title and text. The tests wait on GameThread until the notification
 * manager holds the expected number of notifications.
 */
package com.dorvanex.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;

import com.dorvanex.evolution.R;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameThread;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private AppActivity activity;
    private NotificationManager notifications;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The system notification manager, used to read the channel and the posted notifications.
        notifications = activity.getSystemService(NotificationManager.class);
    }

    @Test
    public void initAsksOnceForPermissionAndRegistersTheChannel() {
        // Setup ran onCreate without the permission, so it requested POST_NOTIFICATIONS and
        // nothing else.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        NotificationChannel channel = notifications.getNotificationChannel(NotificationHelper.CHANNEL_ID);
        // The channel's name and description come from the app's string resources.
        assertEquals(activity.getString(R.string.notification_channel_name), channel.getName().toString());
        assertEquals(activity.getString(R.string.notification_channel_description), channel.getDescription());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Once the permission is granted, a second start requests no permission at all.
        assertNull(shadowOf(Robolectric.buildActivity(AppActivity.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void scheduledAlarmPostsTheNotification() throws Exception {
        // Robolectric's clock does not move by itself, so this is also the time at which the
        // alarms below are scheduled.
        long now = SystemClock.elapsedRealtime();
        // The delay is in seconds: 60 becomes a trigger 60000 ms after now.
        NotificationHelper.scheduleNotification(60, "Come back", "Your village misses you");
        // 30 days is 2,592,000 seconds; its trigger in milliseconds, 2,592,000,000, is past the
        // int range, so the check below multiplies in long.
        NotificationHelper.scheduleNotification(30 * 24 * 3600, "Later", "A month on");
        ShadowAlarmManager alarmManager = shadowOf(activity.getSystemService(AlarmManager.class));
        List<ScheduledAlarm> alarms = alarmManager.getScheduledAlarms();
        // Two alarms means the second call did not replace the first.
        assertEquals(2, alarms.size());
        // Picks the 60-second alarm; the month-long one lies far beyond now + 61000.
        ScheduledAlarm alarm = alarms.stream().filter(a -> a.getTriggerAtMs() < now + 61000).findFirst().get();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(now + 60000, alarm.getTriggerAtMs());
        assertTrue(alarms.stream().anyMatch(a -> a.getTriggerAtMs() == now + 30L * 24 * 3600 * 1000));

        // Firing delivers the alarm's broadcast to the receiver, which posts the notification.
        alarmManager.fireAlarm(alarm);
        GameThread.idleUntil(() -> shadowOf(notifications).size() == 1);
        android.app.Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Come back", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Your village misses you", posted.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertEquals(NotificationHelper.CHANNEL_ID, posted.getChannelId());
        // Auto-cancel removes the notification when it is tapped.
        assertTrue((posted.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        // Tapping opens AppActivity in a new task that replaces any existing one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags());

        // Firing the other alarm adds a second notification instead of replacing the first.
        alarmManager.fireAlarm(alarms.stream().filter(a -> a != alarm).findFirst().get());
        GameThread.idleUntil(() -> shadowOf(notifications).size() == 2);
    }

    @Test
    public void eachBroadcastNotificationGetsItsOwnId() throws Exception {
        // The id the receiver gives its next notification; the two broadcasts below get first and
        // first + 1.
        int first = Notification.Companion.getId();
        for (String title : new String[]{"First", "Second"}) {
            // The receiver reads the title and text from the titleExtra and textExtra extras.
            activity.sendBroadcast(new Intent(activity, Notification.class)
                    .putExtra("titleExtra", title).putExtra("textExtra", title + " text"));
        }
        GameThread.idleUntil(() -> shadowOf(notifications).size() == 2);

        assertEquals("First", shadowOf(notifications).getNotification(first).extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Second text", shadowOf(notifications).getNotification(first + 1).extras.getString(android.app.Notification.EXTRA_TEXT));
    }
}
