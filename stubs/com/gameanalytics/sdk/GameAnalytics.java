package com.gameanalytics.sdk;

/**
 * Stand-in for the GameAnalytics SDK, which no registry here serves. It keeps the user id it is
 * given.
 */
public class GameAnalytics {
    public static String userId;

    public static void configureUserId(String id) {
        userId = id;
    }
}
