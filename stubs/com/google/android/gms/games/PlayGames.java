package com.google.android.gms.games;

import android.app.Activity;

/**
 * Stand-in for the Play Games Services v2 client, which no registry here serves. It plays the
 * game's server and its sign-in for one local player: every client keeps its state in memory for
 * the life of the process and answers with completed play-services tasks, unless a test has set
 * a client's switch for a slow server, no network or a dismissed prompt.
 */
public final class PlayGames {
    private static final GamesSignInClient gamesSignInClient = new GamesSignInClient();
    private static final PlayersClient playersClient = new PlayersClient(gamesSignInClient);
    private static final AchievementsClient achievementsClient = new AchievementsClient();
    private static final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();
    private static final SnapshotsClient snapshotsClient = new SnapshotsClient();

    private PlayGames() {}

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return gamesSignInClient;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return playersClient;
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return achievementsClient;
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return leaderboardsClient;
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return snapshotsClient;
    }
}
