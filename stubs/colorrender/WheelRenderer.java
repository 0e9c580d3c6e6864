// Stand-in for the colour-picker library's wheel renderer (the library is not served).
package colorrender;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the wheel as rings of dots: hue runs around the circle, saturation outward from the
 * centre, all at the given value.
 */
public class WheelRenderer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void draw(Canvas canvas, float cx, float cy, float radius, float value, int density) {
        float step = radius / density;
        float[] hsv = new float[]{0f, 0f, value};
        for (int ring = 0; ring <= density; ring++) {
            float r = ring * step;
            int dots = Math.max(1, ring * 6);
            hsv[1] = (float) ring / density;
            for (int i = 0; i < dots; i++) {
                double angle = 2 * Math.PI * i / dots;
                hsv[0] = (float) Math.toDegrees(angle);
                paint.setColor(Color.HSVToColor(hsv));
                canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)),
                        step * 0.45f, paint);
            }
        }
    }
}
