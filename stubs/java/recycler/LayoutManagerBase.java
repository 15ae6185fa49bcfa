// Stand-in for the recycler view's layout manager: places the list's children, scrolls to a position
// and finds visible children.
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutManagerBase {
    public RecyclerView recyclerView;
    /** Position to bring to the top at the next layout, or -1. */
    public int pendingPosition = -1;

    /** Lays the children out for the given width and returns the content height. */
    public abstract int layoutChildren(RecyclerView parent, int width);

    /** The adapter position of an item view of a list. */
    public static int positionOf(View view) {
        return RecyclerView.getChildViewHolderInt(view).position;
    }

    /** Number of children shown. */
    public int getChildCount() {
        return recyclerView == null ? 0 : recyclerView.getChildCount();
    }

    /** Scrolls so the item at position comes to the top (-1 does nothing). */
    public void scrollToPosition(int position) {
        pendingPosition = position;
        if (recyclerView != null) recyclerView.requestLayout();
    }

    /**
     * The first child from index from toward to (exclusive) that is fully inside the visible area,
     * else with acceptPartial the first partly visible one; null when none.
     */
    public View findOneVisibleChild(int from, int to, boolean completelyVisible, boolean acceptPartial) {
        if (recyclerView == null) return null;
        int top = recyclerView.getScrollY(), bottom = top + recyclerView.getHeight();
        View partial = null;
        for (int i = from; i != to; i += to > from ? 1 : -1) {
            View child = recyclerView.getChildAt(i);
            boolean full = child.getTop() >= top && child.getBottom() <= bottom;
            boolean some = child.getBottom() > top && child.getTop() < bottom;
            if (completelyVisible ? full : some) return child;
            if (acceptPartial && some && partial == null) partial = child;
        }
        return partial;
    }
}
