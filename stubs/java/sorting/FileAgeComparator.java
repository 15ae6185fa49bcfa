// Stand-in for a crash-reporting library's file ordering: 3 oldest event first (by name), 4 newest file first.
package sorting;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator implements Comparator<File> {
    public final int mode;

    public FileAgeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(File a, File b) {
        if (mode == 3) {
            // Event names carry a zero-padded sequence number, so name order is age order.
            return a.getName().compareTo(b.getName());
        }
        int byTime = Long.compare(b.lastModified(), a.lastModified());
        return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
    }
}
