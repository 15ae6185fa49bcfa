/*
 * Turns drags on a RollerView into zoom changes on the MainActivity. DOWN records where the finger
 * is, and each MOVE converts the distance since then into zoom and tick motion. UP asks the
 * activity about an ad.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import com.dradevel.compass22g.MainActivity;
import com.dradevel.compass22g.widgets.RollerView;

/**
 * Mode 1 (the zoom roller, the only one used): a drag along the roller towards its end (right, or up
 * when upright) zooms in, the roller's whole length being 4x; zoom stays within 1x to 8x. Each move
 * rolls the ticks and calls updateZoom; letting go offers an ad.
 */
public final class RollerTouchListener implements View.OnTouchListener {
    public static final float ZOOM_PER_LENGTH = 4f, MIN_ZOOM = 1f, MAX_ZOOM = 8f;
    public final int mode;
    public final MainActivity activity;
    /**
     * Finger position along the roller at the last event, on an axis that grows to the right or
     * upward.
     */
    public float lastPosition;

    public RollerTouchListener(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (mode != 1) {
            return false;
        }
        RollerView roller = (RollerView) view;
        boolean vertical = roller.isVertical();
        // Y is negated when the roller is upright so that moving up counts as positive, matching
        // how RollerView draws ticks from the bottom.
        float position = vertical ? -event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPosition = position;
                // Returning true on DOWN is what makes Android deliver the following MOVE and UP
                // events here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = position - lastPosition;
                lastPosition = position;
                float length = Math.max(1, vertical ? roller.getHeight() : roller.getWidth());
                // A drag of half the roller's length adds 0.5 * 4 = 2; from 7.5 that clamps to 8.
                activity.zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM,
                        activity.zoomLevel + delta / length * ZOOM_PER_LENGTH));
                // The ticks roll by the full delta even when zoom is already at a limit.
                roller.roll(delta);
                activity.updateZoom();
                return true;
            case MotionEvent.ACTION_UP:
                activity.maybeShowAd();
                return true;
            default:
                // Other actions, such as CANCEL, are consumed without offering an ad.
                return true;
        }
    }
}
