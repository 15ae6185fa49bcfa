// Stand-in for the GL image library's transform filter: the app queues the zoom matrix as a uniform task;
// once run, its x and y scale enlarge the frame about the view's centre.
package filters;

import android.graphics.ColorMatrix;
import android.graphics.Matrix;

import gl.GlFilter;

public final class ZoomFilter extends GlFilter {
    public float[] transformMatrix = new float[16];
    // The uniform's location; any fixed number serves, as the uniforms are kept by location.
    public int transformLocation = 1;

    public ZoomFilter() {
        android.opengl.Matrix.setIdentityM(transformMatrix, 0);
    }

    @Override
    public void onDraw(Matrix transform, ColorMatrix colours, int width, int height) {
        super.onDraw(transform, colours, width, height);
        float[] m = uniforms.get(transformLocation);
        if (m != null) {
            // Only the x and y scale entries count here, where a GL transform filter applies the
            // whole matrix.
            transform.postScale(m[0], m[5], width / 2f, height / 2f);
        }
    }
}
