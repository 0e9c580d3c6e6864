// Stand-in for the colour-picker library's alpha slider (the library is not served).
package colorslider;

import android.content.Context;
import android.graphics.Color;

/**
 * Sets the alpha of the wheel's color: clear on the left, opaque on the right.
 */
public class AlphaBar extends SliderBar {

    public AlphaBar(Context context) {
        super(context);
    }

    @Override
    protected float positionOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected int colorAt(float position) {
        return (Math.round(position * 255) << 24) | (color & 0x00FFFFFF);
    }

    @Override
    protected void onPositionChanged(float position) {
        colorView.setAlphaValue(Math.round(position * 255));
    }
}
