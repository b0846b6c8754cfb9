/*
 * Stages of an ad dialog and rewarded video flow, including cancellation.
 */
package app.puzzle;

public enum AdState {
    DIALOG_NOT_OPENED,
    DIALOG_OPENED,
    VIDEO_AD_OPENED,
    VIDEO_AD_STARTED,
    VIDEO_AD_WATCHED,
    VIDEO_AD_REWARDED,
    VIDEO_AD_CANCELED
}
