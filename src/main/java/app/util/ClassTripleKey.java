/*
 * Lets three classes act together as one hash map key. equals and hashCode compare the first two
 * classes directly and the third with null allowed, so keys with the same classes in the same
 * positions are equal and hash alike.
 */
package app.util;

/**
 * Map key made of three classes; the third one may be null.
 */
public final class ClassTripleKey {
    /**
     * The fields are public and mutable; changing one while the key sits in a map changes its
     * hash, and the entry can then no longer be found.
     */
    public Class<?> firstClass;
    public Class<?> secondClass;
    public Class<?> thirdClass;

    public ClassTripleKey(Class<?> first,
                          Class<?> second,
                          Class<?> third) {
        this.firstClass = first;
        this.secondClass = second;
        this.thirdClass = third;
    }

    @Override
    public final String toString() {
        return "MultiClassKey{"
                + "first=" + firstClass
                + ", second=" + secondClass
                + '}';
    }

    public ClassTripleKey() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        ClassTripleKey that = (ClassTripleKey) o;

        // The first two classes must be non-null, because they are dereferenced here.
        if (!firstClass.equals(that.firstClass)) {
            return false;
        }
        if (!secondClass.equals(that.secondClass)) {
            return false;
        }
        if (!Util.bothNullOrEqual(thirdClass, that.thirdClass)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the three hashes with the usual multiplier of 31; a null third class
        // contributes 0, which matches the null-tolerant check in equals.
        int result = firstClass.hashCode();
        result = 31 * result + secondClass.hashCode();
        result = 31 * result + (thirdClass != null ? thirdClass.hashCode() : 0);
        return result;
    }
}
