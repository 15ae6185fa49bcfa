// Stand-in for a data-encoder library's object encoder: writes one value's fields into a JSON object.
package encoding;

import org.json.JSONException;
import org.json.JSONObject;

public interface ObjectEncoder {
    void encode(Object value, JSONObject out) throws JSONException;
}
