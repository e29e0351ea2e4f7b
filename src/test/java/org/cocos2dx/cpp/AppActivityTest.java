/*
 * Starts AppActivity under Robolectric and checks the effects of its startup in one pass: the
 * static _appActivity field points at the activity, the first notification channel carries the
 * notification_channel_name string, and a dialog showing the login_check message is open.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.widget.TextView;

import com.dorvanex.evolution.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startSetsTheActivityAndStartsTheHelpers() {
        // setup() drives the activity through create, start and resume, so everything startup does
        // has run before the assertions.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity._appActivity);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(activity.getString(R.string.notification_channel_name),
                manager.getNotificationChannels().get(0).getName().toString());
        // getLatestDialog gives the most recently created dialog, so this checks the last dialog
        // that startup opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.login_check),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
