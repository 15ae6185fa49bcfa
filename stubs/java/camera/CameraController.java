// Stand-in for the camera library's loader: opens the owner's chosen camera through its provider, starts
// its preview into the owner's preview view (turned by the camera's orientation), and stops it again.
// The owner is the MainActivity.
package camera;

import android.hardware.Camera;

import com.dradevel.compass22g.MainActivity;

import java.util.List;

public final class CameraController {
    public final MainActivity owner;
    public int cameraIndex;
    public Camera camera;

    public CameraController(MainActivity owner) {
        this.owner = owner;
    }

    /** Null when the camera cannot be opened. */
    public Camera openCamera(int index) {
        try {
            return owner.cameraSettings.provider.openCamera(index);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void start(int index) {
        stop();
        Camera c = openCamera(index);
        camera = c;
        if (c == null) {
            return;
        }
        Camera.Parameters params = c.getParameters();
        List<String> modes = params.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            c.setParameters(params);
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        owner.cameraPreview.setUpCamera(c, info.orientation,
                info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public void stop() {
        Camera c = camera;
        if (c != null) {
            camera = null;
            c.setPreviewCallback(null);
            c.stopPreview();
            c.release();
        }
    }
}
