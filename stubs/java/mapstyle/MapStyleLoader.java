// Stand-in for the Play services map style options: the JSON text of a raw style resource.
package mapstyle;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleLoader {
    public final String json;

    public MapStyleLoader(String json) {
        this.json = json;
    }

    public static MapStyleLoader load(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            return new MapStyleLoader(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Resources.NotFoundException("Failed to read resource " + rawId + ": " + e);
        }
    }
}
