// Stand-in for the view pager: shows the adapter's current page full size; a horizontal swipe or
// moveToItem changes the page and tells the listeners.
package pager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.List;

public class PagerView extends ViewGroup {
    public interface PageListener {
        void onPageSelected(int position);
    }

    /** Created by the first caller that adds a listener. */
    public List<PageListener> pageChangeListeners;
    public PageAdapter adapter;
    public int currentItem;
    public boolean populatePending;
    private float downX;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Like a page change when the current page is gone from the end.
            int item = currentItem;
            currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
            populate();
            if (item != currentItem) dispatch();
        }
    };

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PageAdapter newAdapter) {
        if (adapter != null) {
            synchronized (adapter) {
                adapter.viewPagerObserver = null;
            }
        }
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            synchronized (adapter) {
                adapter.viewPagerObserver = observer;
            }
        }
        populate();
    }

    public void setCurrentItem(int item) {
        moveToItem(item, 0, false, false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Shows page item (brought into range); listeners hear of it when the page changes. Unless
     * always is set, moving to the page already shown does nothing. velocity and smooth scrolling
     * are not played.
     */
    public void moveToItem(int item, int velocity, boolean smooth, boolean always) {
        if (adapter == null || adapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (!always && item == currentItem && getChildCount() > 0) return;
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        if (changed) dispatch();
    }

    private void dispatch() {
        if (pageChangeListeners == null) return;
        for (PageListener l : pageChangeListeners) l.onPageSelected(currentItem);
    }

    /**
     * Only the current page is built, and built anew each time; ViewPager also keeps the
     * neighbouring pages (offscreen limit 1 by default) and hands old pages back through the
     * adapter's destroyItem.
     */
    private void populate() {
        removeAllViews();
        if (adapter != null && adapter.getCount() > 0) {
            addView(adapter.instantiateItem(this, currentItem));
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(0, 0, r - l, b - t);
    }

    // A swipe over a quarter of the width turns one page.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX;
            // ViewPager also turns a page on a fast fling and moves pages with the finger while
            // dragging; here only the distance at release counts.
            if (Math.abs(dx) > getWidth() / 4f) moveToItem(currentItem + (dx < 0 ? 1 : -1), 0, true, false);
        }
        return true;
    }
}
