// Stand-in for the colour-picker library's lightness slider (the library is not served).
package colorslider;

import android.content.Context;
import android.graphics.Color;

/**
 * Sets the HSV value of the wheel's color: dark on the left, full on the right.
 */
public class LightnessBar extends SliderBar {

    public LightnessBar(Context context) {
        super(context);
    }

    @Override
    protected float positionOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected int colorAt(float position) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = position;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onPositionChanged(float position) {
        colorView.setLightness(position);
    }
}
