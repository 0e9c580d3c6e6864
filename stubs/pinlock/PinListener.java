// Stand-in for the PIN lock view library's listener interface (not served by Maven Central).
package pinlock;

/**
 * The library's onPinChange also receives the PIN length.
 */
public interface PinListener {
    /** A full 4-digit PIN was entered. */
    void onComplete(String pin);

    /** The entered digits changed (not empty). */
    void onPinChange(String pin);

    /** The last digit was deleted. */
    void onEmpty();
}
