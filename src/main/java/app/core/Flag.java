/*
 * Flag objects whose defaults live in FlagRegistry, keyed by the Flag itself.
 */
package app.core;

/** A flag; it registers its default value with the flag registry when made. */
public final class Flag {

    public Flag(Object defaultValue) {
        flags.FlagRegistry.INSTANCE.store.put(this, defaultValue);
    }
}
