/*
 * Immutable value for one scan session. equals and hashCode both use id, name and createdAt, so
 * two sessions are equal exactly when all three fields match.
 */
package app.ui;

import java.util.Objects;

public final class ScanSession {
    public final String id;
    public final String name;
    public final long createdAt;

    /**
     * The parameter order is id, createdAt, name, which differs from the field order.
     */
    public ScanSession(String id, long createdAt, String name) {
        this.id = id;
        this.name = name;
        this.createdAt = createdAt;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ScanSession(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(')');
        // Yields, for example, ScanSession(id=a1, name=Front, createdAt=1000).
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual multiplier 31. Here id and name must be non-null,
        // even though equals accepts null for them.
        return (((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + Long.hashCode(this.createdAt);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (this != other) {
            if (!(other instanceof ScanSession)) {
                equal = false;
            } else if (!Objects.equals(this.id, ((ScanSession) other).id)) {
                equal = false;
            } else if (!Objects.equals(this.name, ((ScanSession) other).name)) {
                equal = false;
            } else if (this.createdAt != ((ScanSession) other).createdAt) {
                equal = false;
            }
        }
        return equal;
    }
}
