/*
 * Builds a fresh ClientState at version 1 on every get(), from whatever the two providers return
 * at that moment. Each provider result is cast, so a provider of the wrong type fails with
 * ClassCastException.
 */
package app.core;

/** Provides a client's state from a time source and a client source. */
public final class ClientComponents implements InstanceProvider {
    public final InstanceProvider timeSourceProvider;
    public final InstanceProvider sourceProvider;

    public ClientComponents(InstanceProvider timeSourceProvider, InstanceProvider sourceProvider) {
        this.timeSourceProvider = timeSourceProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override // app.core.InstanceProvider
    public final Object get() {
        return new ClientState(1, (time.TimeSource) this.timeSourceProvider.get(), (ClientSource) this.sourceProvider.get());
    }
}
