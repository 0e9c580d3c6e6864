package app.core;

public final class FlagDefinitions {
    public static final Flag TRACKING_ENABLED = new Flag("tracking_enabled", Boolean.TRUE);

    private FlagDefinitions() {
    }
}
