/*
 * Checks ThrowableHelper.addSuppressed: the second throwable must become the only suppressed one
 * of the first, and a null second argument must fail with a message that names it.
 */
package app.errors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThrowableHelperTest {
    @Test
    public void addSuppressedAttachesTheException() {
        Throwable cause = new IllegalStateException("cause");
        Throwable exception = new RuntimeException("later");
        new ThrowableHelper().addSuppressed(cause, exception);
        assertArrayEquals(new Throwable[] {exception}, cause.getSuppressed());
    }

    @Test
    public void addSuppressedRefusesNullNamingIt() {
        NullPointerException thrown = assertThrows(NullPointerException.class,
                () -> new ThrowableHelper().addSuppressed(new RuntimeException(), null));
        // Only the parameter name "exception" in the message is asserted, not the exact wording.
        assertTrue(thrown.getMessage().contains("exception"));
    }
}
