/*
 * Fixed set of four named constants, with toString returning the name.
 */
package app.core;

public final class PrefixVariant {

    public static final PrefixVariant LEGACY;

    public static final PrefixVariant TINK;

    public static final PrefixVariant CRUNCHY;

    public static final PrefixVariant NO_PREFIX;
    public final String name;

    static {
        TINK = new PrefixVariant("TINK");
        CRUNCHY = new PrefixVariant("CRUNCHY");
        LEGACY = new PrefixVariant("LEGACY");
        NO_PREFIX = new PrefixVariant("NO_PREFIX");
    }

    /**
     * Equality is Object identity, so a new instance with the same name is not equal to the
     * matching constant.
     */
    public PrefixVariant(String str) {
        this.name = str;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.name;
    }
}
