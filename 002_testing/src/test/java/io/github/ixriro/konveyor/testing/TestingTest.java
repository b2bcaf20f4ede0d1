/*
 * Checks two test helpers. IndirectlyTested must still be visible through reflection at run time
 * on a public method that has it, and absent on one that lacks it. TestDataException must carry a
 * checked IOException as its cause.
 */
package io.github.ixriro.konveyor.testing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class TestingTest {

    @IndirectlyTested
    public void marked() {
    }

    public void unmarked() {
    }

    @Test
    void indirectlyTestedIsSeenAtRunTime() throws NoSuchMethodException {
        assertTrue(getClass().getMethod("marked").isAnnotationPresent(IndirectlyTested.class));
        assertFalse(getClass().getMethod("unmarked").isAnnotationPresent(IndirectlyTested.class));
    }

    @Test
    void testDataExceptionCarriesTheCheckedCause() {
        IOException cause = new IOException("bad data");
        // Runnable.run declares no checked exceptions, so this lambda compiles only because
        // TestDataException is unchecked.
        Runnable noThrowsClause = () -> {
            throw new TestDataException(cause);
        };
        assertSame(cause, assertThrows(TestDataException.class, noThrowsClause::run).getCause());
    }
}
