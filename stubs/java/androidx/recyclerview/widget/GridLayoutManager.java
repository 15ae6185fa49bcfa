// Stand-in for the recycler view's grid layout manager: rows of spanCount equal columns, each item
// inset by the list's decorations.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import recycler.LayoutManagerBase;

public class GridLayoutManager extends LayoutManagerBase {
    public final int spanCount;

    public GridLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int layoutChildren(RecyclerView parent, int width) {
        // Drops the remainder of width / spanCount, which GridLayoutManager spreads over the
        // columns: width 100 with spanCount 3 gives cells of 33, and one pixel goes unused.
        int cell = width / spanCount;
        int top = 0, rowHeight = 0;
        Rect insets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (i % spanCount == 0) {
                top += rowHeight;
                rowHeight = 0;
            }
            View child = parent.getChildAt(i);
            parent.itemOffsets(child, insets);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(cell - insets.left - insets.right, 0), View.MeasureSpec.EXACTLY),
                    lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int x = (i % spanCount) * cell + insets.left, y = top + insets.top;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, insets.top + child.getMeasuredHeight() + insets.bottom);
        }
        return top + rowHeight;
    }
}
