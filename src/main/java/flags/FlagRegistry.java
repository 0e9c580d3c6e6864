/*
 * A shared singleton map. ConcurrentHashMap lets threads read and write flags without locking, but
 * it rejects null keys and values.
 */
package flags;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Current value of each flag, keyed by the flag. */
public final class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public final Map<app.core.Flag, Object> store = new ConcurrentHashMap<>();
}
