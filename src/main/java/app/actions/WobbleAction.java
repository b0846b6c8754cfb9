/*
 * A scene2d TemporalAction that records the target's position once in begin() and, on every
 * update, sets X to that spot plus a shrinking sine offset while Y stays at the recorded value.
 */
package app.actions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Shakes the actor sideways around where it stood when the action began, dying away over the
 * duration. Cut short by clearActions, it leaves the actor out of place.
 */
public class WobbleAction extends TemporalAction {
    private static final float AMPLITUDE = 12f;
    private static final int SHAKES = 4;
    private float startX;
    private float startY;

    public WobbleAction(float duration) {
        super(duration);
    }

    @Override
    protected void begin() {
        startX = target.getX();
        startY = target.getY();
    }

    @Override
    protected void update(float percent) {
        // Four sine periods over the run: at percent 0.0625 the offset is 12 * 0.9375 * 1 = 11.25,
        // and at percent 1 it is 0, so a finished run ends on startX.
        float offset = AMPLITUDE * (1 - percent) * MathUtils.sin(percent * SHAKES * MathUtils.PI2);
        target.setPosition(startX + offset, startY);
    }
}
