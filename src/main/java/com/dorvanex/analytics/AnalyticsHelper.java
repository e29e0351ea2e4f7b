/*
 * Gives the program two logEvent entry points, one with a numeric value and one without, each
 * gated on SignInHelper.useSignIn.
 */
package com.dorvanex.analytics;

import com.dorvanex.signin.SignInHelper;

public class AnalyticsHelper {
    public static void logEvent(String event, String event_id, String name, long i) {
        if (SignInHelper.useSignIn) {
            // firebase analytics online is disabled eq=Offline
        }
    }

    public static void logEvent(String event, String event_id, String name) {
        if (SignInHelper.useSignIn) {
        }
    }
}
