package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in (see PlayGames): keeps the local player's best score on each leaderboard. Time spans
 * and collections are not told apart.
 */
public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.stub.LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    private final Map<String, Long> bestScores = new ConcurrentHashMap<>();
    /** Set by a test to play a server that answers loads a moment later, on the main thread. */
    public volatile boolean answersLater;

    public void submitScore(String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection) {
        Long score = bestScores.get(leaderboardId);
        AnnotatedData<LeaderboardScore> loaded = new AnnotatedData<>(score == null ? null : new LeaderboardScore(score));
        if (!answersLater) {
            return Tasks.forResult(loaded);
        }
        TaskCompletionSource<AnnotatedData<LeaderboardScore>> answer = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> answer.setResult(loaded));
        return answer.getTask();
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }
}
