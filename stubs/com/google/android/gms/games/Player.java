package com.google.android.gms.games;

/**
 * Stand-in (see PlayGames): a player as the game's server knows it.
 */
public class Player {
    private final String displayName;

    Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
