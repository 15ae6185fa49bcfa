// Stand-in for a crash-reporting library's file-name filters: 2 every event file, 3 high-priority event files.
package filters;

import java.io.File;
import java.io.FilenameFilter;

public final class FileFilter implements FilenameFilter {
    public final int mode;

    public FileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean accept(File dir, String name) {
        boolean event = name.startsWith("event");
        return mode == 3 ? event && name.endsWith("_") : event;
    }
}
