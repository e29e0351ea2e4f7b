package com.google.android.gms.games.leaderboard;

/**
 * Stand-in (see com.google.android.gms.games.PlayGames): the variants that the game asks for.
 */
public final class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 0;
    public static final int COLLECTION_PUBLIC = 0;

    private LeaderboardVariant() {}
}
