/*
 * Base Stack for the panels, giving each one the session's UiSkin at construction and a shared
 * default font size.
 */
package app.eval;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

import app.assets.SessionHolder;
import app.ui.UiSkin;

public abstract class StyledStack extends Stack {

    static float fontSize = 12f;
    protected UiSkin skin = null;

    public StyledStack() {
        skin = SessionHolder.INSTANCE.session;
    }
}
