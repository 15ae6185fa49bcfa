/*
 * Spreads a 10-pixel horizontal gap evenly across grid columns and adds a 10-pixel top gap to
 * every row after the first.
 */
package app.compass;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseItemDecoration;
import recycler.ItemHolder;

public final class GridSpacingDecoration extends BaseItemDecoration {
    public final int spanCount;

    public GridSpacingDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView) {
        // Adapter position of the view, or -1 when it has none.
        ItemHolder holder = RecyclerView.getChildViewHolderInt(view);
        int position = -1;
        if (holder != null) {
            RecyclerView owner = holder.ownerView;
            if (owner != null) {
                position = owner.getAdapterPositionInRecyclerView(holder);
            }
        }
        int span = this.spanCount;
        // With spanCount 3, columns 0, 1 and 2 get left/right 0/7, 3/4 and 6/0, so each gap
        // between neighbours adds up to 10.
        int column = position % span;
        rect.left = (column * 10) / span;
        rect.right = 10 - ((column + 1) * 10) / span;

        // Positions 0 to span-1 form the first row, which gets no top gap.
        if (position >= span) {
            rect.top = 10;
        }
    }
}
