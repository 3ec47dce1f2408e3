/*
 * Immutable value holding one rollout assignment's five fields. Equality, hash and text form all
 * use the five fields, and the four strings must be non-null because equals and hashCode call
 * methods on them.
 */
package app.rollout;

public final class RolloutAssignment extends RolloutAssignmentBase {
    public final String rolloutId;
    public final String variantId;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Strings are compared with equals and the version with ==. Any RolloutAssignmentBase
        // argument is cast to RolloutAssignment.
        if (obj instanceof RolloutAssignmentBase) {
            RolloutAssignment rolloutAssignment = (RolloutAssignment) ((RolloutAssignmentBase) obj);
            if (this.rolloutId.equals(rolloutAssignment.rolloutId) && this.variantId.equals(rolloutAssignment.variantId) && this.parameterKey.equals(rolloutAssignment.parameterKey) && this.parameterValue.equals(rolloutAssignment.parameterValue) && this.templateVersion == rolloutAssignment.templateVersion) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long version = this.templateVersion;
        // Each string hash is XORed into a running value that is multiplied by 1000003. The long
        // version is folded to an int by XORing its high and low 32 bits, so version 1 contributes
        // 1.
        return ((((((((this.rolloutId.hashCode() ^ 1000003) * 1000003) ^ this.variantId.hashCode()) * 1000003) ^ this.parameterKey.hashCode()) * 1000003) ^ this.parameterValue.hashCode()) * 1000003) ^ ((int) ((version >>> 32) ^ version));
    }

    @Override
    public final String toString() {
        return "RolloutAssignment{rolloutId=" + this.rolloutId + ", variantId=" + this.variantId + ", parameterKey=" + this.parameterKey + ", parameterValue=" + this.parameterValue + ", templateVersion=" + this.templateVersion + "}";
    }
}
