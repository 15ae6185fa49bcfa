/*
 * Pager callback that records the selected page on PhotoViewActivity and refreshes its title.
 */
package app.ui;

import com.dradevel.compass22g.PhotoViewActivity;

import pager.PagerView;

/**
 * Keeps the viewer's current position and its "n/N" title in step with the page shown.
 */
public final class PageChangeListener implements PagerView.PageListener {
    public final PhotoViewActivity activity;

    public PageChangeListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // PhotoClickListener's delete reads currentPosition, so it must follow every page change.
        activity.currentPosition = position;
        activity.updateTitle(position);
    }
}
