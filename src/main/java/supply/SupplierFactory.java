/*
 * A non-instantiable holder whose only member is a nested supplier interface.
 */
package supply;

public final class SupplierFactory {
    private SupplierFactory() {
    }

    /** A supplier that makes a new value on each call; SingletonSupplier keeps its first one. */
    public interface DefaultSupplier<T> extends app.util.Supplier<T> {
    }
}
