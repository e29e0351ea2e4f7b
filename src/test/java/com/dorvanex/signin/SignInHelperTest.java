/*
 * Robolectric tests for SignInHelper's Play Games sign-in. At the game's start a dialog asks
 * whether to use sign-in, and the answer is kept in default shared preferences under useSignIn.
 * The tests answer that dialog and check the flags SignInHelper reports, and that a stored yes
 * signs in on later starts without asking. They also cover silent sign-in of an already
 * authenticated player and a dismissed sign-in prompt.
 */
package com.dorvanex.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameThread;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SignInHelperTest {
    private AppActivity activity;

    @Before
    public void startGame() {
        // Reset before the activity is built, so the start's sign-in finds no earlier sign-in or
        // choice and asks with the dialog.
        SignInHelper.isSignedIn = false;
        SignInHelper.useSignInValid = false;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * Reads the choice the helper stored; false when nothing was stored.
     */
    private boolean storedChoice() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("useSignIn", false);
    }

    @Test
    public void yesSignsInNowAndLaterStartsSignInWithoutAsking() throws Exception {
        // The negative button is the yes answer: it stores the choice and signs in.
        answer(DialogInterface.BUTTON_NEGATIVE);
        GameThread.idleUntil(SignInHelper::isSignedIn);

        assertTrue(SignInHelper.useSignIn());
        assertTrue(SignInHelper.useSignInValid());
        assertTrue(storedChoice());
        String name = PlayGames.getPlayersClient(activity).getCurrentPlayer().getResult().getDisplayName();
        // After sign-in, the player's display name becomes GameAnalytics' user id.
        GameThread.idleUntil(() -> name.equals(GameAnalytics.userId));

        int dialogs = ShadowDialog.getShownDialogs().size();
        SignInHelper.isSignedIn = false;
        // A new start, with the sign-in flag cleared, signs in again without showing another
        // dialog, since the stored yes is read.
        Robolectric.buildActivity(AppActivity.class).setup();
        GameThread.idleUntil(SignInHelper::isSignedIn);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noStartsNothingAndAsksAgain() throws Exception {
        // The positive button is the no answer.
        answer(DialogInterface.BUTTON_POSITIVE);
        GameThread.settle();

        assertFalse(SignInHelper.isSignedIn());
        assertFalse(SignInHelper.useSignIn());
        // The choice counts as made, but no true value is stored.
        assertTrue(SignInHelper.useSignInValid());
        assertFalse(storedChoice());

        int dialogs = ShadowDialog.getShownDialogs().size();
        // With no stored yes, signIn asks again, showing exactly one more dialog.
        SignInHelper.signIn();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anAuthenticatedPlayerIsSignedInSilently() throws Exception {
        // Signing in on the client first makes the player already authenticated, so startSignIn
        // takes the silent path and logs no interactive success.
        PlayGames.getGamesSignInClient(activity).signIn();
        ShadowLog.clear();

        GameThread.run(SignInHelper::startSignIn);
        GameThread.idleUntil(SignInHelper::isSignedIn);

        assertTrue(ShadowLog.getLogsForTag("SignIn").stream().anyMatch(l -> l.msg.equals("isAuthenticated normally")));
        assertFalse(ShadowLog.getLogsForTag("SignIn").stream().anyMatch(l -> l.msg.equals("User successfully signed in!")));
    }

    @Test
    public void aDismissedPromptIsNotShownAgain() throws Exception {
        GamesSignInClient client = PlayGames.getGamesSignInClient(activity);
        // Set by reflection so startSignIn finds the player unauthenticated and the prompt
        // dismissed.
        ReflectionHelpers.setField(client, "authenticated", false);
        client.promptDismissed = true;
        ShadowLog.clear();
        try {
            SignInHelper.startSignIn();
            // Runs until idle instead of waiting for sign-in, which never happens here.
            GameThread.runUntilIdle();
        } finally {
            client.promptDismissed = false;
        }

        assertFalse(SignInHelper.isSignedIn());
        // Exactly one not-authenticated line shows the prompt was not tried again.
        assertEquals(1, ShadowLog.getLogsForTag("SignIn").stream().filter(l -> l.msg.equals("User is not authenticated.")).count());
    }
}
