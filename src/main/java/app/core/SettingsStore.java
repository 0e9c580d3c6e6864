package app.core;

/** Held by ConditionalTaskRunner for its owner. */
public interface SettingsStore {
}
