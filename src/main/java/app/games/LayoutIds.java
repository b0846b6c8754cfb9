/*
 * Holds layout resource ids that MessageDialog and the toast code inflate.
 */
package app.games;

public abstract class LayoutIds {
    public static int alertLayout = R.layout.alert_dialog;
    public static int dialogLayout = R.layout.message_layout;
    public static int toastLayout = R.layout.toast_layout;
}
