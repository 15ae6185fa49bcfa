// Stand-in for a data-encoder library's JSON encoder: encodes a value with the encoder registered for its class.
package jsonencoding;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import encoding.EncoderRegistry;
import encoding.ObjectEncoder;

public final class JsonEncoderBuilder implements EncoderRegistry {
    private final Map<Class<?>, ObjectEncoder> encoders = new HashMap<>();

    @Override
    public JsonEncoderBuilder register(Class<?> type, ObjectEncoder encoder) {
        encoders.put(type, encoder);
        return this;
    }

    /** The value as a JSON object text; a class with no encoder is refused. */
    public String encode(Object value) {
        ObjectEncoder encoder = encoders.get(value.getClass());
        if (encoder == null) {
            throw new IllegalArgumentException("No encoder for " + value.getClass().getName());
        }
        JSONObject out = new JSONObject();
        try {
            encoder.encode(value, out);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return out.toString();
    }
}
