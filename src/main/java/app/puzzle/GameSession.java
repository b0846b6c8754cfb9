/*
 * Tracks one puzzle round over a Board by splitting its words into found and unfound lists,
 * scoring correct guesses and counting the words left at each length. The constructor fills
 * allWords with strings and unfoundWords with Path objects; guess then moves words from unfound to
 * found while updating score and remainingLengthCounts, and the hint and summary methods read
 * those same lists.
 */
package app.puzzle;

import app.path.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GameSession {
    private char grid[][];
    private Board board;
    private List allWords = new ArrayList();
    private List foundWords = new ArrayList();
    private List unfoundWords = new ArrayList();
    private Map totalLengthCounts;
    private Map remainingLengthCounts; // updated after each correct guess

    private int score = 0;
    private List invalidWords = new ArrayList();
    private boolean finished;

    public enum GuessResult {
        CORRECT,
        WRONG,
        ALREADY_FOUND
    }

    public GameSession(Board board, boolean finished) {
        this.grid = board.getGrid();
        this.board = board;
        this.finished = finished;

        Set foundWords = board.getWords();
        for (Object o : foundWords) {
            Path path = (Path) o;
            allWords.add(path.getWord());
            unfoundWords.add(path);
        }

        // Each call builds a separate map, so decrementing remainingLengthCounts in guess leaves
        // totalLengthCounts unchanged.
        totalLengthCounts = countByLength();
        remainingLengthCounts = countByLength();
    }

    /**
     * Counts words per length in a TreeMap so keys iterate in ascending length; for cat, dog and
     * bird the result is {3=2, 4=1}.
     */
    private Map countByLength() {
        Map m = new TreeMap();
        for (Object o : allWords) {
            String w = (String) o;
            int length = w.length();
            if (m.containsKey(length)) {
                m.put(Integer.valueOf(length), ((Integer) m.get(length)).intValue() + 1);
            } else {
                m.put(Integer.valueOf(length), 1);
            }
        }
        return m;
    }

    private long scoreFor(String word) {
        int lengthForScoring = word.length();
        // Points grow by ten per letter, times 1.1 for each letter beyond three: a 3-letter word
        // gives 30 and a 4-letter word 40 * 1.1 = 44.
        long curPoint = Math.round((lengthForScoring * 10 * Math.pow(1.1, lengthForScoring - 3)));

        return curPoint;
    }

    public void addPenalty() {
        score += 5;
    }

    public GuessResult guess(String newWord) {
        int originalLength = newWord.length();
        newWord = newWord.toLowerCase();
        if (allWords.contains(newWord)) {
            if (foundWords.contains(newWord)) {
                return GuessResult.ALREADY_FOUND;
            } else {
                // Removes only the first Path whose word matches, then stops.
                for (int i = 0; i < unfoundWords.size(); i++) {
                    Path tdWord = (Path) unfoundWords.get(i);
                    if (tdWord.getWord().equals(newWord)) {
                        unfoundWords.remove(i);
                        break;
                    }
                }
                foundWords.add(newWord);
                score += scoreFor(newWord);

                // Decrements the remaining count for this length, keyed by the length of the guess
                // as typed before lowercasing.
                int curCount = ((Integer) remainingLengthCounts.get(Integer.valueOf(originalLength))).intValue();
                remainingLengthCounts.put(Integer.valueOf(originalLength), Integer.valueOf(curCount - 1));

                return GuessResult.CORRECT;
            }
        } else {
            // add invalid word
            if (newWord.length() >= 2 && ! invalidWords.contains(newWord)) {
                // Invalid guesses are kept once each and only when at least two characters long,
                // so single letters never appear in this list.
                invalidWords.add(newWord);
            }
            return GuessResult.WRONG;
        }
    }

    public List getSortedWords() {
        List sortedWords = new ArrayList(board.getWords());
        // Sorting uses Path's natural ordering, so Path must be Comparable or the sort throws
        // ClassCastException.
        Collections.sort(sortedWords);
        return sortedWords;
    }

    public String getFoundWordsText() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < foundWords.size(); i++) {
            // Joins found words in the order they were guessed, for example "cat, dog"; returns an
            // empty string when nothing has been found yet.
            if (i > 0) {
                sb.append(", ");
            }
            sb.append((String) foundWords.get(i));
        }
        return sb.toString();
    }

    public Board getBoard() {
        return board;
    }

    public char getLetter(int row, int column) {
        return grid[row][column];
    }

    public int foundCount() {
        return foundWords.size();
    }

    public int totalCount() {
        return allWords.size();
    }

    public int remainingCount() {
        return allWords.size() - foundWords.size();
    }

    /**
     * Returns the live map that guess mutates, not a copy.
     */
    public Map<Integer, Integer> getRemainingLengthCounts() {
        return remainingLengthCounts;
    }

    public Map<Integer, Integer> getTotalLengthCounts() {
        return totalLengthCounts;
    }

    // This returns a random remaining word, keeping one word per starting 2 letter combination.
    public Path pickRandomRemaining() {
        if (unfoundWords.size() == 0) {
            return null;
        }

        // Keyed by the first two letters, so a later word with the same prefix replaces an earlier
        // one: for unfound cat, car and dog only car and dog remain, each chosen with probability
        // one half.
        Map letterWord = new HashMap();
        for (Object o : unfoundWords) {
            Path path = (Path) o;
            String word = path.getWord();
            // substring(0, 2) throws for any word shorter than two characters.
            letterWord.put(word.substring(0, 2), path);
        }

        List words = new ArrayList(letterWord.values());

        int randomIndex = (int)Math.floor(Math.random() * words.size());
        Path tdWord = (Path) words.get(randomIndex);
        return tdWord;
    }

    public String remainingWordsText() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < unfoundWords.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(((Path) unfoundWords.get(i)).getWord());
        }
        return sb.toString();
    }

    // getters
    public int getScore() {
        return score;
    }

    public List getInvalidWords() {
        return invalidWords;
    }

    public boolean isFound(String guess) {
        return foundWords.contains(guess);
    }

    public boolean isFinished() {
        return finished;
    }
}
