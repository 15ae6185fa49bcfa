// Stand-in for the GL camera preview view. Instead of a GL surface it keeps the camera's latest frame as a
// bitmap and draws it (centre-cropped to the view) through the filter group: zoom scale and contrast.
// Frames come from (1) the started camera's preview callback: NV21 data at the camera's preview size,
// turned by the camera's orientation (mirrored for a front camera), or (2) a bitmap handed to setFrame.
package filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.widget.FrameLayout;

import gl.GlView;

public final class CameraPreviewView extends FrameLayout implements Camera.PreviewCallback {
    public final GlView glView;
    public FilterGroup filter;
    public Bitmap frame;
    public int rotation;
    public boolean mirror;

    public CameraPreviewView(Context context) {
        super(context);
        glView = new GlView(context, this);
        addView(glView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFilter(FilterGroup filter) {
        this.filter = filter;
        glView.invalidate();
    }

    /** Starts the camera's preview with its frames coming here. */
    public void setUpCamera(Camera camera, int rotation, boolean mirror) {
        this.rotation = rotation;
        this.mirror = mirror;
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void setFrame(Bitmap frame) {
        this.frame = frame;
        glView.postInvalidate();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (data == null || size == null || data.length < size.width * size.height * 3 / 2) {
            return;
        }
        int w = size.width, h = size.height;
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int lum = (data[y * w + x] & 0xff) - 16;
                int uv = w * h + (y >> 1) * w + (x & ~1);
                int v = (data[uv] & 0xff) - 128, u = (data[uv + 1] & 0xff) - 128;
                float c = 1.164f * Math.max(lum, 0);
                argb[y * w + x] = Color.rgb(clamp(c + 1.596f * v), clamp(c - 0.813f * v - 0.391f * u),
                        clamp(c + 2.018f * u));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        if (rotation != 0 || mirror) {
            Matrix m = new Matrix();
            m.postRotate(rotation);
            if (mirror) {
                m.postScale(-1, 1);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
        }
        setFrame(bitmap);
    }

    private static int clamp(float value) {
        return Math.min(255, Math.max(0, Math.round(value)));
    }

    /** The current frame drawn through the filters at its own size; null before any frame came. */
    public Bitmap capture() {
        if (frame == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(out), out.getWidth(), out.getHeight());
        return out;
    }

    public void drawFrame(Canvas canvas, int width, int height) {
        Matrix transform = new Matrix();
        ColorMatrix colours = new ColorMatrix();
        if (frame != null) {
            float s = Math.max((float) width / frame.getWidth(), (float) height / frame.getHeight());
            transform.setScale(s, s);
            transform.postTranslate((width - frame.getWidth() * s) / 2f, (height - frame.getHeight() * s) / 2f);
        }
        if (filter != null) {
            filter.onDraw(transform, colours, width, height);
        }
        canvas.drawColor(Color.BLACK);
        if (frame != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(new ColorMatrixColorFilter(colours));
            canvas.drawBitmap(frame, transform, paint);
        }
    }
}
