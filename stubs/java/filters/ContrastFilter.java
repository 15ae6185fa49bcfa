// Stand-in for the GL image library's contrast filter: holds the contrast (1 = unchanged) and applies it
// as a colour matrix around mid-grey.
package filters;

import android.graphics.ColorMatrix;
import android.graphics.Matrix;

import gl.GlFilter;

public final class ContrastFilter extends GlFilter {
    public float contrast = 1f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void onDraw(Matrix transform, ColorMatrix colours, int width, int height) {
        super.onDraw(transform, colours, width, height);
        float c = contrast, t = 128f * (1f - c);
        colours.postConcat(new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0}));
    }
}
