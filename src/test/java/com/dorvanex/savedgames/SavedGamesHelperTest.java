/*
 * Robolectric tests for SavedGamesHelper, which keeps the game's save as a Play Games snapshot.
 * They cover writing and loading, the saved-games picker and its result, conflict resolution, and
 * what happens when signed out or when the snapshots client is offline. Each test starts the game
 * with notification permission granted, marks the player signed in and gives the helper a save
 * name of its own. Results are checked by reading the snapshot straight from the client. The
 * helper's work runs on the game thread and the main looper, so tests wait through GameThread or
 * idle the looper before asserting.
 */
package com.dorvanex.savedgames;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dorvanex.signin.SignInHelper;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameThread;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SavedGamesHelperTest {
    /**
     * Counts up across tests, so each test gets its own save name, save 1, save 2 and so on, and
     * never sees another test's snapshot.
     */
    private static int saves;
    private AppActivity activity;
    private SnapshotsClient snapshots;
    private String save;

    @Before
    public void startGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        snapshots = PlayGames.getSnapshotsClient(activity);
        // Forced after setup so the helper treats the player as signed in.
        SignInHelper.isSignedIn = true;
        save = "save " + ++saves;
        // The helper writes and loads under this name.
        SavedGamesHelper.mCurrentSaveName = save;
    }

    @After
    public void backOnline() {
        // Brought back online after every test, including one whose assertions fail while offline.
        snapshots.offline = false;
    }

    /** The save's data on the server, or null while it has a conflict. */
    private String stored(String name) {
        // Opened with create set, so a save never written reads back as the empty string.
        SnapshotsClient.DataOrConflict<Snapshot> result = snapshots.open(name, true).getResult();
        try {
            return result.isConflict() ? null : new String(result.getData().getSnapshotContents().readFully(), UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private SnapshotMetadata commit(Snapshot snapshot, String data) {
        snapshot.getSnapshotContents().writeBytes(data.getBytes(UTF_8));
        // Writes the bytes and commits them with an empty metadata change; the metadata returned
        // identifies the save when a picker result is sent.
        return snapshots.commitAndClose(snapshot, new SnapshotMetadataChange.Builder().build()).getResult();
    }

    private Snapshot open(String name) {
        // Assumes the open meets no conflict, since only then does the result hold a snapshot.
        return snapshots.open(name, true).getResult().getData();
    }

    @Test
    public void writeThenLoad() throws Exception {
        GameThread.run(() -> SavedGamesHelper.writeData("level 3"));
        // Waits until the server itself holds the written data.
        GameThread.idleUntil(() -> "level 3".equals(stored(save)));

        SavedGamesHelper.init();
        // After init runs again, loading still returns the data under the current save name, and
        // the helper marks it valid.
        assertEquals("level 3", GameThread.call(SavedGamesHelper::loadSnapshot));
        assertTrue(SavedGamesHelper.isDataValid());
    }

    @Test
    public void pickerShowsOnceAndItsResultLoadsTheChosenSave() throws Exception {
        SavedGamesHelper.showSavedGamesUI();
        // Asked twice, yet only one picker is started, as the second check for a started activity
        // finds none.
        SavedGamesHelper.showSavedGamesUI();
        GameThread.settle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SavedGamesHelper.RC_SAVED_GAMES, picker.requestCode);
        assertEquals(SnapshotsClient.ACTION_SELECT_SNAPSHOT, picker.intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A second save, named after this test's save so it is unique, holds world 2; its metadata
        // is sent back as the player's choice.
        SnapshotMetadata other = commit(open("other " + save), "world 2");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA, other));
        GameThread.idleUntil(SavedGamesHelper::isDataValid);
        // Choosing a save switches the helper's current save name to it.
        assertEquals("other " + save, SavedGamesHelper.mCurrentSaveName);
        assertEquals("world 2", SavedGamesHelper.loadSnapshot());

        commit(open(SavedGamesHelper.mCurrentSaveName), "world 3");
        SavedGamesHelper.init();
        // After init, showSavedGamesUI starts a picker again.
        SavedGamesHelper.showSavedGamesUI();
        GameThread.settle();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW, true));
        GameThread.idleUntil(SavedGamesHelper::isDataValid);
        assertEquals("world 3", SavedGamesHelper.loadSnapshot());
    }

    @Test
    public void aConflictIsResolvedAndTheWriteKept() throws Exception {
        Snapshot onThisDevice = open(save);
        Snapshot onAnotherDevice = open(save);
        commit(onThisDevice, "this device");
        // Two opens of one save committed one after the other leave it in conflict, which stored
        // reports as null.
        commit(onAnotherDevice, "another device");
        assertNull(stored(save));

        GameThread.run(() -> SavedGamesHelper.writeData("after the conflict"));
        // The write has to get past the conflict, and the written data ends up on the server.
        GameThread.idleUntil(() -> "after the conflict".equals(stored(save)));
    }

    @Test
    public void emptyDataOrSignedOutWritesAndShowsNothing() throws Exception {
        GameThread.run(() -> SavedGamesHelper.writeData(""));
        SignInHelper.isSignedIn = false;
        GameThread.run(() -> SavedGamesHelper.writeData("signed out"));
        SavedGamesHelper.showSavedGamesUI();
        GameThread.settle();

        // Empty data writes nothing and a signed-out write is skipped, so the save is still empty;
        // signed out, no picker starts either.
        assertEquals("", stored(save));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(SavedGamesHelper.isDataValid());
    }

    @Test
    public void aFailedLoadLeavesTheDataInvalidAndALaterLoadReadsTheSave() throws Exception {
        commit(open(save), "level 4");
        snapshots.offline = true;
        // A load while offline fails and leaves the data invalid.
        GameThread.call(SavedGamesHelper::loadSnapshot);
        GameThread.settle();
        snapshots.offline = false;
        assertFalse(SavedGamesHelper.isDataValid());

        // Back online, a new load reads the committed level 4.
        assertEquals("level 4", GameThread.call(SavedGamesHelper::loadSnapshot));
    }

    @Test
    public void aWriteWhileOfflineCrashesNoThread() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from any thread instead of letting them end the run; the
        // earlier handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        snapshots.offline = true;
        try {
            GameThread.run(() -> SavedGamesHelper.writeData("offline"));
            GameThread.settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
    }

    @Test
    public void aFailedDownloadIsTriedAgainLaterNotAtOnce() throws Exception {
        commit(open(save), "level 5");
        snapshots.offline = true;
        SavedGamesHelper.downloadSavedGameData(save);
        // True means the queued work ran out while still offline, so the failed download did not
        // at once queue another try.
        boolean idle = GameThread.runUntilIdle();
        snapshots.offline = false;
        assertTrue(idle);

        // Moving the main looper 5 seconds on reaches the delayed retry, which succeeds now that
        // the client is online.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(SavedGamesHelper.isDataValid());
        assertEquals("level 5", SavedGamesHelper.loadSnapshot());
    }
}
