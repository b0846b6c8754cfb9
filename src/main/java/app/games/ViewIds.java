/*
 * Holds view ids used by MessageDialog and the toast code. Each must exist in the layout searched,
 * or findViewById returns null.
 */
package app.games;

public abstract class ViewIds {
    public static int iconImageId = R.id.icon_image;
    public static int messageTextId = R.id.message_text;
    public static int negativeButtonId = R.id.negative_button;
    public static int neutralButtonId = R.id.neutral_button;
    public static int okButtonId = R.id.ok_button;
    public static int titleTextId = R.id.title_text;
    public static int toastContainerId = R.id.toast_container;
    public static int toastTextId = R.id.toast_text;
}
