/*
 * Draws a time bubble clipped to a length proportional to the remaining time, and recolours it
 * from green to yellow to red as time runs out. setTimer must be called before updateTimer,
 * because it creates the bubble and stores the info panel whose header position sets the clip
 * area.
 */
package app.eval;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.game.GameColors;
import app.game.GameSettings;

public class TimerStage extends Stage {

    private Image timeBubble;
    private GameInfoPanel timer;

    public TimerStage(Viewport v) {
        super(v);
    }

    private Table buildBubbleTable() {
        Table result = new Table();
        result.top();
        result.setFillParent(true);
        timeBubble = ScaledImages.createScaledImage("TopPanelTimeBubble");
        timeBubble.setColor(Color.GREEN);
        result.add(timeBubble);
        return result;
    }

    /**
     * Clears any actors already on the stage before adding a fresh bubble table, so repeated calls
     * leave a single bubble.
     */
    public void setTimer(GameInfoPanel t) {
        Table bubb = buildBubbleTable();
        clear();
        addActor(bubb);
        this.timer = t;
    }

    /**
     * The value is in the same unit as getDurationMs(). Equal means full, and half the duration
     * draws half the length.
     */
    public void updateTimer(long remainingMillis) {

        // Only the part of the bubble matching the remaining time is drawn.
        float length = (960 - timer.getHeaderY()- timer.getHeaderHeight() *
                0.2f) * remainingMillis / GameSettings
                .INSTANCE.getGameLength().getDurationMs();

        // calculateScissors turns this stage-space rectangle, which starts just above the header,
        // into screen coordinates for clipping.
        Rectangle toScissor = new Rectangle();
        calculateScissors(new Rectangle(0, timer.getHeaderY()+timer
                .getHeaderHeight()*0.11f-1,
                GameColors.SCALE, length), toScissor);

        // pushScissors returns false for an empty area, such as a zero length at zero remaining
        // time, and the draw is then skipped.
        if (ScissorStack.pushScissors(toScissor)) {
            this.draw();
            ScissorStack.popScissors();
        }
        // Colours change at most one step per call, and after drawing, so they show on the next
        // frame. A drop from full straight below a quarter still turns yellow first, then red on
        // the next call.
        if (remainingMillis == GameSettings.INSTANCE.getGameLength().getDurationMs()) {
            timeBubble.setColor(Color.GREEN);
        } else if (timeBubble.getColor().equals(Color.GREEN) &&
                remainingMillis < GameSettings.INSTANCE.getGameLength()
                .getDurationMs()/2) {
            timeBubble.setColor(Color.YELLOW);
        } else if (timeBubble.getColor().equals(Color.YELLOW) &&
                remainingMillis < GameSettings.INSTANCE.getGameLength()
                        .getDurationMs()/4) {
            timeBubble.setColor(Color.RED);
        }
    }
}
