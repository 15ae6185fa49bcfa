// Stand-in for the camera library's helper: holds the provider that counts and opens the cameras.
package wrappers;

import app.compass.CameraProvider;
import app.compass.CameraRegistry;

public final class CameraSettings {
    public final CameraProvider provider = new CameraRegistry();
}
