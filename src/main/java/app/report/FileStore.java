/*
 * Lays out the crash event store's folders under one root, creating them on construction, and
 * offers helpers that list and delete files. Session files live in a per-session subfolder made on
 * first use.
 */
package app.report;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folders of the crash event store under one root: a folder per session, and the report
 * folders (regular, priority, native).
 */
public final class FileStore {
    public final File sessionsDir;
    public final File reportsDir;
    public final File priorityReportsDir;
    public final File nativeReportsDir;

    public FileStore(File root) {
        sessionsDir = makeDir(new File(root, "sessions"));
        reportsDir = makeDir(new File(root, "reports"));
        priorityReportsDir = makeDir(new File(root, "priority-reports"));
        nativeReportsDir = makeDir(new File(root, "native-reports"));
    }

    private static File makeDir(File dir) {
        // The result of mkdirs is not used, so a folder that already existed is returned the same
        // as a new one.
        dir.mkdirs();
        return dir;
    }

    /** The named file in the session's folder, which is made if missing. */
    public File getSessionFile(String sessionId, String name) {
        return new File(makeDir(new File(sessionsDir, sessionId)), name);
    }

    /** A listing as a list that can be sorted; a failed listing (null) gives an empty one. */
    public static List<File> safeList(File[] files) {
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean recursiveDelete(File file) {
        // listFiles gives null for a plain file, so a file is deleted directly; a folder is
        // emptied first because delete only removes empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                recursiveDelete(child);
            }
        }
        // A child that could not be deleted makes this folder's delete return false.
        return file.delete();
    }
}
