/*
 * Saves live only in this process's memory, unlike Play Games, which stores them on its servers
 * across devices.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (see PlayGames): the server's saves, by unique name. A commit from a snapshot opened
 * before the save's last commit is kept as a conflict, as when two devices write one save; a
 * conflict's id is the save's name.
 */
public class SnapshotsClient {
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.stub.SNAPSHOT_METADATA";
    public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.stub.SNAPSHOT_NEW";
    public static final String ACTION_SELECT_SNAPSHOT = "com.google.android.gms.games.stub.SELECT_SNAPSHOT";
    /**
     * Private here; the real client exposes the manual policy as a public constant.
     */
    private static final int RESOLUTION_POLICY_MANUAL = -1;
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 1;

    private final Map<String, Save> saves = new HashMap<>();
    private final Map<String, Save> conflicts = new HashMap<>();
    /** Set by a test to play a device without a network: every open fails. */
    public volatile boolean offline;

    /**
     * A made-up action carrying only the title, with the other arguments ignored; the real intent
     * opens the Play Games save picker.
     */
    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return Tasks.forResult(new Intent(ACTION_SELECT_SNAPSHOT).putExtra(Intent.EXTRA_TITLE, title));
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
        return open(name, createIfNotFound, RESOLUTION_POLICY_MANUAL);
    }

    public synchronized Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        if (offline) {
            return Tasks.forException(new IOException("No network"));
        }
        if (!saves.containsKey(name)) {
            if (!createIfNotFound) {
                return Tasks.forException(new IOException("No save named " + name));
            }
            saves.put(name, new Save(new SnapshotMetadata(name, "", 0), new byte[0]));
        }
        Save conflicting = conflicts.get(name);
        if (conflicting != null) {
            if (conflictPolicy != RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED) {
                return Tasks.forResult(new DataOrConflict<>(null, new SnapshotConflict(name, saves.get(name).open(), conflicting.open())));
            }
            conflicts.remove(name);
            if (conflicting.metadata.getLastModifiedTimestamp() > saves.get(name).metadata.getLastModifiedTimestamp()) {
                saves.put(name, conflicting);
            }
        }
        return Tasks.forResult(new DataOrConflict<>(saves.get(name).open(), null));
    }

    public synchronized Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata opened = snapshot.getMetadata();
        String name = opened.getUniqueName();
        long saved = saves.get(name).metadata.getLastModifiedTimestamp();
        byte[] data;
        try {
            data = snapshot.getSnapshotContents().readFully();
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        snapshot.getSnapshotContents().close();
        // Strictly later than the saved version, so the most recent commit is always known.
        long now = Math.max(System.currentTimeMillis(), saved + 1);
        Save committed = new Save(new SnapshotMetadata(name, change.getDescription(), now), data);
        (opened.getLastModifiedTimestamp() == saved ? saves : conflicts).put(name, committed);
        return Tasks.forResult(committed.metadata);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        snapshot.getSnapshotContents().close();
        return Tasks.forResult(null);
    }

    public synchronized Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        if (conflicts.remove(conflictId) == null) {
            return Tasks.forException(new IllegalStateException("No conflict " + conflictId));
        }
        try {
            saves.put(conflictId, new Save(snapshot.getMetadata(), snapshot.getSnapshotContents().readFully()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return open(conflictId, false);
    }

    private static final class Save {
        final SnapshotMetadata metadata;
        final byte[] data;

        Save(SnapshotMetadata metadata, byte[] data) {
            this.metadata = metadata;
            this.data = data;
        }

        Snapshot open() {
            return new Snapshot(metadata, new SnapshotContents(data));
        }
    }

    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }
    }

    /**
     * Lacks getResolutionSnapshotContents, which the real conflict provides for writing a merged
     * result.
     */
    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
