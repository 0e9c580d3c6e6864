package app.core;

/** A named flag; it registers its default value with the flag registry when made. */
public final class Flag {
    public final String name;

    public Flag(String name, Object defaultValue) {
        this.name = name;
        flags.FlagRegistry.INSTANCE.store.put(this, defaultValue);
    }
}
