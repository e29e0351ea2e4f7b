package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in (see PlayGames): records unlocked achievements and the steps made on each.
 */
public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.stub.ACHIEVEMENTS";

    public final Set<String> unlocked = ConcurrentHashMap.newKeySet();
    public final Map<String, Integer> steps = new ConcurrentHashMap<>();

    public void unlock(String id) {
        unlocked.add(id);
    }

    /**
     * Steps sum without cap and never unlock, unlike Play Games, which unlocks at the total.
     */
    public void increment(String id, int numSteps) {
        steps.merge(id, numSteps, Integer::sum);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }
}
