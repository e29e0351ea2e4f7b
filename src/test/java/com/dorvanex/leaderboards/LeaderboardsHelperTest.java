/*
 * Robolectric tests for LeaderboardsHelper. Scores are submitted or increased on the game thread
 * and read back through the Play Games leaderboards client of the started activity. The tests also
 * check the leaderboard screen the helper starts, and that with sign-in off nothing is submitted
 * and a read returns the last score read.
 */
package com.dorvanex.leaderboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dorvanex.signin.SignInHelper;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameThread;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardsHelperTest {
    private AppActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Forced on after setup so the first test's calls reach Play Games.
        SignInHelper.useSignIn = true;
    }

    @Test
    public void submitReadIncreaseAndShow() throws Exception {
        LeaderboardsHelper.submitScore("board", 120);
        assertEquals(120L, (long) GameThread.call(() -> LeaderboardsHelper.getLeaderboardScore("board")));

        // 120 submitted plus 30 added reads back as 150.
        LeaderboardsHelper.increaseScore("board", 30);
        GameThread.settle();
        assertEquals(150L, (long) GameThread.call(() -> LeaderboardsHelper.getLeaderboardScore("board")));

        LeaderboardsHelper.increaseScore("new_board", 7);
        GameThread.settle();
        // A board with no score takes the added 7 as its score, and a board never touched reads 0.
        assertEquals(7L, (long) GameThread.call(() -> LeaderboardsHelper.getLeaderboardScore("new_board")));
        assertEquals(0L, (long) GameThread.call(() -> LeaderboardsHelper.getLeaderboardScore("empty_board")));

        // Called by reflection, as the test has no direct access to openLeaderboard.
        ReflectionHelpers.callStaticMethod(LeaderboardsHelper.class, "openLeaderboard",
                ClassParameter.from(String.class, "board"));
        GameThread.settle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The leaderboard screen uses request code 9004 and carries the board's id as an extra.
        assertEquals(9004, started.requestCode);
        assertEquals("board", started.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void withSignInOffTheLastScoreStaysAndNothingIsSubmitted() throws Exception {
        LeaderboardsHelper.submitScore("last_board", 42);
        // Reading last_board while signed in leaves 42 as the last score the helper read.
        GameThread.call(() -> LeaderboardsHelper.getLeaderboardScore("last_board"));

        SignInHelper.useSignIn = false;
        LeaderboardsHelper.submitScore("off_board", 10);
        LeaderboardsHelper.increaseScore("off_board", 10);
        GameThread.settle();

        // With sign-in off, reading off_board returns 42, the last score read while signed in,
        // instead of a score for off_board.
        assertEquals(42L, (long) GameThread.call(() -> LeaderboardsHelper.getLeaderboardScore("off_board")));
        // A null score shows that neither the submit nor the increase reached the client.
        assertNull(PlayGames.getLeaderboardsClient(activity).loadCurrentPlayerLeaderboardScore("off_board", 0, 0).getResult().get());
    }
}
