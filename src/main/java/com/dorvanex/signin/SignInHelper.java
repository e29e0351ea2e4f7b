/*
 * Drives Google Play Games sign-in through static flags shared by every caller: the stored opt-in,
 * whether that choice is settled for this run, and whether sign-in succeeded. init() loads the
 * opt-in, and signIn() then either starts authentication on a new thread or asks through a dialog
 * and saves the answer. Both success paths in startSignIn() call logUserId(), which passes the
 * player's display name to GameAnalytics. Every Context use goes through AppActivity._appActivity,
 * so that field must be set before any call.
 */
package com.dorvanex.signin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dorvanex.evolution.R;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.cpp.AppActivity;

public class SignInHelper {
    /**
     * Holds the stored opt-in; true lets signIn() skip the dialog. init() reads it and the dialog
     * handler writes it, both under the key "useSignIn".
     */
    public static boolean useSignIn = false;
    /**
     * Becomes true once the choice is known for this run: at once when the stored answer is yes,
     * otherwise only after a dialog button is pressed. Nothing here resets it.
     */
    public static boolean useSignInValid = false;
    /**
     * Set true only by the two success branches in startSignIn(); no method here sets it back to
     * false.
     */
    public static boolean isSignedIn = false;

    public static void init() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppActivity._appActivity);
        // A key that was never written yields false, so the first signIn() on a fresh install
        // shows the dialog.
        useSignIn = prefs.getBoolean("useSignIn", false);
    }

    public static boolean isSignedIn() {
        Log.d("SignIn", "isSignedIn " + isSignedIn);
        return isSignedIn;
    }

    /**
     * Works asynchronously: the name arrives in a listener after this method returns. On failure
     * only an error is logged, and configureUserId is not called.
     */
    public static void logUserId() {
        PlayGames.getPlayersClient(AppActivity._appActivity).getCurrentPlayer()
            .addOnSuccessListener(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess(Player player) {
                    String username = player.getDisplayName();
                    GameAnalytics.configureUserId(username);
                    Log.d("PlayGames", "Username: " + username);
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.e("PlayGames", "Failed to get player info", e);
                }
            });
    }

    public static void signIn() {
        if (useSignIn) {
            useSignInValid = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startSignIn();
                }
            }).start();
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // Positive (No) stores false, so the next signIn() call asks again.
                        case DialogInterface.BUTTON_POSITIVE:
                            useSignIn = false;
                            break;

                        // Negative (Yes) stores true, so later calls skip the dialog and sign in
                        // directly. It also starts sign-in now.
                        case DialogInterface.BUTTON_NEGATIVE:
                            useSignIn = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    startSignIn();
                                }
                            }).start();
                            break;
                    }

                    // Runs after either button, so a No answer also marks the choice as settled
                    // and is saved just like Yes.
                    useSignInValid = true;

                    // Update user preferences in SharedPreferences
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppActivity._appActivity);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("useSignIn", useSignIn);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the click handler does not wait on storage.
                    editor.apply();
                }
            };

            AlertDialog alertDialog = new AlertDialog.Builder(AppActivity._appActivity).setMessage(AppActivity._appActivity.getString(R.string.login_check)).setPositiveButton(AppActivity._appActivity.getString(R.string.no), dialogClickListener).setNegativeButton(AppActivity._appActivity.getString(R.string.yes), dialogClickListener).show();

            // Without these calls, the back button or a tap outside could dismiss the dialog
            // without calling the listener, leaving useSignInValid false and nothing saved.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Listeners added here without an executor run on the main thread, so isSignedIn and
     * logUserId() are updated there, not on the thread that called this method.
     */
    public static void startSignIn() {
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(AppActivity._appActivity);

        gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
            // The interactive signIn() below is reached when this check task fails or succeeds
            // with a not-authenticated result.
            if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                Log.d("SignIn", "isAuthenticated normally");
                isSignedIn = true;
                logUserId();
            } else {
                // Proceeeed with the normal sign-in flow.
                gamesSignInClient.signIn().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                    @Override
                    public void onComplete(Task<AuthenticationResult> signInTask) {
                        if (signInTask.isSuccessful()) {
                            boolean isAuthenticated = signInTask.getResult().isAuthenticated();
                            if (isAuthenticated) {
                                isSignedIn = true;
                                logUserId();
                                Log.d("SignIn", "User successfully signed in!");
                            } else {
                                Log.d("SignIn", "User is not authenticated.");
                            }
                        } else {
                            Log.e("SignIn", "Sign-in failed: " + signInTask.getException());
                        }
                    }
                });
            }
        });

    }

    public static boolean useSignIn() {
        return useSignIn;
    }

    public static boolean useSignInValid() {
        return useSignInValid;
    }
}
