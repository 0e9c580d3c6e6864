/*
 * Lazily creates one object from the wrapped supplier and returns that same object on every later
 * call, using double-checked locking.
 */
package app.util;

import util.Checks;
import supply.SupplierFactory;

public final class SingletonSupplier implements Supplier<Object> {

    public final Supplier supplier;
    public volatile Object instance;

    public SingletonSupplier(SupplierFactory.DefaultSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object get() {
        // The volatile field makes the unlocked first check safe; the second check inside the lock
        // stops two threads from both calling the supplier.
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    Object t = supplier.get();
                    Checks.checkNotNull(t);
                    this.instance = t;
                }
            }
        }
        return this.instance;
    }
}
