/*
 * Wraps Play Games leaderboard calls made against the activity held in AppActivity._appActivity.
 * Every method first checks SignInHelper.useSignIn and does nothing when it is false.
 * getLeaderboardScore blocks on a load and hands its value back through the shared static
 * scoreResult. increaseScore reads the player's all-time public score and submits that score plus
 * the increment. submitScore sends a value unchanged, and openLeaderboard starts the service's
 * leaderboard screen.
 */
package com.dorvanex.leaderboards;

import android.content.Intent;

import com.dorvanex.signin.SignInHelper;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

import org.cocos2dx.cpp.AppActivity;

public class LeaderboardsHelper {

    /**
     * The request code that comes back to the activity's onActivityResult when the leaderboard
     * screen opened by openLeaderboard closes.
     */
    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Starts at 0 and is shared by every call. When sign-in is off, getLeaderboardScore returns
     * whatever an earlier call stored here.
     */
    static long scoreResult;

    /**
     * Tasks.await blocks the caller and must not run on the main thread. A failed load is rethrown
     * as ExecutionException, so scoreResult is returned only after a successful load or when
     * sign-in is off.
     */
    public static long getLeaderboardScore(String leaderboard_id) throws InterruptedException, ExecutionException {
        if (SignInHelper.useSignIn) {
            Task<AnnotatedData<LeaderboardScore>> task =
                    PlayGames.getLeaderboardsClient(AppActivity._appActivity)
                            .loadCurrentPlayerLeaderboardScore(leaderboard_id,
                                    LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                    LeaderboardVariant.COLLECTION_PUBLIC)
                            // Runs on the completing thread, so scoreResult is set before
                            // Tasks.await below returns.
                            .addOnSuccessListener(Runnable::run,
                                    new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                                        @Override
                                        public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {

                                            // An empty result means the player has no entry on
                                            // this board, which is recorded as a score of 0.
                                            if (leaderboardScoreAnnotatedData.get() == null) {
                                                scoreResult = 0;
                                            } else {
                                                LeaderboardScore score = leaderboardScoreAnnotatedData.get();
                                                // The raw score is the plain long value, not the
                                                // display string.
                                                scoreResult = score.getRawScore();
                                            }
                                        }
                                    });
            Tasks.await(task);
        }

        return scoreResult;

    }

    /**
     * Reads the current score and then submits a new total without waiting for the caller. For
     * example, a stored 120 with score 5 submits 125. No submission happens if the load fails.
     */
    public static void increaseScore(String leaderboard_id, int score) {

        if (SignInHelper.useSignIn) {
            LeaderboardsClient leaderboardsClient =  PlayGames.getLeaderboardsClient(AppActivity._appActivity);
            leaderboardsClient.loadCurrentPlayerLeaderboardScore(
                    leaderboard_id,
                    LeaderboardVariant.TIME_SPAN_ALL_TIME,
                    LeaderboardVariant.COLLECTION_PUBLIC
            ).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                @Override
                public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
                    if (leaderboardScoreAnnotatedData.get() == null) {
                        // With no entry yet, the increment itself becomes the first submitted
                        // value.
                        leaderboardsClient.submitScore(leaderboard_id, score);
                    } else  {
                        LeaderboardScore leaderboardScore = leaderboardScoreAnnotatedData.get();
                        long rawScore = leaderboardScore.getRawScore();
                        // rawScore is a long, so the sum is done in long arithmetic before it is
                        // submitted.
                        leaderboardsClient.submitScore(leaderboard_id, rawScore + score);
                    }
                }
            });
        }
    }

    /**
     * The intent arrives asynchronously and is started with RC_LEADERBOARD_UI. If the intent
     * request fails, nothing is shown.
     */
    private static void openLeaderboard(String leaderboard_id) {
        if (SignInHelper.useSignIn) {
            PlayGames.getLeaderboardsClient(AppActivity._appActivity)
                    .getLeaderboardIntent(leaderboard_id)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            AppActivity._appActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
        }
    }

    /**
     * Sends the value without reading the current score first. The leaderboard service decides
     * whether it replaces the stored entry.
     */
    public static void submitScore(String leaderboard_id, int score) {
        if (SignInHelper.useSignIn) {
            PlayGames.getLeaderboardsClient(AppActivity._appActivity)
                    .submitScore(leaderboard_id, score);
        }
    }
}
