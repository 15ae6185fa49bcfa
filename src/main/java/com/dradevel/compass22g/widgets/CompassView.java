/*
 * Builds the main-screen compass in code and hands its moving parts to a CompassListener, which
 * the view creates and exposes. A vertical layout stacks a drawing area over a heading line.
 * Inside the area, a FrameLayout layers a hand-drawn dial, an arc view, a start marker, the
 * two-triangle needle and a container of sun and moon dots, each filling the area. Every part the
 * listener drives is stored in one of its fields, so the listener updates them rather than this
 * view. setLocation gives the listener the sun and moon azimuths, and setInfoView attaches the
 * info panel.
 */
package com.dradevel.compass22g.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.location.Location;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.compass22g.R;
import com.dradevel.compass22g.newUtils.ArcView;

import java.util.Calendar;
import java.util.TimeZone;

import app.info.InfoView;
import compass.CompassListener;
import compass.SunMoonCalculator;
import layout.MarginParams;

/**
 * The compass of the main screen, built in code: a fixed dial, a needle that turns to north, the
 * heading-marker arc with its start marker, the sun and moon pointers, and the heading text below.
 * compassListener drives them all from the sensors.
 */
public class CompassView extends LinearLayout {
    /**
     * Created first in the constructor and filled with this view's children, so it is complete
     * once construction ends.
     */
    public final CompassListener compassListener;
    public final FrameLayout compassContainer;
    public final View compassRose;
    public final ImageView compassNeedle;
    public final FrameLayout sunMoonView;
    public final TextView descriptionView;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Pixels per dp; every size below is a dp count times this, e.g. 14 * dp is 28 px at
        // density 2.
        final float dp = getResources().getDisplayMetrics().density;
        compassListener = new CompassListener(context);
        CompassListener l = compassListener;

        compassContainer = new FrameLayout(context);
        // Height 0 with weight 1 makes the container take whatever height the heading text leaves.
        addView(compassContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // Dial: a ring with a tick every 10 degrees (longer every 30) and an index mark on top.
        compassRose = new View(context) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                // The ring fits the smaller side with a 2 dp inset: a 300 by 400 px view at
                // density 2 gives centre (150, 200) and r = 146.
                float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2 * dp;
                paint.setColor(0xCCFFFFFF);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.5f * dp);
                canvas.drawCircle(cx, cy, r, paint);
                // Rotating the canvas about the centre lets one vertical line serve every tick, 36
                // in all, 12 of them 10 dp long; save and restore undo each rotation before the
                // next.
                for (int a = 0; a < 360; a += 10) {
                    canvas.save();
                    canvas.rotate(a, cx, cy);
                    canvas.drawLine(cx, cy - r, cx, cy - r + (a % 30 == 0 ? 10 : 5) * dp, paint);
                    canvas.restore();
                }
                paint.setStrokeWidth(3 * dp);
                // Drawn last and thicker, running from 2 dp outside the ring to 14 dp inside, so
                // it covers the 0 tick.
                canvas.drawLine(cx, cy - r - 2 * dp, cx, cy - r + 14 * dp, paint);
            }
        };
        // The container draws children in the order added, so the dial is at the bottom and the
        // sun and moon dots are on top.
        compassContainer.addView(compassRose, match());

        l.arcView = new ArcView(context);
        // Hidden here; only the listener holds it to show it.
        l.arcView.setVisibility(INVISIBLE);
        compassContainer.addView(l.arcView, match());

        // Start marker: a tick and the start heading, turned with the world around the dial.
        FrameLayout marker = new FrameLayout(context);
        View tick = new View(context);
        tick.setBackgroundColor(0xFF00C8FF);
        // 3 by 12 dp at the top centre of a frame the size of the whole container.
        marker.addView(tick, new FrameLayout.LayoutParams((int) (3 * dp), (int) (12 * dp), Gravity.CENTER_HORIZONTAL));
        l.endMarkerText = new TextView(context);
        l.endMarkerText.setTextColor(0xFF00C8FF);
        l.endMarkerText.setTextSize(11);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL);
        // Starts 14 dp down, just below the 12 dp tick.
        textParams.topMargin = (int) (14 * dp);
        marker.addView(l.endMarkerText, textParams);
        marker.setVisibility(INVISIBLE);
        l.startMarker = marker;
        compassContainer.addView(marker, match());

        // Needle: red half to north, white half to south; the listener turns it against the heading.
        compassNeedle = new ImageView(context);
        // Both layers share one 100-unit box, so the red and white halves meet on the same
        // crossbar through the centre.
        compassNeedle.setImageDrawable(new LayerDrawable(new Drawable[]{
                triangle(50, 8, 0xFFE53935), triangle(50, 92, 0xFFFFFFFF)}));
        // FIT_CENTER keeps the 100 by 100 intrinsic size square and centred, so the needle's pivot
        // stays at the container's centre whatever its shape.
        compassNeedle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        compassContainer.addView(compassNeedle, match());
        l.needleImage = compassNeedle;

        // Sun and moon pointers, laid out on the dial's edge by their params' angle.
        sunMoonView = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                // The normal layout runs first so the positions set below are the final ones.
                super.onLayout(changed, left, top, right, bottom);
                int w = right - left, h = bottom - top;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Pulls each child in from the edge of the smaller side by half its own
                    // height: 600 by 600 px with a 28 px dot gives 300 - 14 = 286.
                    int radius = Math.min(w, h) / 2 - child.getMeasuredHeight() / 2;
                    ((MarginParams) child.getLayoutParams()).place(child, w / 2, h / 2, radius);
                }
            }
        };
        compassContainer.addView(sunMoonView, match());
        // The left pointer, a 14 dp amber dot, is the one setLocation ties to the sun; the right,
        // 12 dp and grey, goes with the moon.
        l.leftPointerParams = new MarginParams((int) (14 * dp), (int) (14 * dp));
        // pointer reads the sunMoonView field, so these calls must stay after that field is
        // assigned.
        l.leftPointer = pointer(context, 0xFFFFC107, l.leftPointerParams);
        l.rightPointerParams = new MarginParams((int) (12 * dp), (int) (12 * dp));
        l.rightPointer = pointer(context, 0xFFE0E0E0, l.rightPointerParams);

        descriptionView = new TextView(context);
        descriptionView.setTextColor(0xFFFFFFFF);
        descriptionView.setTextSize(16);
        descriptionView.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionView.setShadowLayer(2, 1, 1, 0xFF000000);
        descriptionView.setGravity(Gravity.CENTER);
        // Added after the container, so the heading text sits below the dial.
        addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        l.headingText = descriptionView;
    }

    /**
     * -1 is MATCH_PARENT, so each layer covers the whole container.
     */
    private static FrameLayout.LayoutParams match() {
        return new FrameLayout.LayoutParams(-1, -1);
    }

    /** Half of the needle: a triangle from the centre's crossbar to the tip at (50, tipY) of 100. */
    private static Drawable triangle(float tipX, float tipY, int color) {
        Path path = new Path();
        path.moveTo(tipX, tipY);
        // The base runs from x 43 to 57 on the centre line, so both halves share a 14-unit
        // crossbar.
        path.lineTo(57, 50);
        path.lineTo(43, 50);
        path.close();
        // PathShape scales the 100-unit path to the drawable's bounds; the intrinsic 100 by 100
        // size gives the layer list and FIT_CENTER a square to fit.
        ShapeDrawable d = new ShapeDrawable(new PathShape(path, 100, 100));
        d.getPaint().setColor(color);
        d.setIntrinsicWidth(100);
        d.setIntrinsicHeight(100);
        return d;
    }

    /**
     * Builds an invisible oval dot of the given colour, adds it to sunMoonView with params and
     * returns it for the listener; setLocation later makes it visible.
     */
    private View pointer(Context context, int color, MarginParams params) {
        View v = new View(context);
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(color);
        v.setBackground(dot);
        v.setVisibility(INVISIBLE);
        sunMoonView.addView(v, params);
        return v;
    }

    /** The info panel gets the heading from now on; null unhooks it. */
    public void setInfoView(InfoView infoView) {
        compassListener.headingView = infoView;
        // Pushes the current azimuth at once, so the panel shows a heading before the next update;
        // null only clears the field.
        if (infoView != null) infoView.setHeading(compassListener.azimuth);
    }

    /**
     * In map mode the roller is hidden and the exposure bar above it, a camera control, hides too;
     * the layout then moves the compass down into their place.
     */
    public void setMapMode(View rollerLayout, boolean mapMode) {
        ((View) rollerLayout.getParent()).findViewById(R.id.seekBarExposure).setVisibility(mapMode ? GONE : VISIBLE);
    }

    /** Takes the sun's and moon's azimuths at the fix, now, as the pointers' bases and shows them. */
    public void setLocation(Location location) {
        // Fields are read in UTC because the calculator expects UTC; Calendar.MONTH counts from 0,
        // hence the + 1 for its 1-12 months.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Degrees become the radians the calculator takes; a latitude beyond 90 degrees or a NaN
        // longitude makes its constructor throw IllegalArgumentException.
        SunMoonCalculator calc = new SunMoonCalculator(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND), Math.toRadians(location.getLongitude()), Math.toRadians(location.getLatitude()));
        calc.calculate();
        CompassListener l = compassListener;
        l.leftBase = (float) calc.sun.azimuth;
        l.rightBase = (float) calc.moon.azimuth;
        // The bases and flag are set before updateNeedle so that call already sees them.
        l.pointersEnabled = true;
        l.leftPointer.setVisibility(VISIBLE);
        l.rightPointer.setVisibility(VISIBLE);
        l.updateNeedle();
    }

    /** The heading text as shown, e.g. "75°ENE", for the capture overlays. */
    public CharSequence getCourse() {
        // The TextView's current text, i.e. the last heading the listener wrote.
        return descriptionView.getText();
    }
}
