/*
 * Checks RolloutParser round-tripping and input limits. A parsed rollout is encoded with the
 * registry's JsonEncoderBuilder and parsed again, and every field must survive. Over-long
 * parameter values are cut to 256 characters. A non-numeric template version, missing fields and
 * text that is not JSON must all throw JSONException.
 */
package app.rollout;

import jsonencoding.JsonEncoderBuilder;
import org.json.JSONException;
import host.RobolectricCase;
import org.junit.Test;

public class RolloutParserTest extends RobolectricCase {
    private static String json(String value, String version) {
        // Keys and most values are unquoted, which org.json's lenient parser accepts. The
        // parameter value is quoted so that it can hold any text.
        return "{rolloutId:r1,parameterKey:k,parameterValue:'" + value + "',variantId:v2,templateVersion:" + version + "}";
    }

    @Test
    public void parsesEncodesBackAndRefusesBadInput() throws JSONException {
        // Parses, encodes the result back to JSON, and parses that again.
        Rollout r = RolloutParser.parseRollout(((JsonEncoderBuilder) RolloutParser.registry.target)
                .encode(RolloutParser.parseRollout(json("on", "7"))));
        assertEquals("r1 k on v2 7", r.rolloutId + " " + r.parameterKey + " " + r.parameterValue + " " + r.variantId + " " + r.templateVersion);
        // A 300-character value comes back truncated to 256.
        assertEquals(256, RolloutParser.parseRollout(json("x".repeat(300), "1")).parameterValue.length());
        for (String bad : new String[] {json("on", "new"), "{rolloutId:r1}", "no"}) {
            assertThrows(JSONException.class, () -> RolloutParser.parseRollout(bad));
        }
    }
}
