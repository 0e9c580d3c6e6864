/*
 * Turns a key message into a primitive, or throws GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface KeyHandler {
    Object getPrimitive(keys.KeyMessage key) throws GeneralSecurityException;
}
