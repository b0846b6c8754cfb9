/*
 * Produces puzzle boards and keeps a pool of them as serialized files in the local games
 * directory. generateValidBoard keeps building random boards until their count of matching
 * dictionary words fits the size's bounds. generate writes one such board, either at once or on a
 * background thread after a two-second pause. preloadGames empties the pool and fills it
 * synchronously with five boards per size, reporting progress. loadGame takes and deletes one
 * matching file and starts a background replacement, so the pool keeps its size. If nothing
 * matches, the whole pool is rebuilt and the load retried.
 */
package generator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import app.assets.GameControl;
import app.game.Localizer;
import app.puzzle.BoardSize;
import app.layout.BoardLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class BoardGenerator {

    //generates boards until the number of dictionary words made only of the board's letters fits the config's bounds
    private static BoardLayout generateValidBoard(BoardSize config, Language language) {
        BoardLayout finalBoard = null;

        // The attempt count also relaxes the word threshold once it passes three, both in the
        // acceptance test and in the loop condition.
        int attemps = 0;
        do {
            attemps += 1;
            WordPlacer board = new WordPlacer(config, language);

            // The character class accepts any word built only from letters on the board, reusing
            // letters freely and ignoring adjacency; with board letters C, A, T the word "TACT"
            // matches.
            Pattern boardLetters = Pattern.compile("^[" + new String(board.getLetters()) + "]+$");

            Set boardWords = new HashSet();
            Map wordsBySize = DictionaryLoader.INSTANCE.getDictionary(language);

            for (Object o : wordsBySize.keySet()) {

                // The dictionary's keys are word lengths, unboxed here to compare against the
                // board's cell count.
                int wordSize = (int) o;

                //No words that are too small or too big.
                if (wordSize <= 2 || wordSize > (config.getWidth() * config.getHeight())) {
                    continue;
                }
                for (String word : (List<String>) wordsBySize.get(wordSize)) {
                    if (boardLetters.matcher(word).find()) {
                        boardWords.add(word);
                    }
                }
            }

            // After three attempts the threshold drops by 5, e.g. from 20 words to 15, for the
            // letter matches here and for the traced words the loop checks.
            if (boardWords.size() >= config.getMinWordCount() ||
                    //after 3 attempts finding a board we try to lower requirements a bit
                    ((attemps > 3) && (boardWords.size() >= (config.getMinWordCount() - 5)))) {
                // A board over getMaxWordCount is still stored here but fails the loop condition.
                // Generation goes on, and finalBoard is only replaced when a later board meets the
                // lower bound.
                finalBoard = new BoardLayout(board.getCells(), boardWords);
            }
        } while (finalBoard == null || finalBoard.getWords().size() < config.getMinWordCount() - (attemps > 3 ? 5 : 0) || finalBoard.getWords().size() > config.getMaxWordCount());

        Gdx.app.error("Generator", "Attempts: " + attemps + ", Final board size: " + finalBoard.getWords().size());

        return finalBoard;
    }

    public static void generate(BoardSize config, Language language, final boolean async) {
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //wait before generating in the background
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // An interrupted pause is only logged, and the board is still generated
                        // and saved.
                        Gdx.app.error("Generator", "Error while thread sleeping", e);
                    }
                    saveGame(generateValidBoard(config, language), config, language);
                }
            }).start();
        } else {
            // The synchronous path blocks the caller until a qualifying board is found and
            // written.
            saveGame(generateValidBoard(config, language), config, language);
        }
    }

    public static void preloadGames(GameControl gameControl, Language language) {
        gameControl.setStatus(true, Localizer.INSTANCE.translate("language_init_text") + ": 0 %");
        FileHandle dir = Gdx.files.local("./games");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Any boards already in the pool are deleted, so every preload starts from an empty
        // directory.
        dir.emptyDirectory();

        int games = 5;

        int readyGames = 0;
        int maxReadyGames = games * BoardSize.values().length;
        for (BoardSize config : BoardSize.values()) {
            long time = System.currentTimeMillis();
            for (int i = 0; i < games; i++) {
                generate(config, language, false);
                readyGames++;
                // Integer percentage of all boards so far; with three sizes the total is 15, so
                // after 4 boards it shows 4 * 100 / 15 = 26 %.
                int progress = readyGames * 100 / maxReadyGames;
                gameControl.setStatus(true, Localizer.INSTANCE.translate("language_init_text") + ": " + progress + " %");
            }
            time = System.currentTimeMillis() - time;
            Gdx.app.error("Generator", "Finish for " + config.getBoardType() + ", sec: " + (float) time / 1000);
        }
        gameControl.setStatus(false, "");
    }

    public static BoardLayout loadGame(GameControl gameControl, BoardSize config, Language language) {
        FileHandle dir = Gdx.files.local("./games");
        for (FileHandle listFile : dir.list()) {
            Gdx.app.error("Generator", "Listing: " + listFile.name());
            // Files are matched by substrings of the name saveGame builds: game_<size>_<language
            // label>_<millis>.obj.
            if (listFile.name().contains(language.getProfile().getLabel()) && listFile.name().contains(config.toString())) {
                try (InputStream in = listFile.read(); ObjectInputStream ois = new ObjectInputStream(in)) {
                    BoardLayout board = (BoardLayout) ois.readObject();
                    ois.close();
                    // The stream is closed first, so the file is not held open when it is deleted.
                    listFile.delete();
                    //Start a new generator
                    generate(config, language, true);
                    return board;
                } catch (IOException | ClassNotFoundException e) {
                    Gdx.app.error("GameGenerator", "Reading Game Failed", e);
                }
            }
        }

        //If failed wait for preloading to finish and try again
        preloadGames(gameControl, language);
        return loadGame(gameControl, config, language);
    }

    private static void saveGame(BoardLayout board, BoardSize config, Language language) {
        // The millisecond timestamp keeps several boards of the same size and language under
        // distinct names.
        try (FileOutputStream out = new FileOutputStream(Gdx.files.local("./games/game_" + config + "_" + language.getProfile().getLabel() + "_" + System.currentTimeMillis() + ".obj").file());
             ObjectOutputStream oos = new ObjectOutputStream(out)) {
            oos.writeObject(board);
        } catch (IOException e) {
            // A failed write is only printed, so that board never enters the pool.
            e.printStackTrace();
        }
    }
}
