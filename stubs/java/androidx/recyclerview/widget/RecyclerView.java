// Stand-in for the recycler view: a vertically scrolling list that makes and binds a holder for
// every item of its adapter (no recycling), placed by its layout manager with the decorations'
// insets, and rebound when the adapter reports a change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseItemDecoration;
import recycler.ItemAdapter;
import recycler.ItemHolder;
import recycler.LayoutManagerBase;

public class RecyclerView extends ViewGroup {
    /** Item layout params carry the item's holder. */
    public static class LayoutParams extends MarginLayoutParams {
        public ItemHolder holder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public ItemAdapter adapter;
    public LayoutManagerBase layout;
    public final List<BaseItemDecoration> decorations = new ArrayList<>();
    private int contentHeight;
    private float lastY;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any change notice rebuilds every item with new holders, while RecyclerView would
            // rebind only the changed range and reuse its holders.
            populate();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored in this stub, while RecyclerView uses it to skip a full relayout when adapter
     * changes leave its size alone.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setLayoutManager(LayoutManagerBase layoutManager) {
        layout = layoutManager;
        layoutManager.recyclerView = this;
        requestLayout();
    }

    public void setAdapter(ItemAdapter newAdapter) {
        if (adapter != null) adapter.observable.unregisterObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.observable.registerObserver(observer);
        populate();
    }

    /** Adds an item decoration. */
    public void addItemDecoration(BaseItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    /** The holder of an item view, or null when the view is no item of a list. */
    public static ItemHolder getChildViewHolderInt(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).holder : null;
    }

    /** The adapter position of a holder, or -1 when it is not shown by this list. */
    public int getAdapterPositionInRecyclerView(ItemHolder holder) {
        return holder.ownerView == this ? holder.position : -1;
    }

    /** Sums the decorations' insets for an item. */
    public void itemOffsets(View child, Rect out) {
        Rect one = new Rect();
        out.set(0, 0, 0, 0);
        for (BaseItemDecoration d : decorations) {
            d.getItemOffsets(one, child, this);
            out.left += one.left;
            out.top += one.top;
            out.right += one.right;
            out.bottom += one.bottom;
        }
    }

    private void populate() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ItemHolder holder = adapter.onCreateViewHolder(this);
            holder.ownerView = this;
            holder.position = i;
            LayoutParams lp = holder.itemView.getLayoutParams() == null
                    ? new LayoutParams(new ViewGroup.LayoutParams(-1, -2))
                    : new LayoutParams(holder.itemView.getLayoutParams());
            lp.holder = holder;
            addView(holder.itemView, lp);
            adapter.onBindViewHolder(holder, i);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        contentHeight = layout == null ? 0 : layout.layoutChildren(this, width);
        setMeasuredDimension(width, resolveSize(contentHeight, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) return;
        contentHeight = layout.layoutChildren(this, r - l);
        int y = getScrollY();
        if (layout.pendingPosition >= 0 && layout.pendingPosition < getChildCount()) {
            y = getChildAt(layout.pendingPosition).getTop();
            layout.pendingPosition = -1;
        }
        // Scrolls the whole group with View.scrollTo, which RecyclerView itself does not support
        // because it offsets its children, so getScrollY here holds the list's scroll offset.
        scrollTo(0, clamp(y));
    }

    private int clamp(int y) {
        return Math.max(0, Math.min(y, contentHeight - getHeight()));
    }

    // Dragging scrolls the list; a drag past the touch slop is taken from the children.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only follows the finger: a released drag stops dead, with none of RecyclerView's
            // fling or overscroll.
            scrollTo(0, clamp(getScrollY() + (int) (lastY - e.getY())));
        }
        lastY = e.getY();
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new ViewGroup.LayoutParams(-1, -2));
    }
}
