package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Plays the engine's part in tests: calls a helper from another thread, as the game's GL thread
 * does, and runs the main looper meanwhile, as a device's main thread would.
 */
public final class GameThread {
    private GameThread() {}

    public static <T> T call(Callable<T> helperCall) throws Exception {
        FutureTask<T> task = new FutureTask<>(helperCall);
        new Thread(task).start();
        idleUntil(task::isDone);
        return task.get();
    }

    public static void run(Runnable helperCall) throws Exception {
        call(() -> {
            helperCall.run();
            return null;
        });
    }

    /** Runs the main looper for a while, so that work which should not happen would show. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Runs the main looper's due tasks one at a time, at most 100, so that work which keeps posting
     * more shows instead of hanging. Returns whether the looper is idle.
     */
    public static boolean runUntilIdle() {
        ShadowLooper looper = shadowOf(getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        return looper.isIdle();
    }

    /** Runs the main looper until the condition holds, failing after about ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
