/*
 * Builds the main menu anew on every show(): a background layer and a layout table with header,
 * tiled title, update slot, two snapping pickers, START tiles, icon row and language panel. Picker
 * indices pass through GameSettings: restoreScrollPositions reads them on the first frame,
 * saveScrollPositions writes them back, and startGame commits them before starting either a
 * controller-bound game or a locally generated board. After drawing, each frame refreshes the
 * header, swaps the envelope, places the update panel once and starts the tutorial loop once. When
 * the controller reports settings, render leaves for a multiplayer screen instead.
 */
package app.screens;

import app.assets.Settings;
import app.assets.UiAssets;
import app.assets.ScreenManager;
import app.assets.SessionHolder;
import app.control.MenuSelector;
import app.control.TileSelector;
import app.eval.LanguagePanel;
import app.eval.LoginPanel;
import app.eval.UpdatePanel;
import app.game.GameColors;
import app.game.GameSettings;
import app.game.InputHandler;
import app.game.LanguageSettings;
import app.game.Localizer;
import app.puzzle.Board;
import app.puzzle.BoardSize;
import app.puzzle.GameLength;
import app.puzzle.GameMode;
import app.widgets.DragButton;
import app.widgets.FittedLabel;
import app.widgets.SnapScrollPane;
import app.transitions.SlideTransitionFactory;
import app.layout.BoardLayout;
import generator.BoardGenerator;
import generator.Language;
import app.ui.UiSkin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.List;

/**
 * Main menu screen: title tiles, board-type and game-length pickers, a draggable START row, menu
 * icons and a one-time tutorial. The whole stage is rebuilt on every show() and disposed in
 * hide().
 */
public class MenuScreen extends BaseScreen {

    /**
     * Runs once per screen instance, while show() may run many times, so the selector outlives
     * each rebuilt stage and buildLayout() hands it the new tiles every time.
     */
    public MenuScreen(ScreenManager game) {
        super(game);
        // The selector gets this screen so the START tiles can reach it; its tiles and table are
        // attached later in buildLayout().
        boardController = new MenuSelector(SessionHolder.INSTANCE.session, this);
    }

    /**
     * Replaced in show() and disposed in hide(); render, hide and getInputProcessor assume show()
     * has run.
     */
    private Stage stage;
    /**
     * Recreated on each build; the restore and save methods act on whichever pane the latest build
     * made.
     */
    private SnapScrollPane boardTypeScroller;
    private SnapScrollPane gameLengthScroller;
    private Image achievementsIcon;
    private Image leaderboardIcon;
    private Image feedbackIcon;
    /**
     * Created in buildLayout() and refreshed once per rendered frame.
     */
    private LoginPanel header;
    private Image invitationIcon;
    /**
     * Lies above noTouchHint in tutorialStack and is shown only during the drag part of the
     * tutorial loop.
     */
    private Image touchHint;
    private Image noTouchHint;
    /**
     * Created in buildStage() before the layout, attached to the START strip, and moved by the
     * tutorial loop.
     */
    private Stack tutorialStack;
    /**
     * Shares a Stack cell with invitationIcon; updateInvitationIcon keeps exactly one of the two
     * visible.
     */
    private Image invitationReceivedIcon;

    /**
     * Cell in the latest build's table; updatePanelShown is not reset on rebuild, so a panel is
     * placed at most once per screen instance.
     */
    private Cell updatePanelCell;

    /**
     * Allocated in buildTitle() with 30 columns per row, so each title line must be at most 30
     * characters.
     */
    private DragButton[][] titleLetters;
    /**
     * Fixed 1x5 grid for the S-T-A-R-T tiles; buildLetterRow() overwrites all five entries on
     * every rebuild.
     */
    private DragButton[][] boardLetters = new DragButton[1][5];
    /**
     * Created once in the constructor and given new tiles and a new strip on every build.
     */
    private MenuSelector boardController;

    /**
     * Set only at construction, so the saved picker positions are restored on the first render
     * after the screen is created.
     */
    private boolean firstFrame = true;
    private boolean pendingStart = false;
    /**
     * Per-instance latches; a stage rebuilt by a later show() keeps their values.
     */
    private boolean tutorialShown = false;
    private boolean updatePanelShown = false;
    /**
     * Taken from the session when the screen is constructed and used for the labels built here.
     */
    UiSkin skin = SessionHolder.INSTANCE.session;

    /**
     * Resting scale of the leaderboard and achievements icons; their pulses end on it, so each
     * icon settles back where it started.
     */
    private final float largeScale = 0.9f;
    /**
     * Resting scale of both envelope icons, and also the end value of their pulses.
     */
    private final float smallScale = 0.71999997f;

    /**
     * Row i of the pane corresponds to BoardSize.values()[i], which is the index saved as
     * GameSettings.boardType.
     */
    private Table buildBoardTypeSelector() {
        // Icons and labels are built in two passes over the same enum order, so index i in both
        // lists describes the same board size.
        List<Image> boardIcons = new ArrayList<>();
        for (BoardSize it : BoardSize.values()) {
            boardIcons.add(it.createImage());
        }

        List<CharSequence> boardLabels = new ArrayList<>();
        for (BoardSize it : BoardSize.values()) {
            // The label text comes from translating each size's board-type key.
            boardLabels.add(Localizer.INSTANCE.translate(it.getBoardType()));
        }

        // The pane is kept in a field because its current index is read back in
        // saveScrollPositions().
        boardTypeScroller = new SnapScrollPane();
        return buildScroller(boardIcons, boardLabels, boardTypeScroller, "board_type");
    }

    /**
     * Builds the menu table from top to bottom and sets the fields that later frame code reads,
     * such as header, updatePanelCell and both panes; buildStage() calls it after tutorialStack
     * exists.
     */
    private Table buildLayout() {
        Table root = new Table();
        root.setWidth(GameColors.SCALE);
        root.top();

        header = new LoginPanel(game);
        // row() returns the row's default cell, so padBottom(20) applies to the header cell.
        root.row().padBottom(20);
        root.add(header).padTop(0).expandX().width(GameColors.SCALE);

        root.row().padBottom(40);
        Actor title = buildTitle();
        // The title's cell is as wide as the title table reports itself to be.
        root.add(title).width(title.getWidth());

        root.row();
        // Empty cell kept so showUpdatePanel() can place a panel here later without rebuilding
        // the table.
        updatePanelCell = root.add();

        root.row();
        Table scrollers = new Table();
        Table leftPicker = buildBoardTypeSelector();
        Table rightPicker = buildGameLengthSelector();
        // Each picker column gets a third of the screen width, so together they use two thirds.
        scrollers.add(leftPicker).width(GameColors.SCALE / 3);
        scrollers.add(rightPicker).width(GameColors.SCALE / 3);
        // expand() lets this row take a share of the spare height.
        root.add(scrollers).expand();

        root.row().pad(25).padTop(50);
        // Must run before setTiles(), because buildLetterRow() is what fills boardLetters.
        Table letterStrip = buildLetterRow(boardController);
        boardController.setTiles(boardLetters);
        boardController.setBoardTable(letterStrip);
        letterStrip.setWidth(GameColors.SCALE);
        root.add(letterStrip);

        root.row();
        // An empty expanding cell that pushes the icon row and the language panel toward the
        // bottom.
        root.add().expand();

        root.row();
        // The icons sit at the bottom of their cell with 2 units below.
        root.add(buildIconRow()).expandX().bottom().padBottom(2);
        root.row();
        // The language panel spans the full width as the last row.
        root.add(new LanguagePanel(game)).expandX().width(GameColors.SCALE).bottom().padBottom(0);

        return root;
    }

    /**
     * Builds four icon columns with a caption row beneath. Every icon logs an analytics entry,
     * pulses, and only then acts. The two envelopes share one Stack, and because scene2d hit tests
     * skip invisible actors, only the visible one takes taps.
     */
    private Table buildIconRow() {
        UiAssets assets = UiAssets.INSTANCE;

        feedbackIcon = new Image(assets.getAtlas().findRegion("feedbackIcon"));
        feedbackIcon.setTouchable(Touchable.enabled);
        // A centred origin makes the scale pulse grow and shrink around the icon's middle.
        feedbackIcon.setOrigin(feedbackIcon.getWidth() / 2f, feedbackIcon.getHeight() / 2f);
        // Each icon pulses and only then runs its action, so the action fires about 0.2s after the
        // tap.
        feedbackIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The entry is logged at once on tap, before the pulse starts.
                game.controller.addEntry(Localizer.INSTANCE.translate("analytics_menu_icon"), Localizer.INSTANCE.translate("analytics_feedback"));
                // Clearing first makes a repeated tap restart the pulse rather than stack a second
                // sequence.
                feedbackIcon.clearActions();
                // Grows to 1.3, returns to the resting 0.85, and then asks the controller to
                // compose a message.
                feedbackIcon.addAction(
                        Actions.sequence(
                                Actions.scaleTo(1.3f, 1.3f, 0.1f),
                                Actions.scaleTo(0.85f, 0.85f, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The body argument is an empty string; the address and
                                        // subject come from translated keys.
                                        game.controller.sendEmail(Localizer.INSTANCE.translate("FEEDBACK_EMAIL"), Localizer.INSTANCE.translate("FEEDBACK_SUBJECT"), "");
                                    }
                                })
                        )
                );
            }
        });

        leaderboardIcon = new Image(assets.getAtlas().findRegion("LeaderboardIconBlack"));
        leaderboardIcon.setTouchable(Touchable.enabled);
        leaderboardIcon.setOrigin(leaderboardIcon.getWidth() / 2f, leaderboardIcon.getHeight() / 2f);
        leaderboardIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.controller.addEntry(Localizer.INSTANCE.translate("analytics_menu_icon"), Localizer.INSTANCE.translate("analytics_leaderboard"));
                leaderboardIcon.clearActions();
                leaderboardIcon.addAction(
                        Actions.sequence(
                                Actions.scaleTo(1.3f, 1.3f, 0.1f),
                                Actions.scaleTo(largeScale, largeScale, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Copies the current picker indices into GameSettings
                                        // before the controller is stopped; nothing is written to
                                        // storage here.
                                        saveScrollPositions();
                                        game.controller.showLeaderboards();
                                    }
                                })
                        )
                );
            }
        });

        achievementsIcon = new Image(assets.getAtlas().findRegion("AchievementsIconBlack"));
        achievementsIcon.setTouchable(Touchable.enabled);
        achievementsIcon.setOrigin(achievementsIcon.getWidth() / 2f, achievementsIcon.getHeight() / 2f);
        achievementsIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.controller.addEntry(Localizer.INSTANCE.translate("analytics_menu_icon"), Localizer.INSTANCE.translate("analytics_achievements"));
                achievementsIcon.clearActions();
                achievementsIcon.addAction(
                        Actions.sequence(
                                Actions.scaleTo(1.3f, 1.3f, 0.1f),
                                Actions.scaleTo(largeScale, largeScale, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Unlike the leaderboard icon, this one does not copy
                                        // picker positions before acting.
                                        game.controller.showAchievements();
                                    }
                                })
                        )
                );
            }
        });

        invitationIcon = new Image(assets.getAtlas().findRegion("EnvelopeIcon96"));
        invitationIcon.setTouchable(Touchable.enabled);
        invitationIcon.setOrigin(invitationIcon.getWidth() / 2f, invitationIcon.getHeight() / 2f);
        invitationIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.controller.addEntry(Localizer.INSTANCE.translate("analytics_menu_icon"), Localizer.INSTANCE.translate("analytics_invitation"));
                invitationIcon.clearActions();
                // Envelope pulses are gentler: up to 1.1, then back to the smaller resting scale.
                invitationIcon.addAction(Actions.sequence(
                        Actions.scaleTo(1.1f, 1.1f, 0.1f),
                        Actions.scaleTo(smallScale, smallScale, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Both envelopes call the same start(); only their analytics keys
                                // differ.
                                game.controller.start();
                            }
                        })
                ));
            }
        });

        // This envelope is the one shown while the controller reports itself visible.
        invitationReceivedIcon = new Image(assets.getAtlas().findRegion("EnvelopeIcon296"));
        invitationReceivedIcon.setTouchable(Touchable.enabled);
        invitationReceivedIcon.setOrigin(invitationReceivedIcon.getWidth() / 2f, invitationReceivedIcon.getHeight() / 2f);
        // Hidden at start; updateInvitationIcon() swaps it with invitationIcon, which shares the
        // same stack cell.
        invitationReceivedIcon.setVisible(false);
        invitationReceivedIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.controller.addEntry(Localizer.INSTANCE.translate("analytics_menu_icon"), Localizer.INSTANCE.translate("analytics_invitation_received"));
                invitationReceivedIcon.clearActions();
                invitationReceivedIcon.addAction(Actions.sequence(
                        Actions.scaleTo(1.1f, 1.1f, 0.1f),
                        Actions.scaleTo(smallScale, smallScale, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.controller.start();
                            }
                        })
                ));
            }
        });

        // Resting scales; each matches the final scaleTo of that icon's click pulse.
        feedbackIcon.setScale(0.85f);
        leaderboardIcon.setScale(largeScale);
        achievementsIcon.setScale(largeScale);
        invitationIcon.setScale(smallScale);
        invitationReceivedIcon.setScale(smallScale);

        Table iconTable = new Table();
        // 15 units of padding on each side keep the outer icons off the screen edge.
        iconTable.padLeft(15).padRight(15);

        Stack inviteStack = new Stack();
        // Added first, so it is drawn beneath invitationIcon.
        inviteStack.add(invitationReceivedIcon);
        inviteStack.add(invitationIcon);

        iconTable.row();
        // uniformX gives the four icon cells equal widths, and expandX spreads them across the
        // row.
        iconTable.add(feedbackIcon).uniformX().expandX();
        iconTable.add(leaderboardIcon).uniformX().expandX();
        iconTable.add(achievementsIcon).uniformX().expandX();
        iconTable.add(inviteStack).uniformX().expandX();

        iconTable.row().padBottom(2);
        // Four captions share the width, each given a quarter minus 20 for margin.
        float captionWidth = GameColors.SCALE / 4 - 20;
        // With a width of 540, each caption gets 540 / 4 - 20 = 115 units.
        iconTable.add(new FittedLabel(Localizer.INSTANCE.translate("feedback_text"), skin, "TimesNewRomanN", 16, captionWidth, true)).expand().top();
        iconTable.add(new FittedLabel(Localizer.INSTANCE.translate("leaderboard_text"), skin, "TimesNewRomanN", 16, captionWidth, true)).expand().top();
        iconTable.add(new FittedLabel(Localizer.INSTANCE.translate("achievements_text"), skin, "TimesNewRomanN", 16, captionWidth, true)).expand().top();
        iconTable.add(new FittedLabel(Localizer.INSTANCE.translate("invitations_text"), skin, "TimesNewRomanN", 16, captionWidth, true)).expand().top();

        return iconTable;
    }

    /**
     * The quick-length filter runs at build time, so a change of Settings.paused shows only after
     * the next show() rebuilds the stage.
     */
    private Table buildGameLengthSelector() {
        List<Image> lengthIcons = new ArrayList<>();
        for (GameLength it : GameLength.values()) {
            // Same as paused || !isQuick(): quick lengths appear only while paused. Picker indices
            // are then positions in this filtered list, not enum ordinals.
            if (Settings.INSTANCE.paused || (!Settings.INSTANCE.paused && !it.isQuick())) {
                lengthIcons.add(it.createImage());
            }
        }

        List<CharSequence> lengthLabels = new ArrayList<>();
        for (GameLength it : GameLength.values()) {
            if (Settings.INSTANCE.paused || (!Settings.INSTANCE.paused && !it.isQuick())) {
                lengthLabels.add(Localizer.INSTANCE.translate(it.getLengthKey()));
            }
        }
        // Kept in a field for the restore and save methods, like the board pane.
        gameLengthScroller = new SnapScrollPane();
        return buildScroller(lengthIcons, lengthLabels, gameLengthScroller, "game_length");
    }

    /**
     * Makes one row of display tiles for each line returned by splitTitle. Each row is scaled as a
     * transformed table to a shared target width, and the rows are stacked in one block. Columns
     * of titleLetters past a line's length stay null.
     */
    private Table buildTitle() {
        String[] lines = splitTitle(Localizer.INSTANCE.translate("app_name"));
        int lineCount = lines.length;

        // A line longer than 30 characters would overflow this array.
        titleLetters = new DragButton[lineCount][30];
        Table block = new Table();

        for (int row = 0; row < lineCount; row++) {
            // Spaces in the line count too and become blank tiles, which is how splitTitle's
            // padding centres the lines.
            int cols = lines[row].length();
            Table rowTable = new Table();
            rowTable.setTransform(true);

            for (int c = 0; c < cols; c++) {
                // A null selector leaves the title tiles unconnected to any TileSelector, unlike
                // the START tiles.
                titleLetters[row][c] = new DragButton(
                        String.valueOf(lines[row].charAt(c)),
                        SessionHolder.INSTANCE.session,
                        "gameButton",
                        null,
                        row,
                        c,
                        "TimesNewRomanBold",
                        120f);
                titleLetters[row][c].setOrigin(titleLetters[row][c].getWidth() / 2f, titleLetters[row][c].getHeight() / 2f);
                rowTable.add(titleLetters[row][c]);
            }

            // Uses the first tile as the size of every tile, so a line must not be empty.
            float rawWidth = titleLetters[row][0].getWidth();
            float rawHeight = titleLetters[row][0].getWidth();
            // Each line is scaled to fill the same width. Example: targetWidth 530 with 10 tiles
            // 100 wide gives ratio 0.53.
            float targetWidth = Math.max(540, GameColors.SCALE * 0.8f) - 10;

            // A longer line therefore gets smaller tiles: with a 530 target, 11 tiles 100 wide
            // give about 0.48, and 13 give about 0.41.
            float ratio = targetWidth / (cols * rawWidth);
            float targetHeight = ratio * rawHeight;

            // The origin is at the centre of the target size, so the scale shrinks the row toward
            // its middle.
            rowTable.setOrigin(targetWidth / 2f, targetHeight / 2f);
            rowTable.setScale(ratio);
            rowTable.setWidth(targetWidth);
            rowTable.setHeight(targetHeight);
            rowTable.setTransform(true);

            // The row's cells take the target size, so the block lays out the scaled size rather
            // than the raw tile size.
            block.row().width(targetWidth).height(targetHeight);
            // Evaluated per row, so with two lines of different length both rows get the 7px
            // bottom pad.
            if (lineCount == 2 && lines[0].length() != lines[1].length()) {
                block.add(rowTable).padBottom(7);
            } else {
                block.add(rowTable);
            }
        }

        // The title tiles are display-only; they never receive touches.
        block.setTouchable(Touchable.disabled);

        return block;
    }

    /**
     * Builds one picker column: a rotated caption on the left and, beside it, the up arrow, the
     * snapping pane and the down arrow stacked. Both arrow listeners receive this screen, the
     * picker name, their own arrow, the pane and the row count.
     */
    private Table buildScroller(List<Image> icons, List<CharSequence> labels, SnapScrollPane scroller, String name) {
        // The same name serves as the caption's translation key and as the key handed to the arrow
        // listeners.
        String translated = Localizer.INSTANCE.translate(name);
        // Rows are added before setSize() because the pane's size is taken from its cell width and
        // row height.
        scroller.setFlingTime(0.1f);
        scroller.applySpacing(0);
        scroller.setSpacing(48);

        Table wrapper = new Table();

        UiAssets gfx = UiAssets.INSTANCE;
        Image upArrow = new Image(gfx.getAtlas().findRegion("ArrowUp"));
        Image downArrow = new Image(gfx.getAtlas().findRegion("ArrowDown"));

        for (int i = 0; i < icons.size(); i++) {
            Image img = icons.get(i);
            // Icons and labels must be lists of equal length, because labels.get(i) follows the
            // icon index.
            img.setOrigin(img.getWidth() / 2f, img.getHeight() / 2f);
            // Each label is 10 units narrower than its icon.
            scroller.addRow(img, new FittedLabel(labels.get(i), skin, "TimesNewRomanBold", 16, img.getWidth() - 10, true));
        }

        // The arrow listeners get the row count so they can wrap from the first row to the last
        // and back.
        int total = icons.size();
        // One cell wide and one row tall, so the pane shows a single option at a time.
        scroller.setSize(scroller.getCellWidth(), scroller.getRowHeight());

        upArrow.setOrigin(upArrow.getWidth() / 2, upArrow.getHeight() / 2);
        upArrow.setPosition(scroller.getX() + scroller.getCellWidth() / 2 - upArrow.getWidth() / 2, scroller.getY() + scroller.getRowHeight() + 20);
        upArrow.addListener(new UpArrowListener(this, name, upArrow, scroller, total));

        downArrow.setOrigin(downArrow.getWidth() / 2, downArrow.getHeight() / 2);
        downArrow.setPosition(scroller.getX() + scroller.getCellWidth() / 2 - upArrow.getWidth() / 2, scroller.getY() - 150);
        downArrow.addListener(new DownArrowListener(this, name, downArrow, scroller, total));

        Stack labelStack = new Stack();
        // A 25 by 100 box holds the caption before rotation.
        labelStack.setSize(25, 100);
        labelStack.add(new FittedLabel(translated, skin, "TimesNewRomanN", 22));
        labelStack.setTransform(true);
        // The caption is rotated 90 degrees; this origin positions the rotated text beside the
        // picker.
        labelStack.setOrigin(labelStack.getWidth() / 2 + 21, labelStack.getHeight() / 2 - 45);
        // rotateBy without a duration finishes on the first act, so the caption turns during the
        // first rendered frame.
        labelStack.addAction(Actions.rotateBy(90));

        Table controls = new Table();
        controls.add(upArrow);
        controls.row();
        // The pane's cell height is fixed to one row.
        controls.add(scroller).height(scroller.getRowHeight());
        controls.row();
        controls.add(downArrow);
        controls.setWidth(scroller.getCellWidth());

        // The caption column is 30 wide, a little more than its 25-unit box.
        wrapper.add(labelStack).width(30);
        wrapper.add(controls);

        return wrapper;
    }

    /**
     * Creates the five START tiles wired to the selector at row 0, columns 0 to 4, sizes every
     * cell by one shared factor, and adds the tutorial hint as a free child of the strip.
     */
    private Table buildLetterRow(final TileSelector selector) {
        Table strip = new Table();
        boardLetters[0][0] = new DragButton("S", SessionHolder.INSTANCE.session, "gameButton", selector, 0, 0, "TimesNewRomanN", 50f);
        boardLetters[0][1] = new DragButton("T", SessionHolder.INSTANCE.session, "gameButton", selector, 0, 1, "TimesNewRomanN", 50f);
        boardLetters[0][2] = new DragButton("A", SessionHolder.INSTANCE.session, "gameButton", selector, 0, 2, "TimesNewRomanN", 50f);
        boardLetters[0][3] = new DragButton("R", SessionHolder.INSTANCE.session, "gameButton", selector, 0, 3, "TimesNewRomanN", 50f);
        boardLetters[0][4] = new DragButton("T", SessionHolder.INSTANCE.session, "gameButton", selector, 0, 4, "TimesNewRomanN", 50f);

        // Scales five tiles to fill 486 units in total. Example: 120-wide tiles give 486 / 600 =
        // 0.81, so each cell is 97.2 wide.
        float scale = 486 / (boardLetters[0][0].getWidth() * 5f);

        for (int i = 0; i < boardLetters[0].length; i++) {
            // Sizes the cell rather than the tile's own scale; each tile's width and height are
            // multiplied by the same factor.
            strip.add(boardLetters[0][i]).size(boardLetters[0][i].getWidth() * scale, boardLetters[0][i].getHeight() * scale);
        }

        // tutorialStack must already exist; buildStage() creates it before calling buildLayout().
        strip.addActor(tutorialStack);
        return strip;
    }

    /**
     * Splits the title into two lines. The Hungarian branch puts the outer letters on top and the
     * middle letters centred below; other languages get a fixed first line and the padded
     * uppercased title.
     */
    public static String[] splitTitle(String input) {
        // Reads the global language setting, so this static method's result changes with the
        // chosen language.
        boolean isHungarian = "hu".equals(LanguageSettings.INSTANCE.getLanguage());

        if (isHungarian) {
            // Upper row: outer letters with a gap; lower row: the middle letters, padded to center them
            String stripped = input.replace(" ", "").toUpperCase();
            // Shorter inputs would make the padding substrings below use negative lengths, so a
            // default text is used instead.
            if (stripped.length() < 7) {
                stripped = "Word Hunter".replace(" ", "").toUpperCase();
            }

            // From 15 letters on, the outer single-space padding is dropped to save width.
            boolean isLong = stripped.length() >= 15;
            int len = stripped.length();
            StringBuffer upper = new StringBuffer();
            StringBuffer lower = new StringBuffer();

            // Integer half; for an odd length, mid is the index of the centre letter.
            int mid = len / 2;

            // Odd length 11 (mid 5): upper is " " + 4 letters + " " + 4 letters + " ", and lower
            // is 4 spaces + 3 middle letters + 4 spaces; both are 11 characters.
            if (len % 2 != 0) {
                // With 15 letters (mid 7) the outer spaces are dropped: upper is 6 letters, a
                // space and 6 letters, and lower is 5 spaces, 3 middle letters and 5 spaces, both
                // 13 wide.
                upper.append(isLong ? "" : " ").append(stripped.substring(0, mid - 1)).append(" ").append(stripped.substring(mid + 2)).append(isLong ? "" : " ");
                lower.append(isLong ? "" : " ")
                        .append("                                                                          ".substring(0, mid - 2))
                        .append(stripped.substring(mid - 1, mid + 2))
                        .append("                                                                          ".substring(0, mid - 2));
            } else {
                // Even length 10 (mid 5): upper is " " + 3 + "  " + 3 + " ", and lower is 3 spaces
                // + 4 middle letters + 3 spaces; both are 10 characters.
                upper.append(isLong ? "" : " ").append(stripped.substring(0, mid - 2)).append("  ").append(stripped.substring(mid + 2)).append(isLong ? "" : " ");
                lower.append(isLong ? "" : " ")
                        .append("                                                                          ".substring(0, mid - 3))
                        .append(stripped.substring(mid - 2, mid + 2))
                        .append("                                                                          ".substring(0, mid - 3));
            }

            // The lower line's closing space is added here, after both branches.
            return new String[] { upper.toString(), lower.append(isLong ? "" : " ").toString() };
        } else {
            String upper = input.toUpperCase();

            // Titles up to 12 characters get two spaces on each side, longer ones get one.
            String lower = upper.length() <= 12 ? "  " + upper + "  " : " " + upper + " ";

            // The first line is the same for every non-Hungarian title; only the second line
            // follows the input.
            return new String[] { " LEXICA ", lower };
        }
    }

    /**
     * Shows exactly one of the two stacked envelope icons. It only toggles when the state differs,
     * so calling it every frame is cheap.
     */
    private void updateInvitationIcon() {
        // The controller's visibility selects the received-invitation envelope; each branch runs
        // only when a swap is needed.
        if (game.controller.isVisible() && invitationIcon.isVisible()) {
            invitationIcon.setVisible(false);
            invitationReceivedIcon.setVisible(true);
        }
        if (!game.controller.isVisible() && invitationReceivedIcon.isVisible()) {
            invitationIcon.setVisible(true);
            invitationReceivedIcon.setVisible(false);
        }
    }

    /**
     * Called every frame; the first time the controller reports an update, it places an
     * UpdatePanel in the cell reserved by buildLayout().
     */
    private void showUpdatePanel() {
        // The updatePanelShown latch keeps a new panel from being created every frame; nothing here
        // clears it.
        if (!updatePanelShown && game.controller.isUpdateAvailable()) {
            updatePanelShown = true;
            Actor panel = new UpdatePanel();
            updatePanelCell.setActor(panel);
        }
    }

    /**
     * Needs both panes built, so it runs only after show(); render calls it on the first frame.
     */
    private void restoreScrollPositions() {
        // Indices come from GameSettings and are positions in the pickers as built, which for game
        // length is the filtered list.
        boardTypeScroller.scrollToIndex(GameSettings.INSTANCE.boardType);
        boardTypeScroller.updateVisualScroll();
        gameLengthScroller.scrollToIndex(GameSettings.INSTANCE.gameLength);
        gameLengthScroller.updateVisualScroll();
    }

    /**
     * Called every frame; it does nothing once tutorialWatched is set, and nothing in this screen
     * sets it.
     */
    private void runTutorialAnimation() {
        if (!GameSettings.INSTANCE.tutorialWatched) {
            // The latch starts the forever loop and the dialog request only once per screen
            // instance.
            if (!tutorialShown) {
                tutorialShown = true;
                // Tile positions are read once, when the loop is built after the first frame laid
                // out the strip, so later layout changes don't move the path.
                Actor leftTile = boardLetters[0][0];
                // One pass takes 0.2 + 0.3 + 0.5 + 2 + 0.2 + 0.3 + 0.5 = 4.0 seconds; the first
                // moveTo has no duration, so it jumps.
                Actor rightTile = boardLetters[0][boardLetters[0].length - 1];

                // The loop shows the hint at the first START tile, presses, drags over 2s to the
                // last tile, releases, then repeats.
                tutorialStack.addAction(
                        Actions.forever(
                                Actions.sequence(
                                        Actions.moveTo(
                                                leftTile.getX() - (tutorialStack.getWidth() * 0.1f),
                                                leftTile.getY() - leftTile.getHeight() / 2 - (tutorialStack.getHeight() * 0.1f)
                                        ),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Set on every pass; the stack starts hidden, so
                                                // nothing shows until the loop begins.
                                                tutorialStack.setVisible(true);
                                            }
                                        }),
                                        Actions.delay(0.2f),
                                        Actions.scaleTo(0.8f, 0.8f, 0.3f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The pressed image appears only after the 0.3
                                                // second shrink and stays up through the drag.
                                                touchHint.setVisible(true);
                                            }
                                        }),
                                        Actions.delay(0.5f),
                                        Actions.moveTo(
                                                rightTile.getX() - (tutorialStack.getWidth() * 0.1f),
                                                rightTile.getY() - leftTile.getHeight() / 2 - (tutorialStack.getHeight() * 0.1f),
                                                2f
                                        ),
                                        Actions.delay(0.2f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Hidden after the 0.2 second pause that follows the
                                                // drag, before the stack scales back to 1.
                                                touchHint.setVisible(false);
                                            }
                                        }),
                                        Actions.scaleTo(1f, 1f, 0.3f),
                                        Actions.delay(0.5f)
                                )
                        )
                );

                // Requested in the same frame the loop starts, and only once per screen instance
                // through the same latch.
                game.controller.showDialog(
                        Localizer.INSTANCE.translate("tutorial_dialog_title"),
                        Localizer.INSTANCE.translate("tutorial_dialog_text"),
                        "touch"
                );
            }
        }
    }

    /**
     * Called only from show(), right after a new Stage is made. It builds the hint stack, then
     * both layers, and puts them into one stack sized to the viewport.
     */
    private void buildStage() {
        UiAssets gfx = UiAssets.INSTANCE;
        // The hint images are built before buildLayout(), because buildLetterRow() attaches
        // tutorialStack to the START row.
        touchHint = new Image(gfx.getAtlas().findRegion("touch_black_36dp"));
        touchHint.setTouchable(Touchable.disabled);
        touchHint.setOrigin(touchHint.getWidth() / 2, touchHint.getHeight() / 2);
        touchHint.setVisible(false);

        noTouchHint = new Image(gfx.getAtlas().findRegion("no_touch_yet_black_36dp"));
        noTouchHint.setTouchable(Touchable.disabled);
        noTouchHint.setOrigin(noTouchHint.getWidth() / 2, noTouchHint.getHeight() / 2);
        // noTouchHint is the resting image; touchHint, added above it, covers it while visible.
        noTouchHint.setVisible(true);

        tutorialStack = new Stack();
        tutorialStack.setTransform(true);
        // Hidden until the tutorial loop's first pass shows it.
        tutorialStack.setVisible(false);
        tutorialStack.add(noTouchHint);
        tutorialStack.add(touchHint);
        tutorialStack.setOrigin(tutorialStack.getWidth() / 2, tutorialStack.getHeight() / 2);

        Table bgLayer = buildBackground();
        Table uiLayer = buildLayout();

        // Removes any actors already on the stage before the new layers are added.
        stage.clear();
        Stack master = new Stack();
        // Matches the StretchViewport size set in show().
        master.setSize(GameColors.SCALE, 960);
        stage.addActor(master);

        // Background is added first so it is drawn beneath the UI layer.
        master.add(bgLayer);
        master.add(uiLayer);

        // The controller is reset after every rebuild, before show() enables it.
        game.controller.reset();
    }

    /**
     * Writes to memory only; commitSelections adds the save. For game length, the index refers to
     * the filtered list built at that time.
     */
    private void saveScrollPositions() {
        GameSettings.INSTANCE.boardType = boardTypeScroller.getCurrentIndex();
        GameSettings.INSTANCE.gameLength = gameLengthScroller.getCurrentIndex();
    }

    /**
     * The only place in this screen that calls GameSettings.save().
     */
    private void commitSelections() {
        saveScrollPositions();
        GameSettings.INSTANCE.save();
    }

    /**
     * Returns a new multiplexer around the current stage on each call; the handler gets null where
     * LanguageScreen passes a menu screen.
     */
    @Override
    public InputProcessor getInputProcessor() {
        InputHandler handler = new InputHandler(game, null);
        // Stage comes first, so UI actors get each event before the InputHandler does.
        return new InputMultiplexer(stage, handler);
    }

    @Override
    public void hide() {
        // Disposes the stage made by the latest show(); a later show() builds another.
        stage.dispose();
    }

    /**
     * Clears to black, then either hands over to multiplayer or steps the stage and runs the
     * per-frame updates.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // When both conditions hold, the menu copies the controller's game settings and leaves for
        // gameplay without drawing this frame.
        if (game.controller.isMuted() && game.controller.getSettings() != null) {
            // The board is cleared before the settings are copied.
            game.controller.clearBoard();
            GameSettings.INSTANCE.boardType = game.controller.getScore();
            // Stored one lower than getCount(); for example a count of 3 becomes gameLength 2.
            GameSettings.INSTANCE.gameLength = game.controller.getCount() - 1;
            GameSettings.INSTANCE.gameType = GameMode.SINGLE_PLAYER.ordinal();
            // Switches with game.show rather than the transitions used elsewhere, passing the
            // controller's settings and items.
            game.show(new MultiPlayerGameScreen(game, game.controller.getSettings(), game.controller.getItems()));
            // Returning skips act, draw and the per-frame updates for this frame.
            return;
        }

        stage.act(delta);
        stage.draw();

        // Runs after the first act/draw, so the panes have been laid out before scrolling to the
        // saved index.
        if (firstFrame) {
            firstFrame = false;
            restoreScrollPositions();
        }

        // These run after draw, so their changes appear from the next frame on.
        header.refresh();
        updateInvitationIcon();
        showUpdatePanel();
        runTutorialAnimation();
    }

    @Override
    public void resize(int width, int height) {

    }

    /**
     * Called each time the screen is shown. It rebuilds everything, so only the fields of this
     * instance and GameSettings carry over from the previous stage.
     */
    @Override
    public void show() {
        // A fresh stage on every show, matching the dispose in hide().
        stage = new Stage(new StretchViewport(GameColors.SCALE, 960));

        // Needs the new stage, so it comes after the stage is created.
        buildStage();
        game.controller.setEnabled(true);
        // Runs on the selector that buildLayout() just gave the fresh tiles.
        boardController.startIdleAnimation();
        // Sets the envelope before the first render, so the correct icon shows from the start.
        updateInvitationIcon();

        // Asked on every show while the flag is set; nothing here clears it.
        if (GameSettings.INSTANCE.showAppRateDialog) {
            game.controller.showRateDialog();
        }
    }

    /**
     * Each call commits the pickers, logs four analytics entries, and then starts according to
     * gameType.
     */
    public void startGame() {
        // Saves first, so the analytics below and the game setup read the current picker values.
        commitSelections();
        // The combined entry joins board type, game length and game type with a '|'.
        game.controller.addEntry(
                Localizer.INSTANCE.translate("analytics_game_start"),
                GameSettings.INSTANCE.getBoardType().toString() + "|" + GameSettings.INSTANCE.getGameLength().toString() + "|" + GameSettings.INSTANCE.getGameType().toString()
        );
        game.controller.addEntry(Localizer.INSTANCE.translate("analytics_board_type"), GameSettings.INSTANCE.getBoardType().toString());
        game.controller.addEntry(Localizer.INSTANCE.translate("analytics_game_type"), GameSettings.INSTANCE.getGameType().toString());
        game.controller.addEntry(Localizer.INSTANCE.translate("analytics_game_length"), GameSettings.INSTANCE.getGameLength().toString());

        // Type 1 goes through the controller and type 0 builds a board locally. Any other value
        // starts nothing.
        switch (GameSettings.INSTANCE.gameType) {
            case 1:
                // Type 1 passes board type and length to the controller; no screen change happens
                // here.
                game.controller.bind(GameSettings.INSTANCE.getBoardType(), GameSettings.INSTANCE.getGameLength());
                break;
            case 0:
                BoardSize size = GameSettings.INSTANCE.getBoardType();
                // The board is generated on the calling thread before any transition begins, using
                // the stored language code.
                BoardLayout layout = BoardGenerator.loadGame(game.controller, size, Language.fromCode(LanguageSettings.INSTANCE.getLanguage()));
                // The Board gets the layout's cell array and its set of traceable Paths.
                Board board = new Board(size, layout.getGrid(), layout.getWords());
                // A one-second slide to the left with swing interpolation into the tutorial screen
                // showing this board.
                game.transitionTo(new TutorialScreen(game, board), SlideTransitionFactory.create(1.0f, SlideTransitionFactory.LEFT, true, Interpolation.swing));
                break;
        }
    }
}
