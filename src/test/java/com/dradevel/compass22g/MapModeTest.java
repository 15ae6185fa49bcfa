/*
 * Exercises the map mode of MainActivity. The Map control hides the camera preview and shows the
 * map fragment, and the back button or the Back key returns to the camera. The @Before step opens
 * the activity, feeds a fix and clicks the view labelled Map, so every test starts with the map
 * showing, centred on that fix. Tests read the map camera through googleMap and press buttons by
 * id with click. One test swaps in a shadow that makes the maps loader throw, to show that the
 * mode switch still works with no map.
 */
package com.dradevel.compass22g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.compass.CompassPrefs;

import com.google.android.gms.internal.ads.MapCoordinates;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import host.Device;

import mapsupport.MapsLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MapModeTest {
    private MainActivity a;

    @Before
    public void start() {
        Device.setUp();
        Device.grantAll();
        // Reads the stored preferences, including the saved map style, before the activity is
        // built.
        CompassPrefs.getInstance().load();
        a = open();
        Device.fix(48.8584, 2.2945, 35, 30f);
        Device.idle(6000);
        // The Map control is found by its text rather than by its id.
        Device.withText(a.getWindow().getDecorView(), "Map").performClick();
        Device.idle(500);
    }

    private static MainActivity open() {
        // visible() attaches the window, so views get real sizes and screen positions, which
        // onScreen and isShown need.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Device.idle(100);
        return activity;
    }

    private CameraPosition camera() {
        return a.googleMap.getCameraPosition();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        Device.idle(100);
    }

    /** The screen rect of a view. */
    private static Rect onScreen(View v) {
        // getLocationOnScreen fills x and then y of the view's top-left corner, and width and
        // height complete the rectangle.
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void mapReplacesCameraUntilBackButtonOrKey() {
        // The heading text stays readable: no shown view drawn above the compass covers it.
        Device.heading(45, 3);
        Device.idle(100);
        TextView text = a.compassView.descriptionView;
        Rect heading = onScreen(text);
        // Narrows the rectangle from the whole view to the drawn first line. Padding plus the
        // line's left offset gives the start, and the line width, rounded up, gives the end.
        heading.left += text.getTotalPaddingLeft() + (int) text.getLayout().getLineLeft(0);
        heading.right = heading.left + (int) Math.ceil(text.getLayout().getLineWidth(0));
        assertTrue(heading.height() > 0 && heading.width() > 0);
        // Only children after compassView in layoutRoot draw above it, so only they are checked
        // for overlap, and hidden ones are ignored.
        for (int i = a.layoutRoot.indexOfChild(a.compassView) + 1; i < a.layoutRoot.getChildCount(); i++) {
            View above = a.layoutRoot.getChildAt(i);
            assertFalse(above.isShown() && Rect.intersects(heading, onScreen(above)));
        }
        assertFalse(a.mapFragment.isHidden());
        // In map mode the camera is released and its preview is detached from the layout.
        assertNull(a.cameraController.camera);
        assertNull(a.cameraPreview.getParent());
        assertEquals(48.8584, camera().target.latitude, 1e-9);
        assertFalse(a.seekBarExposure.isShown());
        // After btnMapBack, the exposure bar, the camera and the preview all return, and the map
        // is hidden.
        click(R.id.btnMapBack);
        assertTrue(a.seekBarExposure.isShown());
        assertTrue(a.mapFragment.isHidden());
        assertNotNull(a.cameraController.camera);
        assertEquals(a.layoutRoot, a.cameraPreview.getParent());
        Device.withText(a.getWindow().getDecorView(), "Map").performClick();
        Device.idle(500);
        // A full down/up pair of the Back key must leave map mode without finishing the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Device.idle(500);
        assertTrue(a.mapFragment.isHidden());
        assertNotNull(a.cameraController.camera);
        assertFalse(a.isFinishing());
    }

    @Test
    public void styleMenuHighlightsAndKeepsTheChoiceAcrossARestart() {
        click(R.id.btnMapMode);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // The style menu has nine entries. Item 0 starts highlighted with a coloured span, and
        // item 5 has a plain title.
        assertEquals(9, menu.size());
        assertEquals(1, ((Spanned) menu.getItem(0).getTitle()).getSpans(0, 1, ForegroundColorSpan.class).length);
        assertFalse(menu.getItem(5).getTitle() instanceof Spanned);
        // The clicks go through the shadow's listener, bypassing the popup's UI. Night gives map
        // type 1 plus a non-empty style string, and satellite gives type 2.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.night));
        assertEquals(1, a.googleMap.view.mapType);
        assertTrue(a.googleMap.view.style.length() > 0);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.satellite));
        assertEquals(2, a.googleMap.view.mapType);
        // A restart: the preferences are read again and a new main screen applies the saved style.
        CompassPrefs.getInstance().mapType = -1;
        CompassPrefs.getInstance().load();
        a = open();
        assertEquals(2, a.googleMap.view.mapType);
        click(R.id.btnMapMode);
        Menu again = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // After the restart the highlight has moved from item 0 to item 1, matching the saved
        // choice.
        assertTrue(again.getItem(1).getTitle() instanceof Spanned);
        assertFalse(again.getItem(0).getTitle() instanceof Spanned);
    }

    @Test
    public void locateChecksSettingsAndCentresOnTheFix() {
        // Moves the camera away from the fix first, so the locate click has to recentre it.
        a.googleMap.updateCamera(MapCoordinates.newLatLng(new LatLng(10, 20)));
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        // With location off, locate still centres on the known fix and also starts the settings
        // resolution.
        shadowOf(lm).setLocationEnabled(false);
        click(R.id.myLocationButton);
        assertEquals(48.8584, camera().target.latitude, 1e-9);
        assertEquals(2.2945, camera().target.longitude, 1e-9);
        // Location off: the settings check starts its resolution (request 1).
        assertEquals(1, shadowOf(a).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void zoomStepsAndTheTiltedOrFlatFormat() {
        float zoom = camera().zoom;
        click(R.id.btnZoomIn);
        click(R.id.btnZoomIn);
        // Each zoom button changes the zoom by exactly one level.
        assertEquals(zoom + 2, camera().zoom, 1e-6);
        click(R.id.btnZoomOut);
        assertEquals(zoom + 1, camera().zoom, 1e-6);
        // The format toggle selects a tilted view on the fix, at zoom 17 and tilt 67.5. Toggling
        // it again gives a flat view at zoom 15.
        click(R.id.btnMapFormat);
        assertTrue(a.mapFormatButton.isSelected());
        assertEquals(17f, camera().zoom, 1e-6);
        assertEquals(67.5f, camera().tilt, 1e-6);
        assertEquals(48.8584, camera().target.latitude, 1e-9);
        // Locate in the tilted format centres with the tilted view.
        a.googleMap.updateCamera(MapCoordinates.newCameraPosition(new CameraPosition(new LatLng(10, 20), 5f, 0f, 0f)));
        click(R.id.myLocationButton);
        assertEquals(67.5f, camera().tilt, 1e-6);
        assertEquals(48.8584, camera().target.latitude, 1e-9);
        click(R.id.btnMapFormat);
        assertFalse(a.mapFormatButton.isSelected());
        assertEquals(15f, camera().zoom, 1e-6);
        assertEquals(0f, camera().tilt, 1e-6);
        assertEquals(48.8584, camera().target.latitude, 1e-9);
    }

    /** A device whose maps library fails to start: Map and Back still switch the camera's controls. */
    @Test
    @Config(shadows = MapModeTest.MapsUnavailable.class, instrumentedPackages = "mapsupport")
    public void mapsLibraryFailingLeavesMapAndBackWorking() {
        // setUp already clicked Map, so the flash button is gone even though the map never loaded.
        assertEquals(View.GONE, a.flashButton.getVisibility());
        // The first back leaves map mode. The second has no map mode to leave, so it finishes the
        // activity.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.flashButton.getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Implements(MapsLoader.class)
    public static class MapsUnavailable {
        @Implementation
        protected static void initialize(Context context) {
            throw new IllegalStateException("maps library unavailable");
        }
    }
}
