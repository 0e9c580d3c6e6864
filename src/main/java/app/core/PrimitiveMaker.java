/*
 * Subclasses implement createPrimitive, which may throw GeneralSecurityException; the two classes
 * are fixed at construction and exposed as public fields.
 */
package app.core;

import java.security.GeneralSecurityException;

/** Makes a primitive of primitiveClass from a key of keyClass. */
public abstract class PrimitiveMaker {
    public final Class keyClass;
    public final Class primitiveClass;

    public PrimitiveMaker(Class keyClass, Class primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    public abstract Object createPrimitive(keys.KeyMessage key) throws GeneralSecurityException;
}
