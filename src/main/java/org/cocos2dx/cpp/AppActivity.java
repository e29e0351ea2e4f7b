/*
 * Starts the game's Android activity and publishes it in a static field for the helper classes. It
 * then starts sign-in, ads, billing, notifications and saved games in that order, and hands the
 * saved-games picker's result back to its helper.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.dorvanex.admob.AdmobHelper;
import com.dorvanex.billing.BillingHelper;
import com.dorvanex.notification.NotificationHelper;
import com.dorvanex.savedgames.SavedGamesHelper;
import com.dorvanex.signin.SignInHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The helpers reach it through _appActivity.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity _appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned first, before super.onCreate and every helper init below, so each helper that
        // reaches the activity through this field already finds it.
        _appActivity = this;
        super.onCreate(savedInstanceState);

        SignInHelper.init();
        SignInHelper.signIn();
        AdmobHelper.init();
        BillingHelper.getInstance().init();
        NotificationHelper.init();
        SavedGamesHelper.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the saved-games request code is forwarded; results for any other code reach only
        // the base class.
        if (requestCode == SavedGamesHelper.RC_SAVED_GAMES) {
            SavedGamesHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
