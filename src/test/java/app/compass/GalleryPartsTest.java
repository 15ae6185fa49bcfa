/*
 * Tests two gallery pieces. MediaImageLoader should load only the app's own photos, and only after
 * permissions are granted, and the grid should space its items. StyledTypefaceSpan should fake
 * only those styles that the paint's typeface asks for and the span's typeface lacks.
 */
package app.compass;

import android.content.ContentValues;
import android.graphics.*;
import android.provider.MediaStore.Images.Media;
import android.text.TextPaint;
import androidx.recyclerview.widget.RecyclerView;
import com.dradevel.compass22g.*;
import host.*;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryPartsTest extends RobolectricCase {
    @Test
    public void loadsOwnFolderAndSpacesTheGrid() throws Exception {
        Device.setUp();
        // Clearing the singleton makes getInstance build a fresh loader with no images left from
        // an earlier test.
        MediaImageLoader.instance = null;
        MediaImageLoader loader = MediaImageLoader.getInstance();
        assertNull(loader.getUri(0));
        Device.savePhotos(4);
        // An image under another folder is stored too, so the later count of 4 shows that the
        // loader skips it.
        ContentValues other = new ContentValues();
        other.put("relative_path", "Pictures/Other");
        Device.app().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, other);
        loader.requestLoad(Device.app(), false);
        // Without granted permissions a load request leaves the list empty instead of failing.
        assertTrue(loader.images.isEmpty());
        Device.grantAll();
        loader.requestLoad(Device.app(), false);
        assertEquals(4, loader.images.size());
        // The uri is the external content uri, a slash, then the image's millis field.
        assertEquals(Media.EXTERNAL_CONTENT_URI + "/" + loader.images.get(3).millis, loader.getUri(3).toString());
        RecyclerView list = Robolectric.buildActivity(GalleryActivity.class).setup().get().findViewById(R.id.recView);
        Rect second = new Rect(), fourth = new Rect();
        list.itemOffsets(list.getChildAt(1), second);
        list.itemOffsets(list.getChildAt(3), fourth);
        // With three columns, the second child sits mid-row and gets 3 left and 4 right. The
        // fourth child starts the second row and alone gets the top gap of 10.
        assertEquals(new Rect(3, 0, 4, 0) + " " + new Rect(0, 10, 7, 0), second + " " + fourth);
    }

    @Test
    public void spanFakesStylesTheTypefaceLacks() {
        // The subclass records the last setFakeBoldText value, so the test can read whether fake
        // bold was switched on.
        var paint = new TextPaint() {
            boolean bold;

            @Override
            public void setFakeBoldText(boolean fake) {
                bold = fake;
            }
        };
        // The paint asks for bold italic before the span runs.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        new StyledTypefaceSpan(Typeface.DEFAULT_BOLD).updateDrawState(paint);
        // The span's typeface is already bold, so no fake bold is set, but italic is missing, so
        // the text is skewed by -0.25.
        assertTrue(!paint.bold && paint.getTextSkewX() == -0.25f && paint.getTypeface() == Typeface.DEFAULT_BOLD);
    }
}
