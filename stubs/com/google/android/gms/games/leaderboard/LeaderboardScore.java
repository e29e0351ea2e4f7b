package com.google.android.gms.games.leaderboard;

/**
 * Stand-in (see com.google.android.gms.games.PlayGames): the local player's score on one
 * leaderboard.
 */
public class LeaderboardScore {
    private final long rawScore;

    public LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }
}
