/*
 * Wraps new StringJoiner; delimiter ", ", prefix "[", suffix "]" join a, b as "[a, b]".
 */
package text;

import java.util.StringJoiner;

public abstract class TextJoiner {
    public static StringJoiner newJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delimiter, prefix, suffix);
    }
}
