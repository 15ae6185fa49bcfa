/*
 * Draws evenly spaced ticks across the roller's longer axis and slides them by an offset that roll
 * accumulates. onDraw rebuilds the whole pattern from offset each time, so no other drawing state
 * is kept.
 */
package com.dradevel.compass22g.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The zoom roller: tick marks along its longer side that roll with the finger. RollerTouchListener
 * turns the drags into zoom and calls roll.
 */
public final class RollerView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float offset;

    public RollerView(Context context) {
        this(context, null);
    }

    public RollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public final boolean isVertical() {
        // A square view counts as horizontal.
        return getHeight() > getWidth();
    }

    /** Moves the ticks by delta pixels along the roller. */
    public final void roll(float delta) {
        offset += delta;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        boolean vertical = isVertical();
        float length = vertical ? getHeight() : getWidth();
        float depth = vertical ? getWidth() : getHeight();
        float gap = 10 * getResources().getDisplayMetrics().density;
        // Every fifth tick is long; the pattern shifts with the offset.
        int first = (int) Math.floor(-offset / gap);
        for (int i = first; i * gap + offset <= length; i++) {
            float at = i * gap + offset;
            // Java's % keeps the sign, so negative multiples of 5 still give 0 and every fifth
            // tick stays long.
            float tick = depth * (i % 5 == 0 ? 0.8f : 0.4f);
            float from = (depth - tick) / 2;
            if (vertical) {
                // Measured from the bottom, so a positive offset moves ticks up, matching the
                // listener's upward-positive drag.
                canvas.drawLine(from, length - at, from + tick, length - at, paint);
            } else {
                canvas.drawLine(at, from, at, from + tick, paint);
            }
        }
    }
}
