/*
 * Binds each language to one WeightedLetters profile, built once per enum constant. fromCode maps
 * a stored language code back to its constant by comparing profile labels.
 */
package generator;

import app.letters.WeightedLetters;

/**
 * The game's languages. Each profile is labelled with the language code and draws letters by the
 * letter frequencies of its dictionary's words; its size ranges bound the placed word's length.
 */
public enum Language {
    /**
     * setWeights pairs its numbers with the alphabet string by position, one per letter: 26 for
     * this alphabet and 35 for the Hungarian one below.
     */
    ENGLISH(new WeightedLetters.LetterSourceBuilder("en", "abcdefghijklmnopqrstuvwxyz")
            .setWeights(7.13, 1.77, 4.01, 4.32, 11.94, 1.47, 3.50, 2.10, 8.83, 0.19, 0.91, 5.00, 2.55,
                    7.32, 5.68, 2.89, 0.20, 7.23, 8.75, 7.04, 3.24, 1.08, 0.92, 0.29, 1.29, 0.33)
            .setDefaultBoard(5, 8)
            .setBoard4x4(5, 9)
            .setBoard5x5(6, 10)
            .build()),
    HUNGARIAN(new WeightedLetters.LetterSourceBuilder("hu", "aábcdeéfghiíjklmnoóöőpqrstuúüűvwxyz")
            .setWeights(6.80, 3.58, 1.52, 1.53, 2.50, 8.30, 2.59, 1.34, 3.03, 1.56, 5.37, 0.72, 0.82,
                    5.32, 6.59, 2.81, 5.40, 4.40, 1.60, 1.39, 0.96, 1.60, 0.00, 5.31, 6.54, 6.97, 1.65,
                    0.37, 0.58, 0.31, 2.00, 0.01, 0.08, 2.00, 4.44)
            .setDefaultBoard(7, 10)
            .setBoard4x4(6, 10)
            .setBoard5x5(6, 10)
            .build());

    private final WeightedLetters profile;

    private Language(WeightedLetters profile) {
        this.profile = profile;
    }

    public WeightedLetters getProfile() {
        return profile;
    }

    /**
     * The language whose profile is labelled with the code, or null when there is none.
     */
    public static Language fromCode(String code) {
        // This is a linear search with exact String.equals, so "hu" finds HUNGARIAN, while "HU",
        // "hu-HU" or null give null.
        for (Language language : values()) {
            if (language.profile.getLabel().equals(code)) {
                return language;
            }
        }
        return null;
    }
}
