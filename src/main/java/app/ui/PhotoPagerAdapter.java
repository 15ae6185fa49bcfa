package app.ui;

import app.compass.MediaImageLoader;
import pager.PageAdapter;

import com.dradevel.compass22g.PhotoViewActivity;

public final class PhotoPagerAdapter extends PageAdapter {
    public final PhotoViewActivity activity;
    
    public PhotoPagerAdapter(PhotoViewActivity photoViewActivity) {
        super();
        activity = photoViewActivity;
    }

    /**
     * The page count is read from the shared loader's image list on every call.
     */
    @Override
    public final int getCount() {
        return MediaImageLoader.getInstance().images.size();
    }
}
