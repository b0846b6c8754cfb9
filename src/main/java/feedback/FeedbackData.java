/*
 * Plain value holder: its final fields keep exactly the references passed to the constructor, so
 * the word lists stay as the caller built them.
 */
package feedback;

import java.util.List;

/**
 * Word feedback from the results screen, stored as one database record: the sender's anonymous
 * id ("" when signed out), the words the player marks as wrong and the words marked as missing.
 */
public class FeedbackData {
    public final String anonId;
    public final List wrongWords;
    public final List missingWords;

    public FeedbackData(String anonId, List wrongWords, List missingWords) {
        this.anonId = anonId;
        this.wrongWords = wrongWords;
        this.missingWords = missingWords;
    }
}
