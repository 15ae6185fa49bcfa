/*
 * Robolectric tests of the main screen's camera features, with native graphics and a fixed 360 by
 * 640 dp portrait screen, so pixel checks on saved photos are repeatable. Each test opens the
 * activity with camera and location permission, fills the camera's preview frame with a known sky
 * colour, and turns the grid overlay off. capture() presses the shutter, succeeds the focus,
 * answers the description dialog when asked, and decodes the photo saved at the loader's selected
 * uri. textPixels() checks that a photo's centre shows the sky and counts near-white text pixels
 * in a band of rows. The tests cover flash, exposure, camera switching, zoom steps, focus
 * feedback, the storage permission flow and stamped photos in both orientations.
 */
package com.dradevel.compass22g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.compass.CompassPrefs;
import app.compass.MediaImageLoader;
import host.Device;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Camera controls, and capture and save with the overlay, on the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-mdpi")
public class MainActivityCameraTest {
    /**
     * The colour fed into preview frames, which saved photos must show at their centre.
     */
    private static final int SKY = 0xFF3C78C8;
    private MainActivity main;

    @Before
    public void start() {
        Device.setUp();
        shadowOf(Device.app()).grantPermissions("android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        MediaImageLoader.instance = null;
        // With the grid off at start, the grid button later makes the grid visible.
        CompassPrefs.getInstance().showGrid = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Feeds one preview frame of the sky colour before any capture or pixel check.
        Device.frame(camera(), SKY);
        Device.idle(100);
    }

    private Camera camera() {
        return main.cameraController.camera;
    }

    /**
     * Sends a press and then a move of dx at the same instant, with no release, which is enough
     * for the roller and the preview to react.
     */
    private void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
    }

    @Test
    public void controlsChangeTheCameraAndTheFilters() {
        main.flashButton.performClick();
        assertEquals("torch", camera().getParameters().getFlashMode());
        main.flashButton.performClick();
        assertEquals("off", camera().getParameters().getFlashMode());
        // Exposure progress 50 sets the contrast filter to 1.5.
        main.seekBarExposure.setProgress(50);
        assertEquals(1.5f, main.contrastFilter.contrast, 1e-6);
        Camera before = camera();
        // Refresh reopens the camera as a new object and resets contrast to 1.
        main.refreshButton.performClick();
        assertNotSame(before, camera());
        assertEquals(1f, main.contrastFilter.contrast, 1e-6);
        main.switchCameraButton.performClick();
        assertEquals(1, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        main.switchCameraButton.performClick();
        assertEquals(0, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        // Dragging the roller by an eighth of its width sets zoom 1.5X, which is hardware zoom
        // step 1.
        drag(main.roller, main.roller.getWidth() / 8f);
        assertEquals("1.5X", main.zoomText.getText().toString());
        assertEquals(1, camera().getParameters().getZoom());
        drag(main.cameraPreview, 0);
        assertEquals(View.VISIBLE, main.focusImage.getVisibility());
        // A failed focus shows the failed-focus drawable, and the focus mark hides after a second.
        Device.focus(camera(), false);
        assertEquals(R.drawable.focus_failed, shadowOf(main.focusImage.getDrawable()).getCreatedFromResId());
        Device.idle(1000);
        assertEquals(View.GONE, main.focusImage.getVisibility());
        main.gridButton.performClick();
        assertEquals(View.VISIBLE, main.imgGrid.getVisibility());
    }

    @Test
    public void updateZoomTakesTheHardwareStepAtOrBelowThenScalesPastTheLast() {
        // Each row is the zoom level, the expected hardware step and the expected extra scale.
        // Levels between steps take the step at or below, so 1.25 stays at step 0. At 6X the last
        // step, 4, is taken and the remaining factor of 2 goes to zoomScale.
        float[][] cases = {{1f, 0, 1f}, {1.25f, 0, 1f}, {1.7f, 2, 1f}, {3f, 3, 1f}, {6f, 4, 2f}};
        for (float[] c : cases) {
            main.zoomLevel = c[0];
            main.updateZoom();
            assertEquals((int) c[1], camera().getParameters().getZoom());
            assertEquals(c[2], main.zoomScale, 1e-6);
        }
        // The renderer's matrix carries the extra scale of 2 on its x axis.
        assertEquals(2f, main.zoomRenderer.transformMatrix[0], 1e-6);
        assertEquals("6.0X", main.zoomText.getText().toString());
    }

    @Test
    public void flashlessDeviceShowsMessage() {
        // The flag is set before a new activity is built, so that activity sees a device without
        // flash.
        shadowOf(Device.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.flashButton.performClick();
        assertEquals("Sorry, your device doesn't support flash light!", ShadowToast.getTextOfLatestToast());
        assertNotEquals("torch", camera().getParameters().getFlashMode());
    }

    private Bitmap capture(String description) throws Exception {
        main.captureButton.performClick();
        // A successful focus is what takes the picture.
        Device.focus(camera(), true);
        Device.idle(100);
        if (description != null) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(description);
            // An empty description presses the negative button, and any other text presses the
            // positive one.
            dialog.getButton(description.isEmpty() ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
        }
        Device.idle(300);
        // Reads back the photo the app just saved, through the uri the loader now has selected.
        try (InputStream in = main.getContentResolver().openInputStream(MediaImageLoader.getInstance().selectedUri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Near-white (text) pixels in rows from..to; asserts the photo's centre shows the frame. */
    private static int textPixels(Bitmap photo, int from, int to) {
        // Samples the point at half the width and one third of the height.
        int centre = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 3), n = 0;
        // Compares red, green and blue each within 6 of the sky colour; alpha is not compared.
        for (int shift = 0; shift < 24; shift += 8) assertEquals(SKY >> shift & 0xff, centre >> shift & 0xff, 6);
        for (int y = from; y < to; y++) {
            // The 0xe0e0e0 mask is met only when all three channels are 224 or more, that is,
            // near-white.
            for (int x = 0; x < photo.getWidth(); x++) n += (photo.getPixel(x, y) & 0xe0e0e0) == 0xe0e0e0 ? 1 : 0;
        }
        return n;
    }

    private int descriptionPixels(Bitmap photo) {
        // The description's row is its parent's top plus its own top, on the assumption that the
        // photo matches the screen layout.
        int top = ((View) main.descView1.getParent()).getTop() + main.descView1.getTop();
        return textPixels(photo, top, top + main.descView1.getHeight());
    }

    @Test
    public void captureAsksStorageThenSavesStampedPhotos() throws Exception {
        CompassPrefs.getInstance().showDescriptionDialog = true;
        main.captureButton.performClick();
        // The first capture asks for storage permission with request code 100.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        Device.answerPermissions(main, true);
        Device.idle(1000);
        // After permission is granted the camera is asked to autofocus before the photo is taken.
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
        Bitmap portrait = capture("Tower");
        assertTrue(descriptionPixels(portrait) > 20);
        CompassPrefs.getInstance().showDescriptionDialog = false;
        // An orientation of 100 degrees makes the next photo landscape, wider than tall.
        main.orientationListener.onOrientationChanged(100);
        Bitmap landscape = capture(null);
        assertTrue(landscape.getWidth() > landscape.getHeight());
        assertTrue(textPixels(landscape, 0, landscape.getHeight()) > 100);
        assertEquals(2, MediaImageLoader.getInstance().loadImages().size());
        Bitmap shown = ((BitmapDrawable) main.galleryButton.getDrawable()).getBitmap();
        // An empty row range counts nothing, so this call only checks that the gallery thumbnail
        // shows the sky at its centre.
        assertEquals(0, textPixels(shown, 0, 0));
    }

    @Test
    public void deniedStorageShowsInfoAndClearSavesNoDescription() throws Exception {
        main.captureButton.performClick();
        Device.answerPermissions(main, false);
        // A denied storage request shows the permission info. The Turn On button opens the app's
        // settings page and hides the info.
        assertEquals(View.VISIBLE, main.permissionInfoLayout.getVisibility());
        main.findViewById(R.id.btnTurnOn).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(View.GONE, main.permissionInfoLayout.getVisibility());
        main.captureButton.performClick();
        Device.answerPermissions(main, false);
        // After a second denial, the back key hides the info.
        main.onBackPressed();
        assertEquals(View.GONE, main.permissionInfoLayout.getVisibility());
        Device.grantAll();
        CompassPrefs.getInstance().showDescriptionDialog = true;
        // The old text is set first, so the count of 0 shows that the empty answer cleared it
        // rather than stamping it.
        main.descView1.setText("Old");
        assertEquals(0, descriptionPixels(capture("")));
    }
}
