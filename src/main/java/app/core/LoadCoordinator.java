/*
 * Holds the LoadSource and the options it loads with.
 */
package app.core;

public final class LoadCoordinator {
    public final LoadSource source;
    public final Object options;

    public LoadCoordinator(LoadSource source, Object options) {
        this.source = source;
        this.options = options;
    }
}
