/*
 * Custom view that draws a filled pie wedge on the largest centred circle, starting at the top of
 * the view and sweeping by the signed difference between startAngle and endAngle; each setter
 * redraws.
 */
package com.dradevel.compass22g.newUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shades the part of the dial between two headings: the end angle (the current heading) sits at the
 * top, the start angle where it falls relative to it, the shorter way round.
 */
public class ArcView extends View {
    public float startAngle;
    public float endAngle;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x6600C8FF);
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float angle) {
        startAngle = angle;
        invalidate();
    }

    public void setEndAngle(float angle) {
        endAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits the smaller side, so a non-square view still draws a circle centred in
        // it.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // Start minus end, brought into -180..180; negative sweeps run anticlockwise.
        float sweep = ((startAngle - endAngle) % 360 + 540) % 360 - 180;
        // −90 is the top in Canvas angles, and useCenter true draws a pie slice rather than a bare
        // arc.
        canvas.drawArc(oval, -90, sweep, true, paint);
    }
}
