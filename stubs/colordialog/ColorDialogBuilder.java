// Stand-in for the colour-picker library's dialog builder (the library is not served).
package colordialog;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import colorslider.AlphaBar;
import colorslider.LightnessBar;
import colorview.ColorWheelView;

/**
 * Holds an AlertDialog.Builder whose view is a vertical layout with the color wheel; the caller
 * adds the sliders, the buttons and the start color.
 */
public class ColorDialogBuilder {

    public final AlertDialog.Builder dialogBuilder;
    public final LinearLayout pickerLayout;
    public final ColorWheelView colorView;
    public LightnessBar lightnessSlider;
    public AlphaBar alphaSlider;
    public boolean alphaSliderEnabled = true;
    public Integer[] initialColors = new Integer[5];

    public ColorDialogBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        pickerLayout = new LinearLayout(context);
        pickerLayout.setOrientation(LinearLayout.VERTICAL);
        pickerLayout.setPadding(padding, padding, padding, 0);
        colorView = new ColorWheelView(context);
        pickerLayout.addView(colorView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogBuilder.setView(pickerLayout);
    }

    public static int getDimension(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
