/*
 * Writes encoded crash events as UTF-8 files under per-session directories, then trims each
 * session's directory down to the event limit in the logger's settings. listSessionFiles sorts the
 * files from the priority and native report directories together, then appends the separately
 * sorted files from reportsDir. The sequence counter gives each event a distinct, increasing file
 * number within this instance.
 */
package app.report;

import android.util.Log;

import filters.FileFilter;
import filters.ReportFilter;
import model.CrashEvent;
import reporting.ReportLogger;
import sorting.FileAgeComparator;
import transform.ReportTransformer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Persists and manages not-yet-reported events.
 */
public final class CrashEventStore {
    public static final int MAX_FILES = 15;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final ReportTransformer TRANSFORMER =
            new ReportTransformer();
    public static final FileAgeComparator AGE_COMPARATOR = new FileAgeComparator(4);
    public static final FileFilter FILE_FILTER = new FileFilter(3);
    /**
     * Starts at 0 for each instance. getAndIncrement is atomic, so concurrent persistEvent calls
     * still get distinct numbers.
     */
    public final AtomicInteger sequence = new AtomicInteger(0);
    public final FileStore fileStore;
    public final ReportLogger reportLogger;
    public final ReportFilter reportFilter;

    /**
     * Creates a new instance.
     */
    public CrashEventStore(
            FileStore fileStore,
            final ReportLogger reportLogger,
            final ReportFilter reportFilter) {
        this.fileStore = fileStore;
        this.reportLogger = reportLogger;
        this.reportFilter = reportFilter;
    }

    public static void deleteFiles(List<File> files) {
        for (File f : files) {
            // The result of delete() is ignored, so a file that cannot be removed is skipped
            // without notice.
            f.delete();
        }
    }

    /**
     * Reads the entire contents of a file into a string, using UTF-8.
     */
    public static String readFile(File file) throws IOException {
        byte[] bytes = new byte[8192];
        ByteArrayOutputStream event = new ByteArrayOutputStream();
        try (FileInputStream eventFileStream = new FileInputStream(file)) {
            int readCount;
            // The whole file is collected as bytes before decoding, so a multi-byte UTF-8
            // character split across 8 KiB reads still decodes correctly.
            while ((readCount = eventFileStream.read(bytes)) > 0) {
                event.write(bytes, 0, readCount);
            }
            return new String(event.toByteArray(), UTF_8);
        }
    }

    public static void writeFile(File file, String value) throws IOException {
        // FileOutputStream truncates any existing file, and try-with-resources flushes and closes
        // the writer even when write throws.
        try (OutputStreamWriter event = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            event.write(value);
        }
    }

    /**
     * Lists the files of the store's report directories.
     */
    public final ArrayList<File> listSessionFiles() {
        ArrayList<File> pendingEvents = new ArrayList<>();
        pendingEvents.addAll(FileStore.safeList(fileStore.priorityReportsDir.listFiles()));
        pendingEvents.addAll(FileStore.safeList(fileStore.nativeReportsDir.listFiles()));

        final Comparator<? super File> comparator = AGE_COMPARATOR;
        // Priority and native files are merged into one ordering rather than kept grouped by
        // directory.
        Collections.sort(pendingEvents, comparator);
        List<File> sessionFileList = FileStore.safeList(fileStore.reportsDir.listFiles());
        Collections.sort(sessionFileList, comparator);
        // Files from reportsDir always come after all priority and native files.
        pendingEvents.addAll(sessionFileList);
        return pendingEvents;
    }

    /**
     * Saves the given event as an event file.
     *
     * @param event         the event to persist.
     * @param sessionId     the session during which the event occurred.
     * @param isHighPriority whether the event is high priority.
     */
    public final void persistEvent(CrashEvent event, String sessionId,
                      boolean isHighPriority) {
        // The limit is read before writing, so the new event counts toward it.
        int maxCachedEventCount = reportLogger.getSettings().sessionData.maxEventCount;
        String eventJson = ReportTransformer.jsonEncoder.encode(event);
        // Example: number 7 gives "event0000000007", or "event0000000007_" for a high-priority
        // event, because %010d zero-pads to ten digits.
        int sequenceNumber = sequence.getAndIncrement();
        String name = "event" + String.format(Locale.US, "%010d", sequenceNumber) +
                (isHighPriority ? "_" : "");
        try {
            writeFile(fileStore.getSessionFile(sessionId, name), eventJson);
        } catch (IOException ex) {
            // A failed write is only logged; trimming below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }
        final FileFilter filter = new FileFilter(2);
        File sessionDir = new File(fileStore.sessionsDir, sessionId);
        // Creates the directory so that listing it works even when the write above failed.
        sessionDir.mkdirs();
        List<File> availableSessionFiles = FileStore.safeList(sessionDir.listFiles(filter));
        Collections.sort(availableSessionFiles, new FileAgeComparator(3));
        int numKept = availableSessionFiles.size();
        // Deletes files from the front of the sorted list until the count reaches the limit.
        // Example: 12 files with a limit of 10 removes the first two in comparator order.
        for (final File eventFile : availableSessionFiles) {
            if (numKept <= maxCachedEventCount) {
                break;
            }
            FileStore.recursiveDelete(eventFile);
            numKept--;
        }
    }
}
