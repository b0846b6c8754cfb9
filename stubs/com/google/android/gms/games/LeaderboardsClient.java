// Stands in for Play Games Services' leaderboards client: the best score is kept per leaderboard
// id in this process, and a score beating it (or the first one) is a new best.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    private static final Map<String, Long> best = new HashMap<>();

    public Task<Intent> getLeaderboardIntent(String id) {
        Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD");
        intent.putExtra("leaderboard_id", id);
        return new Task<>(intent, null);
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String id, long score) {
        Long previous = best.get(id);
        // Higher always wins here; Play Games follows each leaderboard's score order, which may
        // rank lower first.
        boolean newBest = previous == null || score > previous;
        if (newBest) {
            best.put(id, score);
        }
        return new Task<>(new ScoreSubmissionData(newBest, String.valueOf(score)), null);
    }
}
