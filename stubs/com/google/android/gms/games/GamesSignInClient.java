package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in (see PlayGames): the local player is authenticated once signIn() has succeeded.
 */
public class GamesSignInClient {
    volatile boolean authenticated;
    /** Set by a test to play a player who closes the sign-in prompt. */
    public volatile boolean promptDismissed;

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(authenticated));
    }

    public Task<AuthenticationResult> signIn() {
        if (!promptDismissed) {
            authenticated = true;
        }
        return isAuthenticated();
    }
}
