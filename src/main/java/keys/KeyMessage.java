package keys;

/** A key's message, as key handlers take it. */
public interface KeyMessage {
}
