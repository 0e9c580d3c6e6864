// Stand-in for the colour-picker library's slider base (the library is not served).
package colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import colorview.ColorWheelView;

/**
 * A horizontal bar whose handle sits at a position from 0 to 1; a touch hands the new position to
 * the wheel, which moves the handle through setColor.
 */
public abstract class SliderBar extends View {

    public ColorWheelView colorView;
    protected int color = Color.WHITE;
    protected float position = 1f;
    private boolean showBorder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected SliderBar(Context context) {
        super(context);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** Shows the wheel's current color and moves the handle to match it. */
    public void setColor(int color) {
        this.color = color;
        position = positionOf(color);
        invalidate();
    }

    protected abstract float positionOf(int color);

    /** The bar's color at a position, drawn from left to right. */
    protected abstract int colorAt(float position);

    protected abstract void onPositionChanged(float position);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0) {
            return false;
        }
        onPositionChanged(Math.max(0f, Math.min(1f, event.getX() / getWidth())));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int steps = 32;
        float w = getWidth() / (float) steps;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < steps; i++) {
            paint.setColor(colorAt((i + 0.5f) / steps));
            canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(position * getWidth(), getHeight() / 2f, getHeight() / 2f - 2, paint);
        if (showBorder) {
            paint.setColor(Color.GRAY);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
