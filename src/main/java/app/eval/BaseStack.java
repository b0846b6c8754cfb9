/*
 * Abstract scene2d Stack subclass that adds no members of its own.
 */
package app.eval;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

public abstract class BaseStack extends Stack {
}
