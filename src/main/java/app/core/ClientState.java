/*
 * Immutable bundle of a version number, a time source and a client source; ClientComponents makes
 * it at version 1.
 */
package app.core;

public final class ClientState {
    public final int version;
    public final time.TimeSource timeSource;
    public final ClientSource source;

    public ClientState(int version, time.TimeSource timeSource, ClientSource source) {
        this.version = version;
        this.timeSource = timeSource;
        this.source = source;
    }
}
