// Stand-in for the GL library's capture task: on the main thread it takes the preview's current frame,
// drawn through the filters (CameraPreviewView.capture: null before any frame came), and hands it to the
// listener, which saves the picture.
package filters;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public final class CaptureTask implements Runnable {
    public interface Listener {
        void onCaptured(Bitmap frame);
    }

    public final CameraPreviewView preview;
    public final Listener listener;

    /**
     * folderName and fileName are ignored here; the library's task saves the file itself.
     */
    public CaptureTask(CameraPreviewView preview, String folderName, String fileName, Listener listener) {
        this.preview = preview;
        this.listener = listener;
    }

    public void execute(Void... params) {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        listener.onCaptured(preview.capture());
    }
}
