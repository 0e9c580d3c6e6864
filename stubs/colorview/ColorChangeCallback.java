// Stand-in for the colour-picker library's colour-change callback (the library is not served).
package colorview;

/**
 * Told each time the wheel's color changes.
 */
public interface ColorChangeCallback {
    void onColorChanged();
}
