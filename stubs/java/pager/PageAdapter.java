// Stand-in for the view pager's adapter: page count and page views; the pager listens through
// viewPagerObserver, other observers through observable.
package pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter {
    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver viewPagerObserver;

    public abstract int getCount();

    /** Makes the view of one page; the pager adds it to container. */
    public abstract View instantiateItem(ViewGroup container, int position);
}
