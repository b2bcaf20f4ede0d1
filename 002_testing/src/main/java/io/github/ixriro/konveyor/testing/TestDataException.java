package io.github.ixriro.konveyor.testing;

/**
 * You use this exception for problems with data provided to the test.
 */
public class TestDataException extends RuntimeException {
    /**
     * Wraps any exception as unchecked, so callers need no throws clause.
     */
    public TestDataException(Exception exception) {
        super(exception);
    }

    public TestDataException(String message) {
        super(message);
    }

    private static final long serialVersionUID = 2607561643472150308L;
}
