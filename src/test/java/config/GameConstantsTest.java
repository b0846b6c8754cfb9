/*
 * Checks that the special values are 7 then 20, and that the static getter and the companion's
 * getter return the same collection.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class GameConstantsTest {
    @Test
    public void specialValuesAreSevenAndTwentyInOrder() {
        // The copy into an ArrayList makes the check compare order and elements, whatever
        // collection type is returned.
        assertEquals(Arrays.asList(7, 20), new ArrayList<Object>(GameConstants.getSpecialValues()));
        assertSame(GameConstants.getSpecialValues(), GameConstants.companion.getSpecialValues());
    }
}
