package io.github.ixriro.konveyor.testing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks public methods which are known to be tested by tests for another method, which call this method.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IndirectlyTested {
}
