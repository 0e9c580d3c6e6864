/*
 * Hands back the same options object on every get(), with no copy; get and options return the
 * identical reference.
 */
package app.core;

/** Provides the options a LoadCoordinator loads with. */
public final class LoadOptionsProvider implements InstanceProvider {
    private final Object options;

    public LoadOptionsProvider(Object options) {
        this.options = options;
    }

    public final Object options() {
        return this.options;
    }

    @Override // app.core.InstanceProvider
    public final Object get() {
        return options();
    }
}
