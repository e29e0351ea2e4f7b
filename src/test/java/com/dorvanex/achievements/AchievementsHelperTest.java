/*
 * Robolectric tests that call AchievementsHelper's static methods and check the Play Games clients
 * of the started activity. Each test waits on GameThread, then reads the unlocks, steps and
 * leaderboard scores the clients hold and the activities started for a result. Every test starts a
 * fresh AppActivity with notification permission granted and sign-in forced on. One test turns
 * sign-in off and checks that nothing reaches Play Games.
 */
package com.dorvanex.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dorvanex.signin.SignInHelper;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameThread;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AchievementsHelperTest {
    private AppActivity activity;
    private AchievementsClient achievements;

    @Before
    public void startGame() {
        // Granted, so the start asks for no permission and only the helpers start activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        achievements = PlayGames.getAchievementsClient(activity);
        // Forced on after setup, so whatever the startup left in the flag, the helper calls below
        // are sent to Play Games.
        SignInHelper.useSignIn = true;
    }

    @Test
    public void achievementsUnlockProgressAndShow() throws Exception {
        AchievementsHelper.openAchievement("first_steps");
        AchievementsHelper.progressAchievement("collector");
        // The call above without a count adds one step and this one adds 4, giving the 5 steps
        // asserted for collector.
        AchievementsHelper.progressAchievement("collector", 4);
        AchievementsHelper.showAchievements();
        // Lets the work the calls queued finish before any assertion reads the clients.
        GameThread.settle();

        assertTrue(achievements.unlocked.contains("first_steps"));
        assertEquals(Integer.valueOf(5), achievements.steps.get("collector"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The achievements screen is started with request code 9003; the leaderboard screen in the
        // next test uses 9004.
        assertEquals(9003, started.requestCode);
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, started.intent.getAction());
    }

    @Test
    public void leaderboardScoresAddUpAndShow() throws Exception {
        AchievementsHelper.submitScore("ach_board", 120);
        // Submitting 120 and then adding 30 reads back as 150, so increaseScore adds to the stored
        // score instead of replacing it.
        AchievementsHelper.increaseScore("ach_board", 30);
        GameThread.settle();
        // GameThread.call returns the helper's value, so the score is read on the game thread, as
        // the game reads it.
        assertEquals(150L, (long) GameThread.call(() -> AchievementsHelper.getLeaderoardScore("ach_board", 0)));

        // A board with no score starts from 0: adding 7 reads back 7, and a board never touched
        // reads 0.
        AchievementsHelper.increaseScore("ach_new_board", 7);
        GameThread.settle();
        assertEquals(7L, (long) GameThread.call(() -> AchievementsHelper.getLeaderoardScore("ach_new_board", 0)));
        assertEquals(0L, (long) GameThread.call(() -> AchievementsHelper.getLeaderoardScore("ach_empty_board", 0)));

        // Called by reflection, as the test has no direct access to openLeaderboard.
        ReflectionHelpers.callStaticMethod(AchievementsHelper.class, "openLeaderboard",
                ClassParameter.from(String.class, "ach_board"));
        GameThread.settle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9004, started.requestCode);
        assertEquals("ach_board", started.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void theScoreIsReadWhenTheServerAnswersLater() throws Exception {
        LeaderboardsClient leaderboards = PlayGames.getLeaderboardsClient(activity);
        AchievementsHelper.submitScore("slow_board", 60);
        // With answersLater set, the load completes later, and the read must still return the
        // submitted 60.
        leaderboards.answersLater = true;
        try {
            assertEquals(60L, (long) GameThread.call(() -> AchievementsHelper.getLeaderoardScore("slow_board", 0)));
        } finally {
            // Reset in finally so the flag is cleared even when the assertion fails.
            leaderboards.answersLater = false;
        }
    }

    @Test
    public void nothingReachesPlayGamesWithSignInOff() throws Exception {
        // Turned off after setup, so only the calls in this test see it off.
        SignInHelper.useSignIn = false;
        AchievementsHelper.openAchievement("off_unlock");
        AchievementsHelper.progressAchievement("off_steps");
        AchievementsHelper.progressAchievement("off_steps", 3);
        AchievementsHelper.submitScore("off_board", 10);
        AchievementsHelper.increaseScore("off_board", 10);
        AchievementsHelper.showAchievements();
        GameThread.settle();

        assertFalse(achievements.unlocked.contains("off_unlock"));
        assertFalse(achievements.steps.containsKey("off_steps"));
        // A null score for off_board shows that neither the submit nor the increase reached the
        // leaderboards client.
        assertNull(PlayGames.getLeaderboardsClient(activity).loadCurrentPlayerLeaderboardScore("off_board", 0, 0).getResult().get());
        // No activity was started for a result, so showAchievements opened no screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
