/*
 * Immutable pair of a library name and a version string with value-based equals, hashCode and
 * toString.
 */
package app.version;

import app.job.UriCodec;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    /**
     * Both fields are required; a null name is rejected first, then a null version, each with its
     * own NullPointerException message.
     */
    public LibraryVersion(String libraryName, String version) {
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion other = (LibraryVersion) o;
            if (!this.libraryName.equals(other.libraryName)) {
                return false;
            }
            return (!this.version.equals(other.version) ? false : true);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines both fields' hash codes with a fixed multiplier, so equal names and versions,
        // as equals compares them, give equal hashes.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        // Builds text of the form LibraryVersion{libraryName=..., version=...}; the version and
        // the closing brace are handed to UriCodec.appendAndBuild to finish it.
        StringBuilder sb = new StringBuilder();
        sb.append("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        String str = this.version;
        return UriCodec.appendAndBuild(sb, str, "}");
    }
}
