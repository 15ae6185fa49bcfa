/*
 * A Runnable that lets requestLoad run loadImages off the calling thread; the stored index goes
 * unused.
 */
package app.compass;

public final class MediaScanTask implements Runnable {
    public final int index;
    public final MediaImageLoader loader;

    public MediaScanTask(MediaImageLoader mediaImageLoader, int i) {
        this.index = i;
        this.loader = mediaImageLoader;
    }

    @Override
    public final void run() {
        loader.loadImages();
    }
}
