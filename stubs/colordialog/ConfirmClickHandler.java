// Stand-in for the colour-picker library's confirm-button handler (the library is not served).
package colordialog;

import android.content.DialogInterface;

/**
 * The dialog's confirm button: hands the wheel's chosen color to the ColorClickListener.
 */
public class ConfirmClickHandler implements DialogInterface.OnClickListener {

    private final ColorDialogBuilder builder;
    private final ColorClickListener listener;

    public ConfirmClickHandler(ColorDialogBuilder builder, ColorClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, builder.colorView.getSelectedColor(), builder.colorView.initialColors);
    }
}
