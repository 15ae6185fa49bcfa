/*
 * Immutable holder of one rollout assignment's five values; RolloutEncoder writes each under a key
 * of the same name.
 */
package app.rollout;

/**
 * One rollout assignment as parsed by RolloutParser.parseRollout.
 */
public final class Rollout extends RolloutParser {
    public final String rolloutId;
    public final String parameterKey;
    public final String parameterValue;
    public final String variantId;
    /**
     * The only numeric field; it is written as a JSON number, the others as strings.
     */
    public final long templateVersion;

    public Rollout(String rolloutId, String parameterKey, String parameterValue, String variantId,
            long templateVersion) {
        this.rolloutId = rolloutId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.variantId = variantId;
        this.templateVersion = templateVersion;
    }
}
