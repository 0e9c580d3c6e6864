/*
 * Adapts a KeyHandler to the PrimitiveMaker form, passing the key and primitive classes to the
 * superclass and delegating primitive creation for each key message to the handler.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class WrappedKeyFetcher extends PrimitiveMaker {
    public final KeyHandler keyManager;

    public WrappedKeyFetcher(KeyHandler keyHandler, Class keyClass, Class primitiveClass) {
        super(keyClass, primitiveClass);
        this.keyManager = keyHandler;
    }

    @Override // app.core.PrimitiveMaker
    public final Object createPrimitive(keys.KeyMessage key) throws GeneralSecurityException {
        return this.keyManager.getPrimitive(key);
    }
}
