/*
 * View holder for one gallery cell that sizes its image to a square whose side is the screen width
 * divided by the activity's span count.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevel.compass22g.R;

import recycler.ItemHolder;

public final class GalleryViewHolder extends ItemHolder {
   public final ImageView imageView;

   public GalleryViewHolder(GalleryAdapter adapter, View view) {
      super(view);
      this.imageView = (ImageView)view.findViewById(R.id.img);
      ImageView cameraIcon = (ImageView)view.findViewById(R.id.iconVideo);
      TextView title = (TextView)view.findViewById(R.id.txtLength);
      // The layout params object is changed in place before the view is first laid out.
      ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
      // Integer division: a 1080 px screen with 3 columns gives 360 px cells, 7 columns give 154
      // px with 2 px left over, and a span count of 0 would throw.
      int itemSize = adapter.activity.screenWidth / adapter.activity.spanCount;
      params.width = itemSize;
      android.view.ViewGroup.LayoutParams params2 = this.imageView.getLayoutParams();
      android.view.ViewGroup.LayoutParams params3 = this.imageView.getLayoutParams();
      int size = params3.width;
      // Square cells: height follows the computed width.
      params2.height = size;
   }
}
