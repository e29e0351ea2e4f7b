package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in (see PlayGames): gives the signed-in local player.
 */
public class PlayersClient {
    private final GamesSignInClient signInClient;
    /**
     * A fixed player; the real client returns the signed-in account's.
     */
    private final Player localPlayer = new Player("Local player");

    PlayersClient(GamesSignInClient signInClient) {
        this.signInClient = signInClient;
    }

    public Task<Player> getCurrentPlayer() {
        if (!signInClient.authenticated) {
            return Tasks.forException(new IllegalStateException("The player is not signed in"));
        }
        return Tasks.forResult(localPlayer);
    }
}
