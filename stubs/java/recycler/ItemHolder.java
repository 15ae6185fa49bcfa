// Stand-in for the recycler view's view holder: one item's view, its list and its position.
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder {
    public final View itemView;
    /** The list that shows this item, or null before it is added. */
    public RecyclerView ownerView;
    public int position = -1;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }
}
