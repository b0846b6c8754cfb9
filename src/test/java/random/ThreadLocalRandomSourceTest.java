/*
 * Checks that nextInt stays within its bounds, lower inclusive and upper exclusive, and refuses an
 * empty range.
 */
package random;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreadLocalRandomSourceTest {
    @Test
    public void nextIntStaysInItsRange() {
        ThreadLocalRandomSource source = new ThreadLocalRandomSource();
        for (int i = 0; i < 200; i++) {
            // Bounds -3 to 4 allow -3 through 3.
            int value = source.nextInt(-3, 4);
            assertTrue(value >= -3 && value < 4);
        }
        // Equal bounds leave no value to return, so an IllegalArgumentException is expected.
        assertThrows(IllegalArgumentException.class, () -> source.nextInt(5, 5));
    }
}
