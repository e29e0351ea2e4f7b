/*
 * Connects the game to Google Play Games leaderboards and achievements through static methods that
 * all use the client bound to AppActivity._appActivity. Every method first checks
 * SignInHelper.useSignIn and does nothing, or returns 0, when it is false. Most calls start a task
 * and do not wait for it. Only getLeaderoardScore waits for its task. increaseScore chains a score
 * read with a submit so that the submitted value is a running total.
 */
package com.dorvanex.achievements;

import android.content.Intent;
import android.util.Log;

import com.dorvanex.signin.SignInHelper;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.cocos2dx.cpp.AppActivity;

public class AchievementsHelper {
    /**
     * Request code passed to startActivityForResult when the achievements screen is opened, so
     * results from that screen can be told apart.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;

    /**
     * Request code for the leaderboard screen, used the same way.
     */
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Blocks until the load completes, so it must not run on the main thread. Returns 0 when
     * sign-in is off, when the player has no entry on the leaderboard or when the load fails.
     */
    public static long getLeaderoardScore(String leaderboard_id, int time_span) {
        long score = 0;
        if (SignInHelper.useSignIn) {
            // Reads the current player's entry from the public collection for the given time span.
            Task<AnnotatedData<LeaderboardScore>> task = PlayGames.getLeaderboardsClient(AppActivity._appActivity).loadCurrentPlayerLeaderboardScore(leaderboard_id, time_span, LeaderboardVariant.COLLECTION_PUBLIC);
            try {
                // get() yields null when the player has no entry, and requireNonNull turns that
                // into a NullPointerException so the catch sets 0, as it does for a failed or
                // interrupted wait.
                LeaderboardScore leaderboardScore = Tasks.await(task).get();
                score = Objects.requireNonNull(leaderboardScore).getRawScore();
            } catch (NullPointerException | ExecutionException | InterruptedException e) {
                score = 0;
            }
        }
        Log.e("AcievementHelper", "Start connection called ");
        return score;
    }

    /**
     * Adds _score to the player's all-time public score instead of replacing it. For example, a
     * stored score of 120 and _score 30 submits 150, and with no entry yet 30 is submitted as is.
     * Nothing is submitted if the read fails, because only a success listener is attached.
     */
    public static void increaseScore(final String _leaderboardId, final int _score) {
        if (SignInHelper.useSignIn) {
            final LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(AppActivity._appActivity);
            leaderboardsClient.loadCurrentPlayerLeaderboardScore(
                            _leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC
            ).addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                @Override
                public void onSuccess(AnnotatedData<LeaderboardScore> result) {
                    //Here you receive the current player score for a particular leaderboard
                    if (result.get() == null) {
                        leaderboardsClient.submitScore(_leaderboardId, _score);
                    } else {
                        LeaderboardScore score = result.get();
                        long playerScore = score.getRawScore();
                        leaderboardsClient.submitScore(_leaderboardId, playerScore + _score);
                    }
                }
            });
        }
    }

    /**
     * Unlocks the achievement outright. progressAchievement is the incremental form.
     */
    public static void openAchievement(String achievement_id) {
        if (SignInHelper.useSignIn) {
            PlayGames.getAchievementsClient(AppActivity._appActivity).unlock(achievement_id);
        }
    }

    private static void openLeaderboard(String leaderboard_id) {
        if (SignInHelper.useSignIn) {
            // The intent comes back asynchronously and is started only if the request succeeds,
            // tagged with RC_LEADERBOARD_UI.
            PlayGames.getLeaderboardsClient(AppActivity._appActivity).getLeaderboardIntent(leaderboard_id).addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    AppActivity._appActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                }
            });
        }
    }

    /**
     * Increments an incremental achievement by one step.
     */
    public static void progressAchievement(String achievement_id) {
        if (SignInHelper.useSignIn) {
            PlayGames.getAchievementsClient(AppActivity._appActivity).increment(achievement_id, 1);
        }
    }

    public static void progressAchievement(String achievement_id, int value) {
        if (SignInHelper.useSignIn) {
            PlayGames.getAchievementsClient(AppActivity._appActivity).increment(achievement_id, value);
        }
    }

    public static void showAchievements() {
        if (SignInHelper.useSignIn) {
            // Opens the achievements screen once its intent is ready, tagged with
            // RC_ACHIEVEMENT_UI.
            PlayGames.getAchievementsClient(AppActivity._appActivity).getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                public void onSuccess(Intent intent) {
                    AppActivity._appActivity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                }
            });
        }
    }

    /**
     * Submits the score as given, without reading the current one. See increaseScore for the
     * additive form.
     */
    public static void submitScore(String leaderboard_id, int score) {
        if (SignInHelper.useSignIn) {
            PlayGames.getLeaderboardsClient(AppActivity._appActivity).submitScore(leaderboard_id, score);
        }
    }
}
