// Stands in for Play Games Services' ScoreSubmissionData; one result serves every time span.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    private final Result result;

    public ScoreSubmissionData(boolean newBest, String formattedScore) {
        result = new Result(newBest, formattedScore);
    }

    public Result getScoreResult(int timeSpan) {
        return result;
    }

    public static final class Result {
        public final boolean newBest;
        public final String formattedScore;

        Result(boolean newBest, String formattedScore) {
            this.newBest = newBest;
            this.formattedScore = formattedScore;
        }
    }
}
