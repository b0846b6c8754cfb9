/*
 * Logs a tap on a menu's down arrow, pulses the arrow and then moves its scroller one item on
 * through ScrollDownRunnable. Whether the arrow still has actions is what marks a tap made before
 * the last pulse finished.
 */
package app.screens;

import app.game.Localizer;
import app.widgets.SnapScrollPane;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DownArrowListener extends ClickListener {
    final MenuScreen outer;
    final String titleKey;
    final Image arrow;
    final SnapScrollPane scroller;
    /**
     * Number of items in the scroller; ScrollDownRunnable treats count - 1 as the last index.
     */
    final int count;

    DownArrowListener(MenuScreen outer, String titleKey, Image arrow, SnapScrollPane scroller, int count) {
        this.outer = outer;
        this.titleKey = titleKey;
        this.arrow = arrow;
        this.scroller = scroller;
        this.count = count;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Logged first, so every tap is recorded, including one that cuts an earlier pulse short.
        this.outer.game.controller.addEntry(Localizer.INSTANCE.translate("analytics_menu_arrow"), this.titleKey + " " + Localizer.INSTANCE.translate("analytics_arrow_down"));
        // A pulse still running is cut short, but the step it was to take is taken now.
        if (this.arrow.hasActions()) {
            new ScrollDownRunnable(this).run();
        }
        this.arrow.clearActions();
        // A pulse cut mid-way can leave the arrow enlarged, so the scale is reset and each pulse
        // grows the full way from 1.0.
        this.arrow.setScale(1.0f);
        // The arrow grows to 1.3 over 0.1 s and shrinks back over 0.1 s, so the scroll lands 0.2 s
        // after the tap.
        this.arrow.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new ScrollDownRunnable(this))));
    }
}
