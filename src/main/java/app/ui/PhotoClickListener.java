/*
 * One listener class serves the viewer's three buttons, with mode choosing the action. Share and
 * delete work on MediaImageLoader's image list: share by the pager's current item, delete by the
 * activity's stored currentPosition, which PageChangeListener keeps in step.
 */
package app.ui;

import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.View;

import com.dradevel.compass22g.PhotoViewActivity;

import app.compass.MediaImageLoader;

/**
 * Viewer buttons: mode 0 goes back with the position, 1 shares the photo shown, 2 deletes it.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoViewActivity activity;
    public final int mode;

    public PhotoClickListener(PhotoViewActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        PhotoViewActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            case 1: {
                Uri uri = MediaImageLoader.getInstance().getUri(activity.viewPager.getCurrentItem());
                // No URI for that index means nothing is shared.
                if (uri == null) return;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets the chosen app open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, "Share photo"));
                break;
            }
            // Every mode other than 0 and 1 deletes.
            default:
                // Same as after the delete consent in onActivityResult: the last photo closes the
                // viewer, otherwise the pager shows the photo that follows the deleted one.
                if (!activity.deleteImage(activity.currentPosition)) return;
                if (MediaImageLoader.getInstance().images.size() == 0) {
                    activity.finish();
                    return;
                }
                // The adapter is locked while its pager observer is read and called.
                synchronized (activity.pagerAdapter) {
                    DataSetObserver observer = activity.pagerAdapter.viewPagerObserver;
                    if (observer != null) observer.onChanged();
                }
                // Both the pager's own observer and the adapter's registered observers are told
                // the list changed.
                activity.pagerAdapter.observable.notifyChanged();
                activity.viewPager.populatePending = false;
                // currentPosition is kept, so after deleting index 2 of 5 the pager stays on index
                // 2, which now holds the photo that was index 3.
                activity.viewPager.moveToItem(activity.currentPosition, 0, false, false);
                // The title takes the pager's current item after the move rather than
                // currentPosition.
                activity.updateTitle(activity.viewPager.getCurrentItem());
                break;
        }
    }
}
