/*
 * Keeps a hint icon invisible and untouchable until the player has been idle long enough, then
 * fades and grows it in. A tap records an analytics entry, fades the icon out, resets the idle
 * clock and refreshes the board. update must be called repeatedly. The icon's touchable state
 * doubles as the "hint shown" flag that update and onHintUsed both read and set.
 */
package app.eval;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;

import app.assets.UiAssets;
import app.game.GameColors;
import app.game.Localizer;
import app.screens.GameScreen;

/**
 * Handles hint icon fading and tap handling.
 */
public class HintWidget {

    /**
     * Reset by the first update call and by each hint use, so idle time counts from those moments.
     */
    protected long lastActivity = TimeUtils.millis();

    private GameScreen screen;

    private Image hintIcon;

    private boolean timerStarted = false;

    public HintWidget(GameScreen screen) {
        this.screen = screen;
        hintIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("Hint"));
        // Offset by half of (GameColors.SCALE minus 540), then 465 further right.
        hintIcon.setPosition((GameColors.SCALE-540)/2 + 465, 543);
        hintIcon.setVisible(true);
        // Starts fully transparent and disabled; update's fade-in reveals it.
        hintIcon.getColor().a = 0f;
        hintIcon.setTouchable(Touchable.disabled);
        hintIcon.setScale(0.8f);
        hintIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.getGame().controller.addEntry(Localizer.INSTANCE.translate("analytics_play_icon"),
                        Localizer.INSTANCE.translate("analytics_hint"));
                onHintUsed();
            }
        });
    }

    private void onHintUsed() {
        lastActivity = TimeUtils.millis();
        // Disabling the icon also lets update's idle check arm it again later.
        hintIcon.setTouchable(Touchable.disabled);
        // Stops a fade-in still running, fades out, then snaps back to 0.8 so the next fade-in
        // grows again.
        hintIcon.clearActions();
        hintIcon.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.scaleTo(0.8f, 0.8f)));
        // The screen is refreshed right away, while the fade-out runs.
        screen.refreshBoard();
    }

    public Image getHintIcon() {
        return hintIcon;
    }

    public void update() {
        if (!timerStarted) {
            timerStarted = true;
            lastActivity = TimeUtils.millis();
        }
        // Hides the icon for fast-forward or game over, but only while it is shown (touchable).
        if (hintIcon.getTouchable() == Touchable.enabled && (screen.isFastForward() || screen.isGameOver())) {
            hintIcon.setTouchable(Touchable.disabled);
            hintIcon.setVisible(false);
            return;
        }
        // Integer division means at least 21 s must pass: 20999 ms gives 20, not above 20, while
        // 21000 ms gives 21. The touchable check keeps the fade-in from being added again on later
        // frames.
        if ((TimeUtils.millis() - lastActivity)/1000 > 20 && hintIcon.getTouchable() == Touchable.disabled) {
            hintIcon.setTouchable(Touchable.enabled);
            hintIcon.addAction(Actions.parallel(Actions.fadeIn(1f), Actions.scaleTo(1.0f, 1.0f, 0.5f, Interpolation.exp5Out)));
        }
    }
}
