/*
 * Message-less guards: null throws NullPointerException, false throws IllegalStateException, and
 * checkNotNull returns its argument so it can be used inline.
 */
package util;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
