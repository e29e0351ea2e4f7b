/*
 * A concrete class; in Play Games, SnapshotContents is an interface.
 */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

/**
 * Stand-in (see com.google.android.gms.games.PlayGames): the bytes of an opened save.
 */
public class SnapshotContents {
    private byte[] bytes;
    private boolean closed;

    public SnapshotContents(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public boolean writeBytes(byte[] content) {
        if (closed) {
            return false;
        }
        bytes = content.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        if (closed) {
            throw new IOException("The snapshot is closed");
        }
        return bytes.clone();
    }

    public void close() {
        closed = true;
    }
}
