/*
 * RecyclerView adapter for GalleryActivity that shows each image in the MediaImageLoader
 * singleton's list. The item count and each bound URI both come from that shared list, so the list
 * must not change between a count and the binds that follow unless the adapter is notified. Cells
 * are square views built by GalleryViewHolder. Binding loads the image through Glide with a crop
 * transform and attaches a click listener.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.datepicker.GalleryClickListener;
import com.dradevel.compass22g.GalleryActivity;
import com.dradevel.compass22g.R;

import app.compass.MediaImageLoader;

import cache.CachePolicy;

import recycler.ItemAdapter;
import recycler.ItemHolder;

import transform.CropTransform;

public final class GalleryAdapter extends ItemAdapter {
   public final GalleryActivity activity;

   public GalleryAdapter(GalleryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final int getItemCount() {
      return MediaImageLoader.getInstance().images.size();
   }

   @Override
   public final void onBindViewHolder(ItemHolder holder, int position) {
      GalleryViewHolder galleryHolder = (GalleryViewHolder)holder;
      Uri uri = MediaImageLoader.getInstance().getUri(position);
      // Glide is tied to the application context rather than the activity, so requests are not
      // bound to the activity's lifecycle.
      RequestManager requestManager = Glide.with(this.activity.getApplicationContext());
      new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(uri).transform(new CropTransform()).applyDefaults().cachePolicy(CachePolicy.DEFAULT).into(galleryHolder.imageView);
      // The position is kept on the view for the click handler.
      galleryHolder.imageView.setTag(position);
      galleryHolder.imageView.setOnClickListener(new GalleryClickListener(5, this));
   }

   @Override
   public final ItemHolder onCreateViewHolder(RecyclerView parent) {
      // attachToRoot is false because RecyclerView adds the item view itself.
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
      return new GalleryViewHolder(this, itemView);
   }
}
