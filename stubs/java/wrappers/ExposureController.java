// Stand-in for the GL image library's adjuster holder: a contrast filter gets an adjuster, others none.
package wrappers;

import filters.ContrastFilter;
import gl.GlFilter;
import support.ExposureAdjuster;

public final class ExposureController {
    public final ExposureAdjuster adjuster;

    public ExposureController(GlFilter filter) {
        adjuster = filter instanceof ContrastFilter ? new ExposureAdjuster((ContrastFilter) filter) : null;
    }
}
