/*
 * Keeps a single shared default instance, which SequenceEntriesBuilder compares by reference to
 * detect an unset first entry.
 */
package app.core;

/** One entry of a SequenceEntries message. */
public final class SequenceEntry {
    private static final SequenceEntry DEFAULT_INSTANCE = new SequenceEntry();

    public static SequenceEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
