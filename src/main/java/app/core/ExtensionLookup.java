package app.core;

/** Extensions known while parsing a message. */
public interface ExtensionLookup {
}
