/*
 * Wraps one non-null session id as a value: the constructor rejects null, and equality, hash and
 * text all come from that id alone.
 */
package app.session;

import androidx.activity.h_2;

import util.Checks;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String str) {
        // Because null is refused here, hashCode can call sessionId.hashCode without a check.
        Checks.checkNotNull(str, "sessionId");
        this.sessionId = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails) || !Checks.areEqual(this.sessionId, ((SessionDetails) obj).sessionId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.sessionId.hashCode();
    }

    public final String toString() {
        return h_2.u(new StringBuilder("SessionDetails(sessionId="), this.sessionId, ')');
    }
}
