/*
 * Robolectric tests of the photo gallery grid and the photo viewer it opens. Each test starts from
 * three saved photos loaded into a fresh MediaImageLoader singleton, with the activity built
 * afterwards so the grid sees them. tap() turns a thumbnail click into a running PhotoViewActivity
 * by building it from the intent the gallery started. The tests cover column counts, scroll
 * restoring across rotation and on return from the viewer, swiping, sharing, deleting and the
 * title dialog. The loader is shared by both activities, so a deletion in the viewer shows in the
 * grid after the gallery resumes.
 */
package com.dradevel.compass22g;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.view.*;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.compass.MediaImageLoader;
import host.Device;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * The controller is kept so tests can recreate, pause, stop and restart the gallery.
     */
    ActivityController<GalleryActivity> gallery;

    @Before
    public void photos() throws Exception {
        Device.setUp();
        Device.grantAll();
        Device.savePhotos(3);
        MediaImageLoader.instance = null;
        // Photos must be saved and loaded before the activity is built, or the grid starts empty.
        MediaImageLoader.getInstance().requestLoad(Device.app(), false);
        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().visible();
    }

    RecyclerView grid() { return gallery.get().findViewById(R.id.recView); }

    /** Taps thumbnail i and opens the viewer the tap starts. */
    PhotoViewActivity tap(int i) {
        grid().getChildAt(i).findViewById(R.id.img).performClick();
        Intent next = shadowOf(gallery.get()).getNextStartedActivity();
        // Robolectric does not start activities itself, so the viewer is built from the intent the
        // gallery tried to start.
        return Robolectric.buildActivity(PhotoViewActivity.class, next).setup().visible().get();
    }

    String title(PhotoViewActivity v) { return v.titleView.getText().toString(); }

    @Test
    public void gridShowsThumbnailsInThreeColumnsAndFiveRotated() {
        ViewGroup grid = grid();
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            // All three children share the first child's top, so they sit in one row.
            assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(i).getTop());
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.img)).getDrawable());
        }
        RuntimeEnvironment.setQualifiers("+land");
        gallery.recreate();
        // In landscape, the recreated activity uses five columns.
        assertEquals(5, gallery.get().layoutManager.spanCount);
    }

    @Test
    public void scrollPositionKeptAcrossRotation() throws Exception {
        // Adds 40 photos to the first 3, giving 43 in all, enough for the grid to scroll.
        Device.savePhotos(40);
        MediaImageLoader.getInstance().requestLoad(Device.app(), false);
        gallery.recreate();
        grid().scrollTo(0, 500);
        // Takes the first fully visible child among the 43 after scrolling, whose top the grid
        // must return to after the next rotation.
        View first = gallery.get().layoutManager.findOneVisibleChild(0, 43, true, false);
        gallery.recreate();
        Device.idle(100);
        assertEquals(first.getTop(), grid().getScrollY());
    }

    @Test
    public void closeButtonEndsGallery() {
        gallery.get().findViewById(R.id.btnClose).performClick();
        assertTrue(gallery.get().isFinishing());
    }

    @Test
    public void tapOpensViewerAtPhotoSwipePagesTitleBackScrollsGridThere() throws Exception {
        Device.savePhotos(40);
        MediaImageLoader.getInstance().requestLoad(Device.app(), false);
        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().visible();
        assertTrue(gallery.get().getWindow().hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS));
        // Child 30 is the 31st photo, so the viewer's one-based title reads 31/43.
        grid().getChildAt(30).findViewById(R.id.img).performClick();
        IntentForResult next = shadowOf(gallery.get()).getNextStartedActivityForResult();
        assertEquals(ActivityOptions.ANIM_SCENE_TRANSITION, ActivityOptions.fromBundle(next.options).getAnimationType());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, next.intent).setup().visible().get();
        // Pauses and stops the gallery as Android does when the viewer covers it.
        gallery.pause().stop();
        assertEquals("31/43", title(viewer));
        // A press at x 300 and a release at x 20 50 ms later is a leftward swipe, which turns to
        // the next photo, 32/43.
        viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        viewer.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 200, 0));
        assertEquals("32/43", title(viewer));
        viewer.findViewById(R.id.btnBack).performClick();
        assertTrue(viewer.isFinishing());
        // Robolectric plays no return transition: the gallery gets the viewer's result as Android hands it on.
        gallery.get().onActivityReenter(Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        gallery.restart().start().resume();
        Device.idle(100);
        // The viewer last showed the 32nd photo, child 31, so on return the grid is scrolled to
        // put that child's top in view.
        assertEquals(grid().getChildAt(31).getTop(), grid().getScrollY());
    }

    @Test
    public void shareSendsThePhotoUri() {
        PhotoViewActivity viewer = tap(2);
        viewer.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaImageLoader.getInstance().getUri(2), share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void deleteRefreshesViewerAndGridAndClosesAfterLast() {
        PhotoViewActivity viewer = tap(2);
        viewer.findViewById(R.id.btnDelete).performClick();
        // Deleting the third of three photos moves the viewer to what is now the last one,
        // numbered 2/2.
        assertEquals("2/2", title(viewer));
        // The grid reloads only on resume, so the gallery is paused and resumed before counting.
        gallery.pause().resume();
        assertEquals(2, grid().getChildCount());
        viewer.findViewById(R.id.btnDelete).performClick();
        // Two more deletions empty the list, and the viewer then finishes.
        viewer.findViewById(R.id.btnDelete).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void longPressOnTitleShowsDialog() {
        tap(0).titleView.performLongClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
