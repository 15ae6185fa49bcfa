/*
 * Answers camera queries straight from android.hardware.Camera and keeps one callback per camera
 * index.
 */
package app.compass;

import android.hardware.Camera;
import android.util.SparseArray;

import source.Source;

/**
 * The device cameras by index, through android.hardware.Camera.
 */
public final class CameraRegistry implements CameraProvider {
    public final SparseArray<Source> callbacks = new SparseArray<>();

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public boolean hasCamera(int cameraId) {
        // Valid ids run from 0 to count minus 1; with no cameras every id is rejected.
        return cameraId >= 0 && cameraId < getCameraCount();
    }

    @Override
    public void setCallback(int cameraId, Source callback) {
        // A second callback for the same index replaces the first.
        callbacks.put(cameraId, callback);
    }

    @Override
    public Camera openCamera(int cameraId) {
        return Camera.open(cameraId);
    }
}
