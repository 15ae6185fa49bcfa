package app.compass;

import android.hardware.Camera;

import source.Source;

// Provides and opens the device cameras.
public interface CameraProvider {
    /**
     * A cameraId refers to the same camera in every method. Cameras use android.hardware.Camera.
     */
    int getCameraCount();
    boolean hasCamera(int cameraId);
    void setCallback(int cameraId, Source callback);
    Camera openCamera(int cameraId);
}
