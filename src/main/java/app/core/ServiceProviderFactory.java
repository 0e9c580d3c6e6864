/*
 * Builds one of four services from two injected providers, chosen by the type code. Each get()
 * call asks the providers for values and constructs a new object. Type 0 treats the second
 * provider as ClientComponents to pull a time source and a client source, and any type other than
 * 0, 1 or 2 builds a LoadCoordinator.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceProviderFactory implements InstanceFactory {

    // Selects which service get() builds from the two providers.
    public final int type;

    public final InstanceProvider firstProvider;

    public final InstanceProvider secondProvider;

    public ServiceProviderFactory(InstanceProvider firstProvider, InstanceProvider secondProvider, int type) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override // app.core.InstanceFactory
    public final Object get() {
        switch (this.type) {
            case 0:
                Context context = (Context) this.firstProvider.get();
                // For type 0 the second provider must be a ClientComponents; otherwise this cast
                // throws ClassCastException.
                ClientComponents components = (ClientComponents) this.secondProvider;
                time.TimeSource timeSource = (time.TimeSource) components.timeSourceProvider.get();
                ClientSource clientSource = (ClientSource) components.sourceProvider.get();
                return new ContextClient(context, new ClientState(1, timeSource, clientSource));
            case 1:
                return new EventTimer((time.TimeSource) this.firstProvider.get(), (EventConfig) this.secondProvider.get());
            case 2:
                return new AsyncRequestHandler((RequestHandler) this.firstProvider.get(), (Executor) this.secondProvider.get());
            default:
                // Here the second provider must be a LoadOptionsProvider, and its options are read
                // directly rather than through get().
                return new LoadCoordinator((LoadSource) this.firstProvider.get(), ((LoadOptionsProvider) this.secondProvider).options());
        }
    }
}
