/*
 * Registers one encoder for RolloutParser and Rollout in a JSON encoder builder when the class
 * loads, and publishes the wrapped result as registry. It also turns JSON text into a Rollout
 * whose parameter value is capped at 256 characters.
 */
package app.rollout;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.WeatherCallback;
import encoding.EncoderRegistry;
import jsonencoding.JsonEncoderBuilder;

public abstract class RolloutParser {
    public static final WeatherCallback registry;

    static {
        // The same encoder serves the base type and its concrete implementation
        EncoderRegistry builder = new JsonEncoderBuilder();
        Class<RolloutParser> type = RolloutParser.class;
        RolloutEncoder encoder = RolloutEncoder.INSTANCE;
        builder.register(type, encoder);
        builder.register(Rollout.class, encoder);
        registry = new WeatherCallback(builder);
    }

    public static Rollout parseRollout(String str) throws JSONException {
        JSONObject json = new JSONObject(str);
        // str is reused to hold the rollout id; getString and getLong throw JSONException when a
        // key is absent.
        str = json.getString("rolloutId");
        String parameterKey = json.getString("parameterKey");
        String parameterValue = json.getString("parameterValue");
        String variantId = json.getString("variantId");
        long templateVersion = json.getLong("templateVersion");
        // A 300-character value is cut to its first 256 characters.
        if (parameterValue.length() > 256) {
            parameterValue = parameterValue.substring(0, 256);
        }
        return new Rollout(str, parameterKey, parameterValue, variantId, templateVersion);
    }
}
