/*
 * Tests the crash event store. An error queued on the live session logger's worker must land as a
 * JSON file named from the store's sequence. A store over a temporary folder must cap the files
 * kept per session and mark the flagged event in its file name. listSessionFiles must return
 * priority reports before plain reports, and deleteFiles must empty that list.
 */
package app.report;

import app.common.*;
import app.reporting.CrashReporter;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import model.CrashEvent;
import org.json.JSONObject;
import host.RobolectricCase;
import org.junit.Test;
import reporting.ReportLogger;

public class CrashEventStoreTest extends RobolectricCase {
    @Test
    public void queuedErrorIsStoredForTheSession() throws Exception {
        EventLogger logger = CrashReporter.getInstance().session.logger;
        // The next file name is "event" plus the store's current sequence value, zero-padded to
        // ten digits, so it is read before submitting.
        String name = String.format("event%010d", logger.store.sequence.get());
        // get() blocks until the worker has written the file, so the read below cannot run early.
        logger.worker.submit(new ErrorEvent(logger, 42, "no fix")).get();
        File event = logger.store.fileStore.getSessionFile(logger.sessionId, name);
        assertEquals("no fix", new JSONObject(CrashEventStore.readFile(event)).get("message"));
    }

    @Test
    public void capPerSessionListAndDelete() throws Exception {
        FileStore files = new FileStore(Files.createTempDirectory("events").toFile());
        CrashEventStore store = new CrashEventStore(files, new ReportLogger(null), null);
        // Events 0 to 8 go to session s0, since i / 9 is 0, and event 9 goes to s1. Only event 8
        // is flagged.
        for (int i = 0; i < 10; i++) store.persistEvent(new CrashEvent(i, "error", "e" + i), "s" + i / 9, i == 8);
        String[] kept = new File(files.sessionsDir, "s0").list();
        Arrays.sort(kept);
        // s0 keeps 8 of its 9 files. Its first sorted name is event 1, so event 0 was dropped. The
        // flagged event 8 has a trailing underscore in its name. s1 holds its single event.
        assertEquals("8 event0000000001 event0000000008_ 1",
                kept.length + " " + kept[0] + " " + kept[7] + " " + new File(files.sessionsDir, "s1").list().length);
        File report = new File(files.reportsDir, "r"), priority = new File(files.priorityReportsDir, "p");
        CrashEventStore.writeFile(report, "");
        CrashEventStore.writeFile(priority, "");
        // Priority reports come before plain reports in the list.
        assertEquals(Arrays.asList(priority, report), store.listSessionFiles());
        CrashEventStore.deleteFiles(store.listSessionFiles());
        assertTrue(store.listSessionFiles().isEmpty());
    }
}
