// Stand-in for the pattern lock view library's PatternLockView (not served by Maven Central): a
// 3x3 grid of dots on which the user draws a pattern by touch.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import patternlock.PatternListener;

public class PatternLockView extends View {

    /** One dot of the grid; stored as JSON through its two fields. */
    public static class Dot {
        public int row;
        public int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 3 + column;
        }
    }

    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final List<PatternListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = 0;
    private boolean stealthMode = false;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(12);
    }

    public void addPatternLockListener(PatternListener listener) {
        listeners.add(listener);
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    /** 0 shows the drawing as correct, 2 as wrong. */
    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    /** In stealth mode the drawn path is not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        stealthMode = inStealthMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = 0;
        invalidate();
        for (PatternListener listener : listeners) {
            listener.onCleared();
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** Adds the dot under (x, y), if the point is near a dot not yet in the drawing. */
    private void hit(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        // The grid is always 3x3 here, unlike the library's PatternLockView, whose dot count can
        // be changed with setDotCount.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                Dot dot = new Dot(row, column);
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius && !pattern.contains(dot)) {
                    pattern.add(dot);
                    invalidate();
                    for (PatternListener listener : listeners) {
                        listener.onProgress();
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = 0;
                for (PatternListener listener : listeners) {
                    listener.onStarted();
                }
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    hit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                hit(event.getX(), event.getY());
                if (!pattern.isEmpty()) {
                    ArrayList<Dot> drawn = new ArrayList<>(pattern);
                    for (PatternListener listener : listeners) {
                        listener.onPatternComplete(drawn);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int drawnColor = viewMode == 2 ? Color.RED : Color.WHITE;
        float radius = Math.min(cellWidth(), cellHeight()) * 0.08f;
        paint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean drawn = !stealthMode && pattern.contains(new Dot(row, column));
                paint.setColor(drawn ? drawnColor : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), drawn ? radius * 1.6f : radius, paint);
            }
        }
        if (stealthMode) {
            return;
        }
        paint.setColor(drawnColor);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
    }
}
