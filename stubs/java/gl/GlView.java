// Stand-in for the GL surface inside the camera preview: a plain view that draws the preview's frame.
package gl;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import filters.CameraPreviewView;

public final class GlView extends View {
    public final CameraPreviewView preview;

    public GlView(Context context, CameraPreviewView preview) {
        super(context);
        this.preview = preview;
    }

    /** Nothing renders in the background here, so there is nothing to pause. */
    public void onPause() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        preview.drawFrame(canvas, getWidth(), getHeight());
    }
}
