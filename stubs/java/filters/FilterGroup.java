// Stand-in for the GL image library's filter group: draws its filters one after another.
package filters;

import android.graphics.ColorMatrix;
import android.graphics.Matrix;

import gl.GlFilter;

import java.util.List;

public final class FilterGroup extends GlFilter {
    public final List<GlFilter> filters;

    public FilterGroup(List<GlFilter> filters) {
        this.filters = filters;
    }

    @Override
    public void onDraw(Matrix transform, ColorMatrix colours, int width, int height) {
        super.onDraw(transform, colours, width, height);
        for (GlFilter filter : filters) {
            filter.onDraw(transform, colours, width, height);
        }
    }
}
