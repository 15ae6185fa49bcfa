/*
 * Pages through the images held by the MediaImageLoader singleton, with one full-screen ImageView
 * per position. Glide fills each view from that position's URI.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.compass.MediaImageLoader;
import pager.PageAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.dradevel.compass22g.PhotoViewActivity;

public final class PhotoPagerAdapter extends PageAdapter {
    public final PhotoViewActivity activity;
    
    public PhotoPagerAdapter(PhotoViewActivity photoViewActivity) {
        super();
        activity = photoViewActivity;
    }

    @Override
    public final int getCount() {
        // Read from the shared loader on each call, so any position passed to instantiateItem must
        // stay below this size.
        return MediaImageLoader.getInstance().images.size();
    }

    /** One page: the photo at position, fitted to the screen. */
    @Override
    public final View instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tying the request to the application context keeps it from depending on the activity's
        // lifecycle.
        RequestManager requestManager = Glide.with(activity.getApplicationContext());
        new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(MediaImageLoader.getInstance().getUri(position)).into(image);
        return image;
    }
}
