/*
 * Binary-search helper for sorted long arrays.
 */
package app.core;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    /**
     * Index of the last element at or below value in an ascending array. Below the first element
     * it is -1, or 0 when stayInBounds is set.
     */
    public static int floorIndex(long[] array, long value, boolean stayInBounds) {
        int low = 0;
        int high = array.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] <= value) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // Equal values push low past them, so the last match wins; for {10, 20, 30} and 25 the
        // loop ends with high at 1.
        return stayInBounds ? Math.max(0, high) : high;
    }
}
