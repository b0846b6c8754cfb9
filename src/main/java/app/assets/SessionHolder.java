/*
 * Singleton holding one UiSkin; createSession builds it, and disposeSession disposes it but leaves
 * the reference set.
 */
package app.assets;

import app.ui.UiSkin;

public enum SessionHolder {
    INSTANCE;

    public UiSkin session;

    private SessionHolder() {
    }

    public void disposeSession() {
        if (this.session != null) {
            this.session.dispose();
        }

    }

    public void createSession() {
        this.session = new UiSkin();
    }
}
