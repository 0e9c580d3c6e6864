/*
 * Stores a value at construction and passes it to setResult whenever dispatchValue runs.
 */
package app.core;

public final class ValueDispatcher extends ResultHolder {
    public final Object value;

    public ValueDispatcher(Object obj) {
        this.value = obj;
    }

    public final void dispatchValue() {
        setResult(this.value);
    }
}
