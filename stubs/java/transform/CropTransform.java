// Stand-in for the image loader's centre-crop transformation: cuts the middle of the bitmap to the
// target's aspect ratio (square when the target has no size yet).
package transform;

import android.graphics.Bitmap;

public final class CropTransform {
    public Bitmap transform(Bitmap source, int width, int height) {
        int sw = source.getWidth(), sh = source.getHeight();
        if (width <= 0 || height <= 0) {
            width = height = 1;
        }
        float s = Math.max((float) width / sw, (float) height / sh);
        int cw = Math.min(sw, Math.round(width / s)), ch = Math.min(sh, Math.round(height / s));
        if (cw == sw && ch == sh) {
            return source;
        }
        // Only crops, keeping the source's scale, whereas a library centre-crop also scales the
        // kept middle to exactly width by height; a 400x200 source asked for 100x100 comes back as
        // the 200x200 middle.
        return Bitmap.createBitmap(source, (sw - cw) / 2, (sh - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
    }
}
