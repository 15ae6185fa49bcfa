/*
 * Stateless encoder that copies a Rollout's five fields into the given JSONObject; the shared
 * INSTANCE serves every call.
 */
package app.rollout;

import org.json.JSONException;
import org.json.JSONObject;

import encoding.ObjectEncoder;

/**
 * Writes a rollout under the same keys parseRollout reads.
 */
public final class RolloutEncoder implements ObjectEncoder {
    public static final RolloutEncoder INSTANCE = new RolloutEncoder();

    @Override
    public void encode(Object value, JSONObject out) throws JSONException {
        // Any value that is not a Rollout throws ClassCastException here.
        Rollout rollout = (Rollout) value;
        // A null string field makes JSONObject.put remove that key instead of writing it.
        out.put("rolloutId", rollout.rolloutId);
        out.put("parameterKey", rollout.parameterKey);
        out.put("parameterValue", rollout.parameterValue);
        out.put("variantId", rollout.variantId);
        out.put("templateVersion", rollout.templateVersion);
    }
}
