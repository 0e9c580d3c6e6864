// Stand-in for the colour-picker library's confirm listener (the library is not served).
package colordialog;

import android.content.DialogInterface;

/**
 * Gets the color chosen on the wheel when the dialog is confirmed.
 */
public interface ColorClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
