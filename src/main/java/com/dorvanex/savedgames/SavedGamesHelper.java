/*
 * Keeps one Play Games snapshot, named by mCurrentSaveName, in step with a string cached in mData.
 * mDataValid marks that the cache holds loaded content, and mDataOpening marks that the save
 * picker has been shown. Loading runs either showSavedGamesUI, then onActivityResult, then
 * downloadSavedGameData, or the blocking loadSnapshot built on loadSnapshotData. writeData opens
 * the save, resolves conflicts through processSnapshotOpenResult and commits with writeSnapshot.
 * All state is static and is touched from the main thread, background threads and task callbacks
 * without locking; init resets the two flags.
 */
package com.dorvanex.savedgames;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvanex.signin.SignInHelper;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutionException;

import org.cocos2dx.cpp.AppActivity;

/**
 * Helper class to save and load game data to/from Google Play save game bank.
 * */
public class SavedGamesHelper {

    /** Request code for an intent to launch Saved Games. */
    public static final int RC_SAVED_GAMES = 9009;

    /**
     * Passed as the picker's limit, so it lists at most one save.
     */
    private static int maxNumberOfSavedGamesToShow = 1;
    /**
     * Once true, mData holds loaded content, and loadSnapshot and downloadSavedGameData return
     * without contacting the service. Only init and a failed load reset it.
     */
    static boolean mDataValid = false;
    /**
     * Set when the picker is requested and cleared only by init. The picker is therefore offered
     * at most once between init calls.
     */
    static boolean mDataOpening = false;
    /**
     * Holds the last loaded or last written string. It stays null until either happens.
     */
    static String mData;
    /**
     * Callers start at 0; the continuation fails the task once this many resolutions still end in
     * a conflict.
     */
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 10;
    /** A failed download is tried again after this many milliseconds. */
    private static final long DOWNLOAD_RETRY_DELAY_MS = 5000;

    /**
     * The name every open uses. onActivityResult replaces it with the unique name of a save picked
     * in the UI.
     */
    public static String mCurrentSaveName = "Antibored_Save";

    /**
     * Leaves mData and mCurrentSaveName as they are, so only the flags start over.
     */
    public static void init(){
       mDataOpening = false;
       mDataValid = false;
    }

    @SuppressWarnings("unused")
    public static boolean isDataValid(){
        return mDataValid;
    }

    /**
     * Blocks until the snapshot is read, so it must not run on the main thread. If the open or the
     * read fails, the wait's exception is only printed and mData is returned still marked invalid.
     */
    public static String loadSnapshot() {
        // A valid cache skips the service entirely.
        if (mDataValid) {
            return mData;
        }

        // The completion listener of this task also sets mDataValid, so the flag may already be
        // set by the time await returns.
        Task<byte[]> task = loadSnapshotData();
        try {
            Tasks.await(task);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // On failure the previous mData comes back, which may be null if nothing has loaded yet.
        if (!task.isSuccessful() || task.getResult() == null) {
            return mData;
        }
        try {
            // The bytes are decoded as UTF-8, the same charset writeData's getBytes produces on
            // Android.
            mData = new String(task.getResult(), "UTF-8");
            mDataValid = true;
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "Failed to deserialize save game data: " + e.getMessage());
            mData = "";
            // An undecodable payload is cached as an empty string and marked valid, so later calls
            // return it instead of reloading.
            mDataValid = true;
        }

        return mData;
    }

    static public void showSavedGamesUI() {

        if (!SignInHelper.isSignedIn) {
            return;
        }

        if (!mDataOpening && !mDataValid) {
            // The arguments are the picker title, allow-add, allow-delete and the maximum number
            // of saves shown.
            PlayGames.getSnapshotsClient(AppActivity._appActivity)
                    .getSelectSnapshotIntent(
                            "See My Saves",
                            true,
                            true,
                            maxNumberOfSavedGamesToShow)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(@NonNull Intent data) {
                            AppActivity._appActivity.startActivityForResult(data, RC_SAVED_GAMES);
                        }
                    });
            // Set right after the asynchronous request, before the intent arrives, so a second
            // call in the meantime does not launch the picker again.
            mDataOpening = true;
        }


    }

    /**
     * The request code is not checked, so every result passed in is handled as a saved-games
     * result. Each branch ends in a download or a load of the current save.
     */
    public static void onActivityResult(int request, int response, Intent data) {
        // For this response code the download starts on the calling thread.
        if (26572 == response) {
            downloadSavedGameData(mCurrentSaveName);
        } else if (data == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadSavedGameData(mCurrentSaveName);
                }
            }).start();
        } else {
            if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA)) {
                SnapshotMetadata metadata = data.getParcelableExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA);
                // The picked save becomes the current name before downloading, so later writes go
                // to it.
                mCurrentSaveName = metadata.getUniqueName();
                downloadSavedGameData(mCurrentSaveName);
            } else if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        writeData("");
                        loadSnapshot();
                    }
                }).start();
            }
            if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA)) {
                downloadSavedGameData(mCurrentSaveName);
            } else if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        writeData("");
                        loadSnapshot();
                    }
                }).start();
            }
        }
    }

    /**
     * Awaits the open and must not run on the main thread. It returns once the open completes; the
     * conflict handling and commit then run on a separate thread. Nothing happens when the player
     * is not signed in.
     */
    public static void writeData(final String data) {

        if (!SignInHelper.isSignedIn) {
            return;
        }

        // An empty string is never uploaded, so writeData("") only checks sign-in and returns.
        if("".equals(data)){
            return;
        }

        // The cache takes the new string before the upload, even if the upload later fails;
        // mDataValid is left unchanged.
        mData = data;

        final SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(AppActivity._appActivity);

        try {
            Tasks.await(snapshotsClient.open(mCurrentSaveName, true)
             .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                 @Override
                 public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask) {
                     new Thread(new Runnable() {
                         @Override
                         public void run() {
                             try {
                                 // getResult throws RuntimeExecutionException if the open failed,
                                 // which the catch below prints.
                                 Task<Snapshot> task = processSnapshotOpenResult(openTask.getResult(), 0);
                                 // A result without a conflict is already complete, so waiting is
                                 // only needed while a resolution is pending.
                                 if (!task.isComplete()) {
                                     Tasks.await(task);
                                 }

                                 Snapshot snapshot = task.getResult();
                                 if (snapshot != null) {
                                     // getBytes uses the platform default charset, which on
                                     // Android is UTF-8, matching the UTF-8 decoding on load.
                                     writeSnapshot(snapshot, data.getBytes(), "At least it's not boring...");
                                 } else {
                                     writeData("");
                                 }
                             } catch (ExecutionException | RuntimeExecutionException e) {
                                 e.printStackTrace();
                             } catch (InterruptedException e) {
                                 e.printStackTrace();
                             }

                         }
                     }).start();

                 }
             }));
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the snapshot's contents with the given bytes and sets its description.
     * commitAndClose returns the upload task, and the snapshot is closed by that call.
     */
    private static Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot, byte[] data, String desc) {
        // Set the data payload for the snapshot
        snapshot.getSnapshotContents().writeBytes(data);
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setDescription(desc)
                .build();
        return PlayGames.getSnapshotsClient(AppActivity._appActivity)
                .commitAndClose(snapshot, metadataChange);
    }



    /**
     * A result without a conflict is wrapped in an already completed task. A conflict keeps the
     * version with the later modification time and resolves it, then recurses on the outcome.
     * Counts 0 through 9 recurse, while the resolution started at count 10 is followed by an
     * exception whatever its result. That allows at most 11 resolveConflict calls per open.
     */
    static Task<Snapshot> processSnapshotOpenResult(SnapshotsClient.DataOrConflict<Snapshot> result,
                                                    final int retryCount) {

        if (!result.isConflict()) {
            TaskCompletionSource<Snapshot> source = new TaskCompletionSource<>();
            source.setResult(result.getData());
            return source.getTask();
        } else {
            SnapshotsClient.SnapshotConflict conflict = result.getConflict();
            Snapshot snapshot = conflict.getSnapshot();
            Snapshot conflictSnapshot = conflict.getConflictingSnapshot();
            // For example, timestamps 1000 and 2000 keep the conflicting snapshot. A tie keeps
            // getSnapshot's version.
            Snapshot resolvedSnapshot = (snapshot.getMetadata().getLastModifiedTimestamp()
                    < conflictSnapshot.getMetadata().getLastModifiedTimestamp())
                    ? conflictSnapshot : snapshot;
            return PlayGames.getSnapshotsClient(AppActivity._appActivity)
                    .resolveConflict(conflict.getConflictId(), resolvedSnapshot)
                    .continueWithTask(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<Snapshot>>() {
                        @Override
                        public Task<Snapshot> then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task)
                                throws Exception {
                            if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
                                return processSnapshotOpenResult(task.getResult(), retryCount + 1);
                            } else {
                                throw new Exception("Could not resolve snapshot conflicts");
                            }
                        }
                    });
        }
    }

    /**
     * Returns early once the cache is valid, so repeated calls, including the delayed retries,
     * stop after one success. The open uses the most-recently-modified policy, and
     * processSnapshotOpenResult still handles any conflict that is reported anyway.
     */
    public static void downloadSavedGameData(String dataToLoad) {
        if (mDataValid) {
            return;
        }

        SnapshotsClient client =
                PlayGames.getSnapshotsClient(AppActivity._appActivity);
        if (client == null) {
            return;
        }



        Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask =
                client.open(dataToLoad, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);

        // The failure listener only logs. The continuation still runs, its getResult throws, and
        // the chain fails into the retry branch below.
        openTask
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "Error while opening snapshot: ", e);
                    }
                })
                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task)
                            throws ExecutionException, IOException, InterruptedException {
                        Task<Snapshot> snapshotTask =
                                processSnapshotOpenResult(task.getResult(), 0);
                        if (!snapshotTask.isComplete()) {
                            Tasks.await(snapshotTask);
                        }
                        Snapshot snapshot = snapshotTask.getResult();

                        if (snapshot != null) {
                            // The flag is set before the read, and mData first gets a
                            // default-charset decode that the completion listener then redoes as
                            // UTF-8.
                            mDataValid = true;
                            byte[] data = snapshot.getSnapshotContents().readFully();
                            mData = new String(data);
                            // discardAndClose releases the snapshot without committing, since this
                            // path only reads.
                            client.discardAndClose(snapshot);
                            return data;
                        } else {
                            writeData("");

                            return null;
                        }
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<byte[]>() {
                    @Override
                    public void onComplete(@NonNull Task<byte[]> task) {
                        if (task.isSuccessful()) {
                            byte[] data = task.getResult();

                            try {
                                // Overwrites the continuation's decode of the same bytes with an
                                // explicit UTF-8 decode.
                                mData = new String(data, "UTF-8");
                                mDataValid = true;
                            } catch (UnsupportedEncodingException e) {
                                Log.d(TAG, "Failed to deserialize save game data: " + e.getMessage());
                            }
                        } else {
                            // Each failure starts another download after a delay, until one
                            // succeeds.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    () -> downloadSavedGameData(mCurrentSaveName), DOWNLOAD_RETRY_DELAY_MS);
                            Exception e = task.getException();
                            // A failure without an exception is logged as "UNKNOWN".
                            String error = e == null ? "UNKNOWN" : e.getMessage();
                            Log.d(TAG, "Failed to load saved game data: " + error);
                        }
                    }
                });
    }

    /**
     * Opens the current save and yields its raw bytes. The completion listener clears mDataValid
     * when the open or the read fails.
     */
    static Task<byte[]> loadSnapshotData()
    {
        // Opens with the most-recently-modified policy, so getData is read directly. If the open
        // failed, getResult throws inside the continuation and the returned task fails.
        return PlayGames.getSnapshotsClient(AppActivity._appActivity).open(mCurrentSaveName, true,SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "Error while opening Snapshot.", e);
                    }
                }).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                        Snapshot snapshot = task.getResult().getData();

                        try {
                            // Set before reading. An IOException clears it.
                            mDataValid = true;
                            return snapshot.getSnapshotContents().readFully();
                        } catch (IOException ex) {
                            mDataValid = false;
                            Log.e(TAG, "Error while reading Snapshot.", ex);
                        } finally {
                            // Runs whether or not the read succeeded, so the snapshot is always
                            // released without committing.
                            PlayGames.getSnapshotsClient(AppActivity._appActivity).discardAndClose(snapshot);
                        }

                        // Reached only after an IOException, which the completion listener turns
                        // into an invalid cache.
                        return null;
                    }
                }).addOnCompleteListener(new OnCompleteListener<byte[]>() {
                    @Override
                    public void onComplete(@NonNull Task<byte[]> task) {
                        // Runs after the continuation and overwrites its setting. For example, a
                        // successful read with bytes leaves true, and a failed open or a null
                        // result leaves false.
                        mDataValid = task.isSuccessful() && task.getResult() != null;
                    }
                });
    }
}
