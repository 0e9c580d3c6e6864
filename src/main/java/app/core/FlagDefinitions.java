/*
 * TRACKING_ENABLED registers its true default when this class is first initialized.
 */
package app.core;

public final class FlagDefinitions {
    public static final Flag TRACKING_ENABLED = new Flag(Boolean.TRUE);

    private FlagDefinitions() {
    }
}
