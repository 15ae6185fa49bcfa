// Stand-in for the GL image library's filter adjuster: turns the exposure seek bar's level into the
// contrast filter's value, 0 -> 1.0 (unchanged) up to 100 -> 2.0.
package support;

import filters.ContrastFilter;

public final class ExposureAdjuster {
    public final ContrastFilter filter;

    public ExposureAdjuster(ContrastFilter filter) {
        this.filter = filter;
    }

    public void setLevel(int level) {
        filter.setContrast(1f + level / 100f);
    }
}
