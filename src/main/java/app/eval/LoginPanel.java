/*
 * Shows the sign-in state in a row with an icon, a status label and a sign-in button. refresh
 * picks one of four views from the controller's online, connecting and signed-in flags, and the
 * constructor calls it once after building. The same click listener is attached to the button row,
 * its icon and its label. It acts only when online and not connecting, pulses the icon, then
 * starts a sign-in if the player is still not signed in. The show methods can also be called
 * directly to force one view.
 */
package app.eval;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.assets.ScreenManager;
import app.assets.UiAssets;
import app.game.GameColors;
import app.game.Localizer;
import app.widgets.FittedLabel;

public class LoginPanel extends StyledStack {

    private Table loginRow;
    private FittedLabel statusLabel;
    private FittedLabel actionLabel;
    private Image loginIcon;
    private final ScreenManager context;
    private final ClickListener loginListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Ignores taps while connecting or offline; then neither the pulse nor the sign-in
            // runs.
            if (!context.controller.isConnecting() && context.controller.isOnline()) {
                super.clicked(event, x, y);
                // Clearing first restarts the 0.9 to 1.1 to 0.9 pulse on repeated taps.
                loginIcon.clearActions();
                loginIcon.addAction(Actions.sequence(
                        Actions.scaleTo(1.1f, 1.1f, 0.1f),
                        Actions.scaleTo(0.9f, 0.9f, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again after the 0.2 s pulse, since the state may change
                                // meanwhile. signIn is called only when not signed in.
                                if (!context.controller.isSignedIn()) {
                                    context.controller.addEntry(Localizer.INSTANCE.translate("analytics_login_icon"),
                                            Localizer.INSTANCE.translate("analytics_login"));
                                    context.controller.signIn();
                                }
                            }
                        })
                ));
            }
        }
    };

    public LoginPanel(ScreenManager context) {
        this.context = context;
        add(buildContent());
        refresh();
    }

    private Table buildContent() {
        final Table table = new Table();
        table.setBackground(new TextureRegionDrawable(UiAssets.INSTANCE.getAtlas().findRegion("labelBackground")));

        Actor icon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("google30"));

        icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);

        icon.setScale(0.8f);

        // The minimum width keeps the status text from shifting left if the icon cell shrinks.
        table.add(icon).padLeft(12).padRight(7).minWidth(26);
        statusLabel = new FittedLabel("", skin, "TimesNewRomanN", 16);
        // The status label takes all spare width, pushing the login row to the right.
        table.add(statusLabel).left().expandX().fillX();

        // Login button
        loginRow = new Table();
        loginRow.setTouchable(Touchable.enabled);
        loginRow.addListener(loginListener);

        loginIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("login"));
        loginIcon.setOrigin(loginIcon.getWidth() / 2, loginIcon.getHeight() / 2);


        // Resting scale 0.9 matches the value the pulse ends on.
        loginIcon.setScale(0.9f);

        loginIcon.addListener(loginListener);
        loginRow.add(loginIcon).pad(3).padLeft(5).padRight(3);

        actionLabel = new FittedLabel("", skin, "TimesNewRomanBold", 16, Color.BLACK);

        actionLabel.addListener(loginListener);

        loginRow.add(actionLabel).left().padRight(5).minWidth(70).expandX();

        table.add(loginRow);

        Image divider = new Image(UiAssets.INSTANCE.getAtlas().findRegion("lineBrown"));
        divider.setOrigin(divider.getWidth() / 2, divider.getHeight() / 2);
        divider.setScale(GameColors.SCALE / divider.getWidth() * 1.1f, 1f);

        // The divider row spans the three cells above: icon, status and login row.
        table.row().colspan(3).expandX().height(2);
        table.add(divider);

        return table;
    }

    /**
     * Order matters: no internet wins over connecting, and connecting wins over signed in.
     */
    public void refresh() {
        if (!context.controller.isOnline()) {
            showNoInternet();
        } else if (context.controller.isConnecting()) {
            showConnecting();
        } else if (context.controller.isSignedIn()) {
            showLoggedIn(context.controller.getName());
        } else {
            showLoggedOut();
        }
    }

    /**
     * Leaves actionLabel as it was, so it keeps the text from the previous view.
     */
    public void showConnecting() {
        loginRow.setVisible(true);
        loginRow.setTouchable(Touchable.enabled);
        statusLabel.setText(Localizer.INSTANCE.translate("PANEL_TEXT_LOG_STATUS_CONNECTING"));
    }

    /**
     * Hides the button row; the status text is chosen in order. The visible flag wins, then a null
     * or empty name falls back to the no-name text, and otherwise the translated text is used as a
     * String.format pattern with the name as its one argument.
     */
    public void showLoggedIn(String name) {
        loginRow.setVisible(false);
        loginRow.setTouchable(Touchable.enabled);
        if (context.controller.isVisible()) {
            statusLabel.setText(Localizer.INSTANCE.translate("PANEL_TEXT_LOG_STATUS_LOGGED_IN_INVITE"));
        } else if (name == null || "".equals(name)) {
            statusLabel.setText(Localizer.INSTANCE.translate("PANEL_TEXT_LOG_STATUS_LOGGED_IN_NO_NAME"));
        } else {
            statusLabel.setText(String.format(Localizer.INSTANCE.translate("PANEL_TEXT_LOG_STATUS_LOGGED_IN"), name));
        }
        actionLabel.setText(Localizer.INSTANCE.translate("PANEL_TEXT_LOG_STATUS_SIGN_OUT"));
    }

    public void showLoggedOut() {
        loginRow.setVisible(true);
        loginRow.setTouchable(Touchable.enabled);
        statusLabel.setText(Localizer.INSTANCE.translate("PANEL_TEXT_LOG_STATUS_NOT_LOGGED_IN"));
        actionLabel.setText(Localizer.INSTANCE.translate("PANEL_TEXT_LOG_STATUS_SIGN_IN"));
    }

    /**
     * The only view that disables the row as well as hiding it.
     */
    public void showNoInternet() {
        loginRow.setVisible(false);
        loginRow.setTouchable(Touchable.disabled);
        statusLabel.setText(Localizer.INSTANCE.translate("PANEL_TEXT_LOG_STATUS_NO_INTERNET"));
        actionLabel.setText(Localizer.INSTANCE.translate("PANEL_TEXT_LOG_STATUS_SIGN_IN"));
    }

}
