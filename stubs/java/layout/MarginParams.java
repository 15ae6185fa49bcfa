// Stand-in for the constraint layout's circular-position layout params: a child placed on a circle
// around its parent's centre, offset degrees clockwise from the top.
package layout;

import android.view.View;
import android.widget.FrameLayout;

public class MarginParams extends FrameLayout.LayoutParams {
    /** Angle in degrees clockwise from the top. */
    public float offset;

    public MarginParams(int width, int height) {
        super(width, height);
    }

    /** Lays the child out centred on the point at radius px from (cx, cy) in the direction offset. */
    public void place(View child, int cx, int cy, int radius) {
        double a = Math.toRadians(offset);
        int x = cx + (int) Math.round(radius * Math.sin(a)) - child.getMeasuredWidth() / 2;
        int y = cy - (int) Math.round(radius * Math.cos(a)) - child.getMeasuredHeight() / 2;
        child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
    }
}
