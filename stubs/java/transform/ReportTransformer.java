// Stand-in for a crash-reporting library's report transformer: its JSON encoder for events.
package transform;

import jsonencoding.JsonEncoderBuilder;
import model.CrashEvent;

public final class ReportTransformer {
    public static final JsonEncoderBuilder jsonEncoder = new JsonEncoderBuilder().register(CrashEvent.class, (value, out) -> {
        CrashEvent event = (CrashEvent) value;
        out.put("timestamp", event.timestamp);
        out.put("type", event.type);
        out.put("message", event.message);
    });
}
