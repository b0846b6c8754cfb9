// Stands in for Play Games Services' achievements client: steps and unlocks are kept per
// achievement id in this process.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
    private static final Map<String, Integer> steps = new HashMap<>();
    private static final Set<String> unlocked = new HashSet<>();

    public void increment(String id, int numSteps) {
        // Steps add up with no cap and never unlock, unlike Play Games, which unlocks at the
        // total.
        steps.merge(id, numSteps, Integer::sum);
    }

    public void unlock(String id) {
        unlocked.add(id);
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), null);
    }

    /** For tests: the steps sent for an achievement so far. */
    public static int getSteps(String id) {
        return steps.getOrDefault(id, 0);
    }

    /** For tests: whether an achievement was unlocked. */
    public static boolean isUnlocked(String id) {
        return unlocked.contains(id);
    }
}
