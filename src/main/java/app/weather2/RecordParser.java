/*
 * Turns one JSON object, with a parsing context, into a WeatherRecord.
 */
package app.weather2;

import org.json.JSONException;
import org.json.JSONObject;

import app.parsing.ParseContext;

public interface RecordParser {
    WeatherRecord parse(final ParseContext context, final JSONObject object) throws JSONException;
}
