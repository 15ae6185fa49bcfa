/*
 * Touch handler on the camera preview: a single tap places the focus image over the touch point
 * and runs one autofocus, while the rest of the gesture is swallowed as long as a camera is open.
 */
package app.ui;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dradevel.compass22g.MainActivity;

import java.util.List;

/**
 * Tap to focus: shows the focus image centred on the tap and starts autofocus, whose result
 * CameraFocusListener mode 1 shows. Cameras without autofocus ignore taps.
 */
public final class PreviewTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public PreviewTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Camera camera = activity.cameraController.camera;
        // Events other than ACTION_DOWN are consumed while a camera is open so the gesture keeps
        // arriving, and refused when none is.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || camera == null) {
            return camera != null;
        }
        try {
            List<String> modes = camera.getParameters().getSupportedFocusModes();
            if (modes == null || !modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                // Returning false lets the touch pass on to other handlers.
                return false;
            }
            // A hide still pending from an earlier tap would cut this one short.
            activity.mainHandler.removeCallbacks(activity.hideFocusRunnable);
            ImageView focus = activity.focusImage;
            // A focus image never shown yet has no measured size, so its layout size is used.
            focus.setX(view.getX() + event.getX() - focus.getLayoutParams().width / 2f);
            focus.setY(view.getY() + event.getY() - focus.getLayoutParams().height / 2f);
            focus.setVisibility(View.VISIBLE);
            // Any focus run still in progress is cancelled before a new one starts.
            camera.cancelAutoFocus();
            camera.autoFocus(new CameraFocusListener(activity, 1));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }
}
