package com.google.android.gms.games;

/**
 * Stand-in (see PlayGames): the outcome of a sign-in check.
 */
public class AuthenticationResult {
    private final boolean authenticated;

    AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
