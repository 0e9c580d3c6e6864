package app.core;

/** Supplied to ServiceProviderFactory by a provider and handed to what it builds. */
public interface LoadSource {
}
