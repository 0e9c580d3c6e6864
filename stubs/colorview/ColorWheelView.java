// Stand-in for the colour-picker library's colour wheel view (the library is not served).
package colorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import colorrender.WheelRenderer;
import colorslider.AlphaBar;
import colorslider.LightnessBar;

/**
 * A square wheel: a touch picks hue (the angle) and saturation (the distance from the centre);
 * the lightness slider sets the value and the alpha slider the alpha.
 */
public class ColorWheelView extends View {

    public final List<ColorChangeCallback> colorChangedListeners = new ArrayList<>();
    public Integer[] initialColors;
    public int selectedIndex;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelRenderer renderer;
    private int density = 8;
    private boolean showBorder;
    private LightnessBar lightnessSlider;
    private AlphaBar alphaSlider;
    private final float[] hsv = new float[]{0f, 0f, 1f};
    private int alpha = 255;

    public ColorWheelView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setLightnessSlider(LightnessBar slider) {
        this.lightnessSlider = slider;
        slider.colorView = this;
        slider.setColor(getSelectedColor());
    }

    public void setAlphaSlider(AlphaBar slider) {
        this.alphaSlider = slider;
        slider.colorView = this;
        slider.setColor(getSelectedColor());
    }

    public void setColor(int color, boolean notify) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        colorChanged(notify);
    }

    /** Called by the lightness slider with a value from 0 to 1. */
    public void setLightness(float value) {
        hsv[2] = value;
        colorChanged(true);
    }

    /** Called by the alpha slider with an alpha from 0 to 255. */
    public void setAlphaValue(int alpha) {
        this.alpha = alpha;
        colorChanged(true);
    }

    public int getSelectedColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(250 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return false;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        hsv[0] = hue < 0 ? hue + 360f : hue;
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        colorChanged(true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        if (renderer != null) {
            renderer.draw(canvas, cx, cy, radius, hsv[2], density);
        }
        double angle = Math.toRadians(hsv[0]);
        float mx = cx + (float) (hsv[1] * radius * Math.cos(angle));
        float my = cy + (float) (hsv[1] * radius * Math.sin(angle));
        borderPaint.setColor(showBorder ? Color.WHITE : getSelectedColor());
        canvas.drawCircle(mx, my, radius / (density * 2f), borderPaint);
    }

    private void colorChanged(boolean notify) {
        int color = getSelectedColor();
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        invalidate();
        if (notify) {
            for (ColorChangeCallback listener : colorChangedListeners) {
                listener.onColorChanged();
            }
        }
    }
}
