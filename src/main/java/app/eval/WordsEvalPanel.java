/*
 * Builds a scrolling evaluation panel that lists a game session's accepted words and, if there are
 * any, its rejected words, with a tick box on each row whose state is kept in two lists read back
 * through getAcceptedWords and getRejectedWords. The constructor calls buildPanel, which fills the
 * scrolled table through buildContent, buildAcceptedWords and buildRejectedWords, and the result
 * is stacked over a background image. Tapping an accepted row logs an entry through the screen
 * manager's controller, highlights that word's path on the board table and passes the word to the
 * word panel. While the tutorial is unwatched and the session unfinished, a scripted hand
 * animation demonstrates scrolling and tapping the first accepted word.
 */
package app.eval;

import app.assets.ScreenManager;
import app.assets.UiAssets;
import app.game.GameSettings;
import app.game.Localizer;
import app.puzzle.GameSession;
import app.widgets.FittedLabel;
import app.path.Path;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WordsEvalPanel extends StyledStack {

    /**
     * Hand images for the tutorial: noTouchIcon sits underneath and touchIcon is drawn over it, so
     * toggling touchIcon's visibility switches between the raised and pressed look; both stay null
     * when no tutorial is built.
     */
    private Image touchIcon, noTouchIcon;
    private Stack touchStack;
    /**
     * Play icon of the first accepted row, kept so the tutorial can pulse it as if that row had
     * been tapped.
     */
    private Image firstPlayIcon;
    /**
     * Texts of the ticked accepted rows, keyed by label text; the click handlers add and remove
     * entries, and getAcceptedWords hands out this same list.
     */
    private List acceptedSelected = new ArrayList<String>();
    /**
     * Texts of the ticked rejected rows, filled the same way and returned by getRejectedWords.
     */
    private List rejectedSelected = new ArrayList<String>();
    private GameSession wordsModel;
    private BoardTable wordListener;
    private WordPanel audioHelper;
    private Map translations;
    private List extraItems;
    private ScreenManager gameContext;

    /**
     * Builds the panel without translations or an extra word list, so every accepted row gets the
     * found marker column instead.
     */
    public WordsEvalPanel(GameSession wordsModel, BoardTable boardTable, WordPanel audioHelper, ScreenManager gameContext) {

        this(wordsModel, boardTable, audioHelper, null, null, gameContext);
    }

    public WordsEvalPanel(GameSession wmodel, BoardTable boardl, WordPanel audioHelper, Map translationsMap, List extraWordlist, ScreenManager gameContext) {
        wordsModel = wmodel;
        wordListener = boardl;
        this.audioHelper = audioHelper;
        this.translations = translationsMap;
        this.extraItems = extraWordlist;
        // The panel is built before gameContext is assigned; this works because the row listeners
        // read the field only when clicked, after the constructor has returned.
        Table boardContainer = buildPanel();
        Image panelBack = new Image(UiAssets.INSTANCE.getAtlas().findRegion("WordsBrowserPanel"));
        // The background is added to the stack before the content, so it is drawn underneath it.
        add(panelBack);
        add(boardContainer);
        this.gameContext = gameContext;
    }

    /**
     * Appends a green title row and then one row per entry of getSortedWords, in that order; each
     * row is a tick box table followed by the word, its play icon and a marker column.
     */
    private void buildAcceptedWords(Table scrollable) {
        scrollable.row();
        Table acceptedTitle = new Table();
        acceptedTitle.setBackground(new TextureRegionDrawable(UiAssets.INSTANCE.getAtlas().findRegion("labelBackgroundGreen")));
        FittedLabel l = new FittedLabel(Localizer.INSTANCE.translate("accepted_words_text"), skin, "TimesNewRomanBold", 14);
        acceptedTitle.add(l).fillX().expandX().padLeft(13);
        acceptedTitle.padBottom(3).padTop(4);
        scrollable.add(acceptedTitle).expandX().prefWidth(290);
        int idx = 0;
        for(final Path w : (List<Path>) wordsModel.getSortedWords()){
            Table wordTable = new Table();
            final Image playIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("playIcon"));
            // Centring the origin makes the scale pulse grow and shrink around the icon's middle
            // instead of its corner.
            playIcon.setOrigin(playIcon.getWidth()/2,playIcon.getHeight()/2);
            // Icons rest at half size; the click pulse scales to 1 over 0.1 s and back to 0.5 over
            // 0.1 s.
            playIcon.setScale(0.5f);
            if (idx == 0) firstPlayIcon = playIcon;
            final FittedLabel  label = new FittedLabel(w.getWord(), skin, "TimesNewRomanN", 22);
            wordTable.setTouchable(Touchable.enabled);
            wordTable.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The listener captures the row's Path, so each row always acts on its own
                    // word regardless of later list changes.
                    gameContext.controller.addEntry(Localizer.INSTANCE.translate("analytics_eval_words"), w.getWord());
                    wordListener.highlightSolution(w);
                    audioHelper.setWord(w.getWord());
                    playIcon.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(0.5f, 0.5f, 0.1f)));
                }
            });
            wordTable.row().padTop(2).padBottom(2);
            wordTable.add(label).padLeft(5).padRight(4);
            wordTable.add(playIcon).padTop(8).minWidth(0);
            // An empty expanding cell pushes the marker column to the right edge of the row.
            wordTable.add().expandX().fillX();
            // With an extra word list the marker column holds mapTable instead of the found
            // marker.
            if (extraItems != null){
                final Table mapTable = new Table();
                mapTable.row();
                Iterator iterator = extraItems.iterator();
                // a non-empty extra list cannot be shown and fails here
                if (iterator.hasNext()) {
                    androidx.core.app.d_2.a(iterator.next());
                    throw null;
                }
                wordTable.add(mapTable).right().padRight(3).minWidth(0);
            } else {
                // Without an extra list, words the session reports as found get a blue marker
                // icon; other rows get an empty cell so the columns still line up.
                if (wordsModel.isFound(w.getWord())){
                    com.badlogic.gdx.scenes.scene2d.ui.Image saveIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("pipa"));
                    saveIcon.setColor(Color.BLUE);
                    wordTable.add(saveIcon).width(20).height(20).uniformX().right().padRight(10).padTop(7);
                } else {
                    wordTable.add();
                }
            }
            final Table buttonTable = new Table();
            final Image uncheckedIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("square_unchecked"));
            final Image checkedIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("square_checked"));
            // The cell's size is fixed at 30 by 30, so swapping the unchecked and checked images
            // in it does not shift the row layout.
            final Cell cell = buttonTable.add().width(30).height(30).padRight(7).padLeft(5);
            cell.setActor(uncheckedIcon);
            buttonTable.setTouchable(Touchable.enabled);
            buttonTable.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The label text is the key: a first click adds it and shows the checked
                    // image, a second click removes it and restores the unchecked one.
                    if (acceptedSelected.contains(label.getText().toString())){
                        cell.setActor(uncheckedIcon);
                        acceptedSelected.remove(label.getText().toString());
                    } else {
                        cell.setActor(checkedIcon);
                        acceptedSelected.add(label.getText().toString());
                    }
                }
            });
            // Even rows (0, 2, 4, ...) get the shaded background on both the tick box and the word
            // part, giving alternating stripes.
            if (idx%2 == 0){
                wordTable.setBackground(new TextureRegionDrawable(UiAssets.INSTANCE.getAtlas().findRegion("labelBackground")));
                buttonTable.setBackground(new TextureRegionDrawable(UiAssets.INSTANCE.getAtlas().findRegion("labelBackground")));
            }
            Table finalTable = new Table();
            finalTable.row();
            finalTable.add(buttonTable).fill();
            finalTable.add(wordTable).expandX().fillX().minWidth(0);
            scrollable.row();
            scrollable.add(finalTable).expandX().prefWidth(290);
            idx++;
        }
    }

    /**
     * Appends a red title row and one row per invalid word; these rows have only the word and a
     * tick box, with no play icon or board highlighting.
     */
    private void buildRejectedWords(Table scrollable) {
        scrollable.row();
        Table rejectedTitle = new Table();
        rejectedTitle.setBackground(new TextureRegionDrawable(UiAssets.INSTANCE.getAtlas().findRegion("labelBackgroundRed")));
        FittedLabel l = new FittedLabel(Localizer.INSTANCE.translate("not_accepted_words_text"), skin, "TimesNewRomanBold", 14);
        rejectedTitle.add(l).fillX().expandX().padLeft(13);
        rejectedTitle.padBottom(3).padTop(4);
        scrollable.add(rejectedTitle).expandX().prefWidth(290);
        int idx = 0;
        for(final String w : (List<String>) wordsModel.getInvalidWords()){
            Table wordTable = new Table();
            final FittedLabel label = new FittedLabel(w, skin, "TimesNewRomanN", 22);
            wordTable.row();
            wordTable.add(label).padLeft(5).padRight(4);
            wordTable.add().expandX().fillX();
            final Table buttonTable = new Table();
            final Image uncheckedIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("square_unchecked"));
            // Rejected rows use a different checked image from accepted rows, so ticking here
            // shows a distinct mark.
            final Image checkedIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("square_checkedAdd"));
            final Cell cell = buttonTable.add().width(30).height(30).padRight(7).padLeft(5);
            cell.setActor(uncheckedIcon);
            buttonTable.setTouchable(Touchable.enabled);
            buttonTable.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (rejectedSelected.contains(label.getText().toString())){
                        cell.setActor(uncheckedIcon);
                        rejectedSelected.remove(label.getText().toString());
                    } else {
                        cell.setActor(checkedIcon);
                        rejectedSelected.add(label.getText().toString());
                    }
                }
            });

            if (idx%2 == 0){
                wordTable.setBackground(new TextureRegionDrawable(UiAssets.INSTANCE.getAtlas().findRegion("labelBackground")));
                buttonTable.setBackground(new TextureRegionDrawable(UiAssets.INSTANCE.getAtlas().findRegion("labelBackground")));
            }
            Table finalTable = new Table();
            finalTable.row();
            finalTable.add(buttonTable).fill();
            finalTable.add(wordTable).expandX().fillX().minWidth(0);
            scrollable.row();
            scrollable.add(finalTable).expandX().prefWidth(290);
            idx++;
        }
    }


    /**
     * Wraps the word list in a vertical-only scroll pane under a title, followed by a divider line
     * and a feedback text, and optionally attaches the tutorial animation.
     */
    private Table buildPanel(){
        final Table container = new Table();
        container.top();
        container.left();
        container.padTop(6).padBottom(10).padLeft(9).padRight(10);
        container.setFillParent(true);
        Table content = buildContent();
        final ScrollPane scrollPane = new ScrollPane(content);
        scrollPane.setFlingTime(0.1f);
        // Horizontal scrolling is off and vertical scrolling on, so long lists move only up and
        // down.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSmoothScrolling(true);
        Table wordsEvalTable = new Table();
        wordsEvalTable.row();
        wordsEvalTable.add(new FittedLabel(Localizer.INSTANCE.translate("PANEL_TEXT_WORDS_EVAL_TITLE"), skin, "TimesNewRomanBold",
                StyledStack.fontSize)).center().expandX().height(15).spaceBottom(5);
        wordsEvalTable.row();
        wordsEvalTable.add(scrollPane).expandX();
        final Image line = new Image(UiAssets.INSTANCE.getAtlas().findRegion("lineBrown"));
        line.setOrigin(line.getWidth() / 2, line.getHeight() / 2);
        // Squashing the divider vertically around its centre keeps it thin without moving it.
        line.setScaleY(.6f);
        wordsEvalTable.row();
        wordsEvalTable.add(line).expandX().padRight(3).padLeft(2).height(3).padTop(2);
        final FittedLabel feedbackLabel = new FittedLabel(
                Localizer.INSTANCE.translate("words_feedback_text"), skin, "TimesNewRomanN", 13,Float.valueOf(250));
        Table feedbackTable = new Table();
        feedbackTable.add(feedbackLabel).expandX().center();
        wordsEvalTable.row();
        wordsEvalTable.add(feedbackTable).expand().fill().center().padBottom(10).padRight(1).padTop(0);
        // The tutorial is built only when it has not been watched and the session is not finished;
        // otherwise the touch fields stay null.
        if (!GameSettings.INSTANCE.tutorialWatched && !wordsModel.isFinished()) {
            touchIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("touch_black_36dp"));
            touchIcon.setTouchable(Touchable.disabled);
            touchIcon.setOrigin(touchIcon.getWidth() / 2, touchIcon.getHeight() / 2);
            touchIcon.setVisible(false);

            noTouchIcon = new Image(UiAssets.INSTANCE.getAtlas().findRegion("no_touch_yet_black_36dp"));
            noTouchIcon.setTouchable(Touchable.disabled);
            noTouchIcon.setOrigin(noTouchIcon.getWidth() / 2, noTouchIcon.getHeight() / 2);
            noTouchIcon.setVisible(true);

            touchStack = new Stack();
            // Transform has to be on for a group's scale to apply to its children; without it the
            // scaleTo steps would not show.
            touchStack.setTransform(true);
            touchStack.setVisible(false);

            touchStack.add(noTouchIcon);
            touchStack.add(touchIcon);
            touchStack.setOrigin(touchStack.getWidth() / 2, touchStack.getHeight() / 2);

            // Added as a free actor, not a table cell, so the table layout ignores it and moveTo
            // can place it anywhere.
            wordsEvalTable.addActor(touchStack);
            // Steps run one after another; run actions finish at once, while delays, moves and
            // scales take the stated seconds.
            touchStack.addAction(Actions.sequence(
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Blocks touches on the list for the whole demo so the scripted flings
                            // are not disturbed; the last step enables it again.
                            scrollPane.setTouchable(Touchable.disabled);
                        }
                    }),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The watched flag is set and saved at the start, so the demo will not
                            // be built again on later panels even if this one is removed before it
                            // ends.
                            GameSettings.INSTANCE.tutorialWatched = true;
                            GameSettings.INSTANCE.save();
                        }
                    }),
                    Actions.moveTo(scrollPane.getX() + scrollPane.getWidth() / 2, scrollPane.getY() + scrollPane.getHeight()),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            touchStack.setVisible(true);
                        }
                    }),
                    Actions.delay(1f),
                    Actions.scaleTo(0.8f, 0.8f, 0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            touchIcon.setVisible(true);
                        }
                    }),
                    Actions.delay(.3f),
                    Actions.parallel(
                            Actions.moveBy(0, 150, 2f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    scrollPane.fling(2, 0, -10);
                                }
                            })
                    ),
                    Actions.parallel(
                            Actions.moveBy(0, -150, 2.2f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    scrollPane.fling(2, 0, 10);
                                }
                            })
                    ),
                    Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        touchIcon.setVisible(false);
                                    }
                                }),
                    Actions.scaleTo(1f, 1f, 0.3f),
                    Actions.delay(.3f),
                    Actions.delay(.2f),
                    Actions.moveTo(scrollPane.getX() + scrollPane.getWidth() / 2, 460, 1.5f),
                    Actions.scaleTo(0.8f, 0.8f, 0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            touchIcon.setVisible(true);
                        }
                    }),
                    Actions.parallel(
                            Actions.sequence(
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            touchIcon.setVisible(false);
                                        }
                                    }),
                                    Actions.scaleTo(1f, 1f, 0.3f),
                                    Actions.delay(.5f)
                            ),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Repeats the row click's play icon pulse on the first row,
                                    // without logging an analytics entry.
                                    final Image playIcon = firstPlayIcon;
                                    playIcon.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.1f), Actions.scaleTo(0.5f, 0.5f, 0.1f)));
                                }
                            }),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Element 0 of getSortedWords is the same Path
                                    // buildAcceptedWords placed in the first row.
                                    final Path w = (Path) wordsModel.getSortedWords().get(0);
                                    wordListener.highlightSolution(w);
                                    audioHelper.setWord(w.getWord());
                                }
                            })
                    ),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the hand and gives the list back to the user once the demo is
                            // over.
                            touchStack.setVisible(false);
                            scrollPane.setTouchable(Touchable.enabled);
                        }
                    })
            ));
        }
        container.add(wordsEvalTable).expandX().left();
        return container;
    }


    /**
     * The accepted section, with its title, is always added; the rejected section is added only
     * when the session has at least one invalid word.
     */
    private Table buildContent(){
        Table content = new Table();
        buildAcceptedWords(content);
        if (wordsModel.getInvalidWords().size() > 0) buildRejectedWords(content);
        return content;
    }

    /**
     * Returns the live selection list rather than a copy, so later ticks on the panel show up in a
     * list the caller already holds.
     */
    public List getRejectedWords() {
        return rejectedSelected;
    }

    /**
     * Same live list the accepted row tick boxes update, holding label texts in the order they
     * were ticked.
     */
    public List getAcceptedWords() {
        return acceptedSelected;
    }
}
